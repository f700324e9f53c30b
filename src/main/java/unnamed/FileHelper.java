/*
 * File-system helpers for the app's storage: unpacking zip archives, reading and writing whole
 * text files relative to the external storage root, creating directories, MD5 hex digests, and
 * writing a channel marker file. All methods are static and share no mutable state.
 * writeSdCardFile relies on ensureDirectory for parent folders, md5 relies on toHexString, and
 * writeChannelFile writes its content through writeSdCardFile.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.utils.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileHelper {

    // 本地的http文件缓存目录
    private final static String httpCacheDir = Environment.getExternalStorageDirectory().getPath()
            + "/jmclock/jmframe/cache/HttpResponse/";
    private static  String accHistoryKey = "key_acc_history";

    /**
     * Returns 1 once every entry is written, or -1 if the archive cannot be opened or any read or
     * write fails. Entries already written before a failure stay on disk.
     */
    public static int unzipFile(File zipFile, String unzipPath) {
        File descFile = new File(unzipPath);
        if (!descFile.exists()) {
            descFile.mkdirs();
        }
        int result = -1;
        try (ZipFile zip = new ZipFile(zipFile)) {
            // Each entry's canonical path must start with this base. The trailing separator keeps
            // a sibling such as /a/resX from matching the base /a/res.
            String basePath = descFile.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Entries whose names end with the separator are directories and are not written;
                // their folders are created as parents of file entries instead.
                if (!entry.getName().endsWith(File.separator)) {
                    String entryPath = unzipPath + File.separator + entry.getName();
                    entryPath = new String(entryPath.getBytes("UTF-8"), "UTF-8");
                    File desFile = new File(entryPath);
                    // Entries that resolve outside the target are skipped. With target /sdcard/x,
                    // an entry named ../y resolves to /sdcard/y and is ignored.
                    if (!desFile.getCanonicalPath().startsWith(basePath)) {
                        continue;
                    }
                    InputStream in = zip.getInputStream(entry);
                    // Missing parent folders are created here, since a file entry may come before
                    // its directory entry or have none at all.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    OutputStream out = new FileOutputStream(desFile);
                    // A new 1 MB buffer is allocated for each entry.
                    byte[] buffer = new byte[1024 * 1024];
                    int realLength;
                    while ((realLength = in.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                    in.close();
                    out.close();
                }
            }
            result = 1;
        } catch (ZipException ze) {
        } catch (IOException ioe) {
        }
        return result;
    }

    /**
     * 读取存储卡文件内容
     *
     * @param filePath 文件相对上次的路径,例如取：/sdcard/2013_5_31/httpcache.xml 传入：“2013_5_31/httpcache.xml”
     */
    public static String readSdCardFile(Context context,String filePath) {
        // Returns null for an empty path, unmounted storage or a missing file. Otherwise it
        // returns the file's lines joined without their line breaks, so "a\nb" becomes "ab".
        String cacheString = null;
        // 文件路径不能为空，且当前sd卡不为空才执行往下走
        if(TextUtils.isEmpty(filePath)){
            Logger.getInstance().error("FileUtils",
                    "readFileFromSDCard error,filePath=" + filePath);
        }else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.getInstance().error("FileUtils",
                    "readFileFromSDCard error,getExternalStorageState=" + Environment.getExternalStorageState());
        } else {
            // 取得sdcard文件路径
            String path = Environment.getExternalStorageDirectory() + "/";
            File file = new File(path + filePath);
            if (!file.exists()) {
                Logger.getInstance().debug("FileUtils",
                        "readFileFromSDCard ,文件未找到，路径=" + file.getAbsolutePath());
                return cacheString;
            }
            StringBuffer sb = new StringBuffer();
            try {
                FileInputStream fin = new FileInputStream(file);
                // Decodes with the platform's default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                String line = "";
                // On a read error the text gathered so far is still returned, which may be an
                // empty string.
                try {
                    Logger.getInstance().debug("FileUtils","文件读取>>>");
                    while ((line = reader.readLine()) != null){
                        sb.append(line);
                    }

                    fin.close();
                } catch (IOException e) {
                    Logger.getInstance().debug("FileUtils","IOException:" + e.getMessage());
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                Logger.getInstance().debug("FileUtils", "FileNotFoundException" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e){
                Logger.getInstance().debug("FileUtils","Exception" + e.getMessage());
            }
            cacheString = new String(sb);
            Logger.getInstance().debug("FileUtils","content=" + cacheString);
        }
        return cacheString;
    }


    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so the output is twice the
     * input length.
     */
    public static String toHexString(byte[] bytes){
        final char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++){
            // Masking before the shift avoids sign extension: byte 0xAB is int -85, and (-85 &
            // 0xf0) >>> 4 is 10, giving 'a'; the low nibble 11 gives 'b'.
            sb.append(hexDigits[(bytes[i]&0xf0) >>> 4]);
            sb.append(hexDigits[bytes[i] & 0xf]);
        }

        return sb.toString();
    }
    /**
     * 将text内容写入到filePath文件中<br>
     * 如果路径中包含文件夹名，则需要包含在filePath中，例如：/sdcard/2013_5_31/httpcache.xml <br>
     * 传入:"/2013_5_31/httpcache.xml" <br>
     * 默认存储到sdcrard根目录下面<br>
     *
     * @param filePath
     *            存储文件的路径，例如：/2013_5_31/httpcache.xml <br>
     * @param text
     *            文件内容
     */
    public static void writeSdCardFile(String filePath, String text) {
        // 文件路径和文件内容不能为空，并且当前sd卡可以进行读写才执行往下走
        if(TextUtils.isEmpty(filePath) || text == null) {
            Logger.getInstance().error("FileUtils",
                    "writeFileToSDCard error,filePath=" + filePath + ",text=" + text);
        }else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.getInstance().error("FileUtils",
                    "writeFileToSDCard error,getExternalStorageState=" + Environment.getExternalStorageState());
        } else {
            // 取得sdcard文件路径
            String path = Environment.getExternalStorageDirectory() + "/";
            File file = new File(path + filePath);
            // The result of ensureDirectory is not checked. If the folder cannot be made, opening
            // the stream throws FileNotFoundException, which is logged.
            ensureDirectory(file.getParent());
            try {
                // Any existing file is overwritten. Empty text is written as an empty file; only
                // null text is rejected.
                FileOutputStream outputStream = new FileOutputStream(file);
                // Encodes with the platform's default charset.
                outputStream.write(text.getBytes());
                Logger.getInstance().debug("FileUtils", "writeFileToSDCard ，路径=" + file.getAbsolutePath() + "\ncontent=" + text);
                outputStream.close();
            }  catch (FileNotFoundException e) {
                Logger.getInstance().debug("FileUtils", "FileNotFoundException:" + e.getMessage());
            } catch (IOException e) {
                Logger.getInstance().debug("FileUtils", "IOException:" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e){
                Logger.getInstance().debug("FileUtils", "Exception:" + e.getMessage());
            }
        }
    }

    /**
     * 判断或者新建文件夹
     */
    public static boolean ensureDirectory(String dirPath) {
        // Returns whether the path exists after the attempt rather than the result of mkdirs, so a
        // path that already exists gives true; a regular file at that path also gives true.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists();
    }

    /**
     * Hashes the string's default-charset bytes and returns the digest as 32 lowercase hex
     * characters. If MD5 is unavailable, the input is returned unchanged.
     */
    public static String md5(String information){
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(information.getBytes());
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return information;
    }


    public static void writeChannelFile(Context context,String channel){
        // Does nothing when the channel is empty.
        if(!TextUtils.isEmpty(channel)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String fakeIMEI = "JMIMEIJMIMEIJMIMEIJMIMEI";

            String fakeImeiMd5 = MD5.hexdigest(fakeIMEI);
            String channelMd5 = MD5.hexdigest((channel + telephonyManager.getDeviceId()).getBytes());
            String channelInfo = Base64.encode(channel.getBytes());

            File channelFile = new File(Environment.getExternalStorageDirectory(), "/jmclock/channel");
            // The old file is removed first, although writeSdCardFile would also overwrite it.
            if(channelFile.exists()){
                channelFile.delete();
            }
            // The content is the hash of channel plus device id, then the hash of the fixed
            // fakeIMEI string, then the encoded channel, joined with no separator, so a reader
            // must split it by the lengths of the pieces.
            writeSdCardFile("/jmclock/channel", channelMd5 + fakeImeiMd5 + channelInfo);
        }
    }
}
