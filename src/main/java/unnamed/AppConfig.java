/*
 * Process-wide mutable settings kept in public static fields: service base URLs for three
 * environments, the URLs currently in use, device facts read from Build, channel values and image
 * switches. DeviceSetup.initAppSettings overwrites defaultSource, sourceKey, appPathPrefix,
 * density, showPicEnabled and loadPicEnabled, so the initializers below are what readers see only
 * before that call. FrontCoverManager reads frontCoverKeys.
 */
package unnamed;

import android.os.Build;

public class AppConfig {

    public static String baseUrl = "http://mobile.shop.example/msapi/";

    public static String stagingBaseUrl = "http://mobile.staging-alt.example/msapi/";
    public static String stagingBaseUrl2 = "http://mobile.staging.shop.example/msapi/";
    public static String devBaseUrl = "http://mobile.shop-dev.example/msapi/";
    public static String koubeiUrl = "http://koubei.shop.example/ajax/";

    /**
     * Copies the reference held by baseUrl at class initialization; assigning baseUrl later does
     * not change this field.
     */
    public static String currentBaseUrl = baseUrl;

    // 正式环境
    public static String extConnectUrl = "http://m.shop.example/i/MobileWap/ext_connect?";
    // 测试环境
    public static String stagingExtConnectUrl = "http://m.staging.shop.example/i/MobileWap/ext_connect?";
    // 开发环境
    public static String devExtConnectUrl = "http://m.shop-dev.example/i/MobileWap/ext_connect?";

    /**
     * Starts equal to extConnectUrl but is its own field, so changing extConnectUrl does not
     * affect it.
     */
    public static String currentExtConnectUrl = "http://m.shop.example/i/MobileWap/ext_connect?";

    // 正式环境
    public static String webUrl = "http://m.shop.example/i/MobileWap/";
    // 测试环境
    public static String stagingWebUrl = "http://m.staging.shop.example/i/MobileWap/";
    // 开发环境
    public static String devWebUrl = "http://m.shop-dev.example/i/MobileWap/";

    public static String currentWebUrl = "http://m.shop.example/i/MobileWap/";

    public static String extraInfo = "";
    public static String extraParams = "";
    public static String extraData = "";
    public static int maxRetry = 3;
    public static boolean debugMode = false;

    /**
     * Read once, when the class is initialized.
     */
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String deviceModel = Build.MODEL;
    /**
     * Holds 2 until initAppSettings stores the measured display density.
     */
    public static float density = 2;
    public static String defaultSource = "androiddefault";
    public static String sourceKey = "currsource";
    public static String defaultFlag = "false";
    public static String responseFormat = "androidjson";

    // 是否打开图片显示
    public static boolean showPicEnabled = true;
    // 是否加载图片
    public static boolean loadPicEnabled = true;

    public static boolean switchFlag = false;

    // 引导页Keys
    public static final String[] frontCoverKeys = new String[]{
            "front_cover_1", "front_cover_2", "front_cover_3",
            "front_cover_4", "front_cover_5"};

    /**
     * initAppSettings assigns this same value again.
     */
    public static String appPathPrefix = "/JMMobile/andorid/";
    public static boolean defaultOnFlag = true;
    public static boolean runtimeFlag;
    public static boolean statusFlag;
    public static boolean optionFlag;
    // 强制升级退出时清除
    public static boolean flagE;
    // 微信分享已返回结果
    public static boolean shareFinished;
    // 为 true 时微信页不发起分享
    public static boolean skipShare;
}
