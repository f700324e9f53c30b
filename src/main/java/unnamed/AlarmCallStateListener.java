/*
 * Stops a sounding alarm when the call state changes to a busy state, by sending the kill
 * broadcast for the current alarm and stopping the klaxon service.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jm.android.jumeiclock.alarm.AlarmKlaxonService;

/* 在闹钟警报播放时监听通话状态 */
public class AlarmCallStateListener extends PhoneStateListener{
	
	final AlarmKlaxonService service;
	
	public AlarmCallStateListener(AlarmKlaxonService service){
		this.service = service;
	}
	
    @Override
    public void onCallStateChanged(int state, String ignored) {
        // 通话状态不是空闲且不同于闹铃开始时的状态, 结束闹铃
        if (state != TelephonyManager.CALL_STATE_IDLE && state != AlarmKlaxonService.getInitialCallState(service)) {
            AlarmKlaxonService.sendKillBroadcast(service, AlarmKlaxonService.getCurrentAlarm(service));
            service.stopSelf();
        }
    }
}
