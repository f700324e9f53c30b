/*
 * Shows a one-page onboarding guide in a ViewPager, then routes to the ranking screen or the
 * wake-up screen. onCreate logs whether a device token already exists, refreshes it, and inflates
 * the guide page. It shows a pre-checked install checkbox only when no silent install is running,
 * the package is absent and the device flag is set. Checkbox and "next" clicks go to
 * GuideCheckListener and GuideNextClickListener. jumpToNextPage records that the guide was seen
 * and picks the next screen from the stored selection.
 */
package com.jm.android.jumeiclock.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSetup;
import unnamed.DeviceTokenCallback;
import unnamed.DbFacade;
import unnamed.EventReporter;
import unnamed.AppInstallUtils;
import unnamed.GuideCheckListener;
import unnamed.GuideNextClickListener;
import unnamed.GuidePagerAdapter;
import unnamed.Logger;

public class GuidePageActivity extends Activity {

    private final String tag = "DownAppGuidePageActivity";
    private ViewPager viewPager;
    /**
     * Raw list of page views; it holds exactly one view, guideView.
     */
    private List pageViews;
    private View guideView;
    private CheckBox installCheckBox;
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //埋点
        EventReporter.sendEventWithLabel(this, "贴心男神", "新手引导页pv");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_page_activity);
        // Checked before refreshToken below, so the new/old result reflects the token state before
        // this launch.
        if (TextUtils.isEmpty(DeviceTokenCallback.getInstance(this).getToken())) { //用于区分新老用户
            Logger.getInstance().log(tag, "当前用户是新用户");
        } else {
            Logger.getInstance().log(tag, "当前用户是老用户");
        }

        viewPager = (ViewPager) findViewById(R.id.vp_container);
        DeviceTokenCallback.getInstance(this).refreshToken();

        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList();
        guideView = inflater.inflate(R.layout.guide_view, null);
        installCheckBox = (CheckBox) guideView.findViewById(R.id.install_jumei);
        installCheckBox.setOnCheckedChangeListener(new GuideCheckListener(this));

        TextView nextText = (TextView) guideView.findViewById(R.id.go_to_next);
        //未在静默安装且未安装聚美时显示安装复选框
        if (!JuMeiApplication.isSilentInstalling && !AppInstallUtils.isPackageInstalled(this, "com.jm.android.jumei")
                && DeviceSetup.isFlagSet(this)) {
            installCheckBox.setVisibility(View.VISIBLE);
            installCheckBox.setChecked(true);//默认被选中
            EventReporter.sendEventWithParams(this, "贴心男神", "新手引导页",
                    "安装聚美优品复选框", "未安装聚美，复选框默认勾选");
        } else {
            installCheckBox.setVisibility(View.GONE);
            EventReporter.sendEventWithParams(this, "贴心男神", "新手引导页",
                    "安装聚美优品复选框", "正在静默安装聚美优品App或已存在聚美，隐藏复选框");
        }
        nextText.setOnClickListener(new GuideNextClickListener(this));
        pageViews.add(guideView);
        pagerAdapter = new GuidePagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Lets the listener classes read the checkbox state of this activity.
     */
    public static CheckBox getInstallCheckBox(GuidePageActivity activity) {
        return activity.installCheckBox;
    }

    /**
     * Stores guide version "1.0" first. An empty or null selected god id goes to
     * GodRankingActivity; otherwise it goes to GodWakeYouUpActivity. Both get flag_from_gdp.
     */
    public void jumpToNextPage() {
        DeviceTokenCallback.getInstance(this).setGuideVersion("1.0");// 引导页已看过，下次启动直接进主页
        if (TextUtils.isEmpty(DbFacade.getSelectedGodId(this))) {
            Intent intent = new Intent(this, GodRankingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("flag_from_gdp", true);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, GodWakeYouUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("flag_from_gdp", true);
            startActivity(intent);
        }
        finish();
        // Called right after finish so the fade animations replace the default transition.
        overridePendingTransition(R.anim.fade_freeze, R.anim.fade_out);
    }
}
