/*
 * Handler that dispatches GodRankingActivity's background results by msg.what. Codes 0 to 2 come
 * from GodRankingListLoadTask (list, no data, failure), 5 to 7 from GodRankingTopAdTask for the
 * top ads layout, and 8 to 10 from GodRankingBottomAdTask for the list adapter. Codes 3 and 4 show
 * a given list or a not-found toast. Any other code only hides the loading indicator.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;

import java.util.ArrayList;

public class GodRankingMessageHandler extends Handler {
    final GodRankingActivity activity;

    public GodRankingMessageHandler(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading shown by initLoading ends with the first message, whatever its code.
        GodRankingActivity.hideLoading(activity);
        switch (msg.what) {
            case 0: { // 获取男神排名信息成功
                ArrayList gods = (ArrayList) msg.obj;
                // On success the list goes to downloadAvatars instead of being drawn here.
                activity.downloadAvatars(gods);
                break;
            }
            case 1: { // 获取男神排名信息无数据
                String message = (String) msg.obj;
                // A message equal to the literal string "null" is treated like an empty one and
                // shows no toast.
                if (!TextUtils.isEmpty(message) && !"null".equals(message)) {
                    ToastUtil.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: { // 获取男神排名信息失败
                String message = (String) msg.obj;
                if (!TextUtils.isEmpty(message) && !"null".equals(message)) {
                    ToastUtil.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                // msg.obj must be an ArrayList here, or the cast throws.
                ArrayList gods = (ArrayList) msg.obj;
                activity.showRankingList(gods);
                break;
            }
            case 4: {
                ToastUtil.makeText(activity, "未找到男神数据，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                // A null response changes nothing. A null or empty ad list hides the top ads
                // layout; otherwise the layout is shown with the ads tagged clock_list_top.
                AdListResponse adResponse = (AdListResponse) msg.obj;
                if (adResponse != null) {
                    ArrayList ads = adResponse.getAds();
                    if (ads != null && !ads.isEmpty()) {
                        GodRankingActivity.getAdsLayout(activity).setVisibility(View.VISIBLE);
                        GodRankingActivity.getAdsLayout(activity).showAds(ads, "clock_list_top");
                    } else {
                        GodRankingActivity.getAdsLayout(activity).setVisibility(View.GONE);
                    }
                }
                break;
            }
            // A non-"1" result (6) and a request failure (7) both hide the top ads layout.
            case 6: {
                GodRankingActivity.getAdsLayout(activity).setVisibility(View.GONE);
                break;
            }
            case 7: {
                GodRankingActivity.getAdsLayout(activity).setVisibility(View.GONE);
                break;
            }
            case 8: {
                AdListResponse adResponse = (AdListResponse) msg.obj;
                if (adResponse != null) {
                    ArrayList ads = adResponse.getAds();
                    // When the adapter exists, the ads fill the list's ad slot, and with no ads
                    // the default_ads drawable is shown instead; when there is no adapter yet,
                    // nothing changes.
                    if (GodRankingActivity.getAdapter(activity) != null && ads != null && !ads.isEmpty()) {
                        GodRankingActivity.getAdapter(activity).setAdList(ads);
                    } else if (GodRankingActivity.getAdapter(activity) != null) {
                        GodRankingActivity.getAdapter(activity).setPlaceholder(R.drawable.default_ads);
                    }
                }
                break;
            }
            case 9: {
                // Codes 9 and 10 fall back to the default_ads placeholder, but only once the
                // adapter exists.
                if (GodRankingActivity.getAdapter(activity) != null) {
                    GodRankingActivity.getAdapter(activity).setPlaceholder(R.drawable.default_ads);
                }
                break;
            }
            case 10: {
                if (GodRankingActivity.getAdapter(activity) != null) {
                    GodRankingActivity.getAdapter(activity).setPlaceholder(R.drawable.default_ads);
                }
                break;
            }
        }
    }
}
