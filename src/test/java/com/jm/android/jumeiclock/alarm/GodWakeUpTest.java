/*
 * Checks the wake-up home page, reached by choosing a god on the ranking page while an enabled
 * alarm exists. It seeds an every-day alarm at the current minute, then checks the greeting,
 * avatars, ads, and the action-bar links to the alarm list, the help page and the share chooser.
 * It then disables the alarm, relaunches from the launcher, and checks the prompt greeting and the
 * two-press back exit. The relaunch depends on the god chosen earlier being remembered, so the
 * launcher goes straight to this page.
 */
package com.jm.android.jumeiclock.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.JuMeiProject;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.JuMeiHlpActivity;
import com.jm.android.jumeiclock.widget.AdsLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import unnamed.AlarmHelper;
import unnamed.DaysOfWeek;
import unnamed.TimeHelper;

/** The wake-up home page, reached by choosing a god on the ranking page while an alarm is on. */
@RunWith(RobolectricTestRunner.class)
public class GodWakeUpTest extends AppRun {

    @Test
    public void homeGreetsWithNextAlarmShowsPicturesAndAdAndOpensItsPages() {
        GodRankingActivity ranking = GodRankingTest.openRanking();
        Calendar now = Calendar.getInstance();
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.hour = now.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = now.get(Calendar.MINUTE);
        // 0x7f sets all seven day bits. Because the alarm is at the current minute, which has
        // already started, its next time falls tomorrow, and the greeting reads "明天".
        alarm.daysOfWeek = new DaysOfWeek(0x7f); // 每天, 本分钟已过, 下次是明天
        AlarmHelper.addAlarm(ranking, alarm);
        // Row 1 is 林学长; an enabled alarm exists, so choosing leads to the wake-up page.
        GodRankingTest.row(ranking, 1).findViewById(R.id.btn_selected).performClick();
        GodWakeYouUpActivity page = launch(nextStarted());

        // The greeting uses a full-width colon between two-digit hour and minute, with two spaces
        // on each side of the time.
        String time = TimeHelper.formatTwoDigits(alarm.hour) + "：" + TimeHelper.formatTwoDigits(alarm.minutes);
        assertEquals("明天  " + time + "  \n林学长 叫你起床", ((TextView) page.findViewById(R.id.gwp_textview_greeting)).getText().toString());
        int[] avatars = {R.id.gwp_imgv_avatar, R.id.view_god_1, R.id.view_god_2, R.id.view_god_3};
        // Images load on their own, so each avatar is waited for separately.
        for (int id : avatars) runUntil(() -> ((ImageView) page.findViewById(id)).getDrawable() != null);
        AdsLinearLayout ads = page.findViewById(R.id.gwp_layout_gwpAdsBanner);
        runUntil(() -> ads.getChildCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ads_layout).getVisibility());

        page.findViewById(R.id.gwpActibar_alarm_img).performClick();
        assertEquals(AlarmListActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.gwpActibar_terms_img).performClick();
        Intent terms = nextStarted();
        assertEquals(JuMeiHlpActivity.class.getName(), terms.getComponent().getClassName());
        page.findViewById(R.id.gwpActibar_god_img).performClick();
        String share = page.getString(R.string.share_chooser_title);
        // The chooser may appear after a delay, so the wait matches on its title instead of taking
        // the first dialog.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && share.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // 闹钟关掉后再从桌面启动: 已选男神, 直接进首页, 提示去设置闹钟; 返回两次离开
        AlarmHelper.enableAlarm(page, alarm.id, false);
        page.finish();
        ranking.finish();
        Robolectric.buildActivity(JuMeiProject.class).setup();
        // A god is already chosen, so the launcher starts the wake-up page directly.
        GodWakeYouUpActivity later = launch(nextStarted());
        assertEquals("想不想听见我的声音呢？\n快去设置闹钟吧~", ((TextView) later.findViewById(R.id.gwp_textview_greeting)).getText().toString());
        later.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        later.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 最后一个页面第一次只提示 (其它测试留下的页面还开着时直接离开)
        assertEquals(!JuMeiApplication.isLastActivity(later), later.isFinishing());
        later.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        later.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A second back press always finishes the page.
        assertTrue(later.isFinishing());
    }
}
