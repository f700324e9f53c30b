/*
 * A package-private holder for the views of one ring list row, bound to the adapter that owns it.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeiclock.widget.AdsLinearLayout;
import com.jm.android.jumeiclock.widget.RankLayout;

/**
 * RingListAdapter 中一行（R.layout.ring_list_item）的控件。
 */
class RingViewHolder {
	/**
	 * Fixed at construction; the view fields start null and are filled by the code that uses this
	 * holder.
	 */
	final RingListAdapter adapter;
	ImageView image;
	ImageView selectedIcon;
	TextView nameText;
	TextView boostText;
	TextView progressText;
	RankLayout rankLayout;
	ImageView playButton;
	Button selectButton;
	AdsLinearLayout adLayout;
	ImageView divider;
	TextView helpText;

	RingViewHolder(RingListAdapter adapter) {
		this.adapter = adapter;
	}
}
