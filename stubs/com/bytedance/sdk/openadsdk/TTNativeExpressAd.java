/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: a loaded express ad
 * (interstitial, banner or feed; the stand-in never loads one).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {

    void setExpressInteractionListener(AdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    /** Renders the ad; the result comes to onRenderSuccess / onRenderFail. */
    void render();

    /** Shows an interstitial express ad over the activity. */
    void showInteractionExpressAd(Activity activity);

    /** The rendered banner or feed ad, to put into a container. */
    View getExpressAdView();

    void destroy();

    interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
