/*
 * Background thread that posts the push binding in info to account/save_device_token.json and
 * reports the outcome to the callback along with info.userId. The callback gets true only when the
 * request returns ApiClient.OK and the response result is 1; every other outcome reports false.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DeviceTokenUploader extends Thread {
    final PushBindInfo info;
    final Context context;
    final DeviceTokenCallback callback;

    public DeviceTokenUploader(PushBindInfo info, Context context, DeviceTokenCallback callback) {
        this.info = info;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        SimpleResponse response = new SimpleResponse();
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "account/save_device_token.json");
        params.put("device_token", info.userId);
        params.put("appid", info.appId);
        params.put("user_id", info.userId);
        params.put("channel_id", info.channelId);
        params.put("fromapp", "jmclock");
        int result = ApiClient.request(context, "account/save_device_token.json", params, response);
        // Each branch calls the callback on this worker thread, so a callback that touches views
        // must switch to the main thread itself.
        if (result == ApiClient.OK) {
            if (response.result == 1) {
                callback.onResult(info.userId, true);
            }
            else {
                callback.onResult(info.userId, false);
            }
        }
        else {
            callback.onResult(info.userId, false);
        }
    }
}
