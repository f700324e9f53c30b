/*
 * Models one selectable entry whose pictures and audio clips are stored on disk, and drives its
 * download, selection and page opening. A click checks a private progress value. It starts a
 * resource download when files are missing, and otherwise stores the selection through DbFacade or
 * opens the entry's page. The downloader reports back through onDownloadStart, onProgressUpdate,
 * onDownloadFail and handleAction, which update progress and forward to the optional listener.
 * checkDownloaded reloads the picture paths from the stored record, verifies the files, and prunes
 * audio rows whose files are gone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.AlarmSettingsActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.io.File;
import java.util.List;
import java.util.Random;

public class GodInfo extends BaseModel implements Selectable {
    private static final String TAG = "GodInfo";

    public String godId = "";
    public String status = "";
    public String version = "";
    public String boost = "";
    public String label = "";
    public String name = "";
    public String rank = "";

    public String remark = "";
    public String hint = "";
    public String subtitle = "";

    public String godImage = "";
    public String url = "";

    public int priority = -1;

    // 锁屏时背景图片
    public String lockScreenPicPath = "";
    public int sortIndex = -1;
    public String wakeUpSuccessPicPath = "";
    public int ringIndex = -1;
    public String godHomePicPath = "";
    public int shareIndex = -1;

    public String minVersion = "0";
    public String maxVersion = "0";

    public int selectedIndex = -1;

    public String godRoundImage = "";
    public int position = 0;

    // 只在 god.db 中保存的字段
    public String imgFilePath;
    public String hide;
    public String mystery;
    public int imgResId;
    public int lockScreenImgResId;
    public int wakeupImgResId;
    public int homeImgResId;
    public int resIsComplete;

    /**
     * Null or empty paths count as missing without touching the file system.
     */
    private boolean fileExists(String path){
         return TextUtils.isEmpty(path)? false : new File(path).exists();
    }

    /**
     * A null record leaves the current paths as they are.
     */
    private void copyPicPaths(GodInfo info){
        if(info != null){
            lockScreenPicPath = info.lockScreenPicPath;
            godHomePicPath = info.godHomePicPath;
            wakeUpSuccessPicPath = info.wakeUpSuccessPicPath;
        }
    }

    private boolean checkWakeUpSuccessPic(){
        boolean result = fileExists(wakeUpSuccessPicPath);
        Logger.getInstance().log(TAG,"checkWakeUpSuccPic," + wakeUpSuccessPicPath + "exist=" + result);
        return result;
    }

    private boolean checkGodHomePic(){
        boolean result = fileExists(godHomePicPath);
        Logger.getInstance().log(TAG,"checkGodHomePic," + godHomePicPath + "exist=" + result);
        return result;
    }

    @Override
    public int getDownloadState(Context context) {
        // Returns 0 while a download is in progress; otherwise returns the player's state for this
        // entry.
        if (isDownloading()) {
            return 0;
        }else{
            return AudioPlayer.getInstance(context).getPlayState(this);
        }
    }

    @Override
    public String getGodImage() {
        return godImage;
    }

    @Override
    public void onGodClicked(Context context,int fromPage) {
        EventReporter.sendEventWithParams(context,"贴心男神","男神点击量","男神名称",name);
        // The order of checks matters. An active download blocks everything, missing files start a
        // download, and only a complete entry is selected or opened.
        if (isDownloading()) {
            ToastUtil.makeText(context, "下载中，请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkDownloaded(context)) {
            // checkDownloaded has just reset progress to 0, so only the download callbacks move it
            // into the downloading range.
            new AlarmResDownloader(context).downloadRes(context,this,fromPage);
            EventReporter.sendEventWithParams(context,"贴心男神","男神被下载","男神名称",name);
            return;
        }
        if(!isSelected(context)){
            DbFacade.selectGod(context,this);
            // Selecting an entry that is not yet selected opens its page only when fromPage is 3.
            // Clicking an already selected entry always opens it.
            if(fromPage == 3){
                openGodPage(context);
                EventReporter.sendEventWithParams(context,"贴心男神","男神被选中","男神名称",name);
            }
        }else{
            EventReporter.sendEventWithParams(context,"贴心男神","点击进入男神主页","男神名称",name);
            openGodPage(context);
        }
    }

    /**
     * 跳转到男神主页
     */
    private void openGodPage(Context context) {
        // Both branches store the selection and notify the listener before launching. When
        // hasEnabledAlarm is true, the wake-up page is reordered to the front carrying god_id;
        // otherwise alarm settings opens.
        if (AlarmHelper.hasEnabledAlarm(context.getContentResolver())) {
            DbFacade.selectGod(context, this);
            onSelected(context);
            Intent intent = new Intent(context, GodWakeYouUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("god_id", godId);
            intent.putExtra("god_id",godId);
            context.startActivity(intent);
        } else {
            DbFacade.selectGod(context, this);
            onSelected(context);
            context.startActivity(new Intent(context, AlarmSettingsActivity.class));
        }
    }

    /**
     * A single optional observer: setListener replaces it, and null turns the forwarding off.
     */
    private DeityActionListener listener = null;

    @Override
    public void handleAction(Context context, GodInfo info,int action) {
        // Setting 100 first makes isDownloading false before the listener and the chosen action
        // run.
        progress = 100;
        if(listener != null){
            listener.onDownloadComplete(this);
        }
        // The action picks the follow-up: 1 plays a random clip, 2 only stores the selection, and
        // 3 opens the page. Other values do nothing after the listener call.
        switch (action) {
            case 1://试听
                List audioList = info.getAudioList(context);
                // Picks a uniform index in [0, size-1]; with 3 clips it is 0, 1 or 2.
                int randomIndex = new Random().nextInt(audioList.size());
                AudioPlayer.getInstance(context).play(context,this, (AudioInfo) audioList.get(randomIndex));
                break;
            case 2:
                DbFacade.selectGod(context, this);
                break;
            case 3:
                openGodPage(context);
                break;
            default:
        }

        Logger.getInstance().log(TAG, "onComplete");
    }
    
    public void setListener(DeityActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(GodInfo godInfo) {

        progress = 100;
        Logger.getInstance().log(TAG, "onComplete");
        if(listener != null){
            listener.onDownloadStart(this);
        }
    }

    @Override
    public void onProgressUpdate(GodInfo godInfo, int progress) {
        // Values from 1 to 99 make isDownloading true.
        this.progress = progress;
        Logger.getInstance().log(GodInfo.TAG,"updateProgress="+progress);
        if(listener != null){
            listener.onProgressUpdate(this,progress);
        }
    }

    @Override
    public void onDownloadFail(GodInfo godInfo) {
        // Resetting to 0 makes isDownloading false, so the next click runs checkDownloaded and can
        // start the download again.
        progress = 0;
        Logger.getInstance().log(GodInfo.TAG,"onFail");
        if(listener != null){
            listener.onDownloadFail(this);
        }
    }

    /**
     * 播放/暂停
     */
    @Override
    public void onPlayStateChanged(GodInfo info,int state) {
        Logger.getInstance().log(TAG, "onPlayStateChanged,state=" + state);
        if(listener != null){
            listener.onPlayStateChanged(info);
        }
    }

    /**
     * 0 means idle or failed, 100 means complete, and anything strictly between means downloading.
     * Example: 50 makes isDownloading true, while 0 and 100 make it false.
     */
    private int progress = 0;

    public boolean isDownloading() {
        return progress > 0 && progress < 100;
    }


    @Override
    public boolean checkDownloaded(Context context) {
        
        // Paths are refreshed from the stored record first, so an object whose paths are empty,
        // such as a freshly parsed one, checks the stored paths.
        GodInfo godInfo = DbFacade.getGodById(context,godId);
        copyPicPaths(godInfo);

        // The && chain stops at the first missing picture. The audio check, with its pruning of
        // rows, runs only when all three pictures exist.
        boolean result = checkLockScreenPic() && checkGodHomePic() && checkWakeUpSuccessPic() && checkAudioListValid(context);
        if(result){
            progress = 100;
        }else{
            progress = 0;
        }
        return result;

    }

    public int getProgress() {
        return progress;
    }

    /**
     * `checkAudioFiles` runs first, so entries whose files are gone reach `DbFacade.deleteAudio`
     * before the list is read again. A null or empty list counts as invalid.
     */
    private boolean checkAudioListValid(Context context) {
        checkAudioFiles(context);
        List<AudioInfo> audioInfoList = getAudioList(context);
        return audioInfoList != null && !audioInfoList.isEmpty();
    }

    @Override
    public void onSelected(Context ctx) {
        Logger.getInstance().log(TAG,"onSelected,id="+godId);
        if(listener != null){
            listener.onSelected(this);
        }
    }

    private boolean checkLockScreenPic(){
        boolean result = fileExists(lockScreenPicPath);
        Logger.getInstance().log(TAG,"checkLockScreenPic,"+lockScreenPicPath+"exist="+result);
        return result;
    }

    @Override
    public boolean isSelected(Context context) {
        boolean result = false;
        // An empty godId never matches; otherwise the result is true exactly when the stored
        // selection has the same id.
        if (!TextUtils.isEmpty(godId) && DbFacade.getSelectedGod(context) != null
                && godId.equals(DbFacade.getSelectedGod(context).godId)) {
                result = result || godId.equals(DbFacade.getSelectedGod(context).godId);
        }
        Logger.getInstance().log(TAG, "id=" + godId + ";isSelected=" + result);
        return result;
    }

    @Override
    public void checkAudioFiles(Context context) {
        // For each clip whose file is missing, only the database row is removed; the list fetched
        // here is not reread inside the loop.
        List<AudioInfo> audioInfos = getAudioList(context);
        if (audioInfos != null && !audioInfos.isEmpty()) {
            if(audioInfos != null && !audioInfos.isEmpty()){
                for(int i = 0;i < audioInfos.size();i++){
                    AudioInfo audioInfo = audioInfos.get(i);
                    if(!fileExists(audioInfo.filePath)){
                        DbFacade.deleteAudio(context,audioInfo);
                    }
                }
            }

        }
    }

    /**
     * The title and message embed name, and the extras carry fixed module and page labels.
     */
    public ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = "在乐钟，" + name + "男神叫你起床";
        shareInfo.content = "发现在乐钟竟然可以让男神" + name + "叫我起床，再也不会迟到了！想想还有点小激动呢！详情点击："
                + "http://s.m.clockshop.example/pages/39";
        shareInfo.targetUrl = "http://s.m.clockshop.example/pages/39";
        shareInfo.iconResId = R.drawable.goddess_share_icon2;
        shareInfo.imageResId = R.drawable.img_clock_fraction;
        shareInfo.smallIconResId = R.drawable.share_icon;
        shareInfo.imageUrl = "http://images.clockshop.example/mobile/clock/god_share_pic.jpg";

        ShareExtras extras = new ShareExtras();
        extras.module = "贴心男神";
        extras.page = "闹钟首页";
        shareInfo.extras = extras;

        return shareInfo;
    }

    /**
     * Reads the rows for godId and logs each file path. The result may be null or empty, so
     * callers check both.
     */
    public List<AudioInfo> getAudioList(Context context) {
        List<AudioInfo> audioInfos = null;

        Logger.getInstance().log(TAG,"getAudioList:\n");
        audioInfos = DbFacade.getAudiosByGod(context,godId);
        if(audioInfos != null && !audioInfos.isEmpty()){
            for(int i = 0;i < audioInfos.size();i++){
                AudioInfo audioInfo = audioInfos.get(i);
                Logger.getInstance().log(TAG,audioInfo.filePath + "\n");
            }
        }

        return audioInfos;
    }

    /**
     * Uses the same images, icons and target as buildShareInfo, but with fixed text that leaves
     * out name and a different page label in extras.
     */
    public ShareInfo buildAlarmShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = "听听男神叫起床";
        shareInfo.content = "叫醒我的不是闹钟，而是男神！幸福感UP UP~详情点击:"
                + "http://s.m.clockshop.example/pages/39";
        shareInfo.targetUrl = "http://s.m.clockshop.example/pages/39";
        shareInfo.iconResId = R.drawable.goddess_share_icon2;
        shareInfo.imageResId = R.drawable.img_clock_fraction;
        shareInfo.smallIconResId = R.drawable.share_icon;
        shareInfo.imageUrl = "http://images.clockshop.example/mobile/clock/god_share_pic.jpg";

        ShareExtras extras = new ShareExtras();
        extras.module = "贴心男神";
        extras.page = "闹钟成就页";
        shareInfo.extras = extras;

        return shareInfo;
    }

}
