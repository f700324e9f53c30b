/*
 * Stores god and audio records in the SQLite file god.db, in the god_info and audio_info tables
 * built by onCreate. Reads go through queryGods or getAudiosByGod, which copy cursor rows into
 * GodInfo or AudioInfo objects, and writes build ContentValues from those objects. getDatabase
 * opens the database for each call and most methods close it when done, so saveGods passes closeDb
 * false to queryGods to keep its own handle open across the loop. selectGod leaves one row with
 * selected "1", and a selected mystery row is resolved to a randomly drawn god through DbFacade.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

public class GodDbManager extends DatabaseHelperBase {

	/**
	 * Passes the file name god.db and the schema version to the base helper; onCreate builds the
	 * tables.
	 */
	public GodDbManager(Context context, int version) {
		super(context, "god.db", null, version);
	}
	
	/**
	 * Maps an AudioInfo onto audio_info columns, or returns null for a null audio; the create time
	 * is always the current time, never a value from the object.
	 */
	private ContentValues toAudioValues(AudioInfo audio) {
		ContentValues values = null;
		if (audio != null) {
			values = new ContentValues();
			// Seconds since the epoch as text: a clock reading of 12345678 ms is stored as
			// "12345".
			values.put("audio_create_time", String.valueOf(System.currentTimeMillis() / 1000));
			values.put("audio_artist", audio.artist);
			values.put("audio_file_path", audio.filePath);
			values.put("audio_description", audio.description);
			values.put("audio_god_id", audio.godId);
			values.put("audio_god_label", audio.godLabel);
			values.put("audio_id", audio.id);
			values.put("audio_modify_time", audio.modifyTime);
			values.put("audio_resid", audio.resId);
			values.put("audio_store_uri", audio.storeUri);
			values.put("audio_url", audio.url);
		}
		return values;
	}
	
	/**
	 * Maps a GodInfo onto god_info columns for updateGod. It sets neither selected nor the two
	 * rank columns, so an update leaves those as stored, while god_create_time is reset to now in
	 * milliseconds, unlike the seconds used for audio.
	 */
	private ContentValues toGodValues(GodInfo god) {
		ContentValues values = null;
		if (god != null) {
			values = new ContentValues();
			values.put("god_create_time", String.valueOf(System.currentTimeMillis()));
			values.put("label", god.label);
			values.put("god_status", god.status);
			values.put("god_version", god.version);
			values.put("god_count", god.rank);
			values.put("god_name", god.name);
			values.put("god_description", god.boost);
			values.put("hide", god.hide);
			values.put("god_id", god.godId);
			values.put("god_img_file_path", god.imgFilePath);
			
			values.put("god_img_res_id", god.imgResId);
			values.put("res_download_url", god.url);
			values.put("lock_screen_img_file_path", god.lockScreenPicPath);
			values.put("lock_screen_img_res_id", god.lockScreenImgResId);
			values.put("wakeup_succ_window_img_file_path", god.wakeUpSuccessPicPath);
			values.put("wakeup_succ_window_img_res_id", god.wakeupImgResId);
			values.put("god_home_img_file_path", god.godHomePicPath);
			values.put("god_home_img_res_id", god.homeImgResId);
			values.put("god_modify_time", god.modifyTime);
			values.put("mystery", god.mystery);
			values.put("res_is_complete", god.resIsComplete);
			values.put("god_img_file_url",god.godImage);
			
			values.put("god_status", god.status);
			values.put("god_version", god.version);
			values.put("god_count", god.rank);
		}
		return values;
	}
	/**
	 * Same mapping as toGodValues plus god_rank_position and god_rank_stage_photo; saveGods uses
	 * it to insert gods not yet stored, so new rows get their rank from the start.
	 */
	private ContentValues toGodValuesWithRank(GodInfo god) {
		ContentValues values = null;
		if (god != null) {
			values = new ContentValues();
			values.put("god_create_time", String.valueOf(System.currentTimeMillis()));
			values.put("label", god.label);
			values.put("god_status", god.status);
			values.put("god_version", god.version);
			values.put("god_count", god.rank);
			values.put("god_name", god.name);
			values.put("god_description", god.boost);
			values.put("hide", god.hide);
			values.put("god_id", god.godId);
			values.put("god_img_file_path", god.imgFilePath);
			
			values.put("god_img_res_id", god.imgResId);
			values.put("res_download_url", god.url);
			values.put("lock_screen_img_file_path", god.lockScreenPicPath);
			values.put("lock_screen_img_res_id", god.lockScreenImgResId);
			values.put("wakeup_succ_window_img_file_path", god.wakeUpSuccessPicPath);
			values.put("wakeup_succ_window_img_res_id", god.wakeupImgResId);
			values.put("god_home_img_file_path", god.godHomePicPath);
			values.put("god_home_img_res_id", god.homeImgResId);
			values.put("god_modify_time", god.modifyTime);
			values.put("mystery", god.mystery);
			values.put("res_is_complete", god.resIsComplete);
			values.put("god_img_file_url",god.godImage);
			
			values.put("god_status", god.status);
			values.put("god_version", god.version);
			values.put("god_count", god.rank);
			values.put("god_rank_position", god.position);
			values.put("god_rank_stage_photo",god.godRoundImage);
		}
		return values;
	}
	
	/**
	 * Returns the row whose god_id matches, or null for an empty id or no match; god_id is the
	 * primary key, so at most one row can match.
	 */
	public GodInfo getGodById(String godId) {
		GodInfo god = null;
		
		if (!TextUtils.isEmpty(godId)) {
			ArrayList gods = queryGods("god_id=?", 
					                   new String[]{ godId });
			if (gods != null && !gods.isEmpty()) {
				god = (GodInfo) gods.get(0);
			}
		}
		
		return god;
	}
	
	/**
	 * If the selected row is the mystery god, this returns the id held in DbFacade.mysteryGodId, drawing
	 * one first if it is still empty. It returns null when no row is selected. It can return an
	 * empty id when there is no non-mystery god to draw from.
	 */
	public String getSelectedGodId(Context ctx) {
		String selectedId = null;
		ArrayList gods = queryGods("selected=?", 
                                   new String[]{ "1" });
		if (gods != null && !gods.isEmpty()) {
			GodInfo god = (GodInfo) gods.get(0);
			if ("1".equals(god.mystery)) {
				// mystery god selected: use the randomly picked god instead
				if (TextUtils.isEmpty(DbFacade.mysteryGodId)) {
					DbFacade.dbHelper.randomizeMysteryGod(ctx);
				}
				selectedId = DbFacade.mysteryGodId;
			} else {
				selectedId = god.godId;
			}
		}
		
		return selectedId;
	}
	
	/**
	 * All gods in rank order; the database is closed afterwards.
	 */
	public ArrayList queryAllGods() {
		return queryGods(null, null);
	}
	
	/**
	 * First limit gods in rank order; a limit of 0 or below returns them all, because the size
	 * check in queryGods runs only after a row is added.
	 */
	public ArrayList queryGodsLimited(int limit) {
		return queryGods(null, null, true, limit);
	}
	public ArrayList queryGods(String selection, String[] selectionArgs) {
		return queryGods(selection, selectionArgs, true);
	}
	
	public ArrayList queryGods(String selection, String[] selectionArgs, 
			                   boolean closeDb) {
		return queryGods(selection, selectionArgs, closeDb, -1);
	}
	
	/**
	 * Builds one GodInfo per row matching selection and selectionArgs, ordered by
	 * god_rank_position ascending, and returns an empty list when nothing matches or getDatabase
	 * yields null. Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
	 * if a name is missing from the cursor.
	 */
	public ArrayList queryGods(String selection, String[] selectionArgs, 
            boolean closeDb, int maxNum) {
		ArrayList gods = new ArrayList<GodInfo>();
		
		SQLiteDatabase db = getDatabase();
		if (db != null) {
			Cursor cur = db.query("god_info", GodColumns.GOD_COLUMNS, 
					              selection, selectionArgs, 
				                  null, null, "god_rank_position asc" );
			
			if (cur.moveToFirst()) {
				int idxGodId = cur.getColumnIndexOrThrow("god_id");
				int idxLabel = cur.getColumnIndexOrThrow("label");
				int idxName = cur.getColumnIndexOrThrow("god_name");
				int idxDesc = cur.getColumnIndexOrThrow("god_description");
				
				int idxImgResId = cur.getColumnIndexOrThrow("god_img_res_id");
				int idxImgPath = cur.getColumnIndexOrThrow("god_img_file_path");
				int idxResUrl = cur.getColumnIndexOrThrow("res_download_url");
				
				int idxLockImgResId = cur.getColumnIndexOrThrow("lock_screen_img_res_id");
				int idxLockImgPath = cur.getColumnIndexOrThrow("lock_screen_img_file_path");
				
				int idxWakeupImgResId = cur.getColumnIndexOrThrow("wakeup_succ_window_img_res_id");
				int idxWakeupImgPath = cur.getColumnIndexOrThrow("wakeup_succ_window_img_file_path");
				
				int idxHomeImgResId = cur.getColumnIndexOrThrow("god_home_img_res_id");
				int idxHomeImgPath = cur.getColumnIndexOrThrow("god_home_img_file_path");
				
				int idxMystery = cur.getColumnIndexOrThrow("mystery");
				int idxHide = cur.getColumnIndexOrThrow("hide");
				
				
				int idxCreateTime = cur.getColumnIndexOrThrow("god_create_time");
				int idxModifyTime = cur.getColumnIndexOrThrow("god_modify_time");
				int idxResIsComplete = cur.getColumnIndexOrThrow("res_is_complete");
				
				int idxGodStatus = cur.getColumnIndexOrThrow("god_status");
				int idxGodVersion = cur.getColumnIndexOrThrow("god_version");
				int idxGodCount = cur.getColumnIndexOrThrow("god_count");
				int idxImgNetUrl = cur.getColumnIndexOrThrow("god_img_file_url");
				int index_rank_pic = cur.getColumnIndexOrThrow("god_rank_stage_photo");
				int index_rank_position = cur.getColumnIndexOrThrow("god_rank_position");
				
				do {
					GodInfo god = new GodInfo();
					god.godId = cur.getString(idxGodId);
					god.label = cur.getString(idxLabel);
					god.version = cur.getString(idxGodVersion);
					god.rank = cur.getString(idxGodCount);
					god.status = cur.getString(idxGodStatus);
					
					god.name = cur.getString(idxName);
					god.boost = cur.getString(idxDesc);
					
					god.imgResId = cur.getInt(idxImgResId);
					god.imgFilePath = cur.getString(idxImgPath);
					god.url = cur.getString(idxResUrl);
					
					god.lockScreenImgResId = cur.getInt(idxLockImgResId);
					god.lockScreenPicPath = cur.getString(idxLockImgPath);
					
					god.wakeupImgResId = cur.getInt(idxWakeupImgResId);
					god.wakeUpSuccessPicPath = cur.getString(idxWakeupImgPath);
					
					god.homeImgResId = cur.getInt(idxHomeImgResId);
					god.godHomePicPath = cur.getString(idxHomeImgPath);
					
					god.mystery = cur.getString(idxMystery);
					god.hide = cur.getString(idxHide);
					
					god.createTime = cur.getString(idxCreateTime);
					god.modifyTime = cur.getString(idxModifyTime);
					god.resIsComplete = cur.getInt(idxResIsComplete);
					god.godImage=cur.getString(idxImgNetUrl);
					
					god.godRoundImage=cur.getString(index_rank_pic);
					god.position = cur.getInt(index_rank_position);
					gods.add(god);
					
					// Stops once maxNum rows are collected: with maxNum 3 and five matching rows,
					// the third add makes the size 3 and the loop ends; the -1 passed by the
					// shorter overloads never matches, so all rows are read.
					if(gods.size() == maxNum)
					{
						break;
					}
				} while (cur.moveToNext());
			}
			
			cur.close();
			// The cursor is always closed; the database stays open only when the caller passed
			// closeDb false and still needs it.
			if (closeDb) {
				db.close();
			}
		}
		
		return gods;
	}
	
	/**
	 * Marks the given god as the only selected one, then calls its onSelected with the context. A
	 * null god or empty id does nothing, and any exception from the updates or onSelected is
	 * swallowed before the database is closed.
	 */
	public void selectGod(Context ctx, GodInfo god) {
		if (god != null
			&& !TextUtils.isEmpty(god.godId)) {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				try{
					// set god selected
					ContentValues values = new ContentValues();
					values.put("god_modify_time", 
							String.valueOf(System.currentTimeMillis()));
					// Clearing every other row first and then setting this one leaves exactly one
					// selected row if the id exists; an unknown id leaves none selected. Both
					// updates stamp the same god_modify_time.
					values.put("selected", "0");
					db.update("god_info", values, "god_id<>?", 
							new String[]{ god.godId });
					
					values.put("selected", "1");
					db.update("god_info", values, "god_id=?", 
							new String[]{ god.godId });
					
					god.onSelected(ctx);
					
				} catch (Exception e) {}
				
				db.close();
			}	
		}
	}
	
	/**
	 * Inserts one audio row; insertOrThrow fails on a duplicate audio_id, the primary key, and the
	 * failure is logged instead of passed on. A null audio or an unavailable database does
	 * nothing.
	 */
	public void insertAudio(AudioInfo audio) {
		if (audio != null) {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				try{
					
					ContentValues values = toAudioValues(audio);
					if (values != null) {
						db.insertOrThrow("audio_info", null, values);
					}
				} catch (Exception e) {
					Logger.getInstance().log("GodDBManager insertAudioInfo ", "e = "+e.getMessage());
				}
				db.close();
			}
		}
	}
	
	public void updateGod(GodInfo god){
		if(god != null){
			SQLiteDatabase db = getDatabase();
			if(db != null){
				try{
					 ContentValues values = toGodValues(god);
					 if(values != null){
						 // Rewrites every column toGodValues sets on the row with this id; no row
						 // changes when the id is absent.
						 db.update("god_info", values, "god_id=?", new String[]{god.godId});
					 }
				}catch(Exception e){
					Logger.getInstance().log("GodDBManager", "e = "+e.getMessage());
				}
				db.close();
			}
		}
	}

	/**
	 * Inserts gods not yet stored and refreshes selected fields of those that are, all through one
	 * handle closed at the end. A null or empty list does nothing.
	 */
	public void saveGods(ArrayList gods) {
		if (gods != null && !gods.isEmpty()) {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				for(int i=0; i<gods.size(); i++){
					GodInfo god = (GodInfo) gods.get(i);
					
					// Passes closeDb false so the lookup does not close the database this loop is
					// still writing through.
					ArrayList checkGods = queryGods("god_id=?", 
										new String[]{ god.godId }, false);
					if (checkGods == null || checkGods.isEmpty()) {
						ContentValues values = toGodValuesWithRank(god);
						if(values != null){
							try {
								// A failed insert is ignored, so one bad entry doesn't stop the
								// rest of the list.
								db.insertOrThrow("god_info", null, values);
							} catch (Exception e) {}
						}
					} else {
						// Only these columns are refreshed for an existing god; selected, hide,
						// mystery, image paths and res_is_complete keep their stored values.
						ContentValues values = new ContentValues();
						
						values.put("label", god.label);
						values.put("god_status", god.status);
						values.put("god_version", god.version);
						values.put("god_count", god.rank);
						values.put("god_name", god.name);
						values.put("god_description", god.boost);
						values.put("god_img_file_url",god.godImage);
						values.put("god_rank_stage_photo",god.godRoundImage);
						values.put("god_rank_position",god.position);
						values.put("label", god.label);
						values.put("res_download_url", god.url);
						
						db.update("god_info", values, "god_id=?", 
								new String[]{ god.godId });
					}
				}
				db.close();
			}
		}
	}
	
	/**
	 * Deletes every audio row with the same file path and returns true once the delete has run,
	 * even if no row matched; false means the path was empty or the database could not be opened.
	 */
	public boolean deleteAudio(Context context, AudioInfo info) {
		boolean deleted = false;
		
		if (info != null
			&& !TextUtils.isEmpty(info.filePath)) {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				db.delete("audio_info", "audio_file_path=?", 
						new String[]{ info.filePath });
				db.close();
				deleted = true;
			}
		}
		
		return deleted;
	}
	
	/**
	 * Returns the first selected row as stored, without resolving a mystery god, or null when none
	 * is selected.
	 */
	public GodInfo getSelectedGod() {
		GodInfo god = null;
		
		ArrayList gods = queryGods("selected=?", 
                new String[]{ "1" });
		if (gods != null && !gods.isEmpty()) {
			god = (GodInfo) gods.get(0);
		}
		
		return god;
	}
	
	/**
	 * Reads every audio row for the given god id in no set order; an empty list comes back when
	 * none match or the database is unavailable.
	 */
	public ArrayList getAudiosByGod(String godId) {
		ArrayList list = new ArrayList();
		
		SQLiteDatabase db = getDatabase();
		if (db != null) {
			Cursor cur = db.query("audio_info", AudioColumns.AUDIO_COLUMNS, 
					              "audio_god_id=?", 
					              new String[]{ godId }, null, null, null);
			
			if (cur.moveToFirst()) {
				int idxArtist = cur.getColumnIndexOrThrow("audio_artist");
				int idxCreateTime = cur.getColumnIndexOrThrow("audio_create_time");
				int idxFilePath = cur.getColumnIndexOrThrow("audio_file_path");
				int idxDesc = cur.getColumnIndexOrThrow("audio_description");
				
				int idxGodId = cur.getColumnIndexOrThrow("audio_god_id");
				int idxGodLabel = cur.getColumnIndexOrThrow("audio_god_label");
				int idxId = cur.getColumnIndexOrThrow("audio_id");
				int idxModifyTime = cur.getColumnIndexOrThrow("audio_modify_time");
				
				int idxResId = cur.getColumnIndexOrThrow("audio_resid");
				int idxStoreUri = cur.getColumnIndexOrThrow("audio_store_uri");
				int idxAudioUrl = cur.getColumnIndexOrThrow("audio_url");
				
				do {
					AudioInfo audio = new AudioInfo();
					audio.artist = cur.getString(idxArtist);
					audio.createTime = cur.getString(idxCreateTime);
					audio.filePath = cur.getString(idxFilePath);
					
					audio.description = cur.getString(idxDesc);
					audio.godId = cur.getString(idxGodId);
					audio.godLabel = cur.getString(idxGodLabel);
					
					audio.id = cur.getString(idxId);
					audio.modifyTime = cur.getString(idxModifyTime);
					audio.resId = cur.getInt(idxResId);
					
					audio.url = cur.getString(idxAudioUrl);
					audio.storeUri = cur.getString(idxStoreUri);
					
					list.add(audio);
				} while (cur.moveToNext());
			}
			
			cur.close();
			db.close();
		}
		
		return list;
	}
	
	/**
	 * Picks one non-mystery god at random and stores its id in DbFacade.mysteryGodId. It then copies
	 * that god's lock screen and wakeup images into every mystery row. With 5 candidates,
	 * nextInt(5) yields an index from 0 to 4.
	 */
	public void randomizeMysteryGod(Context context) {
		// Rows with a null mystery value are left out too, since NULL <> '1' is not true in SQL.
		// This query closes the database, so a fresh handle is taken below for the update.
		ArrayList gods = queryGods("mystery<>?", 
				                   new String[]{ "1" });
		if (gods != null && !gods.isEmpty()) {
			int idx = new Random().nextInt(gods.size());
			GodInfo god = (GodInfo) gods.get(idx);
			
			if (god != null) {
				DbFacade.mysteryGodId = god.godId;
				
				ContentValues values = new ContentValues();
				values.put("lock_screen_img_file_path", god.lockScreenPicPath);
				values.put("lock_screen_img_res_id", god.lockScreenImgResId);
				
				values.put("wakeup_succ_window_img_file_path", god.wakeUpSuccessPicPath);
				values.put("wakeup_succ_window_img_res_id", god.wakeupImgResId);
				
				SQLiteDatabase db = getDatabase();
				if (db != null) {
					// Overwrites the lock screen and wakeup image columns of every mystery row, so
					// those rows carry the drawn god's images.
					db.update("god_info", values, "mystery=?", 
							new String[]{ "1" });
				}
			}
		}
	}
	
	/**
	 * Unlike getSelectedGodId, returns the stored id even for a mystery row and never draws a
	 * random god.
	 */
	public String getSelectedGodIdOnly() {
		String godId = null;
		
		ArrayList gods = queryGods("selected=?", 
                new String[]{ "1" });
		if (gods != null && !gods.isEmpty()) {
			godId = ((GodInfo) gods.get(0)).godId;
		}
		
		return godId;
	}
	
	/**
	 * Audios of the god getSelectedGodId resolves to, so a selected mystery row yields the drawn
	 * god's audios; null when no id is found.
	 */
	public ArrayList getSelectedGodAudios(Context context) {
		ArrayList list = null;
		
		String selectedGodId = getSelectedGodId(context);
		if (!TextUtils.isEmpty(selectedGodId)) {
			list = getAudiosByGod(selectedGodId);
		}
		
		return list;
	}
	
	/**
	 * Calls are serialized by synchronized; any failure to open returns null, which every caller
	 * here checks before use.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {}
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Drops both tables before creating them, so the new schema starts empty. god_id and
		// audio_id are primary keys, which is why saveGods looks for an existing row before
		// inserting.
		db.execSQL("drop table if exists god_info");
		db.execSQL("drop table if exists audio_info");
		db.execSQL("CREATE TABLE god_info (god_id TEXT PRIMARY KEY, label TEXT, god_name TEXT, "
				   + "god_description TEXT, god_img_res_id INTEGER, god_img_file_path TEXT,  "
				   + "res_download_url TEXT, lock_screen_img_res_id INTEGER, "
				   + "lock_screen_img_file_path TEXT,  god_home_img_res_id INTEGER, "
				   + "god_home_img_file_path TEXT,  wakeup_succ_window_img_res_id INTEGER, "
				   + "wakeup_succ_window_img_file_path TEXT, hide TEXT, selected TEXT, "
				   + "mystery TEXT, god_create_time TEXT, res_is_complete INTEGER, "
				   + "god_rank_stage_photo TEXT, god_rank_position INTEGER, god_modify_time  TEXT ,"
				   + "god_status  TEXT ,god_version  TEXT ,"
				   + "god_count  TEXT ,god_img_file_url  TEXT )");
		
		db.execSQL("CREATE TABLE audio_info (audio_id TEXT PRIMARY KEY, audio_god_id TEXT, "
				   + "audio_god_label TEXT, audio_description TEXT, audio_resid INTEGER,  "
				   + "audio_artist TEXT, audio_file_path TEXT, audio_url TEXT, "
				   + "audio_store_uri TEXT, audio_create_time TEXT, audio_modify_time  TEXT )");
	}
}
