/*
 * Turns a link string into a navigation. parseLink splits a custom-scheme URL into a PageRoute
 * carrying a path and decoded query parameters, and dispatchLink or open then pick a screen from
 * the route's page type. A route must pass the same platform rule (an empty platform, or one
 * containing "android") before a screen opens from dispatchLink or open. The open* helpers read
 * the "url" parameter and launch an activity. When the route's priority is not -1, they also add
 * new-task flags and record the launch as push-sourced. Instances also hold display fields; setUrl
 * fills currentUrl and linkType, and open switches on linkType.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.jumeiclock.ImgURLActivity;
import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;

public class DeepLink implements Serializable {

  /**
   * 原始字符串
   */
  public String rawUrl;
  public String iconUrl;
  public String title;

  /**
   * Set only through setUrl, which turns null or empty input into "". It is the tail of buildKey
   * and is shown in the unsupported-type toast.
   */
  private String currentUrl;
  public LinkType linkType;

  private static void showToast(Context ctx, String text) {
    ToastUtil.makeText(ctx, text, Toast.LENGTH_SHORT).show();
  }

  /**
   * Same acceptance rule as checkPlatform, but without a toast. A platform of "iOS,Android"
   * lowercases to a string containing "android" and passes, "ios" fails, and a null route fails.
   */
  private static boolean isAndroidLink(PageRoute pageRoute) {
    return pageRoute != null && (TextUtils.isEmpty(pageRoute.platform) || (pageRoute.platform != null && pageRoute.platform.toLowerCase().contains("android".toLowerCase())));
  }

  /**
   * Only the prefix is checked, so "jmclock:anything" counts even without a //page/ or //action/
   * part.
   */
  public static boolean isJmClockScheme(String url) {
    return TextUtils.isEmpty(url) ? false : url.startsWith("jmclock:");
  }

  /**
   * 解析scheme链接
   */
  public static PageRoute parseLink(String url) {
    // Returns null for anything without the scheme prefix, or when setting the path throws.
    // Otherwise it returns a route whose params map may be empty.
    if (isJmClockScheme(url)) {
      PageRoute pageRoute = new PageRoute();
      HashMap<String, String> params = new HashMap<String, String>();
      try {
        String appendUrl = "";
        int pathIndex = url.indexOf("?");
        if (pathIndex == -1) {
          if (url.contains("jmclock://page/")) {
            appendUrl = url.substring(url.indexOf("//page/") + "//page/".length());
          }

          if (url.contains("jmclock://action/")) {
            appendUrl = url.substring(url.indexOf("//action/") + "//action/".length());
          }
        } else {
          if (url.contains("jmclock://page/")) {
            appendUrl = url.substring(url.indexOf("//page/") + "//page/".length(), pathIndex);
          }

          if (url.contains("jmclock://action/")) {
            appendUrl = url.substring(url.indexOf("//action/") + "//action/".length(), pathIndex);
          }
        }

        pageRoute.setPath(appendUrl);
      } catch (Exception e) {
        return null;
      }

      try {
        // With no '?', indexOf gives -1, so the substring starts at 0 and the whole URL is split;
        // segments lacking '=' are then skipped.
        String query = url.substring(url.indexOf("?") + "?".length());
        String[] arr = query.split("&");
        if (arr != null) {
          for (String param : arr) {
            if (TextUtils.isEmpty(param)) continue;

            int pairIndex = param.indexOf("=");
            // A segment with no '=', or one starting with '=' (an empty key), is ignored, and the
            // emptiness check below also drops empty values: "a=&b=2" keeps only b.
            if (pairIndex == -1 || pairIndex == 0) continue;

            // Only the first '=' splits, so "k=a=b" stores k mapped to "a=b". A repeated key keeps
            // its last value.
            String key = param.substring(0, pairIndex);
            String val = param.substring(pairIndex + "=".length());

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
              // Values are decoded here, once: "%2520" ends up as "%20". A value with a malformed
              // escape is kept as it is, and the later parameters are still read.
              try {
                params.put(key, URLDecoder.decode(val));
              } catch (IllegalArgumentException e) {
                params.put(key, val);
              }
            }
          }
        }
      } catch (Exception e) {
      }

      // Also reached when query parsing threw part-way; the params read up to that point are kept.
      pageRoute.setParams(params);
      return pageRoute;
    }
    return null;
  }

  /**
   * 跳转到男神排行榜页
   */
  public static void openRanking(Context context, PageRoute pageRoute) {
    Intent intent = new Intent(context, GodRankingActivity.class);
    // Unless priority is -1, the page starts as a new task brought to the front, the launch source
    // is recorded as push, and a push marker extra is added.
    if (pageRoute.priority != -1) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      JuMeiApplication.setLaunchSource(JuMeiApplication.SOURCE_PUSH);
      intent.putExtra("key_intent_from_push", "intent_from_push");
    }
    context.startActivity(intent);
  }

  /**
   * 跳转到男神叫醒页或排行榜页
   */
  public static void openAlarmOrRanking(Context context, PageRoute pageRoute) {
    Intent intent = null;
    // Opens the wake-up page when a selected god id is stored, and the ranking page otherwise.
    if (!TextUtils.isEmpty(DbFacade.getSelectedGodId(context))) {
      intent = new Intent(context, GodWakeYouUpActivity.class);
    } else {
      intent = new Intent(context, GodRankingActivity.class);
    }
    if (pageRoute.priority != -1) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      JuMeiApplication.setLaunchSource(JuMeiApplication.SOURCE_PUSH);
      intent.putExtra("key_intent_from_push", "intent_from_push");
    }
    context.startActivity(intent);
  }


  /**
   * 打开webview
   */
  public static void openWebView(Context ctx, PageRoute pageRoute) {

    // getLinkParams has already shown a toast when the map is null or empty, so null needs no
    // further handling here. A map without a non-empty "url" gets its own toast.
    HashMap<String, String> pairs = getLinkParams(ctx, pageRoute);
    if (pairs != null) {
      String url = pairs.get("url");
      if (TextUtils.isEmpty(url)) {
        ToastUtil.makeText(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！", Toast.LENGTH_SHORT).show();
      } else {
        Intent intent = new Intent(ctx, ImgURLActivity.class);
        // parseLink has decoded the url already
        intent.putExtra(ImgURLActivity.EXTRA_URL, url);
        // Adds only NEW_TASK here, unlike the ranking helpers, which also add SINGLE_TOP and
        // BROUGHT_TO_FRONT.
        if (pageRoute.priority != -1) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          JuMeiApplication.setLaunchSource(JuMeiApplication.SOURCE_PUSH);
          intent.putExtra("key_intent_from_push", "intent_from_push");
        }
        ctx.startActivity(intent);
      }
    }
  }

  /**
   * 检测平台是否支持
   */
  private static boolean checkPlatform(Context ctx, PageRoute pageRoute) {
    // Rejects a null route, or a non-empty platform lacking "android" (case-insensitive), with a
    // long toast; otherwise returns true.
    if (pageRoute == null || !TextUtils.isEmpty(pageRoute.platform) && !(pageRoute.platform != null && pageRoute.platform.toLowerCase().contains("android".toLowerCase()))) {
      ToastUtil.makeText(ctx, "此活动为iphone或者ipad活动，android暂不支持此活动。", Toast.LENGTH_LONG).show();
      return false;
    }

    return true;
  }

  /**
   * Returns the route's own params map, or null after a short toast when the map is null or empty.
   */
  private static HashMap getLinkParams(Context ctx, PageRoute pageRoute) {
    HashMap params = pageRoute.getParams();
    if (params == null || params.size() <= 0) {
      ToastUtil.makeText(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！", Toast.LENGTH_SHORT).show();
      return null;
    }
    return params;
  }

  /**
   * 按页面类型分发跳转
   */
  public static void dispatchLink(Context ctx, PageRoute pageRoute, String username, boolean isDeltaEnabled, int priority) {
    // Priority and username are written onto the route before the switch, so the open* helpers
    // read the caller's priority; a priority of -1 keeps the launch non-push.
    if (checkPlatform(ctx, pageRoute)) {
      pageRoute.priority = priority;
      pageRoute.extra = username;
      switch (pageRoute.pageType) {
        case WEBVIEW:
          // 打开webview
          openWebView(ctx, pageRoute);
          break;
        case INSTALL:
          openInstallLink(ctx, pageRoute);
          // 跳转到应用下载
          break;
        case ALARMCLOCK:
          openAlarmOrRanking(ctx, pageRoute);
          break;
        case CLOCK_LIST:
          openRanking(ctx, pageRoute);
          break;
        case NONE:
          // A route with page type NONE opens the wake-up page as a new task only when
          // isDeltaEnabled is true; otherwise it shows the invalid-link toast.
          if (isDeltaEnabled) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(ctx, GodWakeYouUpActivity.class);
            ctx.startActivity(intent);
          } else {
            ToastUtil.makeText(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！", Toast.LENGTH_LONG).show();
          }
          break;
        default:
          break;
      }
    }

  }

  /**
   * 跳转应用下载
   */
  public static void openInstallLink(Context ctx, PageRoute pageRoute) {

    // Applies the platform rule itself, so direct callers that skip checkPlatform are still
    // filtered.
    if (!isAndroidLink(pageRoute)) {
      showToast(ctx, "此活动为iphone或者ipad活动，android暂不支持此活动。");
      return;
    }

    HashMap pairs = pageRoute.getParams();
    // Needs a non-empty params map with a non-empty "url"; either failure ends in the same short
    // toast. The page title is fixed.
    if (pairs != null && pairs.size() != 0) {
      String downloadUrl = (String) pairs.get("url");
      if (TextUtils.isEmpty(downloadUrl)) {
        showToast(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！");
        return;
      }

      Intent intent = new Intent(ctx, ImgURLActivity.class);
      intent.putExtra(ImgURLActivity.EXTRA_TITLE, "安装应用");
      // parseLink has decoded the url already
      intent.putExtra(ImgURLActivity.EXTRA_URL, downloadUrl);
      if (pageRoute.priority != -1) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JuMeiApplication.setLaunchSource(JuMeiApplication.SOURCE_PUSH);
        intent.putExtra("key_intent_from_push", "intent_from_push");
      }
      ctx.startActivity(intent);
    } else {
      showToast(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！");
    }
  }

  /**
   * Tries three paths in order. A string that is not a scheme link but that URLUtil accepts as a
   * valid URL opens in the web page with title. A string that is neither gets a toast. A parsed
   * route must pass the platform check and is then dispatched by linkType and page type.
   */
  public void open(Context ctx) {
    if (ctx == null) return;
    PageRoute pageRoute = parseLink(rawUrl);
    if (pageRoute == null && (URLUtil.isValidUrl(rawUrl))) {
      Intent intent = new Intent(ctx, ImgURLActivity.class);
      intent.putExtra(ImgURLActivity.EXTRA_URL, rawUrl);
      intent.putExtra(ImgURLActivity.EXTRA_TITLE, title);
      ctx.startActivity(intent);
    } else if (pageRoute == null) {
      ToastUtil.makeText(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！", Toast.LENGTH_LONG).show();
    } else {
      if (checkPlatform(ctx, pageRoute)) {
        // All content-like link types share one branch. NONE, which setUrl assigns when fromValue
        // finds no type, shows the current URL in a short toast.
        switch (linkType) {
          case IMG:
          case TEXT:
          case PRODUCT:
          case DEAL:
          case ACTIVITY:
          case CATEGORY:
          case STORE_DOMAIN:
          case MOBILE_FLOW:
          case MOBILE_ACTIVITY:
          case IMG_POP:
          case MOBILE_WEBVIEW:
          case IMG_URL:
            if (isJmClockScheme(rawUrl)) {
              // Every listed page type from DEAL_DETAIL down to INSTALL falls through to
              // openInstallLink, so each of them needs a "url" parameter. Only WEBVIEW,
              // ALARMCLOCK, CLOCK_LIST and NONE take a different path.
              switch (pageRoute.pageType) {
                case DEAL_DETAIL:
                case MALL_DETAIL:
                case DETAIL:
                case DEAL_LIST:
                case MALL_LIST:
                case SEARCH:
                case MALL_BRAND:
                case MAGIC_PAGE:
                case HOME_PAGE:
                case SMART_PUSH:
                case ACCOUNT_ORDER_DETAIL:
                case FAVORITE_WISHLIST:
                case PROMOCARD_LIST:
                case GROUP_PURCHASE:
                case LOGIN:
                case REGISTER:
                case POP:
                case POP_TYPE:
                case POP_LIST:
                case POP_PARTNER:
                case MALL_FILTER:
                case SHARE_WEIXIN:
                case PRIVILEGE_CODE_LIST:
                case PRIZE_LIST:
                case QR_CODE:
                case SHOPPING_CART:
                case FAVORITE_PRODUCT_LIST:
                case RED_ENVELOPE:
                case ACTIVITY_MOBLIE:
                case FAVORITE_PRODUCT_ADD:
                case PRIZE_ACCEPT:
                case INSTALL:
                  openInstallLink(ctx, pageRoute);
                  break;
                case WEBVIEW:
                  openWebView(ctx, pageRoute);
                  break;
                case ALARMCLOCK:
                  openAlarmOrRanking(ctx, pageRoute);
                  break;
                case CLOCK_LIST:
                  openRanking(ctx, pageRoute);
                  break;
                case NONE:
                  ToastUtil.makeText(ctx, "此链接无效或当前版本较低，请访问d.clockshop.example下载最新版本！", Toast.LENGTH_LONG).show();
                  break;
                default:
                  break;
              }
            } else {
              Intent intent = new Intent(ctx, ImgURLActivity.class);
              intent.putExtra(ImgURLActivity.EXTRA_URL, rawUrl);
              intent.putExtra(ImgURLActivity.EXTRA_TITLE, title);
              ctx.startActivity(intent);
            }
            break;
          case NONE:
            ToastUtil.makeText(ctx, ("不支持的跳转类型        " + getCurrentUrl()), Toast.LENGTH_SHORT).show();
            break;
          default:
            break;
        }
      }
    }
  }

  public void setUrl(String currentUrl) {
    if (TextUtils.isEmpty(currentUrl)) {
      currentUrl = "";
    }
    this.currentUrl = currentUrl;
    // A null result from fromValue maps to NONE.
    this.linkType = (LinkType.fromValue(currentUrl) == null ? LinkType.NONE : LinkType.fromValue(currentUrl));
  }

  /**
   * Plain concatenation with no separator, where null parts become "null": appId "a", category
   * null, channel "c" and url "u" give "anullcu".
   */
  public String buildKey() {
    return appId + category + channel + getCurrentUrl();
  }

  public String getCurrentUrl() {
    return currentUrl;
  }

  public String imageUrl;
  public String tag;
  public String category;
  public String group;
  public String label;
  public String targetId;
  public String remark;
  public String channel;
  public String appId;
  public String source;
  public String type;
  public String description;
  public String target;

  public String extra;

  public String shareUrl;

  public String summary;

  public String version;
}
