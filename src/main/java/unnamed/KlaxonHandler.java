/*
 * Handles messages for the alarm sound service. Code 1, with the Alarm in obj, sends the kill
 * broadcast for that alarm and stops the service; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.alarm.Alarm;
import com.jm.android.jumeiclock.alarm.AlarmKlaxonService;

public class KlaxonHandler extends Handler {
	
	final AlarmKlaxonService service;
	
	public KlaxonHandler(AlarmKlaxonService service){
		this.service = service;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 闹铃超时: 结束提醒并停止服务
                AlarmKlaxonService.sendKillBroadcast(service, (Alarm) msg.obj);
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
