/*
 * Builds the URL, runs a GET and hands the parsed JSON to an ApiResponse, with a separate code for
 * each stage that can fail. NO_NETWORK is returned before any request. NET_ERROR covers encoding
 * or transport exceptions. BAD_DATA is returned when the body will not parse or the response's
 * parser throws. errorMessage maps any code it does not know, including OK, to the generic failure
 * text.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求: GET AppConfig.currentBaseUrl + path, 参数拼成查询串, 返回的 JSON 由 response 自己解析。
 * 返回 1 表示成功, 其它值由 errorMessage 转成提示文字。
 */
public class ApiClient {
    public static final int OK = 1;
    public static final int NO_NETWORK = -1;
    public static final int NET_ERROR = -2;
    public static final int BAD_DATA = -3;

    public static int request(Context context, String path, Map params, ApiResponse response) {
        return send(context, path, params, response, false);
    }

    /** 同 request; 返回 JSON 数组时交给 parseArray */
    public static int requestList(Context context, String path, Map params, ApiResponse response) {
        return send(context, path, params, response, true);
    }

    public static String errorMessage(int code) {
        switch (code) {
            case NO_NETWORK: return "网络连接不可用，请检查网络设置";
            case BAD_DATA: return "服务器数据异常，请稍后再试";
            default: return "网络请求失败，请稍后再试";
        }
    }

    private static int send(Context context, String path, Map params, ApiResponse response, boolean list) {
        // A null context skips the network check and goes straight to the request.
        if (context != null && !NetworkChecker.isNetworkAvailable(context)) {
            return NO_NETWORK;
        }
        String body;
        try {
            StringBuilder url = new StringBuilder(AppConfig.currentBaseUrl).append(path);
            // Uses "&" when path already holds a query: "list?page=1" with {size: 20} becomes
            // "list?page=1&size=20".
            char sep = path.indexOf('?') < 0 ? '?' : '&';
            if (params != null) {
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    // A null value is sent as an empty parameter, such as "key=".
                    String value = entry.getValue() == null ? "" : entry.getValue().toString();
                    url.append(sep).append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                    sep = '&';
                }
            }
            // HttpUtils 只有一个连接, 请求依次进行
            synchronized (HttpUtils.client) {
                body = HttpUtils.httpGetString(url.toString(), "UTF-8");
            }
        } catch (Exception e) {
            Logger.getInstance().error("ApiClient", path + " " + e);
            return NET_ERROR;
        }
        try {
            // A null body throws here and is reported as BAD_DATA.
            String text = body.trim();
            // Only requestList sends arrays to parseArray. For request, an array body fails in the
            // JSONObject constructor and returns BAD_DATA.
            if (list && text.startsWith("[")) {
                response.parseArray(new JSONArray(text));
            } else {
                response.parse(new JSONObject(text));
            }
            return OK;
        } catch (Exception e) {
            Logger.getInstance().error("ApiClient", path + " " + e);
            return BAD_DATA;
        }
    }
}
