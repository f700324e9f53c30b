/*
 * WebView with JavaScript turned on in both constructors, so script that callJavaScript loads as a
 * javascript: URL runs in the current page.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** 可调用页面 JavaScript 的 WebView */
public class JuMeiCustomWebView extends WebView {

	public JuMeiCustomWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	public JuMeiCustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	/** 执行 "javascript:..." */
	public void callJavaScript(String js) {
		loadUrl(js);
	}
}
