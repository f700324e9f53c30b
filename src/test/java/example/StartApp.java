/*
 * Starts the launcher activity JuMeiProject and prints the texts it shows. It then idles the main
 * looper every 50 ms, launching and printing each activity the app asks to start. Each new screen
 * moves the end to three seconds after that screen, so the loop stops three seconds after the last
 * screen opened, or at ten seconds if none opens.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.JuMeiProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start (README): the server stand-in runs (AppRun), the launcher starts, the main
 * looper runs, and each screen the app opens is started and printed with its texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(JuMeiProject.class).setup().get();
        print(screen);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents with no component name no activity class to build, so they are skipped.
            if (next != null && next.getComponent() != null) {
                print(launch(next));
                end = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(50);
        }
    }

    /**
     * Prints the activity's simple class name followed by its texts.
     */
    private static void print(Activity a) {
        StringBuilder texts = new StringBuilder();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("screen: " + a.getClass().getSimpleName() + texts);
    }

    /**
     * Walks the view tree depth first and adds each shown, non-empty TextView's text on its own
     * indented line; buttons count as well, being TextViews.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.append("\n    ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
