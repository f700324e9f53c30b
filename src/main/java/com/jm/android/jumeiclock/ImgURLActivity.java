/*
 * Shows a web page in a WebView, with the intent's title in the header and a back button that just
 * finishes. When the page starts a download, the URL is parked in downloadUrl and an AlertDialog
 * asks first. Its buttons go through DialogConfirmListener: onDialogConfirm sends the URL to
 * DownloadService, while onDialogCancel only drops it.
 */
package com.jm.android.jumeiclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jm.android.jumeiclock.app.DownloadService;

import unnamed.DialogConfirmListener;
import unnamed.ImgUrlChromeClient;

/**
 * 在应用内打开一个网页（广告、推送、活动链接），标题栏显示页面标题；网页中的下载先询问再交给 DownloadService。
 */
public class ImgURLActivity extends Activity {
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";

	public TextView titleView;
	private WebView webView;
	private String pageTitle;
	private String downloadUrl;

	/**
	 * Static setter for the title that is later sent as appName; it does not touch titleView.
	 */
	public static void setPageTitle(ImgURLActivity activity, String title) {
		activity.pageTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_url);
		titleView = (TextView) findViewById(R.id.img_url_title);
		pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
		titleView.setText(pageTitle);
		findViewById(R.id.img_url_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.img_url_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new ImgUrlChromeClient(this));
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
				// Only one pending URL is kept, so a second download started before the dialog is
				// answered overwrites the first.
				downloadUrl = url;
				final DialogConfirmListener listener = new DialogConfirmListener(ImgURLActivity.this);
				new AlertDialog.Builder(ImgURLActivity.this).setTitle(R.string.gods_download_title)
						.setMessage(url)
						.setPositiveButton(R.string.gods_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								listener.confirm();
							}
						})
						.setNegativeButton(R.string.gods_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								listener.cancel();
							}
						}).show();
			}
		});
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	public void onDialogConfirm() {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("url", downloadUrl);
		// Without a title the service gets no appName extra at all.
		if (pageTitle != null) {
			intent.putExtra("appName", pageTitle);
		}
		startService(intent);
		// Cleared after each answer so a stale URL is never sent again.
		downloadUrl = null;
	}

	public void onDialogCancel() {
		downloadUrl = null;
	}
}
