/*
 * Forwards a dialog's confirm and cancel choices to the image-URL activity, returning true to the
 * DialogCallback caller for confirm and false for cancel.
 */
package unnamed;

import com.jm.android.jumeiclock.ImgURLActivity;

public class DialogConfirmListener implements DialogCallback 
{
	final ImgURLActivity activity;

	public DialogConfirmListener(ImgURLActivity activity)
	{
		this.activity = activity;
	}

	public boolean confirm()
	{
		activity.onDialogConfirm();
		return true;
	}

	public boolean cancel()
	{
		activity.onDialogCancel();
		return false;
	}
}
