/*
 * Callback that hands a selected address and its latitude and longitude back.
 */
package com.garvazo.listener;

public interface LocationActions {

    void AddressSelected(String address, double latitude, double longitude);
}
