package com.fenbetix.dm_wifi;

/**
 * Called by MyApp.forceSendRequestByWifiData once the Wi-Fi request has an outcome.
 */
public interface RequestWifi_Interface {
    void onResult();
}
