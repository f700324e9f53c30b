/*
 * Builds a fixed list of request headers and installs it as the default header set of the shared
 * HttpUtils client. After that, every request made through that client carries them without any
 * code per request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import org.apache.http.Header;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置每个请求都带的 HTTP 头: 屏幕分辨率(httphead 配置)、系统、机型、渠道、版本。
 */
public class HttpInitializer {
    public static void init(Activity activity) {
        List<Header> headers = new ArrayList<Header>();
        // Reads the resolution saved under "httphead"; until something has saved it, the header is
        // sent with an empty value.
        headers.add(new BasicHeader("resolution", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("resolution", "")));
        headers.add(new BasicHeader("platform", "android"));
        headers.add(new BasicHeader("os_version", AppConfig.osVersion));
        headers.add(new BasicHeader("model", AppConfig.deviceModel));
        headers.add(new BasicHeader("source", AppConfig.defaultSource));
        headers.add(new BasicHeader("client_v", AppInstallUtils.getInstalledVersionName(activity, activity.getPackageName())));
        // Replaces any default header list set earlier, so calling init again rebuilds the whole
        // set, for example picking up a newer client_v.
        HttpUtils.client.getParams().setParameter(ClientPNames.DEFAULT_HEADERS, headers);
    }
}
