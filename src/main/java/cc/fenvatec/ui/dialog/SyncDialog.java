/*
 * A dialog anchored to the bottom of the screen that compares a playlist's episode count with a
 * stored episode count and keeps a running log in a text view. When the two counts differ, it
 * sends the playlist's episode URLs to the server. Call setVideoInfo before startSync, and call
 * startSync only after onCreate has run, because that is where logView is assigned. One
 * StringBuffer per sync travels from the playlist callback into uploadEpisodes. Every branch
 * appends an end marker and then redraws the whole accumulated text.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.util.QqLoginHelper;
import cc.fenvatec.util.search.VideoSearch.Episode;
import cc.fenvatec.util.search.VideoSearch.Playlist;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncDialog extends Dialog {

    /**
     * Supplies the name used for the playlist lookup and the detail id sent on upload; it stays
     * null until setVideoInfo is called.
     */
    private VideoInfo videoInfo;

    /**
     * This stays null until onCreate, so any log write before the dialog is created would fail.
     */
    TextView logView;

    public SyncDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        getWindow().getAttributes().windowAnimations = R.style.BottomDialog11;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // Taps outside the dialog do not close it, so it closes through the close icon set up in
        // onCreate or through the standard Dialog back-key cancel.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the complete URL list with the user, type and detail ids. Each of the three listeners
     * appends a result line and the end marker, then shows the whole log.
     */
    private void uploadEpisodes(List<String> urls,Integer typeId,Integer vdetailId,StringBuffer log) {
        //update
        Map<String, Object> params = new HashMap<>();
        params.put("urls", urls);
        // Needs a logged-in user, because getLoginUser() is dereferenced directly.
        params.put("userId", App.getLoginUser().id);
        params.put("typeId", typeId);
        params.put("vdetailId", vdetailId);
        HttpRequestBuilder updateVideo = HttpRequest.newBuilder();
        updateVideo.setUrl("webvip/v3/app/updateVideo");
        updateVideo.setParams(params);
        updateVideo.setSuccessListener(new IHttpCallBack<IResponse<String>>() {
            @Override
            public void onSuccess(IResponse<String> response) {
                // isSuccess separates a rejection reported by the server from the transport-level
                // failure and error listeners below.
                if(response.isSuccess()){
                    log.append("添加成功,请重新选择最新的集数\n");
                    log.append("---------------实时同步结束---------------\n");
                    logView.setText(log.toString());
                }else{
                    log.append("添加视频失败,请联系管理员\n");
                    log.append("---------------实时同步结束---------------\n");
                    logView.setText(log.toString());
                }
            }
        });
        updateVideo.setFailureListener(()->{
            log.append(" onFailure 添加视频失败,请联系管理员\n");
            log.append("---------------实时同步结束---------------\n");
            logView.setText(log.toString());
        });
        updateVideo.setErrorListener((code,message)->{
            log.append("onError 添加视频失败,请联系管理员\n");
            log.append("---------------实时同步结束---------------\n");
            logView.setText(log.toString());
        });
        updateVideo.build().get();

    }

    public void startSync(VideoUrl videoUrl) {
        // This buffer is shared by the nested callbacks, and each setText shows everything
        // appended so far rather than only the newest line.
        StringBuffer log = new StringBuffer();

        log.append("---------------开始同步---------------\n");
        logView.setText(log.toString());

        QqLoginHelper.getInstance().findPlaylist(videoInfo.getvName(),new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                log.append("---开始检查腾讯视频资源---\n");
                // The cast assumes findPlaylist hands back a Playlist; any other type throws
                // ClassCastException inside accept.
                Playlist playlist = (Playlist) result;
                log.append("当前腾讯视频更新至：第"+playlist.getEpisodes().size() + "集 \n");
                log.append("---检查腾讯视频资源结束---\n");
                log.append("---开始检查端木数据库--- \n");
                log.append("端木数据库更新至:第"+videoUrl.vipVideoUrlLists.size() + "集\n");
                log.append("---检查端木数据库结束--- \n");
                String needsUpdate;
                // Only the sizes are compared, not the URLs. For example, 12 against 12 gives no
                // update even if the links differ, while 13 against 12 or 11 against 12 both lead
                // to an upload.
                if(playlist.getEpisodes().size() == videoUrl.vipVideoUrlLists.size()){
                    needsUpdate = "【否】";
                }else{
                    needsUpdate = "【是】";
                }
                log.append("---是否需要更新:----" + needsUpdate +"\n");
                logView.setText(log.toString());

                // The decision is read back from the label string, so this literal must match the
                // one assigned above.
                if(needsUpdate.equals("【是】")){
                    log.append("----开始更新:" + videoInfo.getvName() + "---\n");
                    logView.setText(log.toString());
                    // URLs are collected in playlist order, and the full list is sent, not just
                    // the episodes missing from the stored count.
                    List<String> episodeUrls = new ArrayList<>();
                    for (Episode episode : playlist.getEpisodes()) {
                        episodeUrls.add(episode.url);
                    }
                    uploadEpisodes(episodeUrls,videoUrl.typeId,videoInfo.getVDetailId(), log);
                }else{
                    log.append("------------实时同步结束------------\n");
                    logView.setText(log.toString());
                }

            }
        });

    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full width, content height and zero decor padding make the dialog span the screen edge
        // to edge at the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        this.setContentView(R.layout.pop_video_synchronize);

        ImageView imDiss = findViewById(R.id.im_diss);
        logView = findViewById(R.id.tv_synchronize);
        imDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

    }
}
