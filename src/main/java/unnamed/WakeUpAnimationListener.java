/*
 * Animation listener that starts the same animation again on the god image view each time it ends,
 * making it loop. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.jumeiclock.WakeUpSuccActivity;

public class WakeUpAnimationListener implements Animation.AnimationListener 
{
	final WakeUpSuccActivity activity;

	public WakeUpAnimationListener(WakeUpSuccActivity a)
	{
		this.activity = a;
	}

	public void onAnimationEnd(Animation animation)
	{
		WakeUpSuccActivity.getGodImageView(activity).startAnimation(animation);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
