/*
 * Template for screens: subclasses supply the layout and set up their views, and every click this
 * activity receives as listener goes either to finish (the back button) or to onViewClick. Each
 * instance also keeps JuMeiUpgradeReceiver registered for the needupgrade broadcast from onCreate
 * to onDestroy. It offers shared helpers for a reusable progress dialog, short messages, weibo
 * binding checks and confirm dialogs.
 */
package com.jm.android.jumeiclock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;


import java.util.HashMap;
import java.util.Map;

import unnamed.ActionCallback;
import unnamed.ActivityHandler;
import unnamed.ConfirmDialog;
import unnamed.ToastUtil;
import unnamed.UpdateCheckTask;
import unnamed.JuMeiUpgradeReceiver;
import unnamed.VersionResponse;

/**
 * 页面模板：onCreate里setContentView(getLayoutId())再initViews()，点击统一交给onViewClick；
 * getBackButtonId()（默认同getTitleResId()）找到的返回按钮关闭页面。
 */
public abstract class JuMeiBaseActivity extends Activity implements View.OnClickListener {
    public Context context;
    public boolean isCheckingUpdate = false;
    public Map requestParams = new HashMap();
    public VersionResponse updateInfo = new VersionResponse();
    private final Handler handler = new ActivityHandler(this);
    private final JuMeiUpgradeReceiver upgradeReceiver = new JuMeiUpgradeReceiver(this);
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public abstract void initViews();

    protected abstract void onViewClick(int viewId);

    public int getTitleResId() {
        return 0;
    }

    public int getBackButtonId() {
        // A result of 0 means there is no back button, and onCreate then skips the lookup.
        return getTitleResId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered before the layout is built and unregistered in onDestroy, so the receiver
        // lives exactly as long as the activity.
        registerReceiver(upgradeReceiver, new IntentFilter("com.jm.android.jumei.action.needupgrade"));
        setContentView(getLayoutId());
        initViews();
        // initViews has already run here; a null result from findViewById is tolerated.
        View back = getBackButtonId() == 0 ? null : findViewById(getBackButtonId());
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(upgradeReceiver);
        // Dismissing here keeps a visible progress dialog from outliving its window.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks not on the back button go to onViewClick with the view id, for any view that was
        // given this activity as listener.
        if (v.getId() == getBackButtonId()) {
            finish();
        } else {
            onViewClick(v.getId());
        }
    }

    public static void onNeedUpgrade(JuMeiBaseActivity activity) {
        // A check already in progress blocks a second UpdateCheckTask thread.
        if (!activity.isCheckingUpdate) {
            new Thread(new UpdateCheckTask(activity)).start();
        }
    }

    /**
     * Returns the handler of the activity passed in, not of this instance.
     */
    public Handler getHandler(JuMeiBaseActivity activity) {
        return activity.handler;
    }

    public void showProgress() {
        showProgressMessage("正在加载，请稍候...");
    }

    public void showProgressMessage(String message) {
        // One dialog per activity is created lazily and reused; each call only changes the message
        // and shows it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showError(String message) {
        ToastUtil.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isSinaWeiboBound(Context context) {
        // Bound means a non-empty stored token; a missing key reads as "" and so counts as not
        // bound.
        return !TextUtils.isEmpty(context.getSharedPreferences("weibo", Context.MODE_PRIVATE).getString("SINA_ACCESS_TOKEN", ""));
    }

    public boolean isQqWeiboBound(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences("weibo", Context.MODE_PRIVATE).getString("qq_accesstoken", ""));
    }

    public void showConfirmDialog(Context context, String title, String message, String okText, ActionCallback okCallback,
                                  String cancelText, ActionCallback cancelCallback) {
        new ConfirmDialog(context, title, message, okText, okCallback, cancelText, cancelCallback).show();
    }
}
