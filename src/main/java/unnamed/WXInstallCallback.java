/*
 * An action callback for when the messaging client has to be installed. It opens a download page
 * in a viewer app. If starting that activity throws, it shows a toast and starts DownloadService
 * with a direct APK URL and a display name instead. Both paths finish the share activity with
 * result 11.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jm.android.jumeiclock.app.DownloadService;
import com.jm.android.jumeiclock.wxapi.WXEntryActivity;

public class WXInstallCallback implements ActionCallback {
    final WXEntryActivity activity;

    public WXInstallCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        try {
            String url = "http://weixin.qq.com/cgi-bin/download302?check=false&uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&url=android16";
            Uri uri = Uri.parse(url);
            Intent intent =  new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // If no app handles ACTION_VIEW, startActivity throws and control moves to the catch
            // before setResult is reached.
            activity.startActivity(intent);
            activity.setResult(11);
            activity.finish();
        } catch (Exception e) {
            // no browser available: download the client directly
            Toast.makeText(activity, "正在为您下载微信客户端", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, DownloadService.class);
            String url = "http://dldir1.qq.com/foxmail/weixin503android354.apk";
            // DownloadService receives the URL and the display name as the extras "url" and
            // "appName".
            intent.putExtra("url",url);
            intent.putExtra("appName", "微信客户端");
            activity.startService(intent);
            activity.setResult(11);
            activity.finish();
        }
    }
}
