/*
 * A singleton wrapper over android.util.Log whose alias methods all end up at info, debug or error
 * level.
 */
package unnamed;

import android.util.Log;

/**
 * 日志单例: 按 tag 写入 android.util.Log。
 */
public class Logger {
    private static final Logger instance = new Logger();
    /**
     * Used only by the one-argument debug overload.
     */
    private static final String TAG = "jmclock";

    public static Logger getInstance() {
        return instance;
    }

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    /**
     * debug, error and logError only forward calls, so a change to d or e changes them as well.
     */
    public void debug(String tag, String msg) { d(tag, msg); }

    public void debug(String msg) { d(TAG, msg); }

    public void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public void error(String tag, String msg) { e(tag, msg); }

    public void logError(String tag, String msg) { e(tag, msg); }
}
