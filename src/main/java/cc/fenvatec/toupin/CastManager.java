/*
 * Holds one cast target device and starts remote playback on it through the Lelink SDK. A device
 * is stored with setServiceInfo, which startCast needs before it plays anything, and disconnect
 * releases it. Connection state is only whether a device is stored; the SDK is not asked.
 */
package cc.fenvatec.toupin;

import cc.fenvatec.app.BaseApplication;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class CastManager {
    private static CastManager instance;

    private CastManager() {
    }

    /**
     * Created lazily on first call; the method and the inner block both lock on CastManager.class,
     * so only one instance is made.
     */
    public synchronized static CastManager getInstance() {
        synchronized (CastManager.class) {
            if (instance == null) {
                instance = new CastManager();
            }
            return instance;
        }
    }

    /**
     * Static, so the device is shared by every caller of the single instance; null means not
     * connected.
     */
    private static LelinkServiceInfo serviceInfo;

    /**
     * Builds a player info from the URL, media type and title, bound to the stored device, and
     * asks the SDK to play it.
     */
    private void startPlay(String videoUrl, int type, boolean isLocal, String title) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        if (isLocal) {
            lelinkPlayerInfo.setLocalPath(videoUrl);
        } else {
            lelinkPlayerInfo.setUrl(videoUrl);
        }
        lelinkPlayerInfo.setType(type);
        lelinkPlayerInfo.setUrl(videoUrl);
        MediaAssetBean assetBean = new MediaAssetBean();
        assetBean.setName(title);
        // Only type 101 gets fixed album, artwork, actor and director values; startCast passes
        // 102, so its metadata carries the title alone.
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
     * The SDK disconnect runs only when a device is stored; the field is cleared either way.
     */
    public void disconnect() {
        if (isConnected()) {
            LelinkSourceSDK.getInstance().disconnect(serviceInfo);
        }
        serviceInfo = null;
    }

    public boolean isConnected() {
        return serviceInfo != null;
    }


    /**
     * Null is ignored, so only disconnect clears the device. Returns this for chaining.
     */
    public CastManager setServiceInfo(LelinkServiceInfo info) {
        if (info != null) {
            serviceInfo = info;
        }
        return this;
    }

    /**
     * Without a stored device this returns silently and shows no message.
     */
    public void startCast(String videoUrl, String title) {
        if (isConnected()) {
            BaseApplication.showMessage("开始投屏");
            startPlay(videoUrl, 102, false, title);
        }
    }


    public void stopBrowsing() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }

}
