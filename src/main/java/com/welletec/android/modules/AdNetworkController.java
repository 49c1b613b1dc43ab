/*
 * Contract that each ad network controller meets so that aa can drive it through its adapters
 * array: targeting data, readiness and cap checks per placement, loading and showing, event
 * reporting, and pause and resume forwarding.
 */
package com.welletec.android.modules;

public interface AdNetworkController {

    void setAgeGroup(int age);
    void setGender(int gender);

    void setUserId(String userId);

    boolean isReady();
    boolean isPlacementReady(String placement);
    void loadAd();
    boolean isPlacementCapped(String placement);
    void showPlacement(String placement);

    void sendEventWithParams(String name, String args, String score);

    void sendEvent(String name, String value);

    void onResume();
    void onPause();
}
