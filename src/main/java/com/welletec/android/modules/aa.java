/*
 * Base for ad network adapters that keep a table of AdNetworkController slots and report to native
 * code. Requests reach the private @Keep methods bb and b as a function code plus an Object[] of
 * arguments. bb answers placement queries across the controllers. b unpacks arguments and
 * dispatches to init, to one controller, to every controller, or to the abstract lifecycle hooks.
 * Outgoing reports go through the native method c, with each helper passing its own code and boxed
 * arguments.
 */
package com.welletec.android.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.welletec.fatapptrunk.TrunkContext;

public abstract class aa {

    /**
     * Init states passed to sendInitStatus; IronSourceAdapter.init sends STARTED, then SUCCEEDED
     * or FAILED.
     */
    public static final Integer STATE_INIT = 0;
    public static final Integer STATE_STARTED = 1;
    public static final Integer STATE_FAILED = 2;
    public static final Integer STATE_SUCCEEDED = 3;

    /**
     * Indexed in the order of the init entries; the array is null until init runs, and slots that
     * no controller fills stay null.
     */
    AdNetworkController[] adapters;

    /**
     * Holds the last placement given with b code 2, function 1; the reward tasks report it when
     * consent is absent.
     */
    public String placement;

    aa() {}

    abstract void onPause();

    abstract void setDebugMode(boolean _debug);

    abstract void onResume();

    abstract void setConsent(boolean _consent);

    abstract void onFocusChanged(boolean hasFocus);

    abstract void initSdk();

    @Keep
    private boolean bb(int functionCode, Object[] params) {

        // Only code 9 is answered; every other code returns false.
        if (functionCode == 9) {
            int queryType = (int) params[0];
            String placementId = (String) params[1];

            // Ask each initialized adapter whether the placement has the requested state

            if (adapters != null) {

                for (int i = 0; i < adapters.length; ++i) {

                    if (adapters[i] != null) {
                        // Query 1 asks whether any controller caps the placement, and query 2
                        // whether any has it ready. For example, slots [null, X] with X ready for
                        // "p" give true for query 2. Any other query returns true at the first
                        // non-null slot.
                        switch (queryType) {
                            case 1:
                                if (adapters[i].isPlacementCapped(placementId))
                                    return true;
                                break;
                            case 2:
                                if (adapters[i].isPlacementReady(placementId))
                                    return true;
                                break;
                            default:
                                return true;
                        }
                    }
                }
            }

            // No adapter reports the requested state for the placement

            return false;
        }

        return false;
    }

    @Keep
    private void b(int functionCode, Object[] params) {
        switch (functionCode) {
            case 0: {
                // params[0] holds one String[] per adapter entry, and each is copied into a
                // String[][] for init; params[1] is the consent flag.
                Object[] entries = (Object[]) params[0];
                String[][] adapterInit = new String[entries.length][];

                for (int i = 0; i < entries.length; ++i)
                    adapterInit[i] = (String[]) entries[i];

                init(adapterInit, (boolean) params[1]);
                break;
            }
            case 1: {
                if (adapters != null) {
                    int adapterIndex = (int) params[0];
                    int functionIndex = (int) params[1];
                    // Expects a controller in slot params[0]: function 0 pauses, 1 loads and 2
                    // resumes, while other values do nothing.
                    AdNetworkController adapter = adapters[adapterIndex];

                    switch (functionIndex) {
                        case 0:
                            adapter.onPause();
                            break;
                        case 1:
                            adapter.loadAd();
                            break;
                        case 2:
                            adapter.onResume();
                            break;
                        default:
                            break;

                    }
                }
                break;
            }
            case 2: {
                int functionIndex = (int) params[1];

                if (adapters != null) {
                    int adapterIndex = (int) params[0];
                    AdNetworkController adapter = adapters[adapterIndex];

                    switch (functionIndex) {
                        case 2:
                            // Function 2 checks readiness first; when the controller is not ready
                            // it reports reward status false instead of sending the event.
                            if (!adapter.isReady()) {
                                sendRewardStatus(false);
                                break;
                            }
                            adapter.sendEvent((String) params[2], (String) params[3]);
                            break;
                        case 1:
                            // The placement is stored before the call, so later reward reporting
                            // without consent uses it.
                            placement = (String) params[3];
                            adapter.sendEventWithParams((String) params[2], placement, (String) params[4]);
                            break;
                        case 0:
                            adapter.showPlacement((String) params[2]);
                            break;
                        default:
                            break;

                    }

                } else if (functionIndex == 2) {
                    sendRewardStatus(false);
                } else if (functionIndex == 1) {
                    sendRewardStatus(false);
                }
                break;
            }
            case 3: {
                if (adapters != null) {
                    AdNetworkController adapter = adapters[(int)params[0]];
                    // Unlike code 1, an empty slot is skipped here.
                    if (adapter != null)
                        adapter.setUserId((String) params[1]);

                }
                break;
            }
            case 4: {
                // Codes 4 and 5 pass the same value to every filled slot.
                if (adapters != null)
                    for (AdNetworkController adapter : adapters)
                        if (adapter != null)
                            adapter.setAgeGroup((int) params[0]);

                break;
            }
            case 5: {
                if (adapters != null)
                    for (AdNetworkController adapter : adapters)
                        if (adapter != null)
                            adapter.setGender((int) params[0]);

                break;
            }
            // Codes 6, 7, 8, 10 and 12 go straight to the subclass hooks without touching
            // adapters.
            case 6: {
                onFocusChanged((boolean) params[0]);
                break;
            }
            case 7: {
                onResume();
                break;
            }
            case 8: {
                initSdk();
                break;
            }
            case 10: {
                onPause();
                break;
            }

            case 11: {
                boolean enableDebugging = (boolean) params[0];
                // Stores params[0] as 1 or 0 under SHARED_CONSENT_STATUS, then passes it to
                // setDebugMode. apply() updates the in-memory preferences at once and writes to
                // disk in the background.
                SharedPreferences prefs = TrunkContext.activity.getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putInt("SHARED_CONSENT_STATUS", enableDebugging ? 1 : 0);
                ed.apply();
                setDebugMode(enableDebugging);
                break;

            }

            case 12: {
                setConsent((boolean) params[0]);
                break;
            }

        }
    }

    /**
     * Returns the first entry whose element 0 equals the name, or -1 when none does;
     * [["other",..],["ironsource",..]] with "ironsource" gives 1. Each entry needs a non-null
     * first element.
     */
    protected int indexOfAdapter(String[][] adapterInit, String adapter) {
        for (int i = 0; i < adapterInit.length; ++i)
            if (adapterInit[i][0].equals(adapter))
                return i;

        return -1;
    }

    abstract void init(String[][] adapterInit, boolean consent);

    /**
     * Takes a code and arguments and returns an Object[]. The helpers below use fixed codes: 0
     * init status, 1 show status, 2 reward status, 4 reward result, 6 consent, 7 video ready, 8
     * configure and 9 placement check.
     */
    private native Object[] c(int code, Object[] args);

    void sendInitStatus(Integer adapterIndex, Integer initState, String statusMessage) {
        c(0, new Object[]{adapterIndex, initState, statusMessage});
    }

    public boolean isVideoReady() {

        // Reads result[0] as a boolean, so the call has to return a non-empty array whose first
        // element is a Boolean.
        Object[] result = c(7, null);

        return ((boolean) result[0]);
    }

    public boolean hasConsent() {

        Object[] result = c(6, null);

        return ((boolean) result[0]);

    }

    void sendShowStatus(Integer adapterIndex, Integer placement, Boolean status) {
        c(1, new Object[]{adapterIndex, placement, status});
    }

    void sendRewardStatus(Boolean status) {
        c(2, new Object[]{status});
    }

    public void sendRewardResult(Double reward, String currency, String extra, Boolean forced) {

        c(4, new Object[]{reward, currency, extra, forced});

    }

    public void checkPlacement(Integer query, Integer state, boolean success) {
        c(9, new Object[]{query, state, success});
    }

    public void configure(boolean supportUserIds, boolean debug, int waitTime) {
        c(8, new Object[]{supportUserIds, debug, waitTime});
    }
}
