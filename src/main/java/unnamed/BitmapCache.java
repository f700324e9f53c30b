/*
 * Two-level image cache: an in-memory LruCache singleton keyed by path strings, backed by files on
 * external storage and by network download. loadBitmap tries memory, then disk, then the URL, and
 * posts each hit to a BitmapHandler. A download is put in memory and written to disk later on the
 * TaskExecutor pool through BitmapSaveTask, and a disk hit is put in memory. A key is a directory
 * prefix plus FileHelper's MD5 of the URL, so one string names both the memory entry and the file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.jm.android.jumeiclock.JuMeiApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapCache extends LruCache {
    /**
     * Computed once at class load from the external storage root.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getPath()
            + "/jmclock/jmframe/cache/bmp/";
    private static final String logTag = JuMeiApplication.TAG;
    private static BitmapCache instance = null;
    private BitmapCache(int cacheSize) {
        super(cacheSize);
    }
    public static Bitmap getFromMemory(String key) {
        return TextUtils.isEmpty(key) ? null : (Bitmap) getInstance().get(key);
    }
    /**
     * Runs on the calling thread and blocks on the network. An invalid URL or any exception
     * returns null, and a stream that does not decode also gives null; the two cache steps below
     * skip a null bitmap.
     */
    public static Bitmap downloadBitmap(String cacheDir, String url) {
        if (!URLUtil.isValidUrl(url))  return null;
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            String key = buildCacheKey(cacheDir,url);
            putToMemory(key, bitmap);
            // The disk write is queued on the pool, so the returned bitmap is in memory before its
            // file exists.
            saveToDiskAsync(key, bitmap);
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }
    /**
     * Memory, then the file at the key path, then a download; the first bitmap found is sent to
     * callback and returned, and null is returned when all three miss. The download step runs on
     * the calling thread.
     */
    public static Bitmap loadBitmap(String cacheDir, String url, BitmapHandler callback) {
        String cacheKey = buildCacheKey(cacheDir,url);
        Bitmap bitmap = !TextUtils.isEmpty(cacheKey) ? getFromMemory(cacheKey) : null;
        if (bitmap != null) {
            BitmapHandler.sendBitmap(buildCacheKey(cacheDir,url), callback, bitmap);
            return bitmap;
        }else{
            bitmap = loadFromSdcard(cacheKey);
        }
        if (bitmap != null) {
            BitmapHandler.sendBitmap(cacheKey, callback, bitmap);
        } else if ((bitmap = downloadBitmap(cacheDir,url)) != null) {
            BitmapHandler.sendBitmap(cacheKey, callback, bitmap);
        }
        return bitmap;
    }
    /**
     * Built on first use; synchronized so concurrent first callers share one cache.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache(calcCacheSize());
        }
        return instance;
    }
    /**
     * Returns at once; when any level finds the image, it arrives through handler on that
     * handler's looper thread.
     */
    public static void loadAsync(String url, BitmapHandler handler) {
        TaskExecutor.getInstance().execute(new BitmapLoadTask(url, handler));
    }
    /**
     * Copies in 1 KB chunks until read returns -1; inStream is not closed here.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer, 0, 1024)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.flush();
        return outStream.toByteArray();
    }
    /**
     * Budget in kilobytes, one eighth of the heap limit: a 256 MB limit gives 268435456 / 1024 =
     * 262144 KB, then / 8 = 32768 KB.
     */
    public static int calcCacheSize() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        int cacheSize = (int) (maxMemory / 1024);
        return cacheSize / 8;
    }
    public static Bitmap loadFromDiskByName(String localname) {
        return loadFromSdcard(cacheDir + localname);
    }
    public static Bitmap loadBitmapWithCallback(String url, BitmapHandler callback) {
        return loadBitmap(cacheDir, url, callback);
    }
    /**
     * The same url and cacheDir always give the same key, cacheDir followed by md5(url), and this
     * string is both the memory key and the absolute file path.
     */
    public static String buildCacheKey(String cacheDir,String url) {
        return cacheDir + FileHelper.md5(url);
    }
    /**
     * Ignores empty keys and null bitmaps, so a failed decode can be passed straight through.
     */
    public static void putToMemory(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            getInstance().put(key, bitmap);
        }
    }
    /**
     * Checks memory under the same path first. A disk hit is decoded and put into memory. Read
     * errors are printed and leave the result null, as does a file that does not decode.
     */
    public static Bitmap loadFromSdcard(String absoluteFilePath) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(absoluteFilePath)) {
            return null;
        } else {
            bitmap = getFromMemory(absoluteFilePath);
        }
        // The disk is read only on a memory miss and only when external storage is available.
        if (bitmap == null && StorageUtils.isExternalStorageAvailable()) {
            File file = new File(absoluteFilePath);
            if (file.exists()) {
                 try (InputStream inputStream = new FileInputStream(file)) {
                     byte[] data = readStream(inputStream);
                     bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                     if (bitmap == null) {
                         return null; // 文件不完整或不是图片
                     }
                     Logger.getInstance().log(logTag, "load bmp from sdcard succ,absFilepath="+file.getAbsolutePath());
                     if (DeviceSetup.displayMetrics.density <3.0) {
                         putToMemory(absoluteFilePath, bitmap);
                         Log.i("bmputils","loadBmpFromSDByAbsPath,bitmap width="+bitmap.getWidth()+";height="+bitmap.getHeight());
                     }else{
                         putToMemory(absoluteFilePath, bitmap);
                         Log.i("bmputils","loadBmpFromSDByAbsPath,bitmap width="+bitmap.getWidth()+";height="+bitmap.getHeight());
                     }
                 } catch (FileNotFoundException e) {
                     e.printStackTrace();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
            }
        }
        return bitmap;
    }

    /**
     * Creates missing parent directories, deletes any existing file, and writes the bitmap as PNG,
     * where the quality argument of 100 has no effect because PNG is lossless. Errors are printed,
     * not thrown.
     */
    public static void saveToSdcard(String absoluteFilpath, Bitmap bitmap) {
        if (StorageUtils.isExternalStorageAvailable() && !TextUtils.isEmpty(absoluteFilpath) && bitmap != null) {
            try {
                File file = new File(absoluteFilpath);
                File parentDir = file.getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                try (BufferedOutputStream bufferedOut = new BufferedOutputStream(new FileOutputStream(file))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOut);
                    bufferedOut.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String cachePathFor(String url) {
        return buildCacheKey(cacheDir,url);
    }
    /**
     * Queues the write on the shared three-thread pool and returns immediately.
     */
    public static void saveToDiskAsync(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            TaskExecutor.getInstance().execute(new BitmapSaveTask(key, bitmap));
        }
    }
    public static boolean isUrl(String link) {
        return !TextUtils.isEmpty(link) && URLUtil.isValidUrl(link);
    }
    /**
     * Kilobytes, matching calcCacheSize: a 1080-wide ARGB_8888 bitmap has 4320 row bytes, times
     * 1920 rows = 8294400 bytes, / 1024 = 8100. Integer division counts a bitmap under 1 KB as 0.
     */
    public int sizeInKb(Bitmap data) {
        return data.getRowBytes() * data.getHeight() / 1024;
    }
    protected int sizeOfEntry(String key, Bitmap data) {
        return sizeInKb(data);
    }

    /**
     * LruCache calls this for each entry to charge it against the budget; keys and values are cast
     * to String and Bitmap.
     */
    @Override
    protected int sizeOf(Object key, Object data) {
        return sizeOfEntry((String) key, (Bitmap) data);
    }

}
