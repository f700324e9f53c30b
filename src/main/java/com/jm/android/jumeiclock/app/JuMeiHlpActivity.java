/*
 * Displays the user agreement from the asset mzsm_uft8.xml in a WebView. initViews binds the
 * views, blanks the WebView, and recreates an empty file at the external path. It then reads the
 * asset line by line and loads the joined text as HTML. The lifecycle callbacks keep stopped true
 * from onStop until the next onStart and after onDestroy. Static accessors expose webView,
 * stopped, a shared HelpContentLoader and the error string to helper classes such as the handler.
 */
package com.jm.android.jumeiclock.app;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.jumeiclock.JuMeiBaseActivity;
import com.jm.android.jumeiclock.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.HelpContentLoader;
import unnamed.HelpPageHandler;

/**
 * 显示用户使用协议的帮助页
 */
public class JuMeiHlpActivity extends JuMeiBaseActivity {

    private TextView backButton;
    private WebView webView;
    private boolean stopped;
    private final String tag = "JuMeiHelpActivity";
    /**
     * Built with this activity so it can reach the view and stopped flag through the static
     * accessors.
     */
    private Handler handler = new HelpPageHandler(this);
    /**
     * Static, so one loader is shared by every instance of this activity.
     */
    private static HelpContentLoader helpContentLoader = new HelpContentLoader();
    private TextView titleView;
    private TextView contentTitleView;
    private TextView contentSubtitleView;

    @Override
    public void initViews() {
        backButton = (TextView) findViewById(R.id.back_to_help_list);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.problem_content_title);
        contentTitleView = (TextView) findViewById(R.id.problem_content);
        contentSubtitleView = (TextView) findViewById(R.id.problem_content_child);
        webView = (WebView) findViewById(R.id.content_detail);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Clears the WebView before the asset is read, so nothing stale shows if reading fails.
        webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
        titleView.setText("用户使用协议");

        webView = (WebView) findViewById(R.id.content_detail);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 1、读取文件
        try (InputStream inputStream = this.getAssets().open("mzsm_uft8.xml")) {
            // An existing file at this path is deleted and replaced by a new empty one; the asset
            // text is not written into it.
            File file = new File(Environment.getExternalStorageDirectory() + "/jmclock/download/app/mzsm_uft8.xml");
            //文件所在目录的父目录
            File fileParent = file.getParentFile();
            //判断目录文件 所在的目录是否存在
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace(); // 外部存储不可写时照样显示协议
            }
            StringBuffer buffer = new StringBuffer();
            BufferedReader inReader = new BufferedReader(new InputStreamReader(
                    inputStream));
            String line;
            // readLine drops line terminators, so lines are joined with no separator. For example,
            // "<p>a" and "b</p>" become "<p>ab</p>".
            while ((line = inReader.readLine()) != null) {
                buffer.append(line);
            }
            // A null base URL means relative links in the agreement have no base to resolve
            // against.
            webView.loadDataWithBaseURL(null, new String(buffer), "text/html", "UTF-8", "");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onViewClick(int id) {
        // Only the back button is handled; other ids routed here are ignored.
        switch(id) {
            case R.id.back_to_help_list:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_page;
    }

    @Override
    public int getBackButtonId() {
        return 2131165321;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the activity stopped so helpers checking isStopped skip UI updates after
        // destruction.
        stopped = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every start, so a restarted activity accepts updates again.
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Returns the loader shared by all instances.
     */
    public static HelpContentLoader getHelpContentLoader() {
        return helpContentLoader;
    }

    public static WebView getWebView(JuMeiHlpActivity activity) {
        return activity.webView;
    }

    public static void setWebView(JuMeiHlpActivity activity, WebView webView) {
        activity.webView = webView;
    }

    public static boolean isStopped(JuMeiHlpActivity activity) {
        return activity.stopped;
    }

    public static String getHelpErrorText(JuMeiHlpActivity activity) {
        return activity.getString(R.string.gods_help_error);
    }
}
