/*
 * Handler that dispatches GodWakeYouUpActivity's background results by msg.what. Codes 0 to 2 come
 * from GodWakeUpAdTask, code 7 carries a bitmap from GodWakeUpImageTask, code 8 reloads avatars,
 * and code 10 shows a fetched god list. Codes not listed here, including 11, are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.util.ArrayList;

public class GodWakeUpMessageHandler extends Handler {
    final GodWakeYouUpActivity activity;

    public GodWakeUpMessageHandler(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                AdListResponse adResponse = (AdListResponse) msg.obj;
                if (adResponse != null) {
                    ArrayList ads = adResponse.getAds();
                    // Ads are shown only when the list is non-empty. A null or empty list makes
                    // the layout INVISIBLE, which keeps its space, unlike GONE.
                    if (ads != null && !ads.isEmpty()) {
                        activity.findViewById(R.id.ads_layout).setVisibility(View.VISIBLE);
                        GodWakeYouUpActivity.getAdsLayout(activity).showAds(ads, "clock_page_under_ad", true);
                    } else {
                        activity.findViewById(R.id.ads_layout).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            // A non-"1" result and a request failure both hide the ads layout the same way.
            case 1: {
                activity.findViewById(R.id.ads_layout).setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                activity.findViewById(R.id.ads_layout).setVisibility(View.INVISIBLE);
                break;
            }
            case 7: {
                // msg.obj must be a Bitmap here, or the cast throws.
                Bitmap bitmap = (Bitmap) msg.obj;
                GodWakeYouUpActivity.getAvatarView(activity).setImageBitmap(bitmap);
                break;
            }
            case 8: {
                GodWakeYouUpActivity.loadAvatars(activity);
                break;
            }
            case 10: { // 成功获取数据,显示
                ArrayList gods = (ArrayList) msg.obj;
                activity.showWakeList(gods);
                break;
            }
            default:
        }
    }
}
