/*
 * Keeps the last created toast in a static field shared by every caller; callers still have to
 * call show().
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时刻只留一个提示: 新的提示生成时取消上一个。
 */
public class ToastUtil {
    private static Toast toast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, text, duration);
        return toast;
    }
}
