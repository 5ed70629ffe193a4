/*
 * Remembers the activity passed to ActivityOnCreate so that GetActivityContext can return it;
 * before that call it returns null. Both hooks answer 0, and OnSdkLoginSuccess only logs the user
 * id.
 */
package com.mirror.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Hooks through which a channel's SDK follows the game activity.
 */
public class CCSDKExchange {
    private static final String TAG = "CCMirror";
    private Activity mActivity = null;

    public int ActivityOnCreate(Activity ctx) {
        mActivity = ctx;
        return 0;
    }

    public Context GetActivityContext() {
        return mActivity;
    }

    public int OnSdkLoginSuccess(String strUserId) {
        Log.d(TAG, "OnSdkLoginSuccess " + strUserId);
        return 0;
    }
}
