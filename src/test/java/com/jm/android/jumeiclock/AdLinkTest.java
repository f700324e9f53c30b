/*
 * Robolectric test on a 400x2000 dp screen qualifier. It opens the ranking page and waits for the
 * adapter's ad list. It then clicks the top ad and checks that the ImgURLActivity it starts loads
 * the promo page from the AppServer, with the expected title. Last, it clicks the first ad in row
 * 2 and expects GodRankingActivity to start again.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodRankingTest;
import com.jm.android.jumeiclock.widget.AdsLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ads of the ranking page open their links: a web page in ImgURLActivity, jmclock://page/clock-list the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AdLinkTest extends AppRun {

    @Test
    public void webAdOpensImgUrlPageAndClockListLinkOpensRanking() {
        GodRankingActivity page = GodRankingTest.openRanking();
        // Ads arrive through a server request, so the looper runs until adList is set before the
        // click.
        runUntil(() -> GodRankingActivity.getAdapter(page).adList != null);
        GodRankingActivity.getAdsLayout(page).getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(ImgURLActivity.class.getName(), web.getComponent().getClassName());
        ImgURLActivity webPage = launch(web);
        // The expected address is built from this test's AppServer base URL.
        assertEquals(server.baseUrl() + "pages/promo.html", shadowOf((WebView) webPage.findViewById(R.id.img_url_web)).getLastLoadedUrl());
        assertEquals("早起有礼", ((TextView) webPage.findViewById(R.id.img_url_title)).getText().toString());

        // Row 2 of the list carries its own ad layout; its first child is the clicked ad.
        AdsLinearLayout bottom = GodRankingTest.row(page, 2).findViewById(R.id.ad_layout);
        bottom.getChildAt(0).performClick();
        assertEquals(GodRankingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
