/*
 * Forwards analytics events to the Umeng (MobclickAgent) and TalkingData (TCAgent) libraries.
 * sendEventWithLabel and sendEventWithParam fill in empty strings and delegate to
 * sendEventWithParams. That method builds a map keyed by the category that getCategory derives
 * from the label for Umeng, then clears and refills the same map for TalkingData. sendEvent reads
 * module, page, action, result and extra values from a ShareExtras and reports only to
 * TalkingData. sendTalkingDataEvent adds time-period and channel entries to every map it sends.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 用于发送统计信息,分别发送到umeng和TalkingData
 *
 */
public class EventReporter {

    /**
     * Keywords are tested in a fixed order and the first match wins; for example, a label
     * containing both "PV" and "搜索" maps to index 0, "PV". An empty or null label, or one with no
     * keyword, falls back to index 7, "其他事件".
     */
    public static String getCategory(String event_lable) {
        int category = 7;// 初始化为其它
        if (!TextUtils.isEmpty(event_lable)) {
            if (event_lable.contains("PV")) {
                category = 0;
            } else if (event_lable.contains("筛选") ||
                    event_lable.contains("分类") ||
                    event_lable.contains("类型")) {
                category = 1;
            } else if (event_lable.contains("搜索")) {
                category = 2;
            } else if (event_lable.contains("购物车")) {
                category = 3;
            } else if (event_lable.contains("广告") ||
                    event_lable.contains("Metro") ||
                    event_lable.contains("banner")) {
                category = 4;
            } else if (event_lable.contains("设置")) {
                category = 5;
            } else if (event_lable.contains("点击")) {
                category = 6;
            }
        }
        return categoryNames[category];
    }

    /**
     * module is used as the event id and page as the label. This goes only to TalkingData.
     */
    public static void sendEvent(Context context, ShareExtras extras) {
        // extras must be non-null. An empty module drops the event after logging.
        if (TextUtils.isEmpty(extras.module)) {
            Logger.getInstance().e("Statistics", "参数不合法，事件ID=" + extras.module + "event_lable=" + extras.page);
            return;
        }
        if (TextUtils.isEmpty(extras.page)) {
            // Writes the fallback label back into the caller's extras object.
            extras.page = extras.module;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // When both are set, action becomes the key and result the value. When only one is set,
        // it goes under "参数".
        if (!TextUtils.isEmpty(extras.action) && !TextUtils.isEmpty(extras.result)) {
            map.put(extras.action, extras.result);
        } else if (!TextUtils.isEmpty(extras.action) || !TextUtils.isEmpty(extras.result)) {
            map.put("参数", TextUtils.isEmpty(extras.action) ? extras.result
                    : extras.action);
        }
        // Extra values are copied last, so a key equal to action overwrites the action/result
        // entry.
        Map<String, Object> params = extras.getExtras();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        sendTalkingDataEvent(context, extras.module, extras.page, map);
    }

    public static void sendEventWithLabel(Context context, String event_id, String event_lable) {
        sendEventWithParam(context, event_id, event_lable, "");
    }

    public static void sendEventWithParam(Context context, String event_id, String event_lable,
            String param) {
        sendEventWithParams(context, event_id, event_lable, param, "");
    }

    public static void sendEventWithParams(Context context, String event_id, String event_lable,
            String param, String param2) {
        if (TextUtils.isEmpty(event_id)) {
            Logger.getInstance().e("Statistics", "参数不合法，事件ID=" + event_id + "event_lable=" + event_lable);
            return;
        }
        if (TextUtils.isEmpty(event_lable)) {
            event_lable = event_id;
        }

        // For example, label "搜索结果", param "a" and empty param2 give {"搜索操作": "搜索结果:a"}; when both
        // params are set, the value is param:param2 without the label.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(param) && TextUtils.isEmpty(param2)) {
            map.put(getCategory(event_lable), event_lable);
        } else if (!TextUtils.isEmpty(param) && TextUtils.isEmpty(param2)) {
            map.put(getCategory(event_lable), event_lable + ":" + param);
        } else if (TextUtils.isEmpty(param) && !TextUtils.isEmpty(param2)) {
            map.put(getCategory(event_lable), event_lable + ":" + param2);
        } else {
            map.put(getCategory(event_lable), param + ":" + param2);
        }

        sendUmengEvent(context, event_id, map);
        // Clearing is possible because sendUmengEvent copies the entries into its own string map.
        map.clear();
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(param2)) {
            // The TalkingData map holds param→param2, a single value under "参数", or nothing when
            // both params are empty.
            map.put(param, param2);
        } else if (!TextUtils.isEmpty(param) || !TextUtils.isEmpty(param2)) {
            map.put("参数", !TextUtils.isEmpty(param) ? param : param2);
        }
        sendTalkingDataEvent(context, event_id, event_lable, map);
    }

    public static void sendTalkingDataEvent(Context context, String event_id, String event_lable,
            HashMap<String, Object> map) {
        if (!TextUtils.isEmpty(event_id)) {
            if (map == null) {
                // A null map is replaced. Otherwise the caller's map gains the two entries below.
                map = new HashMap<String, Object>();
            }
            // These keys overwrite any caller entry with the same name.
            map.put("时段分布", TimeHelper.getTimePeriod());
            map.put("渠道分布", AppConfig.defaultSource);
            TCAgent.onEvent(context, event_id, event_lable, map);
            Logger.getInstance().d(
                    "Statistics",
                    "Talking Data：{event_id=" + event_id + "}{lable=" + event_lable + "}" + "{kv:"
                            + map + "}");
        }
    }

    public static void sendUmengEvent(Context context, String event_id,
            HashMap<String, Object> map) {
        if (!TextUtils.isEmpty(event_id)) {
            // umeng 只收 Map<String,String>
            HashMap<String, String> values = new HashMap<String, String>();
            // map must be non-null here. String.valueOf turns null values into "null".
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            MobclickAgent.onEvent(context, event_id, values);
        }
    }

    /**
     * Array order is the index contract with getCategory: 0 to 7.
     */
    private static final String categoryNames[] = { "PV", "筛选分类", "搜索操作", "加购物车", "广告点击",
            "修改设置", "点击事件", "其他事件" };
}
