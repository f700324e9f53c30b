/*
 * Reads device and install facts at startup and copies them into AppConfig and the static fields
 * here. initAppSettings is the entry point: it resolves the channel codes, measures the display
 * into displayMetrics, derives scaleFactor and density, stores the resolution in preferences, sets
 * the image switches, and initializes ImageLoader and HttpInitializer. resolveChannel prefers a
 * channel code kept in a file on external storage, accepted only when its digest matches the
 * device ID, and otherwise falls back to the manifest meta-data and rewrites the file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sina.weibo.sdk.utils.MD5;

public class DeviceSetup {

    /**
     * Starts as an empty DisplayMetrics and is replaced by measured values in initAppSettings;
     * BitmapCache reads its density.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static float scaleFactor = 1f;
    /**
     * Reads the manifest meta-data only, with no file check, and turns an absent or empty value
     * into "C_000".
     */
    public static String getChannelCode(Context ctx) {
        String result = readMetaData(ctx, "UMENG_CHANNEL");
        result = TextUtils.isEmpty(result) ? "C_000" : result;
        return result;
    }
    /**
     * Any failure, including absent meta-data, is swallowed and returns null, and so does a
     * missing key.
     */
    private static String readMetaData(Context ctx, String key) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }
    public static void initAppSettings(Activity activity) {
        if (activity == null) return;
        // The two values can differ: a file whose digest matches wins for defaultSource, while
        // sourceKey always comes from meta-data.
        AppConfig.defaultSource = resolveChannel(activity);
        AppConfig.sourceKey = DeviceSetup.getChannelCode(activity);
        AppConfig.appPathPrefix = "/JMMobile/andorid/";
        DeviceSetup.displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(DeviceSetup.displayMetrics);
        // Density squared over three: density 3 gives 3 / 3 * 3 = 3, and density 2 gives about
        // 1.33.
        DeviceSetup.scaleFactor = DeviceSetup.displayMetrics.density
                / 3 * DeviceSetup.displayMetrics.density;
        AppConfig.density = DeviceSetup.displayMetrics.density;
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.init(activity);
        SharedPreferences spResolution = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        // Stored as width*height, for example "1080*1920", under resolution in the httphead
        // preferences; commit writes synchronously.
        spResolution.edit().putString("resolution",
                DeviceSetup.displayMetrics.widthPixels + "*"
                        + DeviceSetup.displayMetrics.heightPixels).commit();
        SharedPreferences spShowPics = activity.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        AppConfig.showPicEnabled = spShowPics.getBoolean("showpic_flag", true);
        // Image loading is turned off only when the preference is false and isNotOnWifi also returns
        // true.
        if (!AppConfig.showPicEnabled && ImageLoader.isNotOnWifi(activity)) {
            AppConfig.loadPicEnabled = false;
        } else {
            AppConfig.loadPicEnabled = true;
        }
        HttpInitializer.init(activity);
    }
    /**
     * Stores flagVal in the DeviceTokenCallback instance for this activity, and isFlagSet reads it
     * back.
     */
    public static void applyFlag(Activity activity, boolean flagVal) {
        DeviceTokenCallback.getInstance(activity).setFlag(flagVal);
    }
    /**
     * 读取渠道号：SD卡文件内容为 MD5(渠道号+IMEI号) + 分隔符 + BASE64(渠道号)，
     * 校验通过则返回该渠道号；否则从meta-data读取并写入SD卡。
     */
    public static String resolveChannel(Context activity) {
        String channelCode = "";
        // 读取SD卡
        String data = FileHelper.readSdCardFile(activity,"/jmclock/channel");
        if (!TextUtils.isEmpty(data)) {
            // 拆分MD5值和渠道号
            String[] params = data
                    .split(MD5.hexdigest("JMIMEIJMIMEIJMIMEIJMIMEI"));
            // The separator is the MD5 hex of a fixed string; anything other than exactly two
            // non-empty parts skips to the meta-data fallback.
            if (params != null && params.length == 2) {
                String md5Code = params[0];
                String encodedChannel = params[1];
                if (!TextUtils.isEmpty(md5Code)
                        && !TextUtils.isEmpty(encodedChannel)) {
                    TelephonyManager telMgr = (TelephonyManager) activity
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // The stored digest must equal the MD5 of the decoded channel followed by the
                    // device ID, so a file from another device fails the check and falls through,
                    // and so does an empty decoded channel.
                    channelCode = new String(Base64.decode(encodedChannel));
                    String imeiCode = telMgr.getDeviceId();
                    String secureMd5Code = MD5.hexdigest(channelCode + imeiCode);
                    if (secureMd5Code.equals(md5Code)) {
                        Logger.getInstance().log("ConstantManager", "IMEI号+渠道号MD5值匹配");
                        if (!TextUtils.isEmpty(channelCode)) {
                            Logger.getInstance().log(
                                    "ConstantManager",
                                    "解密channelCode成功匹配，channelCode="
                                            + channelCode);
                            return channelCode;
                        }
                    }
                }
            }
        }
        channelCode = readMetaData(activity, "UMENG_CHANNEL");// 读取meta-data
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "C_000";
        }
        // Reached on every fallback, so the file is rewritten whenever the stored value is missing
        // or fails the check.
        FileHelper.writeChannelFile(activity,channelCode);
        Logger.getInstance().log("ConstantManager",
                "getChannelCode=" + channelCode);
        return channelCode;
    }
    public static boolean isFlagSet(Activity activity) {
        return DeviceTokenCallback.getInstance(activity).isFlag();
    }
}
