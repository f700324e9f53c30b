/*
 * Opens GuidePageActivity with Robolectric and checks when its install check box shows and what
 * the "next" button starts. The box depends on a flag kept by DeviceTokenCallback and on whether
 * the shop package is installed. Clicking next starts InstallAppService only while the box is
 * checked, then opens GodRankingActivity, or GodWakeYouUpActivity once a god has been selected
 * through GodDbManager. State set in one step, such as the flag or an installed package, carries
 * into the next open() call, so the order of steps matters.
 */
package com.jm.android.jumeiclock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.DbFacade;
import unnamed.DeviceTokenCallback;
import unnamed.GodDbManager;
import unnamed.GodInfo;

/** The guide page's install box and its "next" button. */
@RunWith(RobolectricTestRunner.class)
public class GuidePageTest extends AppRun {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the views are in the state the user first sees.
     */
    private GuidePageActivity open() {
        return Robolectric.buildActivity(GuidePageActivity.class).setup().get();
    }

    @Test
    public void checkedBoxInstallsShopAppThenOpensRanking() {
        // The flag is set before the page is opened, because the box is decided while the page is
        // built.
        DeviceTokenCallback.getInstance(app).setFlag(true);
        GuidePageActivity page = open();
        CheckBox box = page.findViewById(R.id.install_jumei);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());

        page.findViewById(R.id.go_to_next).performClick();
        // getNextStartedService takes the oldest queued service intent, so this call sees the
        // install service that the click started.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InstallAppService.class.getName(), service.getComponent().getClassName());
        assertEquals("jumeiapp.apk", service.getStringExtra("file_name"));
        assertEquals(GodRankingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The page finishes itself after handing over to the ranking page, and the stored guide
        // version then reads "1.0".
        assertTrue(page.isFinishing());
        assertEquals("1.0", DeviceTokenCallback.getInstance(app).getGuideVersion());
    }

    @Test
    public void boxRulesAndWakeUpPageWhenGodSelected() {
        // 标志未设置：不显示复选框
        GuidePageActivity page = open();
        assertEquals(View.GONE, page.findViewById(R.id.install_jumei).getVisibility());

        // 已装商城App：也不显示
        DeviceTokenCallback.getInstance(app).setFlag(true);
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.jm.android.jumei";
        shadowOf(app.getPackageManager()).installPackage(shop);
        assertEquals(View.GONE, open().findViewById(R.id.install_jumei).getVisibility());
        // The package is removed again so that the page opened later in this test shows the box.
        shadowOf(app.getPackageManager()).removePackage("com.jm.android.jumei");

        // 取消勾选后"下一步"不安装；选过男神时进叫醒页
        GodInfo god = new GodInfo();
        god.godId = "1";
        god.label = "l1";
        GodDbManager db = DbFacade.getDbHelper(app);
        ArrayList<GodInfo> gods = new ArrayList<>();
        gods.add(god);
        db.saveGods(gods);
        // The god is saved first and then selected, and the page opened afterward picks the
        // wake-up page from that selection.
        db.selectGod(app, god);
        page = open();
        CheckBox box = page.findViewById(R.id.install_jumei);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setChecked(false);
        page.findViewById(R.id.go_to_next).performClick();
        assertEquals(GodWakeYouUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Null here means the unchecked box kept the click from starting any install service.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(DbFacade.getSelectedGodId(app).isEmpty());
    }
}
