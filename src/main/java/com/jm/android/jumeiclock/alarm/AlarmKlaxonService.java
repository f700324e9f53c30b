/*
 * Plays the ring for one Alarm at a time: onStartCommand takes the Alarm from the intent, ends any
 * alarm still ringing and starts a looping MediaPlayer on the alarm stream. A message 1 carrying
 * the alarm is posted to KlaxonHandler ten minutes later. Call state is watched from onCreate to
 * onDestroy, and the current alarm, initial call state and player are reachable through static
 * accessors.
 */
package com.jm.android.jumeiclock.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Random;

import unnamed.AlarmCallStateListener;
import unnamed.AlarmHelper;
import unnamed.AudioInfo;
import unnamed.DbFacade;
import unnamed.KlaxonHandler;
import unnamed.Logger;
import unnamed.MediaErrorListener;

/**
 * 闹铃响起时播放所选男神的声音 (没有则播放闹钟铃声); 来电或超时后停止.
 */
public class AlarmKlaxonService extends Service {
	public static final String ALARM_KILLED = "com.jumeiclock.alarm.ALARM_KILLED";
	private static final long ALARM_TIMEOUT = 10 * 60 * 1000;

	private MediaPlayer mediaPlayer;
	private Alarm currentAlarm;
	private int initialCallState;
	private TelephonyManager telephonyManager;
	private final PhoneStateListener callStateListener = new AlarmCallStateListener(this);
	private final Handler handler = new KlaxonHandler(this);

	public static Alarm getCurrentAlarm(AlarmKlaxonService service) {
		return service.currentAlarm;
	}

	public static int getInitialCallState(AlarmKlaxonService service) {
		return service.initialCallState;
	}

	public static void setMediaPlayer(AlarmKlaxonService service, MediaPlayer player) {
		service.mediaPlayer = player;
	}

	/** 通知闹铃界面: 这个闹钟已被结束 (超时或来电) */
	public static void sendKillBroadcast(AlarmKlaxonService service, Alarm alarm) {
		service.sendBroadcast(new Intent(ALARM_KILLED).setPackage(service.getPackageName())
				.putExtra(AlarmHelper.ALARM_EXTRA, alarm));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which a sticky restart can deliver, or an intent without an alarm stops
		// the service.
		Alarm alarm = intent == null ? null : (Alarm) intent.getParcelableExtra(AlarmHelper.ALARM_EXTRA);
		if (alarm == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// 上一个闹铃还在响: 通知其界面结束
		if (currentAlarm != null) {
			// The previous alarm's screen is told it was killed before the new ring replaces the
			// old one.
			sendKillBroadcast(this, currentAlarm);
		}
		play(alarm);
		currentAlarm = alarm;
		// Call state at the moment ringing began, read back through getInitialCallState.
		initialCallState = telephonyManager.getCallState();
		// Sticky, so the system may restart the service after a kill; the restart arrives with a
		// null intent.
		return START_STICKY;
	}

	private void play(Alarm alarm) {
		// Releases the old player and cancels its pending timeout, so only the newest alarm can
		// time out.
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
		try {
			List<AudioInfo> audios = DbFacade.getSelectedGodAudios(this);
			// A random pick among the god's clips: with 3 clips, nextInt(3) gives index 0, 1 or 2.
			AudioInfo audio = audios == null || audios.isEmpty() ? null : audios.get(new Random().nextInt(audios.size()));
			if (audio != null && !TextUtils.isEmpty(audio.filePath)) {
				mediaPlayer.setDataSource(audio.filePath);
			} else {
				// Without a usable clip, the alarm's own ringtone is used, or else the system
				// default alarm sound.
				mediaPlayer.setDataSource(this, alarm.alert != null ? alarm.alert
						: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			Logger.getInstance().error("AlarmKlaxon", "play failed: " + e);
		}
		handler.sendMessageDelayed(handler.obtainMessage(1, alarm), ALARM_TIMEOUT);
	}

	private void stop() {
		handler.removeMessages(1);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		stop();
		// Stops the call-state callbacks so the listener does not outlive the service.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
