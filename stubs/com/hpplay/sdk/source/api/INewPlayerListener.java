/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: what the receiver's
 * player reports about the media sent to it.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

public interface INewPlayerListener {
    void onLoading(CastBean castBean);

    void onStart(CastBean castBean);

    void onPause(CastBean castBean);

    void onCompletion(CastBean castBean, int reason);

    void onStop(CastBean castBean);

    void onSeekComplete(CastBean castBean, int position);

    void onInfo(CastBean castBean, int what, int extra);

    void onInfo(CastBean castBean, int what, String msg);

    void onError(CastBean castBean, int what, int extra);

    void onVolumeChanged(CastBean castBean, float percent);

    void onPositionUpdate(CastBean castBean, long duration, long position);
}
