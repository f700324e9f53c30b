package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Each call builds a new GodDbManager at version 1 and overwrites dbHelper with it.
 */
public class DbFacade {
    static String dbName = "";
    static GodDbManager dbHelper = null;
    /**
     * synchronized only covers construction. Each caller gets its own helper and nothing is
     * shared.
     */
    public static synchronized GodDbManager getDbHelper(Context context) {
        return new GodDbManager(context,1);
    }
    public static GodInfo getRecord(Context context,String godId){
        dbHelper = getDbHelper(context);
        return dbHelper.getGodById(godId);
    }
    public static  ArrayList getRecords(Context context,int size) {
        dbHelper = getDbHelper(context);
        return dbHelper.queryGodsLimited(size);
    }
    public static final void saveEntry(Context context,AudioInfo audio){
        dbHelper = getDbHelper(context);
        dbHelper.insertAudio(audio);
    }

    public static final void saveRecord(Context context,GodInfo god){
        dbHelper = getDbHelper(context);
        dbHelper.updateGod(god);
    }
    public static final void saveRecords(Context context,ArrayList gods) {
        dbHelper = getDbHelper(context);
        dbHelper.saveGods(gods);
    }
    public static final GodInfo getLatestRecord(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGod();
    }
    public static ArrayList queryRecords(Context context,String godId) {
        dbHelper = getDbHelper(context);
        return dbHelper.getAudiosByGod(godId);
    }
    public static void updateRecord(Context context,GodInfo god) {
        dbHelper = getDbHelper(context);
        dbHelper.selectGod(context, god);
    }
    /**
     * Returns the result of deleteAudio for the given entry.
     */
    public static boolean updateEntry(Context context,AudioInfo audio) {
        dbHelper = getDbHelper(context);
        return dbHelper.deleteAudio(context,audio);
    }

    public static final ArrayList getAllRecords(Context context){
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGodAudios(context);
    }

    /**
     * Closes a newly built helper, not the ones earlier calls created.
     */
    public static void closeDb(Context context) {
        dbHelper = getDbHelper(context);
        dbHelper.close();
    }
    public static String getDbPath(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGodIdOnly();
    }
    public static void randomizeMysteryGod(Context context) {
        dbHelper = getDbHelper(context);
        dbHelper.randomizeMysteryGod(context);
    }

    public static ArrayList getAllEntries(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.queryAllGods();
    }
        public static String getCurrentKey(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGodId(context);
    }
}
