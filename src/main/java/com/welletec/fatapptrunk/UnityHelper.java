/*
 * Static wrapper that passes a string message to a named method on a named Unity game object
 * through UnityPlayer.UnitySendMessage.
 */
package com.welletec.fatapptrunk;

import com.unity3d.player.UnityPlayer;

public class UnityHelper {
    /** Calls method on Unity's gameObject with message. */
    public static void sendMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
