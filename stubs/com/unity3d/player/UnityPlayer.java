// Stand-in for the Unity engine's player (not rebuilt here): it receives the messages that the app
// sends to Unity and logs each one under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs here; Unity's own UnitySendMessage calls the named method on the named GameObject
     * with the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
