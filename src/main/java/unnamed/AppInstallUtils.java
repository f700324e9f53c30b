/*
 * Copies bundled APKs into a download directory, checks and installs them, queries installed
 * packages, and adds, detects and removes launcher shortcuts. For installs, copyAssetToDownloads
 * writes an asset under DOWNLOAD_DIR, isApkArchiveValid parses the file from that same directory,
 * and startInstallService passes the file and package names to InstallAppService. addShortcut and
 * addInstallShortcut first call isShortcutInstalled, which queries the favorites table of the
 * launcher provider that findProviderAuthority locates, and then broadcast INSTALL_SHORTCUT.
 * removeShortcut broadcasts UNINSTALL_SHORTCUT. DOWNLOAD_DIR is public, non-final static state
 * that both the copy and the validity check build their paths from.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jm.android.jumeiclock.app.InstallAppActivity;
import com.jm.android.jumeiclock.app.InstallAppService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 应用安装、包信息和桌面快捷方式相关的工具方法
 */
public class AppInstallUtils {

    /**
     * Built once at class load from the external storage root and ends with a slash, so file names
     * are appended directly; changing it at runtime moves both where assets are copied and where
     * archives are checked.
     */
    public static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory()+"/jmclock/download/app/";
	/**
	 * 构建包含compname和packagename的intent
	 */
	public static Intent buildComponentIntent(String packageName, String activityName) {

		// An empty or null package or activity name yields null rather than an Intent, so callers
		// must null-check before starting it.
		if ((packageName == null) || packageName.equals("")) {
			return null;
		} else if ((activityName == null) || activityName.equals("")) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// NEW_TASK lets the intent be started from a non-Activity context such as a service or
		// receiver.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(packageName, activityName);
		return intent;
	}

	/**
	 * 查找读权限包含READ_SETTINGS的provider（即launcher）的authority，返回第一个匹配项
	 * 
	 * @param context
	 * @return 找不到时返回null
	 */
    public static String findProviderAuthority(Context context) {
        String authority = null;
        PackageManager pm = context.getPackageManager();
        // Scans providers of every installed package and returns the first one whose read
        // permission contains READ_SETTINGS, compared case-insensitively; for example
        // "com.android.launcher.permission.READ_SETTINGS" matches. With several launchers
        // installed, the first one in PackageManager order wins, not necessarily the default
        // launcher.
        List<PackageInfo> pis = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (pis == null) {
            return authority;
        }
        for (PackageInfo pi : pis) {
            ProviderInfo[] pps = pi.providers;
            if (pps != null) {
                for (ProviderInfo pp : pps) {
                    if (!TextUtils.isEmpty(pp.readPermission)) {
                        if (pp.readPermission.toUpperCase().contains(
                                "permission.READ_SETTINGS".toUpperCase())) {
                            return pp.authority;
                        }
                    }
                }
            }
        }
        return authority;
    }

	/**
	 * Adds a launcher shortcut that starts the given activity.
	 * 
	 * @param activityClass
	 *            activity started by the shortcut
	 */
	public static void addShortcut(Context context, Class activityClass, String cutTitle,
			int cutIconId) {

		if ((context == null) || (activityClass == null)) {
			return;
		}
		// Returns early only when a shortcut with this title owned by this package is found; if
		// detection fails, the broadcast is still sent and the "duplicate" extra is left to the
		// launcher.
		if (isShortcutInstalled(context, cutTitle)) {
			return;
		}
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// The icon is resolved against the caller's package, so cutIconId must be a resource of
		// that context.
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context,
				cutIconId);
		// Sets whether the new shortcut should be allowed to be duplicated in
		// the launcher.
		shortcutIntent.putExtra("duplicate", false);
		// The shortcut that will be shown in the launcher
		Intent shortcutLaunchIntent = new Intent(context, activityClass);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, cutTitle);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutLaunchIntent);
		// Broadcast the shortcut intent.
		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * Same flow as addShortcut, but the shortcut always launches InstallAppActivity. An empty
	 * title makes isShortcutInstalled return false, so a shortcut is still broadcast.
	 */
	public static void addInstallShortcut(Context context, String cutTitle, int cutIconId) {

		if (context == null) {
			return;
		}
		if (isShortcutInstalled(context, cutTitle)) {
			return;
		}
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context,
				cutIconId);
		// Sets whether the new shortcut should be allowed to be duplicated in
		// the launcher.
		shortcutIntent.putExtra("duplicate", false);
		// The shortcut that will be shown in the launcher
		Intent shortcutLaunchIntent = new Intent(context, InstallAppActivity.class);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, cutTitle);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutLaunchIntent);

		// Broadcast the shortcut intent.
		context.sendBroadcast(shortcutIntent);
	}
	/**
	 * True when PackageManager can parse DOWNLOAD_DIR + fileName as an APK; a missing or
	 * unparsable file gives null info and therefore false.
	 */
	public static boolean isApkArchiveValid(Context context, String fileName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(DOWNLOAD_DIR+fileName,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return true;
        }
        return false;
    }
	/**
	 * 启动安装服务.
	 * 
	 * @param context
	 * @param fileName
	 * @param packageName
	 * @return 总是返回true
	 */
	public static boolean startInstallService(Context context, String fileName, String packageName) {
		// InstallAppService receives the names under the extras keys "file_name" and
		// "package_name".
		Intent intent = new Intent(context, InstallAppService.class);
		intent.putExtra("file_name", fileName);
		intent.putExtra("package_name", packageName);
		context.startService(intent);
		// The result carries no information; a failed start is not reported.
		return true;
	}

	/**
	 * 获得启动activty的类名.
	 * 
	 * @param context
	 * @param packageName
	 * @return 找不到时返回空字符串
	 */
	public static String getLauncherActivityName(Context context, String packageName) {
		// Asks for the package's MAIN/LAUNCHER activities and takes the first in query order. It
		// returns "" rather than null when none exist, which buildComponentIntent also rejects.
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setPackage(packageName);
		List activities = context.getPackageManager().queryIntentActivities(intent, 0);
		if (activities == null) {
			return "";
		}
		if (activities.size() <= 0) {
			return "";
		}
		ResolveInfo resolveInfo = (ResolveInfo) activities.iterator().next();
		if (resolveInfo != null) {
			return resolveInfo.activityInfo.name;
		}
		return "";
	}

	/**
	 * remove the installed shortcut for the app
	 * */
	public static void removeShortcut(Context context, String appName, String activityName) {
		Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
		// The component uses this app's own package name, so only shortcuts that point into this
		// app are targeted; the launcher matches on the name and intent extras.
		shortcutIntent.setComponent(new ComponentName(context.getPackageName(), activityName));
		Intent removeShortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		removeShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		removeShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		removeShortcutIntent.putExtra("duplicate", false); // 不允许重复创建
		Log.d("MWP-install", "To delete shortcut: " + shortcutIntent);
		context.sendBroadcast(removeShortcutIntent);
	}

	/**
	 * 将assets中的文件复制到下载目录
	 * 
	 * @param context
	 * @return 目标文件路径，失败时返回空字符串
	 */
	public static String copyAssetToDownloads(final Context context, String filename) {
		// Returns "" for a null context, an empty file name or unmounted external storage; callers
		// test the result with isEmpty.
		if (context == null || TextUtils.isEmpty(filename)) {
			return "";
		}
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return "";
		}
		String target = "";
		// try-with-resources closes the asset stream on every path; a missing asset throws
		// IOException, which is handled below.
		try (InputStream is = context.getAssets().open(filename)) {
			target = DOWNLOAD_DIR + filename;
			File file = new File(target);
			File parentDir = file.getParentFile();
			// mkdirs creates the whole directory chain on first use; its result is not checked, so
			// a failure surfaces as IOException from createNewFile.
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			// Any earlier copy is deleted so the file is rewritten from scratch rather than
			// appended to or partly overwritten.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(file)) {// 存入SD卡
				byte[] buffer = new byte[1024];
				int count = 0;
				// Copies in 1 KB blocks until read returns -1; for example, a 2500-byte asset is
				// written as 1024, 1024 and 452 bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			}
			return target;
		} catch (IOException e) {
			// On any I/O failure, a toast is shown and "" is returned even if target was already
			// set, so callers never get a path to a partial file.
			ToastUtil.makeText(context, "小美提示:无法读取安装文件，请检查SD卡哦", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 检测包是否被安装.
	 * 
	 * @param context
	 *            上下文.
	 * @param packageName
	 *            包名.
	 * @return true为已安装.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null context or empty name is treated as not installed without asking PackageManager.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// A missing package is reported by the exception, not by null.
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.getInstance().e("AppPackageTools", "NameNotFoundException" + "packageName=" + packageName);
			// NameNotFoundException is the not-installed signal here.
			return false;
		}
		// Version details are only logged on success; the method returns just the boolean.
		Logger.getInstance().d("AppPackageTools", "getPackageInfo," + "packageName=" + packageName);
		Logger.getInstance().d("AppPackageTools",
				"getPackageInfo," + "versionName=" + packageInfo.versionName);
		Logger.getInstance().d("AppPackageTools",
				"getPackageInfo," + "versionCode=" + packageInfo.versionCode);
		return true;
	}

	/**
	 * 获取已安装包的版本名称.
	 * 
	 * @param context
	 *            上下文.
	 * @param packageName
	 *            包名.
	 * @return 若未安装返回null.
	 */
	public static String getInstalledVersionName(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return null;
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Same lookup as isPackageInstalled. Null means bad arguments or not installed, and
			// versionName itself may also be null.
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return packageInfo.versionName;
	}

	/**
	 * 判断当前应用程序是否已经创建快捷方式
	 * 
	 * @param context
	 * @param cutTitle
	 * @return
	 */
    public static boolean isShortcutInstalled(Context context, String cutTitle) {
        // An empty title is reported as not installed, so the add methods go on to broadcast.
        if (TextUtils.isEmpty(cutTitle)) {
            return false;
        }
        boolean isInstalled = false;
        try {
            String authority = findProviderAuthority(context);
            Uri uri = null;
            // Without a discovered authority, the stock launcher provider is used:
            // com.android.launcher.settings below FROYO (API 8), otherwise
            // com.android.launcher2.settings.
            if (!TextUtils.isEmpty(authority)) {
                uri = Uri.parse("content://" + authority + "/favorites?notify=true");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
            } else {
                uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
            }
            ContentResolver resolver = context.getContentResolver();
            // The title is bound as a selection argument, so quotes in it cannot break the query.
            Cursor cursor = resolver.query(uri, new String[] {}, "title=?", new String[] { cutTitle
            }, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String shortcutTitle = cursor
                        .getString(cursor.getColumnIndexOrThrow("title"));
                String iconPackageName = cursor.getString(cursor
                        .getColumnIndexOrThrow("iconPackage"));
                Log.i("MWP-install", "shortcutTitle=" + shortcutTitle);
                Log.i("MWP-install", "iconPackage=" + iconPackageName);
                // Only the first matching row is checked. It counts only if its title is non-empty
                // and its iconPackage equals this app's package, so a same-titled shortcut of
                // another app does not block adding one.
                isInstalled = !TextUtils.isEmpty(shortcutTitle)
                        && (iconPackageName != null && iconPackageName.equals(context
                                .getPackageName()));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e("MWP-install", "SQLException,e=" + e.getMessage());
        } catch (Exception e) {
            Log.e("MWP-install", "Exception,e=" + e.getMessage());
        }
        return isInstalled;
    }
}
