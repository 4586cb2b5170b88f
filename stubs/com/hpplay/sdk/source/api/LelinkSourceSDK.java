/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: its entry. There are no
 * receivers to reach, so it stands in one TV on this machine: binding succeeds, browsing finds
 * that TV, connecting and disconnecting succeed, and media sent to the connected TV "plays" (the
 * player listener hears onLoading, then onStart). Media sent to a TV that isn't connected, or
 * with no address, gets onError. Every answer comes on the main thread.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;

public class LelinkSourceSDK {

    /** onError what: the media was sent to no connected TV, or had no address. */
    private static final int ERROR_NOT_CONNECTED = 1;
    private static final int ERROR_NO_MEDIA = 2;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final LelinkServiceInfo tv = new LelinkServiceInfo("客厅电视", "127.0.0.1");
    private IBindSdkListener bindListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private boolean browsing;
    private LelinkServiceInfo connected;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindListener = listener;
        return this;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener listener) {
        playerListener = listener;
        return this;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    public void bindSdk() {
        post(() -> {
            if (bindListener != null) {
                bindListener.onBindCallback(true);
            }
        });
    }

    /** The two switches choose the discovery protocols; the stand-in TV answers on either. */
    public void startBrowse(boolean lelink, boolean dlna) {
        browsing = true;
        post(() -> {
            if (browsing && browseListener != null) {
                browseListener.onBrowse(Collections.singletonList(tv));
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void connect(LelinkServiceInfo info) {
        connected = info;
        post(() -> {
            if (connectListener != null) {
                connectListener.onConnect(info);
            }
        });
    }

    public void disconnect(LelinkServiceInfo info) {
        if (info == null || info != connected) {
            return;
        }
        connected = null;
        post(() -> {
            if (connectListener != null) {
                connectListener.onDisconnect(info);
            }
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        CastBean castBean = new CastBean();
        boolean onTv = info.serviceInfo != null && info.serviceInfo == connected;
        boolean hasMedia = info.url != null || info.localPath != null;
        post(() -> {
            if (playerListener == null) {
                return;
            }
            if (onTv && hasMedia) {
                playerListener.onLoading(castBean);
                playerListener.onStart(castBean);
            } else {
                playerListener.onError(castBean, onTv ? ERROR_NO_MEDIA : ERROR_NOT_CONNECTED, 0);
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
