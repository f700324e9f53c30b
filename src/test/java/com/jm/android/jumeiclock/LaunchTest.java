/*
 * Robolectric test of the launcher flow across two launches. The first JuMeiProject start goes to
 * GuidePageActivity and finishes itself. The guide's next button then opens GodRankingActivity. A
 * second JuMeiProject start goes straight to the ranking.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.app.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's splash hands to the guide on a first run, and to the main page later. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppRun {

    @Test
    public void firstRunShowsGuideThenLaterRunsOpenRanking() {
        JuMeiProject splash = Robolectric.buildActivity(JuMeiProject.class).setup().get();
        Intent guide = nextStarted();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuidePageActivity page = launch(guide);
        page.findViewById(R.id.go_to_next).performClick();
        Intent main = nextStarted();
        assertEquals(GodRankingActivity.class.getName(), main.getComponent().getClassName());

        // The second launch runs in the same app state as the first, so the different target comes
        // from state the first run left behind.
        Robolectric.buildActivity(JuMeiProject.class).setup();
        assertEquals(GodRankingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
