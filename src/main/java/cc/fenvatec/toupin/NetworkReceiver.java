package cc.fenvatec.toupin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.ArrayList;

/**
 * Network changes while casting: with no network no TV can be reached (the list empties); when it
 * comes back the TVs are looked for again.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private CastListener castListener;

    public void setCastListener(CastListener castListener) {
        this.castListener = castListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            LelinkSourceSDK.getInstance().startBrowse(true, true);
        } else if (castListener != null) {
            castListener.onUpdateDevices(new ArrayList<>());
        }
    }
}
