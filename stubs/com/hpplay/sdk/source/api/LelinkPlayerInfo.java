/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: the media to send and the
 * receiver to send it to.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {

    String url;
    String localPath;
    int type;
    MediaAssetBean mediaAsset;
    LelinkServiceInfo serviceInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** 101 audio, 102 video. */
    public void setType(int type) {
        this.type = type;
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
