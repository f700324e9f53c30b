/*
 * A handler that sends the pending share through the activity's WeChat API object. Message 1
 * passes the activity's share info to handleShareInfo. Message 0 builds the request. A photo share
 * decodes the image from a file path or a resource and attaches a 150x150 thumbnail. Any other
 * type sends a webpage whose thumbnail bytes arrive in msg.obj, as WXThumbLoader supplies them.
 * Both kinds of message 0 finish the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumeiclock.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXShareHandler extends Handler {
    final WXEntryActivity wxActivity;

    public WXShareHandler(WXEntryActivity wxActivity) {
        super();
        this.wxActivity = wxActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The share info is read again at each use and must be non-null by the time
                // message 0 arrives.
                if (WXEntryActivity.getShareInfo(wxActivity).getType() == ShareType.PHOTO) {

                    Bitmap imageBitmap;
                    // A non-empty imagePath takes priority; otherwise imageResId is decoded from
                    // the resources.
                    if (!TextUtils.isEmpty(WXEntryActivity.getShareInfo(wxActivity).imagePath)) {
                        imageBitmap = BitmapFactory.decodeFile(WXEntryActivity.getShareInfo(wxActivity).imagePath);
                    } else {
                        imageBitmap = BitmapFactory.decodeResource(wxActivity.getResources(), WXEntryActivity.getShareInfo(wxActivity).imageResId);
                    }
                    if (imageBitmap == null) { // 图片不存在或解不开: 没有可分享的
                        wxActivity.finish();
                        break;
                    }
                    WXImageObject imageObj = new WXImageObject(imageBitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObj;
                    // The image is scaled to a fixed 150x150 square whatever its aspect ratio, so
                    // a 600x300 photo is squeezed to half its width.
                    Bitmap imageThumb = Bitmap.createScaledBitmap(imageBitmap, 150, 150, true);
                    mediaMessage.thumbData = BitmapUtil.compressToBytes(imageThumb, true);
                    SendMessageToWX.Req img = new SendMessageToWX.Req();
                    // The "img" prefix here and "webpage" below give the two request types
                    // different transaction strings.
                    img.transaction = WXEntryActivity.withTimestampOf(wxActivity, "img");
                    img.message = mediaMessage;
                    int scene = WXEntryActivity.getShareInfo(wxActivity).scene;
                    img.scene = scene;
                    WXEntryActivity.getApi(wxActivity).sendReq(img);
                    // Both bitmaps are recycled only after sendReq returns, and they are not used
                    // again here.
                    imageBitmap.recycle();
                    imageThumb.recycle();
                    // The photo path finishes without calling setResult, while the webpage path
                    // sets 10 first.
                    wxActivity.finish();

                } else {
                    WXWebpageObject wbpageObj = new WXWebpageObject();
                    wbpageObj.webpageUrl = WXEntryActivity.getShareInfo(wxActivity).getWebpageUrl();
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.title = WXEntryActivity.getShareInfo(wxActivity).getTitle();
                    mediaMessage.description = WXEntryActivity.getShareInfo(wxActivity).getDescription();
                    // The thumbnail comes from the message, so a sender of message 0 for a webpage
                    // share must put the bytes in obj.
                    mediaMessage.thumbData = (byte[]) msg.obj;
                    mediaMessage.mediaObject = wbpageObj;
                    SendMessageToWX.Req web = new SendMessageToWX.Req();
                    web.transaction = WXEntryActivity.withTimestampOf(wxActivity, "webpage");
                    web.message = mediaMessage;
                    web.scene = WXEntryActivity.getShareInfo(wxActivity).scene;
                    WXEntryActivity.getApi(wxActivity).sendReq(web);
                    wxActivity.setResult(10);
                    wxActivity.finish();
                }
                break;
            case 1:
                WXEntryActivity.handleShareInfo(wxActivity, WXEntryActivity.getShareInfo(wxActivity));
                break;
            default:
                break;
        }
    }
}
