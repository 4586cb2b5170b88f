/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: a receiver (TV) found
 * on the network, by name and address.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String name;
    private final String ip;

    public LelinkServiceInfo(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
