package cc.fenvatec.toupin;

import cc.fenvatec.app.BaseApplication;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Process-wide singleton. The chosen device lives in a static field, so every caller shares it.
 */
public class CastManager {
    private static CastManager instance;

    private CastManager() {
    }

    public synchronized static CastManager getInstance() {
        synchronized (CastManager.class) {
            if (instance == null) {
                instance = new CastManager();
            }
            return instance;
        }
    }

    private static LelinkServiceInfo serviceInfo;

    private void startPlay(String VIDEO_URL, int type, boolean isLocal, String title) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        if (isLocal) {
            lelinkPlayerInfo.setLocalPath(VIDEO_URL);
        } else {
            lelinkPlayerInfo.setUrl(VIDEO_URL);
        }
        lelinkPlayerInfo.setType(type);
        lelinkPlayerInfo.setUrl(VIDEO_URL);
        MediaAssetBean assetBean = new MediaAssetBean();
        assetBean.setName(title);
        if (type == 101) {
            assetBean.setAlbum("专辑-xxx");
            assetBean.setAlbumArtURI("https://img2.baidu" +
                    ".com/it/u=2192265457,2884791613&fm=26&fmt=auto");
            assetBean.setActor("艺术家-xxx");
            assetBean.setDirector("创造者-xxx");
        }
        lelinkPlayerInfo.setMediaAsset(assetBean);
        lelinkPlayerInfo.setLelinkServiceInfo(serviceInfo);
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }

    /**
     * Disconnects only when a device is set, and clears it either way.
     */
    public void disconnect2() {
        if (isConnected()) {
            LelinkSourceSDK.getInstance().disconnect(serviceInfo);
        }
        serviceInfo = null;
    }

    /**
     * True once a device has been set. It does not ask the SDK whether a connection is live.
     */
    public boolean isConnected() {
        return serviceInfo != null;
    }


    /**
     * Null is ignored, so only disconnect2 clears the device. Returns this for chaining.
     */
    public CastManager setServiceInfo(LelinkServiceInfo info) {
        if (info != null) {
            serviceInfo = info;
        }
        return this;
    }

    /**
     * Does nothing, and shows no message, when no device has been set.
     */
    public void startCast(String VIDEO_URL, String title) {
        if (isConnected()) {
            BaseApplication.showMessage("开始投屏");
            startPlay(VIDEO_URL, 102, false, title);
        }
    }


    public void stopBrowsing() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }

}
