/*
 * Dialog that applies the given theme and, at construction, shows the layout whose id
 * LayoutResolver finds by the name com_gardatec_android_progress_dialog.
 */
package com.gardatec.android.oneclickpay.open;

import android.app.Dialog;
import android.content.Context;

import com.gardatec.android.oneclickpay.open.res.LayoutResolver;

public class LoadingDialog extends Dialog {

	private Context context;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setContentView(LayoutResolver.getLayoutId(this.context,
				"com_gardatec_android_progress_dialog"));
	}
}
