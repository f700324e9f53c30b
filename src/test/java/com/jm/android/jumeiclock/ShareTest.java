/*
 * Checks the share flow that starts from the wake-up page. homeWithGod saves one god, selects it
 * and shows GodWakeYouUpActivity. choose taps the share button, waits for the four-entry chooser,
 * picks an entry and returns the intent it starts. recordWxRequests replaces WxApiHolder's static
 * wxApi with a proxy that records every sendReq into sent. forgetWxApi clears that field after
 * each test, so the proxy does not leak into the next one. installWeChat makes the package manager
 * report WeChat at a given version, which decides between sharing, offering an install, and
 * refusing moments.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;
import com.jm.android.jumeiclock.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.weibo.api.T_API;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.DbFacade;
import unnamed.GodInfo;
import unnamed.ShareInfo;
import unnamed.WxApiHolder;

/** The wake-up page's share button opens the chooser, which hands the share to WeChat or the weibo page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppRun {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Requests the proxy captured, in the order they were sent; each test instance starts with an
     * empty list.
     */
    private final List<BaseReq> sent = new ArrayList<>();

    private GodWakeYouUpActivity homeWithGod() {
        GodInfo god = new GodInfo();
        god.godId = "1";
        god.name = "林学长";
        // The single god is wrapped in a mutable list, because List.of gives an immutable one.
        DbFacade.saveGods(app, new ArrayList<>(List.of(god)));
        DbFacade.selectGod(app, god); // as "选他" does
        // setup takes the activity through create, start and resume, so its share button can be
        // clicked.
        return Robolectric.buildActivity(GodWakeYouUpActivity.class).setup().get();
    }

    /** Taps the share button and picks a chooser entry; returns the intent the chooser starts. */
    private Intent choose(GodWakeYouUpActivity home, int which) {
        // Reset first, so the wait below can only be ended by a dialog that this click opens.
        ShadowAlertDialog.reset();
        home.findViewById(R.id.gwpActibar_god_img).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser has four entries: 0 and 1 go to WeChat (session, moments) and 2 and 3 go to
        // the weibo page.
        assertEquals(4, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(which);
        return nextStarted();
    }

    /** WeChat as the SDK's app-side client: the test keeps each request the app sends through it. */
    private void recordWxRequests() throws Exception {
        // The field is static, so set takes null as its target; the proxy answers every IWXAPI
        // method.
        wxApi().set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    // Methods that return boolean get true, so calls such as sendReq look
                    // successful; every other method returns null.
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
    }

    private static Field wxApi() throws Exception {
        Field f = WxApiHolder.class.getDeclaredField("wxApi");
        // The field is private, so access is opened by reflection both to install the proxy and to
        // clear it.
        f.setAccessible(true);
        return f;
    }

    @After
    public void forgetWxApi() throws Exception {
        wxApi().set(null, null);
    }

    private void installWeChat(String version) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        pi.versionName = version;
        // Registers the package with the given versionName, which the WeChat checks read.
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.tencent.mm";
        ri.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Adds a launcher activity for the package, so a launch intent aimed at WeChat resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), ri);
    }

    @Test
    public void chooserHandsTheShareToWeChatAndWeibo() throws Exception {
        recordWxRequests();
        installWeChat("6.0.2");
        GodWakeYouUpActivity home = homeWithGod();

        Intent moments = choose(home, 1);
        assertEquals(WXEntryActivity.class.getName(), moments.getComponent().getClassName());
        ShareInfo info = (ShareInfo) moments.getSerializableExtra("wx_share_info");
        // Entry 1 carries mode 1 in the ShareInfo handed to WXEntryActivity.
        assertEquals(1, info.mode);
        WXEntryActivity wx = launch(moments);
        runUntil(wx::isFinishing);
        // After a sent request WXEntryActivity finishes with result code 10; the install-offer
        // path in the next test ends with 11.
        assertEquals(10, shadowOf(wx).getResultCode());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("在乐钟，林学长男神叫你起床", req.message.title);
        // The shared web page is the same targetUrl the chooser put into ShareInfo.
        assertEquals(info.targetUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);

        // Entry 0 sets the session scene, where entry 1 set the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession,
                ((ShareInfo) choose(home, 0).getSerializableExtra("wx_share_info")).scene);

        for (int which = 2; which <= 3; which++) {
            Intent weibo = choose(home, which);
            assertEquals(ShareGoodsInfoActivity.class.getName(), weibo.getComponent().getClassName());
            ShareInfo data = (ShareInfo) weibo.getSerializableExtra("data");
            // Entry 2 gives platform "1" and entry 3 gives platform "2", the platform strings the
            // weibo page tests use for Sina and QQ.
            assertEquals(which == 2 ? "1" : "2", data.getPlatform());
            assertTrue(data.getText().contains("林学长"));
        }

        // 已绑定腾讯微博: 分享图从图片服务器取来, 连同文字发出
        app.getSharedPreferences("weibo", 0).edit().putString("qq_accesstoken", "qq-token-1").commit();
        // Cleared so that index 0 below is the post from this send.
        T_API.posts.clear();
        // A stored qq_accesstoken means the page sends right away, with no bind prompt.
        ShareGoodsInfoActivity tencent = launch(choose(home, 3));
        tencent.findViewById(R.id.share_info_send).performClick();
        runUntil(tencent::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Index 2 of a recorded post is the picture path; index 0 is the token and index 1 is the
        // text.
        assertTrue(T_API.posts.get(0)[2].contains("god_share_pic")); // 发出时图已存在(替身只收存在的图)
    }

    /**
     * Covers the two refusals: no WeChat installed at all, then a WeChat too old for moments.
     */
    @Test
    public void weChatMissingOffersInstallAndOldWeChatRefusesMoments() throws Exception {
        recordWxRequests();
        GodWakeYouUpActivity home = homeWithGod();
        Intent friend = choose(home, 0);
        WXEntryActivity wx = launch(friend);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有安装微信，点击确定进行安装", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the offer starts an ACTION_VIEW intent, and the entry page finishes.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertTrue(wx.isFinishing());
        assertEquals(11, shadowOf(wx).getResultCode());

        // Version 4.1.0 is below the 4.2 that moments needs, according to the toast.
        installWeChat("4.1.0");
        wx = launch(choose(home, 1));
        assertTrue(wx.isFinishing());
        assertEquals("微信4.2以上才支持分享朋友圈哦~", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a request through the recorded API.
        assertTrue(sent.isEmpty());
    }
}
