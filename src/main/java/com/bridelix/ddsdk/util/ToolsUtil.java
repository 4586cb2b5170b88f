/*
 * Reads device, network and app details from Android system services and opens other apps or
 * links. Several getters pass values through the text helper, so a null value, a denied permission
 * or a missing package becomes an empty string. Launches go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and turns a failed launch into a false result.
 */
package com.bridelix.ddsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息与跳转工具
 */
public class ToolsUtil {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Activity ac) {
        try {
            return text(((TelephonyManager) ac.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneNumber(Activity ac) {
        try {
            return text(((TelephonyManager) ac.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getCarrierName(Activity ac) {
        return text(((TelephonyManager) ac.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
    }

    public static String getWifiName(Activity ac) {
        WifiManager wifi = (WifiManager) ac.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiManager is taken from the application context, which Android requires on older
        // versions to avoid leaking the Activity.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : text(wifi.getConnectionInfo().getSSID());
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Activity ac) {
        return text(Settings.Secure.getString(ac.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAppVersion(Activity ac) {
        try {
            return text(ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Activity ac) {
        return ac.getApplicationInfo().loadLabel(ac.getPackageManager()).toString();
    }

    /** 电量百分比 */
    public static String getBattery(Activity ac) {
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percent, for example 85,
        // returned as a string.
        return ((BatteryManager) ac.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "";
    }

    /** 总内存（字节） */
    public static String getRam(Activity ac) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ac.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem + "";
    }

    /** 内部存储已用（字节） */
    public static String getUsedInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Used space is total minus available: 64000000000 total with 20000000000 available gives
        // 44000000000.
        return (stat.getTotalBytes() - stat.getAvailableBytes()) + "";
    }

    /** 内部存储总量（字节） */
    public static String getTotalInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() + "";
    }

    public static int getWidth(Activity ac) {
        // These are display metric pixels, which can leave out system bars, so they may be smaller
        // than the physical screen.
        return ac.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Activity ac) {
        return ac.getResources().getDisplayMetrics().heightPixels;
    }

    /** 网络类型：ConnectivityManager.TYPE_*，无网络为 -1 */
    public static int getNetWorkType(Activity ac) {
        NetworkInfo info = ((ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1, so callers only see a type
        // while it is connected.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list counts as background.
        if (am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            // Only a process named exactly like the package counts, and the first match decides,
            // so processes with a suffixed name are ignored.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getDownloadUrlFileName(String url) {
        // Takes the text after the last slash, so a/b/app.apk gives app.apk. A URL with no slash
        // is returned whole, one ending in a slash gives an empty string, and a query string stays
        // attached.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static void openWithDefaultBrowser(String url, Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void copyToClipBoard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("ddsdk", text));
    }

    public static void startApp(Context context, String packageName) {
        // The boolean from openAppByPackageName is dropped, so callers cannot tell whether the app
        // opened.
        openAppByPackageName(packageName, context);
    }

    /** kouLingType: the code gives no hint of what it changes; the deep link opens the same way. */
    public static void startAppWithScheme(Context context, String deepUrl, int kouLingType) {
        // The deep URL is trimmed before parsing, and a failed launch is only logged by start.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(deepUrl.trim())));
    }

    /** 打开已安装的应用，未安装返回 false */
    public static boolean openAppByPackageName(String packageName, Context context) {
        // getLaunchIntentForPackage gives null for packages that are not installed or have no
        // launcher activity; that returns false without trying to start anything.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from an application or service context needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            // ActivityNotFoundException and other runtime errors are logged and reported as false
            // instead of being thrown.
            LogUtil.log("无法打开: " + intent.getData());
            return false;
        }
    }

    private static String text(String s) {
        // Maps null to an empty string, so callers can concatenate or send the value without null
        // checks.
        return s == null ? "" : s;
    }
}
