/*
 * Reports a statistics event each time the guide page's install checkbox is toggled, with the last
 * value telling whether it was checked or unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jm.android.jumeiclock.app.GuidePageActivity;

public class GuideCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GuidePageActivity activity;

    public GuideCheckListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 事件统计
        EventReporter.sendEventWithParams(this.activity, "贴心男神", "新手引导页", "安装示例商城复选框", "复选框被用户" + (isChecked ? "勾选" : "取消勾选"));
    }
}
