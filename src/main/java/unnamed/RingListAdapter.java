/*
 * An adapter for the ringtone ranking list. Each row binds one GodInfo: its image loads through
 * the base class, and the row shows the rank change, the download state and whether the item is
 * selected. The last row also shows a help link and either an ad block or a placeholder image.
 * getView registers the adapter as each item's listener, so download, play and selection callbacks
 * come back here. Most of them just redraw the list, with toasts for download start, completion
 * and failure.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.widget.AdsLinearLayout;
import com.jm.android.jumeiclock.widget.RankLayout;

import java.util.ArrayList;
import java.util.List;

public class RingListAdapter extends BaseImageAdapter implements DeityActionListener {
    /**
     * A raw list whose elements getAlarmItem casts to GodInfo.
     */
    protected List items;
    public List adList;
    protected int selectedPosition = -1;
    private ItemTouchListener touchListener;
    private int placeholder = 0;


    public RingListAdapter(Activity activity, ArrayList items) {
        super(activity);
        this.items = items;
    }


    public void setAdList(List adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    /**
     * 没有广告时，最后一行的广告位显示这张图片（0 表示不显示）。
     */
    public void setPlaceholder(int resId) {
        this.placeholder = resId;
        notifyDataSetChanged();
    }

    public GodInfo getAlarmItem(int i) {
        // Throws ClassCastException if an element is not a GodInfo, and IndexOutOfBoundsException
        // for a position outside the list.
        return (GodInfo) this.items.get(i);
    }

    @Override
    public void onPlayStateChanged(GodInfo info) {
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadComplete(GodInfo info) {

        ToastUtil.makeText(activity, info.name + "的起床铃声下载完成", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadFail(GodInfo godInfo) {
        // Without a network, the network dialog is shown instead of the format toast. Unlike the
        // other callbacks, this one does not redraw the list.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            NetworkChecker.showNetworkDialog(activity);
        } else {
            ToastUtil.makeText(activity, godInfo.name + "的起床铃声下载失败，请检查文件格式", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDownloadStart(GodInfo godInfo) {
        ToastUtil.makeText(activity, "正在下载" + godInfo.name + "的起床铃声", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    @Override
    public void onSelected(GodInfo godInfo) {
        notifyDataSetChanged();
    }

    @Override
    public void onProgressUpdate(GodInfo godInfo, int progress) {
        notifyDataSetChanged();
    }

    @Override
    public ListItem getItemAt(int i) {
        // Returns the GodInfo as a ListItem, so GodInfo has to be a ListItem subtype.
        return getAlarmItem(i);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getAlarmItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows rather than items when the list
        // changes.
        return position;
    }

    public void setSelectedPosition(int pos) {

        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        RingViewHolder holder;
        // A new row inflates the layout once and caches its child views in a holder tagged under
        // R.id.holder. Recycled rows reuse that holder, so every field below must be reset for the
        // current item.
        if (v == null) {
            holder = new RingViewHolder(this);

            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            v = activity.getLayoutInflater().inflate(R.layout.ring_list_item, null);

            holder.image = (ImageView) v.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) v.findViewById(R.id.selected_icon);
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.boostText = (TextView) v.findViewById(R.id.boost);
            holder.progressText = (TextView) v.findViewById(R.id.progress_label);
            holder.rankLayout = (RankLayout) v.findViewById(R.id.rank_layout);
            holder.playButton = (ImageView) v.findViewById(R.id.play);
            holder.selectButton = (Button) v.findViewById(R.id.btn_selected);
            holder.adLayout = (AdsLinearLayout) v.findViewById(R.id.ad_layout);
            holder.divider = (ImageView) v.findViewById(R.id.player_divder);
            holder.helpText = (TextView) v.findViewById(R.id.help);
            // The help listener is attached once per inflated row; only its visibility changes per
            // position.
            holder.helpText.setOnClickListener(new HelpClickListener(this));
            v.setTag(R.id.holder, holder);
        } else {
            holder = (RingViewHolder) v.getTag(R.id.holder);
        }

        v.setOnTouchListener(touchListener);
        final GodInfo item = getAlarmItem(position);
        loadImageInto(holder.image, item.getGodImage(), position);
        // The adapter is registered as this item's listener on every bind, so the item's callbacks
        // reach the adapter.
        item.setListener(this);
        v.setTag(R.id.item, item);
        // New listener objects are created on every bind. The row and the select button both carry
        // the item under R.id.item, with listeners built from 2 and 3.
        v.setOnClickListener(new ItemClickListener(2));
        holder.selectButton.setTag(R.id.item, item);
        holder.selectButton.setOnClickListener(new ItemClickListener(3));
        holder.nameText.setText(item.name);
        holder.boostText.setText(item.boost);
        // The play button gets the item as its plain tag, not under R.id.item as the row and the
        // select button do.
        holder.playButton.setTag(item);
        holder.playButton.setOnClickListener(new RandomPlayClickListener());
        // The displayed rank is the 1-based position, e.g. the first row shows 1. item.rank only
        // drives the change badge.
        holder.rankLayout.setRankNumber(position + 1);
        try {
            // positive values mean the rank went up, negative ones that it went down
            int rankNumber = Integer.parseInt(item.rank);
            // For example, "3" shows the rise box and 3, "-2" shows the decline box and 2 once the
            // minus sign is stripped, and "0" hides the badge.
            if (rankNumber != 0) {
                ImageView rankNumberBg = (ImageView) v.findViewById(R.id.rank_icon);
                TextView rankNumberText = (TextView) v.findViewById(R.id.rank_number);
                ImageView riseOrDecline = (ImageView) v.findViewById(R.id.rise_decline_icon);

                rankNumberBg.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.VISIBLE);
                riseOrDecline.setVisibility(View.VISIBLE);
                if (rankNumber > 0) {
                    rankNumberBg.setBackgroundResource(R.drawable.ring_list_rank_rise_box);
                    rankNumberText.setText(String.valueOf(rankNumber));
                    riseOrDecline.setImageResource(R.drawable.ring_list_rank_rise_icon);
                } else {
                    rankNumberBg.setBackgroundResource(R.drawable.ring_list_rank_decline_box);
                    rankNumberText.setText(String.valueOf(rankNumber).replace("-", ""));
                    riseOrDecline.setImageResource(R.drawable.ring_list_rank_decline_icon);
                }

            } else {
                v.findViewById(R.id.rank_number).setVisibility(View.GONE);
                v.findViewById(R.id.rank_icon).setVisibility(View.GONE);
                v.findViewById(R.id.rise_decline_icon).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // A null or non-numeric rank throws here, and the badge is then hidden, just as for 0.
            v.findViewById(R.id.rank_number).setVisibility(View.GONE);
            v.findViewById(R.id.rank_icon).setVisibility(View.GONE);
            v.findViewById(R.id.rise_decline_icon).setVisibility(View.GONE);
        }

        // State 0 shows the progress percentage and the downloading button, and 2 shows the failed
        // button. State 1 and any other value hide the percentage and show the play button.
        switch (item.getDownloadState(activity)) {
            case 0:
                holder.progressText.setVisibility(View.VISIBLE);
                // For example, a progress of 42 displays "42%".
                holder.progressText.setText(String.valueOf(item.getProgress()) + "%");
                holder.playButton.setImageResource(R.drawable.ring_list_downloading_btn);
                break;
            case 1:
                holder.progressText.setVisibility(View.GONE);
                holder.playButton.setImageResource(R.drawable.ring_list_play_btn);
                break;
            case 2:
                holder.progressText.setVisibility(View.GONE);
                holder.playButton.setImageResource(R.drawable.ring_list_failed_btn);
                break;
            default:
                holder.progressText.setVisibility(View.GONE);
                holder.playButton.setImageResource(R.drawable.ring_list_play_btn);
                break;
        }
        if (item.isSelected(activity)) {
            // The selected button has no background.
            holder.selectButton.setBackgroundColor(Color.TRANSPARENT);
            holder.selectButton.setText("已选");
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setBackgroundResource(R.drawable.ring_list_normal_btn);
            holder.selectButton.setText("选他");
            holder.divider.setVisibility(View.INVISIBLE);
        }

        // The help link shows only on the final row; the GONE branch resets rows recycled from
        // that position.
        if (position != getCount() - 1) {
            holder.helpText.setVisibility(View.GONE);
        } else {
            holder.helpText.setVisibility(View.VISIBLE);
        }

        // The last row shows the ads if the list is non-empty, otherwise the placeholder if one is
        // set. Any other row has its ad block cleared and hidden, which matters because a recycled
        // row may still hold ad or placeholder views.
        if (adList != null && !adList.isEmpty() && position == getCount() - 1) {
            holder.adLayout.setVisibility(View.VISIBLE);
            holder.adLayout.showAds(adList, "clock_list_bottom");
        } else if (placeholder != 0 && position == getCount() - 1) {
            // Clearing first keeps repeated binds of the last row from stacking placeholder
            // images.
            holder.adLayout.removeAllViews();
            ImageView placeholderView = new ImageView(activity);
            placeholderView.setImageResource(placeholder);
            holder.adLayout.addView(placeholderView);
            holder.adLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adLayout.removeAllViews();
            holder.adLayout.setVisibility(View.GONE);
        }

        return v;
    }
}
