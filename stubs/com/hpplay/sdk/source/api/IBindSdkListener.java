/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: the result of bindSdk.
 */
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
