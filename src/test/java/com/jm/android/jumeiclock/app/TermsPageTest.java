/*
 * Reaches JuMeiHlpActivity by clicking the help view in row 2 of the ranking page. It then checks
 * that the page's web view was loaded with the text of the mzsm_uft8.xml asset, with newlines
 * removed, and that the back view finishes the page. The second test puts a plain file where the
 * storage copy's folder would go and checks that the same text still shows. Both tests run on a
 * tall w400dp-h2000dp screen.
 */
package com.jm.android.jumeiclock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodRankingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The help link of the ranking page opens the terms page, which shows the asset mzsm_uft8.xml. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TermsPageTest extends AppRun {

    @Test
    public void termsPageShowsTheAssetText() throws IOException {
        GodRankingActivity ranking = GodRankingTest.openRanking();
        GodRankingTest.row(ranking, 2).findViewById(R.id.help).performClick();
        Intent intent = nextStarted();
        // The click only records the intent, so the test checks its target and then launches the
        // page from that same intent.
        assertEquals(JuMeiHlpActivity.class.getName(), intent.getComponent().getClassName());
        JuMeiHlpActivity page = launch(intent);

        assertShowsAsset(page);
        assertEquals("用户使用协议", ((TextView) page.findViewById(R.id.problem_content_title)).getText().toString());
        page.findViewById(R.id.back_to_help_list).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Reads the asset as UTF-8 and drops line breaks, then compares the result with the data last
     * passed to loadDataWithBaseURL.
     */
    private static void assertShowsAsset(JuMeiHlpActivity page) throws IOException {
        String asset;
        try (InputStream in = page.getAssets().open("mzsm_uft8.xml")) {
            asset = new String(in.readAllBytes(), UTF_8).replace("\n", "");
        }
        WebView web = page.findViewById(R.id.content_detail);
        assertEquals(asset, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void termsShownWhenStorageTakesNoCopy() throws IOException {
        // Only the parent folder is created, so createNewFile can put a regular file at the path
        // jmclock/download/app.
        File dir = new File(Environment.getExternalStorageDirectory(), "jmclock/download/app");
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile()); // a file where the copy's folder should be
        // Built directly rather than through the ranking page, because only the blocked storage
        // path differs from the first test.
        assertShowsAsset(Robolectric.buildActivity(JuMeiHlpActivity.class).setup().get());
    }
}
