/*
 * One static check of the external storage state; MEDIA_MOUNTED_READ_ONLY returns false.
 */
package unnamed;

import android.os.Environment;

public class StorageUtils {
    /** SD 卡已挂载且可写 */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
