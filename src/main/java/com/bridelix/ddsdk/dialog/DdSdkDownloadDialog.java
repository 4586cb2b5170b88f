/*
 * Builds a download confirmation dialog for an app ad. init packs the app name, an HTML summary
 * and the Next handler into the fragment arguments. onCreateDialog reads them back and builds an
 * AlertDialog whose buttons call Next.cancel and Next.download. Because the state is kept in
 * arguments and Next is Parcelable, the system can recreate the fragment and its dialog.
 */
package com.bridelix.ddsdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 应用类广告的下载确认：应用名、开发者、版本、更新时间与权限 / 隐私 / 详情链接，「取消」「下载」交给 Next
 */
public class DdSdkDownloadDialog extends DialogFragment {

    public static DdSdkDownloadDialog init(String iconImg, String appApkName, String developer, String releaseDate, String apkVersion,
                                           String permissionUrl, String privacyUrl, String detailUrl, String isoUrl, String formType,
                                           String adsId, String mID, boolean isClickDialogCancel, boolean isClickDialogDownload, Next next) {
        Bundle args = new Bundle();
        args.putString("appApkName", appApkName);
        // The summary is HTML with line breaks between fields and three links; a null argument is
        // joined in as the text null.
        args.putString("info", "开发者：" + developer + "<br>版本：" + apkVersion + "<br>更新时间：" + releaseDate
                + "<br><a href=\"" + permissionUrl + "\">权限说明</a>　<a href=\"" + privacyUrl + "\">隐私政策</a>　<a href=\"" + detailUrl + "\">应用详情</a>");
        // Next must be Parcelable to travel in the Bundle; the buttons call the instance restored
        // from it, not the object passed to init.
        args.putParcelable("next", next);
        DdSdkDownloadDialog dialog = new DdSdkDownloadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Next next = getArguments().getParcelable("next");
        TextView tv = new TextView(getActivity());
        // Converts 20 dp to pixels: at density 3.0 the padding is 60 px on the left, top and
        // right, with no bottom padding.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, 0);
        tv.setText(Html.fromHtml(getArguments().getString("info")));
        // Without LinkMovementMethod the anchors from the HTML would be displayed but would not
        // respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("appApkName"))
                .setView(tv)
                .setNegativeButton("取消", (d, which) -> next.cancel())
                .setPositiveButton("下载", (d, which) -> next.download())
                .create();
    }

    public interface Next extends Parcelable {
        void cancel();

        void download();
    }
}
