/*
 * A pager adapter over a fixed list of pre-built page views. instantiateItem adds the view at that
 * position to the ViewPager and returns the view itself as the page key, and isViewFromObject
 * compares against that key by identity. destroyItem removes the view again. State saving and the
 * update hooks do nothing, and both page hooks log the position.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jumeiclock.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private List views;
    private int[] imageResIds;

    public GuidePagerAdapter(List list) {
        this.views = list;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        Logger.getInstance().log("GuideViewPagerAdapter", "destroyItem:" + position);
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        Logger.getInstance().log("GuideViewPagerAdapter", "instantiateItem:" + position);
        ((ViewPager) container).addView((View) views.get(position), 0);
        // findViewById searches the whole pager, so the match is the first guide_image among all
        // attached pages. When an image list is set, it needs an entry for every position.
        ImageView imageView = (ImageView) container.findViewById(R.id.guide_image);
        // No guide page has an image list, so a guide image keeps what its layout gives it.
        if (imageView != null && imageResIds != null) imageView.setImageResource(imageResIds[position]);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the match because instantiateItem returns the page view itself.
        return (view == object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
