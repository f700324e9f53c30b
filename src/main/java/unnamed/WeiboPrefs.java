/*
 * Lazily creates one process-wide wrapper over the private "weibo" SharedPreferences file, reading
 * strings and longs and committing each write at once. Only the Context of the first call is used;
 * later ones are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboPrefs {
	private static WeiboPrefs instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private WeiboPrefs(Context context){
		initPrefs(context);
	}
	
	public static WeiboPrefs getInstance(Context context){
		if (instance == null) {
			instance = new WeiboPrefs(context);
		}
		return instance;
	}
	
	public String getString(String key, String defaultValue){
		return prefs.getString(key, defaultValue);
	}
	
	public void initPrefs(Context context){
		if (prefs == null || editor == null) {
			try {
				prefs = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
				editor = prefs.edit();
			} catch (Exception e) {
			}
		}
	}
	
	public void putLong(String key,long value){
		// commit writes synchronously, blocking until the file is saved.
		editor.putLong(key, value);
		editor.commit();
	}
	
	public long getLong(String key, long defaultValue){
		return prefs.getLong(key, defaultValue);
	}
	
	public void putString(String key,String value){
		editor.putString(key, value);
		editor.commit();
	}

}
