/*
 * Chooses one launch cover image from up to five records saved in the front_cover preferences
 * under AppConfig.frontCoverKeys. Each record has four fields joined by a fixed separator: an
 * image key, a show-from time, a show-to time in seconds, and a sort value. The loop keeps one
 * pick and updates it record by record. The pick is then dropped unless the current time lies
 * strictly inside its window, and a surviving key longer than 7 characters is loaded from the disk
 * cache through BitmapCache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class FrontCoverManager {
    public static Bitmap getFrontCoverBitmap(Activity activity) {
        if (activity == null) return null;
        String frontCoverMaxSort = "";
        String frontCoverMaxSortLastKey = "";
        Bitmap bmp = null;
        SharedPreferences sp = activity.getSharedPreferences("front_cover", Context.MODE_PRIVATE);
        String recordSeparator = "front_cover_record_string_spliter";
        // Empty or absent entries are skipped, and the first non-empty one becomes the pick
        // without any format check.
        for (int i = 0; i < AppConfig.frontCoverKeys.length; i++) {// 遍历所有保存过的启动页记录
            String frontCoverStr = sp.getString(AppConfig.frontCoverKeys[i],
                    "");
            if (!TextUtils.isEmpty(frontCoverStr)) {
                Logger.getInstance().log(
                        "FrontCoverManager",
                        "读取启动页："
                                + frontCoverStr.replace(
                                recordSeparator, "\n"));
                if (!TextUtils.isEmpty(frontCoverMaxSort)) {// 上次已读过启动页
                    String[] lastRecordParams = frontCoverMaxSort.split(
                            recordSeparator);
                    String[] recordParams = frontCoverStr
                            .split(recordSeparator);
                    // A candidate without exactly four fields is ignored; if the first pick lacks
                    // four fields, no later record can replace it.
                    if (lastRecordParams != null && recordParams != null
                            && lastRecordParams.length == 4
                            && recordParams.length == 4) {// 两个都正确
                        int lastStartSort = 0;
                        int startSort;
                        // If either number fails to parse, startSort becomes 0, and lastStartSort
                        // stays 0 when its own parse is the one that fails.
                        try {
                            startSort = Integer.parseInt(recordParams[3]);
                            lastStartSort = Integer
                                    .parseInt(lastRecordParams[3]);
                        } catch (Exception e) {
                            startSort = 0;
                        }
                        // The smaller sort value wins outright: a pick with 5 and a candidate with
                        // 2 make the candidate the new pick.
                        if (lastStartSort > startSort) {// 上次记录的排序值更大时取当前记录
                            frontCoverMaxSort = frontCoverStr;
                            continue;
                        }
                        // Otherwise the candidate replaces the pick only when the candidate is
                        // inside its window and the pick is not; when both or neither are showing,
                        // the pick stays.
                        long curTime = System.currentTimeMillis() / 1000;
                        long showFromTime = 0;
                        long showToTime = 0;
                        long lastShowFromTime = 0;
                        long lastShowToTime = 0;
                        // Times that fail to parse stay 0, and a 0 end bound makes that window
                        // empty because curTime must be below it.
                        try {
                            showFromTime = Long.parseLong(recordParams[1]);
                            showToTime = Long.parseLong(recordParams[2]);
                            lastShowFromTime = Long
                                    .parseLong(lastRecordParams[1]);
                            lastShowToTime = Long
                                    .parseLong(lastRecordParams[2]);
                        } catch (Exception e) {
                        }
                        if (showFromTime < curTime && curTime < showToTime) {
                            // frontCoverStr 处于可显示时间段
                            if (!(lastShowFromTime < curTime && curTime < lastShowToTime)) {
                                // 上次记录不处于可显示时间段
                                frontCoverMaxSort = frontCoverStr;
                            }
                        }
                    }

                } else {// 第一次取
                    frontCoverMaxSort = frontCoverStr;
                }

            }
        }
        Logger.getInstance().log("FrontCoverManager",
                "优先级最高的启动页：" + frontCoverMaxSort);
        if (!TextUtils.isEmpty(frontCoverMaxSort)) {
            String[] startParam = frontCoverMaxSort.split(recordSeparator);
            frontCoverMaxSortLastKey = startParam[0];
            long showFromTime = 0;
            long showToTime = 0;
            try {
                showFromTime = Long.parseLong(startParam[1]);
                showToTime = Long.parseLong(startParam[2]);
            } catch (Exception e) {
            }
            long curTime = System.currentTimeMillis() / 1000;
            // Both bounds are exclusive, and a 0 bound left by a parse failure marks the record as
            // not showing.
            if (!(showFromTime < curTime && curTime < showToTime)) {
                frontCoverMaxSortLastKey = null;
                Logger.getInstance().log("FrontCoverManager", "没到显示时间");
            }
        }
        // A null key or a key of 7 characters or fewer loads nothing, so the method returns null.
        if (frontCoverMaxSortLastKey != null
                && frontCoverMaxSortLastKey.length() > 7) {
            String cachePath = BitmapCache.cachePathFor(frontCoverMaxSortLastKey);
            bmp = BitmapCache.loadFromDiskByName(cachePath);
        }
        Logger.getInstance().log("FrontCoverManager", "获取引导页：" + bmp);
        return bmp;
    }
}
