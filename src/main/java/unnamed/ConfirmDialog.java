/*
 * AlertDialog built from a title, a message and up to two buttons, each wrapping its
 * ActionCallback in a Listener. A button is left out only when its text is null; an empty string
 * still shows one.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的提示框：按钮文字为空时不显示该按钮，回调可为空。
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String title, String message, String okText, ActionCallback okCallback,
                         String cancelText, ActionCallback cancelCallback) {
        super(context);
        setTitle(title);
        setMessage(message);
        if (okText != null) {
            setButton(BUTTON_POSITIVE, okText, new Listener(okCallback));
        }
        if (cancelText != null) {
            setButton(BUTTON_NEGATIVE, cancelText, new Listener(cancelCallback));
        }
    }

    static class Listener implements DialogInterface.OnClickListener {
        final ActionCallback callback;

        Listener(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A null callback lets the button only close the dialog, since AlertDialog buttons
            // dismiss after the click.
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
