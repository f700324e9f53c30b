/*
 * Wraps the "device_token" preferences: push bind values, guide version, a flag, and the user id
 * last confirmed as uploaded. getInstance builds a new object on the application context on every
 * call, so instances share only the preferences file. refreshToken re-uploads the saved binding
 * through DeviceTokenUploader, which gets this object for onResult. A successful result records
 * the id as bound, so later refreshes skip it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送绑定信息、设备token、引导页版本和安装标识，存在"device_token"偏好里；
 * 也是DeviceTokenUploader的结果回调。
 */
public class DeviceTokenCallback {
    private final Context context;
    private final SharedPreferences prefs;

    private DeviceTokenCallback(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("device_token", Context.MODE_PRIVATE);
    }

    public static DeviceTokenCallback getInstance(Context context) {
        return new DeviceTokenCallback(context.getApplicationContext());
    }

    public String getToken() {
        // The token is the stored user_id, or an empty string when nothing is saved.
        return prefs.getString("user_id", "");
    }

    public String getGuideVersion() {
        return prefs.getString("guide_version", "");
    }

    public void setGuideVersion(String version) {
        prefs.edit().putString("guide_version", version).commit();
    }

    public boolean isFlag() {
        return prefs.getBoolean("flag", false);
    }

    public void setFlag(boolean flag) {
        prefs.edit().putBoolean("flag", flag).commit();
    }

    public void saveBindInfo(PushBindInfo info) {
        prefs.edit().putString("appid", info.appId).putString("user_id", info.userId)
                .putString("channel_id", info.channelId).commit();
    }

    /**
     * 该user_id是否已上传到服务器
     */
    public boolean isBound(String userId) {
        // Null never counts as bound; the id is compared with the one a successful onResult
        // recorded.
        return userId != null && userId.equals(prefs.getString("bound_user_id", null));
    }

    public void onResult(String userId, boolean success) {
        // A failure writes nothing, so the next refreshToken tries again.
        if (success) {
            prefs.edit().putString("bound_user_id", userId).commit();
        }
    }

    /**
     * 已保存但还没上传成功的token重新上传
     */
    public void refreshToken() {
        PushBindInfo info = new PushBindInfo();
        info.appId = prefs.getString("appid", "");
        info.userId = getToken();
        info.channelId = prefs.getString("channel_id", "");
        // Uploads only when a user id is saved and differs from the last confirmed one.
        if (info.userId.length() > 0 && !isBound(info.userId)) {
            new DeviceTokenUploader(info, context, this).start();
        }
    }
}
