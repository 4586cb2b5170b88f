/*
 * Extends the DKPlayer VOD control bar with a speed popup, skip-intro and next-episode buttons,
 * and a cast button whose meaning follows CastManager's connection state. Speed entries come from
 * setData as label-to-rate pairs, and picking one passes the rate string to the
 * DefinitionChangeListener. The same listener also receives disconnect requests. Cast state is
 * never stored here: each click, visibility change and play-state change asks CastManager whether
 * a TV is connected. While one is connected, every play-state change forces the bar visible and on
 * top, so casting can be ended while the local player is idle.
 */
package cc.fenvatec.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.fenvatec.R;
import cc.fenvatec.toupin.CastManager;
import cc.fenvatec.ui.dialog.DeviceDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The VOD control bar with a speed menu (labels and rates from setData), skip-intro and
 * next-episode buttons, and casting: "投屏" opens the device picker, and while a TV is connected the
 * same button ends casting (DefinitionChangeListener.disconnect).
 */
public class DmDefinitionControlView extends VodControlView {

    /**
     * Receives the chosen speed's rate value and the request to stop casting; both calls are
     * skipped while no listener is set.
     */
    public interface DefinitionChangeListener {
        void onRateChange(String rate);

        void disconnect();
    }

    /**
     * Receives the skip-intro and next-episode taps; with no listener set, those taps do nothing.
     */
    public interface VideoControlListener {
        void onVideoSkipIntro();

        void onVideoNext();
    }

    private final TextView speedView;
    private final TextView castView;
    /**
     * Maps label to rate value; LinkedHashMap keeps the menu items in insertion order. Until
     * setData is called, the map is empty and the popup opens with no items.
     */
    private LinkedHashMap<String, String> rates = new LinkedHashMap<>();
    /** false: the speed menu shows in full screen only. */
    private boolean definitionVisible = true;
    private DefinitionChangeListener rateListener;
    private VideoControlListener controlListener;

    public DmDefinitionControlView(Context context) {
        super(context);
        speedView = findViewById(R.id.tv_speed);
        castView = findViewById(R.id.tv_cast);
        speedView.setOnClickListener(v -> showSpeedMenu());
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onVideoSkipIntro();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onVideoNext();
            }
        });
        castView.setOnClickListener(v -> {
            // When connected, the tap ends casting through the listener and resets the label at
            // once. Otherwise it opens the device picker, and the label is refreshed on the next
            // visibility change.
            if (CastManager.getInstance().isConnected()) {
                if (rateListener != null) {
                    rateListener.disconnect();
                }
                castView.setText("投屏");
            } else {
                new DeviceDialog(getContext()).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dm_layout_definition_control_view;
    }

    public void setData(LinkedHashMap<String, String> rates) {
        // Keeps the caller's map itself, so later changes to it show up the next time the menu
        // opens; showSpeedMenu iterates it, so it must not be null.
        this.rates = rates;
    }

    public void setDefinitionVisible(boolean visible) {
        definitionVisible = visible;
        // onPlayerStateChanged can show the view again in full screen even when this is false.
        speedView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRateSwitchListener(DefinitionChangeListener listener) {
        rateListener = listener;
    }

    public void setOnVideoControlListener(VideoControlListener listener) {
        controlListener = listener;
    }

    private void showSpeedMenu() {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        // The last argument makes the popup focusable, so it takes input ahead of the player while
        // it is open.
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (Map.Entry<String, String> rate : rates.entrySet()) {
            // Inflated with the menu as parent but not attached, so the item's layout params
            // apply; addView below attaches it.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dm_item_speed, menu, false);
            item.setText(rate.getKey());
            item.setOnClickListener(v -> {
                // Dismisses before notifying, so the popup closes even when no listener is set.
                popup.dismiss();
                if (rateListener != null) {
                    rateListener.onRateChange(rate.getValue());
                }
            });
            menu.addView(item);
        }
        popup.showAsDropDown(speedView);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        // Runs each time the bar appears or hides, so the label follows the current cast state:
        // "断开投屏" while connected, "投屏" otherwise.
        castView.setText(CastManager.getInstance().isConnected() ? "断开投屏" : "投屏");
    }

    /** A video opened while a TV is connected stays idle from the start. */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
        // Replays the idle state so that the cast check in onPlayStateChanged runs as soon as the
        // bar is attached.
        onPlayStateChanged(VideoView.STATE_IDLE);
    }

    /** While a TV plays, the phone's player stays idle: the bar stays up, above the cover, to end casting. */
    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // When not connected, only the parent handles the state. When connected, the bar is forced
        // visible, raised above its siblings, and its cast label is refreshed by calling
        // onVisibilityChanged directly.
        if (CastManager.getInstance().isConnected()) {
            setVisibility(VISIBLE);
            bringToFront();
            onVisibilityChanged(true, null);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        // Either flag is enough to show it: definitionVisible false with PLAYER_FULL_SCREEN gives
        // VISIBLE, while false with the normal player gives GONE.
        speedView.setVisibility(definitionVisible || playerState == VideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }
}
