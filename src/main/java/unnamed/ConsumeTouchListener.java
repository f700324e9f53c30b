/*
 * Touch listener that returns true for every touch, marking it handled so the view's own touch
 * handling never runs for it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumeiclock.JuMeiBaseActivity;

public class ConsumeTouchListener  implements android.view.View.OnTouchListener 
{
	final JuMeiBaseActivity activity;

	public ConsumeTouchListener(JuMeiBaseActivity activity)
	{
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
