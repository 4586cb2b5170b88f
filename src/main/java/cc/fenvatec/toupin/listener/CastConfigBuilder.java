/*
 * One shared instance owns three SDK listener objects that are created once and handed out by the
 * getters. Each forwards its callback to the CastListener set most recently, or drops it when none
 * is set. Setting a new CastListener also redirects listeners already registered, because they
 * read the field at call time.
 */
package cc.fenvatec.toupin.listener;

import cc.fenvatec.toupin.CastListener;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * The casting SDK's bind, browse and connect listeners, each handing its callback to the
 * CastListener set last.
 */
public class CastConfigBuilder {

    private static final CastConfigBuilder instance = new CastConfigBuilder();
    private CastListener castListener;

    /**
     * A bind result of true goes to onBindSuccess and false goes to onBindFailure.
     */
    private final IBindSdkListener bindSdkListener = success -> {
        if (castListener == null) return;
        if (success) {
            castListener.onBindSuccess();
        } else {
            castListener.onBindFailure();
        }
    };

    /**
     * Passes the SDK's list on to onUpdateDevices unchanged.
     */
    private final IBrowseListener browseListener = list -> {
        if (castListener != null) castListener.onUpdateDevices(list);
    };

    private final IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info) {
            if (castListener != null) castListener.onConnect(info);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info) {
            if (castListener != null) castListener.onDisconnect(info);
        }
    };

    public static CastConfigBuilder getInstance() {
        return instance;
    }

    /**
     * Returns this so a getter can be chained; passing null silences all three listeners.
     */
    public CastConfigBuilder setCastListener(CastListener castListener) {
        this.castListener = castListener;
        return this;
    }

    public IBindSdkListener getBindSdkListener() {
        return bindSdkListener;
    }

    public IBrowseListener getBrowseResultListener() {
        return browseListener;
    }

    public IConnectListener getConnectListener() {
        return connectListener;
    }
}
