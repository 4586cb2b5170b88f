/*
 * Compares the installed version name with the name in the notice from AppHelper.getNotice, and
 * drives three pieces of UI from that: an update dialog or a toast, copying the download address,
 * and a red-dot view. checkUpdate and updateRedDot share the rule in hasUpdate. Under that rule
 * any difference in name counts as an update, older or newer alike, and a missing notice or notice
 * name counts as none. Each public method reads the notice again, so the result follows whatever
 * AppHelper holds at the moment of the call.
 */
package cc.fenvatec.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.ui.dialog.ScanUpdateDialog;

/**
 * The installed version against the update notice (AppHelper.getNotice): a different version name
 * there is an update.
 */
public class UpdateHelper {

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A null here makes hasUpdate see a difference whenever the notice has a name, because
            // equals(null) is false.
            return null;
        }
    }

    private static boolean hasUpdate(Context context) {
        NoticeBean notice = AppHelper.getNotice();
        // This is plain string inequality: a notice name "1.2.0" against an installed "1.3.0"
        // still reports an update.
        return notice != null && notice.name != null && !notice.name.equals(getVersionName(context));
    }

    /**
     * 有新版本时弹出更新框（确认打开下载地址），否则提示已是最新版本
     */
    public static void checkUpdate(Context context) {
        if (!hasUpdate(context)) {
            BaseApplication.showToast("当前已是最新版本");
            return;
        }
        // This reads the notice again after hasUpdate returned true, which needed a non-null
        // notice; remark and content are read below with no further null check on notice.
        NoticeBean notice = AppHelper.getNotice();
        ScanUpdateDialog updateDialog = new ScanUpdateDialog(context);
        updateDialog.show();
        updateDialog.setMessage(notice.remark);
        updateDialog.setOnUpGredeCLick(v -> {
            // A missing address keeps the dialog's button from launching anything; it only shows a
            // toast.
            if (notice.content == null) {
                BaseApplication.showToast("下载地址为null 请联系管理员！");
                return;
            }
            // Hands the address to whatever app handles ACTION_VIEW for that URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notice.content)));
        });
    }

    /**
     * 复制下载地址，用于分享
     */
    public static void copyDownloadLink(Context context) {
        NoticeBean notice = AppHelper.getNotice();
        // Unlike checkUpdate, this does not require an update to exist; any notice with an address
        // is copied.
        if (notice == null || notice.content == null) {
            BaseApplication.showToast("下载地址为null 请联系管理员！");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("下载地址", notice.content));
        BaseApplication.showToast("下载地址已复制");
    }

    /**
     * 有新版本时显示红点
     */
    public static void updateRedDot(Context context, View redDot) {
        // GONE rather than INVISIBLE, so the dot takes no layout space when there is no update.
        redDot.setVisibility(hasUpdate(context) ? View.VISIBLE : View.GONE);
    }
}
