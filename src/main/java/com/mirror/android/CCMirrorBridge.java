/*
 * Keeps the activity that CCMirrorActivity.onCreate sets, in a volatile field so that Unity's
 * thread sees it. Each request becomes a Message whose what is the request code and whose obj is
 * the argument string. Requests made before any activity has registered are logged and dropped.
 */
package com.mirror.android;

import android.os.Message;
import android.util.Log;

/**
 * Entry from Unity's thread to the running game activity: each message is posted to the activity's
 * main-thread handler, which runs it in OnActivityMessage.
 */
public class CCMirrorBridge {
    private static final String TAG = "CCMirror";
    private static volatile CCMirrorActivity mActivity = null;

    static void SetActivity(CCMirrorActivity activity) {
        mActivity = activity;
    }

    public static CCMirrorActivity GetActivity() {
        return mActivity;
    }

    public static void DoActiveSendMessage(int what) {
        DoActiveSendMessage(what, null);
    }

    public static void DoActiveSendMessage(int what, String args) {
        CCMirrorActivity activity = mActivity;
        if (activity == null) {
            Log.e(TAG, "DoActiveSendMessage " + what + ": no activity");
            return;
        }
        Message.obtain(activity.mHandler, what, args).sendToTarget();
    }
}
