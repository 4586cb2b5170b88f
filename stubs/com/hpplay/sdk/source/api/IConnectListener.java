/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: connections to a
 * receiver.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info);

    void onDisconnect(LelinkServiceInfo info);
}
