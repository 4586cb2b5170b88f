/*
 * Bottom sheet that lists the alternative video sources and marks the one at selectedIndex. The
 * constructor sets the slide animation and bottom gravity and copies the given list; onCreate
 * sizes the window to full width, builds the list and wires taps. A tap moves the selection, shows
 * a toast and posts a PLAY_CHANGE_RESOUCE_LIS event carrying the chosen VideoUrl with its
 * position. Then it closes the sheet.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.VideoResourceDialogAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.VideoUrl;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoResourceDialog extends Dialog {

    public Context context;

    public VideoResourceDialog(@NonNull Context context, List<VideoUrl> urls, int selectedIndex) {
        super(context, R.style.BottomDialog);

        // 设置dialog窗口的动画样式
        getWindow().getAttributes().windowAnimations = R.style.BottomDialog11;
        // 下面设置dialog在屏幕底部滑动显示
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // 点击周围空白地方是否销毁dialog
        setCanceledOnTouchOutside(true);
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.urls.clear();
        // Only the list is copied; the VideoUrl objects are shared with the caller, so the
        // isSelected and position changes made here also show in the caller's objects.
        this.urls.addAll(urls);

    }

    private List<VideoUrl> urls = new ArrayList<>();
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 取消布局使用系统默认边框（使用自定义布局需添加）
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setContentView(R.layout.dialog_resource_video);
        recyclerView = findViewById(R.id.rm_video_resource);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // selectedIndex must lie within the list: with 3 urls only 0 to 2 are valid and any other
        // value throws, while an empty list marks nothing.
        if (urls != null && urls.size() != 0) {
            urls.get(selectedIndex).isSelected = true;
        }
        VideoResourceDialogAdapter videoResourceDialogAdapter = new VideoResourceDialogAdapter(urls);
        recyclerView.setAdapter(videoResourceDialogAdapter);
        videoResourceDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clear every flag first, so exactly one row is marked after the tap.
                for (VideoUrl url : urls) {
                    url.isSelected = false;
                }
                urls.get(position).isSelected = true;
                BaseApplication.showToast("切换:【" + urls.get(position).tile + "】成功+\n请重新选集");
                VideoUrl videoUrl = urls.get(position);
                //重新加入视频index
                videoUrl.setPosition(position);
                Log.i("wwh", " setUpdataList videoUrl=" + videoUrl);
                EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_CHANGE_RESOUCE_LIS, videoUrl));
                dismiss();
                videoResourceDialogAdapter.notifyDataSetChanged();
            }
        });
    }

    private RecyclerView recyclerView;

}
