package cc.fenvatec.toupin;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * What the casting SDK and the network report to the device picker.
 */
public interface CastListener {

    void onBindSuccess();

    void onBindFailure();

    /** Every TV found so far, the whole set each time. */
    void onUpdateDevices(List<LelinkServiceInfo> list);

    void onConnect(LelinkServiceInfo info);

    void onDisconnect(LelinkServiceInfo info);
}
