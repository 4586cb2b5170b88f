/*
 * Builds one feed ad view inside a host Activity and handles its taps and its impression
 * reporting. getFlowViews stores the Activity, the layout type and the callback, then has a
 * DdSdkFlowAdModel, built around this object, post a request. The setFlowType*Data methods fill
 * the inflated view from one FlowBean.DataDTO, and each one ends by attaching the click handling
 * and starting the visibility timer. A tap first records the touch point in the model, then tries
 * to open an installed app, then may show a download-info dialog, and finally reaches adClick.
 * Flags stored on the data item limit each click or dialog report to one send.
 */
package com.bridelix.ddsdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.king.app.updater.AppUpdater;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.activity.WebViewAc;
import com.bridelix.ddsdk.bean.FlowBean;
import com.bridelix.ddsdk.dialog.DdSdkDownloadDialog;
import com.bridelix.ddsdk.dialog.DdSdkReportDialog;
import com.bridelix.ddsdk.model.DdSdkFlowAdModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.OwnApkUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DdSdkFlowAd{
    public Activity ac;
    /**
     * Chooses the layout in createView. The values 1, 3, 4, 6 and 9 each map to a layout; any
     * other value produces an error TextView.
     */
    public int type = 1;
    public View view;//信息流视图
    public FlowCallback callback;

    /**
     * Shared with the click code: recordTouch writes touchX and touchY here, and adClick reads
     * them back for click reports.
     */
    private DdSdkFlowAdModel model;

    /**
     * Opens the feedback dialog for the item's feedback URL and hides the report icon, so it can't
     * be tapped again from this view.
     */
    private void showReportDialog(FlowBean.DataDTO data, ImageView ivReport, View v) {
        DdSdkReportDialog.init(data.getFeedbackUrl())
                .show(ac.getFragmentManager(), "");
        ivReport.setVisibility(View.GONE);
    }

    private void adClick(FlowBean.DataDTO data, View v) {
        if (data.getAdsUrl().contains("http://") || data.getAdsUrl().contains("https://")) {
            if (data.getAdsUrl().contains(".apk")) {
                ToastUtil.show("开始下载…");
                new AppUpdater(ac, data.getAdsUrl()).start();
                // Only the string "1" registers the download's file name and the feedback URL with
                // OwnApkUtil.
                if(data.getIsOwnApk().equals("1")){
                    OwnApkUtil.init(ToolsUtil.getDownloadUrlFileName(data.getAdsUrl()),data.getFeedbackUrl());
                }

                // The clicked flag is set right after the first report, so later taps on the same
                // item download again but send no second report.
                if (!data.isClicked()) {
                    DdSdkReportModel.reportClick(data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(), "19", data.getAdsId(), v.getLeft(), v.getTop(), model.touchX, model.touchY, v.getWidth(), v.getHeight(), ac);
                    data.setClicked(true);
                }
            } else {
                if (data.getIsopenWeb().equals("0")) {
                    model.deepLink(data);
                    ToolsUtil.openWithDefaultBrowser(data.getAdsUrl(), ac);
                    if (!data.isClicked()) {
                        DdSdkReportModel.reportClick(data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(), "19", data.getAdsId(), v.getLeft(), v.getTop(), model.touchX, model.touchY, v.getWidth(), v.getHeight(), ac);
                        data.setClicked(true);
                    }
                } else {
                    model.deepLink(data);
                    ac.startActivity(new Intent(ac, WebViewAc.class).putExtra("url", data.getAdsUrl()));
                    if (!data.isClicked()) {
                        DdSdkReportModel.reportClick(data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(), "19", data.getAdsId(), v.getLeft(), v.getTop(), model.touchX, model.touchY, v.getWidth(), v.getHeight(), ac);
                        data.setClicked(true);
                    }
                }
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the click listener still fires after the
     * coordinates are saved.
     */
    private boolean recordTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            model.touchX = e.getX();
            model.touchY = e.getY();
        }
        return false;
    }

    /**
     * When isAppInfo is "1", shows the app-details dialog and passes in the earlier cancel and
     * download flags. The download button sets its flag before calling adClick, while cancel only
     * sets its flag. For any other isAppInfo value, adClick runs straight away.
     */
    private void checkIsShowDownloadDialog(FlowBean.DataDTO data, View v){
        if (data.getIsAppInfo().equals("1")) {
            DdSdkDownloadDialog.init(data.getIconImg(), data.getAppApkName(), data.getDeveloper(), data.getReleaseDate(), data.getApkVersion(), data.getPermissionUrl(), data.getPrivacyUrl(), data.getDetailUrl(), data.getIsoUrl(), "19", data.getAdsId(), data.getMID(), data.isClickDialogCancel(), data.isClickDialogDownload(), new DdSdkDownloadDialog.Next() {
                        @Override
                        public void cancel() {
                            data.setClickDialogCancel(true);
                        }

                        @Override
                        public void download() {
                            data.setClickDialogDownload(true);
                            adClick(data, v);
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {
                        }
                    })
                    .show(ac.getFragmentManager(), "");
        } else {
            adClick(data, v);
        }
    }

    //打开应用或下载应用
    private void openAppOrDownload(FlowBean.DataDTO data, View v, View clicked) {
        // A non-empty package name copies the deep URL to the clipboard and tries to launch that
        // app. If the launch returns false, or the name is null or empty, the dialog path is used
        // instead.
        if (data.getPackageName() != null && data.getPackageName().length() > 0) {
            ToolsUtil.copyToClipBoard(data.getDeepURL(), ac);
            if (!ToolsUtil.openAppByPackageName(data.getPackageName(), ac)) {
                checkIsShowDownloadDialog(data,v);
            }
        } else {
            checkIsShowDownloadDialog(data,v);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setOnAdClick(FlowBean.DataDTO data, View v) {
        // The touch listener records the ACTION_DOWN point before the click listener runs, so
        // click reports carry where the user pressed.
        v.setOnTouchListener((touched, e) -> recordTouch(touched, e));
        v.setOnClickListener(clicked -> {
            // Counts the aggregate click only once per data item, no matter how many times it is
            // tapped.
            if (!data.isClickAg()) {
                AGUtil.addClick(data.getAdvertTypeID(), data.getGameTypeID());
                data.setClickAg(true);
            }
            openAppOrDownload(data, v, clicked);
        });
    }

    /**
     * Polls every 500 ms, starting after 500 ms, while checking isShown off the UI thread. The
     * first tick that finds the view shown cancels the timer and, on the UI thread, records the
     * page view, sends the show and quality reports with code "19", and calls callback.show(). If
     * the Activity is destroyed first, the timer stops with no report.
     */
    private void setShowReport(FlowBean.DataDTO data, View v) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (v.isShown()) {
                    // Cancelling before posting the reports stops later ticks from reporting the
                    // same impression again.
                    timer.cancel();
                    ac.runOnUiThread(() -> {
                        AGUtil.addPv(data.getAdvertTypeID(), data.getGameTypeID());
                        DdSdkReportModel.reportShow(data.getStatisticsUrl(), data.getParameter());
                        DdSdkReportModel.reportQuality(data.getIsoUrl(), "19", data.getIsoPercent(), ac);
                        callback.show();
                    });

                } else if (ac.isDestroyed()) {
                    timer.cancel();
                }
            }
        }, 500, 500);
    }

    /**
     * For example, type 2 matches no branch, so view becomes a TextView showing an error message
     * instead of an inflated layout.
     */
    public void createView(){
        if (1 == type) {
            view = LayoutInflater.from(ac).inflate(R.layout.item_flow_1, null);
        } else if (4 == type) {
            view = LayoutInflater.from(ac).inflate(R.layout.item_flow_4, null);
        } else if (6 == type) {
            view = LayoutInflater.from(ac).inflate(R.layout.item_flow_6, null);
        } else if (3 == type) {
            view = LayoutInflater.from(ac).inflate(R.layout.item_flow_3, null);
        } else if (9 == type) {
            view = LayoutInflater.from(ac).inflate(R.layout.item_flow_9, null);
        } else {
            TextView tv = new TextView(ac);
            tv.setText("信息流类型设置错误");
            view = tv;
        }
    }

    /**
     * The model is built and ac, type and callback are assigned before the request is posted, so
     * those fields are already in place when it runs.
     */
    public void getFlowViews(Activity ac, int type,FlowCallback callback) {
        model = new DdSdkFlowAdModel(this);
        this.callback = callback;
        this.ac = ac;
        this.type = type;
        model.post(false);
    }

    public void setFlowType1Data(FlowBean.DataDTO data) {
        SimpleDraweeView iv = view.findViewById(R.id.iv);
        ImageView ivLogo = view.findViewById(R.id.ivLogo);
        ImageView ivReport = view.findViewById(R.id.ivReport);
        SimpleDraweeView ivIcon = view.findViewById(R.id.ivIcon);

        // The report icon appears only when jumpType is 0 and feedbackBut is 1; otherwise it keeps
        // the layout's own visibility.
        if (data.getJumpType() == 0 && data.getFeedbackBut() == 1) {
            ivReport.setVisibility(View.VISIBLE);
        }

        ivReport.setOnClickListener(v -> showReportDialog(data, ivReport, v));

        ImageUtil.load(iv, data.getImgUrl(), null);
        // If the icon fails to load, the bundled logo mipmap is shown instead.
        ImageUtil.load(ivIcon, data.getIconImg(), new ImageUtil.ImageLoaderListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {
                ImageUtil.loadMipmap(ivIcon, R.mipmap.ic_logo);
            }
        });
        ((TextView) view.findViewById(R.id.tv1)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.tv2)).setText(data.getAdsName());
        // This is a substring test, so "0" and also "10" hide the logo.
        if (data.getIsadShow().contains("0")) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }
        setOnAdClick(data, view);
        setShowReport(data, view);
    }

    /**
     * Layout 3 puts the ad name in tv1 and the title in tv2, the reverse of layout 1.
     */
    public void setFlowType3Data(FlowBean.DataDTO data) {
        ImageUtil.load(view.findViewById(R.id.iv), data.getImgUrl(), null);
        ((TextView) view.findViewById(R.id.tv1)).setText(data.getAdsName());
        ((TextView) view.findViewById(R.id.tv2)).setText(data.getTitle());
        setOnAdClick(data, view);
        setShowReport(data, view);
    }

    public void setFlowType4Data(FlowBean.DataDTO data) {
        ImageUtil.load(view.findViewById(R.id.iv), data.getImgUrl(), null);
        ((TextView) view.findViewById(R.id.tv1)).setText(data.getTitle());
        setOnAdClick(data, view);
        setShowReport(data, view);
    }

    public void setFlowType6Data(FlowBean.DataDTO data) {
        ImageUtil.load(view.findViewById(R.id.iv), data.getImgUrl(), null);
        ((TextView) view.findViewById(R.id.tv1)).setText(data.getTitle());
        setOnAdClick(data, view);
        setShowReport(data, view);
    }

    /**
     * Layout 9 shows only the image, with no text.
     */
    public void setFlowType9Data(FlowBean.DataDTO data) {
        ImageUtil.load(view.findViewById(R.id.iv), data.getImgUrl(), null);
        setOnAdClick(data, view);
        setShowReport(data, view);
    }

    /**
     * In this class only show() is called, once the view is first seen.
     */
    public interface FlowCallback {
        void show();

        void getFlowView(View v);

        void flowClose();

        void error(String msg);
    }
}
