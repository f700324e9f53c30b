/*
 * Activity that starts a WeChat share and receives the WeChat Open SDK callbacks. onCreate sets an
 * empty content view and gets the IWXAPI. Unless AppConfig.skipShare is set, it stores the
 * ShareInfo from the intent and sends message 1 to WXShareHandler, then passes the intent to
 * api.handleIntent. The SDK calls back onReq or onResp: requests close the activity, and responses
 * show a toast, may report an event, set AppConfig.shareFinished and finish. Static bridge methods
 * let other classes reach the private API handle, share checks and ShareInfo.
 */
package com.jm.android.jumeiclock.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.AppConfig;
import unnamed.WxApiHolder;
import unnamed.ShareInfo;
import unnamed.EventReporter;
import unnamed.AppInstallUtils;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.ConfirmDialog;
import unnamed.WXShareHandler;
import unnamed.WXInstallCallback;
import unnamed.WXFinishCallback;
import unnamed.WXThumbLoader;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Bundle extras;
    private ShareInfo shareInfo;
    /**
     * Created with this activity; onCreate sends it message 1 to begin the share flow.
     */
    public Handler handler = new WXShareHandler(this);

    /**
     * Appends the current time in milliseconds to path, e.g. "thumb" at 1234 ms gives "thumb1234";
     * a null path yields just the digits, so the result is never null.
     */
    private String withTimestamp(String path) {
        if (path == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return path + System.currentTimeMillis();
        }
    }

    private void closeSelf() {
        WXEntryActivity.this.finish();
    }

    /**
     * A missing ShareInfo ends the activity with result code 11, as does a timeline share when the
     * installed client is older than 4.2. A null version skips the version check.
     */
    private void handleShareInfo(ShareInfo si) {
        if (si == null) {
            setResult(11);
            finish();
        } else {
            String version = AppInstallUtils.getInstalledVersionName(this, "com.tencent.mm");
            if (version != null) {
                Logger.getInstance().debug("WXEntryActivity", "getPackageInfo,packageName=" + version);
                String[] versionPart = version.split("\\.");
                // The first two version parts are compared as numbers. A timeline share (mode 1)
                // is refused for "4.1" or "3.9" but allowed for "4.2" or "10.0".
                if ((versionPart != null) && (versionPart.length >= 2)
                        && (versionPart[0].length() > 0) && (versionPart[1].length() > 0)
                        && (Integer.parseInt(versionPart[0]) < 4
                                || (Integer.parseInt(versionPart[0]) == 4 && Integer.parseInt(versionPart[1]) < 2))
                        && (si.mode == 1)) {
                    ToastUtil.makeText(this, "微信4.2以上才支持分享朋友圈哦~", Toast.LENGTH_SHORT).show();
                    setResult(11);
                    finish();
                    return;
                }
            }
            // A null launch intent means the client cannot be started. Then a confirm dialog uses
            // WXInstallCallback for its confirm button and WXFinishCallback for cancel. Otherwise
            // WXThumbLoader runs on a new thread, off the main thread.
            if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                new ConfirmDialog(this, "小美提示", "您还没有安装微信，点击确定进行安装", "确定",
                        new WXInstallCallback(this), "取消", new WXFinishCallback(this)).show();
            } else
                new Thread(new WXThumbLoader(this)).start();
        }
    }

    private void showMediaMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage wxMsg = req.message;
        // The cast expects the shown message to carry a WXAppExtendObject; its description,
        // extInfo and filePath are toasted before the activity closes.
        WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;
        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(extendObject.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(extendObject.filePath);
        ToastUtil.makeText(WXEntryActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
        WXEntryActivity.this.finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is an empty layout with no background, so this activity draws nothing of its
        // own.
        LinearLayout contentView = new LinearLayout(this);
        contentView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        contentView.setBackgroundDrawable(null);
        setContentView(contentView);
        api = WxApiHolder.getWxApi(this);
        extras = getIntent().getExtras();
        // With skipShare set, only the SDK handling below runs. Otherwise the ShareInfo goes into
        // shareInfo and ShareInfo.defaultInstance, where onResp later reads it. Message 1 is sent
        // even without an extra, leaving shareInfo null.
        if (!AppConfig.skipShare) {
            if (extras != null && extras.getSerializable("wx_share_info") != null) {
                shareInfo = (ShareInfo) extras.getSerializable("wx_share_info");
                ShareInfo.defaultInstance = this.shareInfo;
            }
            handler.sendEmptyMessage(1);
        }
        // Dispatches to onReq or onResp when the intent was sent by the client.
        api.handleIntent(getIntent(), this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        extras = intent.getExtras();
        // setIntent makes later getIntent calls return the new intent; only the SDK callbacks are
        // rerun, not the share flow from onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tencent.mm.opensdk.openapi.IWXAPIEventHandler#onReq(com.tencent.mm.opensdk.modelbase.BaseReq)
     */
    @Override
    public void onReq(BaseReq req) {
        // Request types other than the two cases are ignored and leave the activity open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                closeSelf();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMediaMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tencent.mm.opensdk.openapi.IWXAPIEventHandler#onResp(com.tencent.mm.opensdk.modelbase.BaseResp)
     */
    @Override
    public void onResp(BaseResp resp) {
        String errMsg = "";
        // Only success and user cancel set an action on defaultInstance.extras (timeline for mode
        // 1, friends otherwise) plus a result, and report it through EventReporter. Denial and
        // other codes only choose the toast text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                errMsg = "分享到微信成功";
                if ((ShareInfo.defaultInstance != null)
                        && (ShareInfo.defaultInstance.extras != null)) {
                    ShareInfo.defaultInstance.extras.action = (ShareInfo.defaultInstance.mode == 1 ? "分享到微信朋友圈"
                            : "分享到微信好友");
                    ShareInfo.defaultInstance.extras.result = "分享成功";
                    EventReporter.sendEvent(this, ShareInfo.defaultInstance.extras);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                errMsg = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                errMsg = "分享到微信被取消";
                if ((ShareInfo.defaultInstance != null)
                        && (ShareInfo.defaultInstance.extras != null)) {
                    ShareInfo.defaultInstance.extras.action = (ShareInfo.defaultInstance.mode == 1 ? "分享到微信朋友圈"
                            : "分享到微信好友");
                    ShareInfo.defaultInstance.extras.result = "分享到微信被取消";
                    EventReporter.sendEvent(this, ShareInfo.defaultInstance.extras);
                }
                break;
            default:
                errMsg = "发送返回";
                break;
        }
        // Whatever the code, each response marks the share finished, shows the toast and closes
        // the activity.
        AppConfig.shareFinished = true;
        ToastUtil.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Static bridges like this one let other classes call the private timestamp helper, share
     * checks, API handle and stored ShareInfo of a given instance.
     */
    public static String withTimestampOf(WXEntryActivity who, String path) {
        return who.withTimestamp(path);
    }

    public static IWXAPI getApi(WXEntryActivity who) {
        return who.api;
    }

    public static void handleShareInfo(WXEntryActivity who, ShareInfo si) {
        who.handleShareInfo(si);
    }

    public static ShareInfo getShareInfo(WXEntryActivity who) {
        return who.shareInfo;
    }
}
