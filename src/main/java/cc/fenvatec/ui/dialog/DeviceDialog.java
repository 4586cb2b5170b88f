/*
 * Lists the cast receivers found on the network, connects to the one the user taps and can push a
 * test video to it. Building the dialog binds the cast SDK with listeners from the
 * CastConfigBuilder singleton, registers a network receiver and starts browsing, and both report
 * to connectListener. Device updates refill the devices list on the handler's looper. A row tap
 * records selectedDevice and asks the SDK to connect. A successful connection stores the device in
 * CastManager, posts an event and closes the dialog, and closing also unregisters the receiver.
 */
package cc.fenvatec.ui.dialog;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.DeviceDialogAdapter;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.toupin.CastListener;
import cc.fenvatec.toupin.CastManager;
import cc.fenvatec.toupin.NetworkReceiver;
import cc.fenvatec.toupin.listener.CastConfigBuilder;
import cc.fenvatec.toupin.listener.ListenerDispatcher;
import cc.fenvatec.util.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceDialog extends BaseDialog {

    RecyclerView deviceList;
    DeviceDialogAdapter deviceAdapter;
    private NetworkReceiver receiver;
    /**
     * Bound to the looper of the thread that builds the dialog; it handles no messages of its own
     * and only runs the posted list updates there.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    public DeviceDialog(Context context) {
        // Field initializers run after super returns and before the next line, so devices, handler
        // and connectListener are ready for initViews and initCast.
        super(context);
        initViews();
        initCast();
    }

    private void initViews() {
        TextView closeView = dialog.findViewById(R.id.tv_diss);
        TextView updateView = dialog.findViewById(R.id.tv_devices);
        View playButton = dialog.findViewById(R.id.btn_play);
        deviceList = dialog.findViewById(R.id.rm_devices);
        // Sends a fixed remote video with type 102 to selectedDevice, which stays null until a row
        // has been tapped.
        playButton.setOnClickListener(v -> {
            String url = "http://cdn.hpplay.com.cn/demo/demo_01_1080.mp4";
            int type = 102;
            play(url, type, false);
        });
        // Closing also stops browsing; the dismiss fires the listener set in initCast, which
        // unregisters the receiver.
        closeView.setOnClickListener(v -> {
            dialog.dismiss();
            CastManager.getInstance().stopBrowsing();
        });

        deviceList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the devices list itself, so rows change by refilling that list and
        // notifying the adapter.
        deviceList.setAdapter(deviceAdapter = new DeviceDialogAdapter(devices));
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes devices directly; the result of connect arrives later in
                // connectListener.onConnect.
                selectedDevice = devices.get(position);
                LelinkSourceSDK.getInstance().connect(devices.get(position));
            }
        });
    }

    private void initCast() {
        CastConfigBuilder builder = CastConfigBuilder.getInstance();
        // Point the builder at connectListener before bindSdk, so bind, browse and connect
        // callbacks reach this dialog.
        builder.setCastListener(connectListener);

        // Listeners are set first, then the app id and secret from the SDK config, and bindSdk
        // comes last, once everything is in place.
        LelinkSourceSDK.getInstance().setBindSdkListener(builder.getBindSdkListener()).setBrowseResultListener(builder.getBrowseResultListener()).setConnectListener(builder.getConnectListener()).setNewPlayListener(ListenerDispatcher.getInstance().getListener()).setSdkInitInfo(context, AppHelper.getSdkConfig().getAppId(), AppHelper.getSdkConfig().getAppSecret()).bindSdk();
        receiver = new NetworkReceiver();
        receiver.setCastListener(connectListener);
        // Connectivity changes and Wi-Fi hotspot state changes go to the receiver, which reports
        // through the same listener.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, intentFilter);
        // The dialog is built for one showing; however it closes, the receiver goes with it.
        dialog.setOnDismissListener(d -> context.unregisterReceiver(receiver));

        // Browsing starts right away; found devices arrive through onUpdateDevices.
        LelinkSourceSDK.getInstance().startBrowse(true, true);
    }
    private final CastListener connectListener = new CastListener() {
        @Override
        public void onBindSuccess() {
        }

        @Override
        public void onConnect(LelinkServiceInfo info) {
            // The device is kept in CastManager so it can be used after this dialog is gone; then
            // event 5000 is posted with no payload and the dismissal unregisters the receiver.
            CastManager.getInstance().setServiceInfo(info);
            EventBus.getDefault().post(new MessageEvent(5000, null));
            DeviceDialog.this.dismiss();
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info) {

        }

        @Override
        public void onBindFailure() {
        }

        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> list) {
            Log.e("TGA", list.size() + "-----");
            // Copy the list before posting, so the deferred update does not depend on the caller
            // leaving its list unchanged.
            List<LelinkServiceInfo> found = new ArrayList<>(list);
            // The list and the RecyclerView are touched on the looper the dialog was built on,
            // where the adapter and the item taps read the list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    devices.clear();
                    devices.addAll(found);
                    deviceAdapter.notifyDataSetChanged();
                }
            });
        }
    };
    /**
     * Set by a row tap and read by play.
     */
    LelinkServiceInfo selectedDevice;
    private List<LelinkServiceInfo> devices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.devices_dialog;
    }

    private void play(String url, int type, boolean isLocal) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        // Local media go to setLocalPath and remote media to setUrl; type selects the media kind,
        // and 101 also adds the album fields below.
        if (isLocal) {
            lelinkPlayerInfo.setLocalPath(url);
        } else {
            lelinkPlayerInfo.setUrl(url);
        }
        lelinkPlayerInfo.setType(type);
        lelinkPlayerInfo.setUrl(url);

        MediaAssetBean mediaAssetBean = new MediaAssetBean();
        mediaAssetBean.setName("测试资源");

        // 101 为音频类型，附带专辑信息
        if (type == 101) {
            mediaAssetBean.setAlbum("专辑-xxx");
            mediaAssetBean.setAlbumArtURI("https://img2.baidu.com/it/u=2192265457,2884791613&fm=26&fmt=auto");
            mediaAssetBean.setActor("艺术家-xxx");
            mediaAssetBean.setDirector("创造者-xxx");
        }

        lelinkPlayerInfo.setMediaAsset(mediaAssetBean);
        lelinkPlayerInfo.setLelinkServiceInfo(selectedDevice);
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }

}
