/*
 * Static entry points to the god and audio database. Each method calls getDbHelper to construct a
 * new GodDbManager from the context and 1, stores it in the static dbHelper field, and forwards
 * one call to it. No manager is reused between calls, so dbHelper only refers to the one built
 * most recently.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class DbFacade {
    static String mysteryGodId = "";
    static GodDbManager dbHelper = null;
    /**
     * The lock covers only the construction; every call returns a new instance.
     */
    public static synchronized GodDbManager getDbHelper(Context context) {
        return new GodDbManager(context,1);
    }
    public static GodInfo getGodById(Context context,String godId){
        dbHelper = getDbHelper(context);
        return dbHelper.getGodById(godId);
    }
    public static  ArrayList queryGodsLimited(Context context,int size) {
        dbHelper = getDbHelper(context);
        return dbHelper.queryGodsLimited(size);
    }
    public static final void insertAudio(Context context,AudioInfo audio){
        dbHelper = getDbHelper(context);
        dbHelper.insertAudio(audio);
    }

    public static final void updateGod(Context context,GodInfo god){
        dbHelper = getDbHelper(context);
        dbHelper.updateGod(god);
    }
    public static final void saveGods(Context context,ArrayList gods) {
        dbHelper = getDbHelper(context);
        dbHelper.saveGods(gods);
    }
    public static final GodInfo getSelectedGod(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGod();
    }
    public static ArrayList getAudiosByGod(Context context,String godId) {
        dbHelper = getDbHelper(context);
        return dbHelper.getAudiosByGod(godId);
    }
    public static void selectGod(Context context,GodInfo god) {
        dbHelper = getDbHelper(context);
        dbHelper.selectGod(context, god);
    }
    public static boolean deleteAudio(Context context,AudioInfo audio) {
        dbHelper = getDbHelper(context);
        return dbHelper.deleteAudio(context,audio);
    }

    public static final ArrayList getSelectedGodAudios(Context context){
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGodAudios(context);
    }

    /**
     * Closes the manager built during this call, not one that was returned to an earlier caller.
     */
    public static void closeDb(Context context) {
        dbHelper = getDbHelper(context);
        dbHelper.close();
    }
    /**
     * Passes no context on to the manager, whereas getSelectedGodId below does.
     */
    public static String getSelectedGodIdOnly(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGodIdOnly();
    }
    public static void randomizeMysteryGod(Context context) {
        dbHelper = getDbHelper(context);
        dbHelper.randomizeMysteryGod(context);
    }

    public static ArrayList queryAllGods(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.queryAllGods();
    }
        public static String getSelectedGodId(Context context) {
        dbHelper = getDbHelper(context);
        return dbHelper.getSelectedGodId(context);
    }
}
