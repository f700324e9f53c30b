/*
 * Checks ShareGoodsInfoActivity, the weibo share page, for Tencent (platform "2") and Sina
 * (platform "1"). open launches the page with a ShareInfo built as the chooser builds it. send
 * taps the send button. confirm checks the bind prompt and accepts it. T_API.posts and
 * StatusesAPI.posts record each post as token, text, then picture path or url, so the tests
 * compare whole posts. Tokens are read back from the "weibo" preferences that binding writes.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.weibo.api.T_API;
import com.weibo.sdk.android.api.StatusesAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ShareInfo;

/** The weibo share page asks an unbound account to bind first, binds QQ through OAuthActivity and sends. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest extends AppRun {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The page as the share chooser opens it. */
    private ShareGoodsInfoActivity open(String platform, String text, String picUrl, String localPath) {
        ShareInfo info = new ShareInfo();
        info.platform = platform;
        info.content = text;
        info.imageUrl = picUrl;
        info.localPath = localPath;
        // The ShareInfo goes in under the "data" extra, the key the chooser's intents use.
        return launch(new Intent(app, ShareGoodsInfoActivity.class).putExtra("data", info));
    }

    private void send(ShareGoodsInfoActivity page) {
        // Reset so that confirm reads only the dialog this tap raised.
        ShadowAlertDialog.reset();
        page.findViewById(R.id.share_info_send).performClick();
    }

    private void confirm(String prompt) {
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(prompt, shadowOf(bind).getMessage().toString());
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void qqBindsThroughOAuthPageThenSendsAndShowsTheAnswer() throws Exception {
        File pic = new File(app.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // An 8x8 PNG in the cache dir serves as the local picture for the QQ post.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        T_API.posts.clear();
        // No picture url, only the local path, which the post is expected to carry.
        ShareGoodsInfoActivity page = open("2", "男神叫我起床", null, pic.getPath());
        assertEquals("腾讯微博分享", ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        send(page);
        confirm("请先绑定一个腾讯微博");
        Intent bind = nextStarted();
        assertEquals(OAuthActivity.class.getName(), bind.getComponent().getClassName());

        OAuthActivity auth = launch(bind);
        WebView web = OAuthActivity.getWebView(auth);
        ShadowWebView shadowWeb = shadowOf(web);
        runUntil(() -> shadowWeb.getLastLoadedUrl() != null);
        String authPage = Uri.decode(shadowWeb.getLastLoadedUrl());
        // The leading .* is greedy, so the regex keeps the last href in the decoded page, the link
        // the user would tap.
        String link = authPage.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        // Page-load callbacks run first, as they would before the user can tap anything.
        shadowWeb.performSuccessfulPageLoadClientCallbacks();
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, link); // the user taps 授权
        runUntil(auth::isFinishing);
        String token = app.getSharedPreferences("weibo", Context.MODE_PRIVATE).getString("qq_accesstoken", "");
        assertTrue(token.startsWith("qq-token-"));

        // The share page gets the OAuth page's result; even with RESULT_CANCELED it sends, because
        // the token is already stored.
        shadowOf(page).receiveResult(bind, Activity.RESULT_CANCELED, null);
        runUntil(page::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The post carries the new token, the text and the local picture path.
        assertArrayEquals(new String[] {token, "男神叫我起床", pic.getPath()}, T_API.posts.get(0));

        // bound now: the same text again is refused by the service, and its tip is shown
        page = open("2", "男神叫我起床", null, pic.getPath());
        send(page);
        // The service refuses the repeated text, and the page shows the service's tip as a toast.
        runUntil(() -> "不要太贪心哦，相同的商品图片或内容发布一次就好！".equals(ShadowToast.getTextOfLatestToast()));
        // Still one post: the refused send records nothing.
        assertEquals(1, T_API.posts.size());
    }

    @Test
    public void sinaBindsThroughSdkThenSendsTextAndPicture() {
        StatusesAPI.posts.clear();
        // A picture served by the stub server, so the post carries a url and not a local path.
        String picUrl = server.baseUrl() + "pic/ad_1.png";
        ShareGoodsInfoActivity page = open("1", "新浪分享", picUrl, null);
        send(page);
        confirm("请先绑定一个新浪微博");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // sending waits a second after binding
        runUntil(page::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String token = app.getSharedPreferences("weibo", Context.MODE_PRIVATE).getString("SINA_ACCESS_TOKEN", "");
        // The Sina post carries the token written by binding, the text and the picture url as
        // given.
        assertArrayEquals(new String[] {token, "新浪分享", picUrl}, StatusesAPI.posts.get(0));
    }
}
