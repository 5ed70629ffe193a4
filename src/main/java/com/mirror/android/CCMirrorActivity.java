/*
 * Base game activity that links Unity and the Android side in both directions. On create it
 * registers itself with CCMirrorBridge, lets a subclass fill the splash lists in InitSplashInfo,
 * and then chains the splash images through mHandler. Calls from Unity arrive in one of two ways.
 * Some come as messages that CCMirrorBridge posts to mHandler, where OnActivityMessage runs them
 * on the main thread. Others come through the static Sdk*CallStatic methods, which look up a
 * static method on the running activity's class by its name. Answers go back through
 * SendMessageToUnity, with the fields packed by CCMirrorUtil.ArgsEncode.
 */
package com.mirror.android;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Base of the game activity: shows the splash images, runs Unity's messages on the main thread and
 * sends the answers back to Unity.
 */
public class CCMirrorActivity extends Activity {
    private static final String TAG = "CCMirror";
    // The Unity GameObject that receives every message sent by SendMessageToUnity.
    public static final String UNITY_RECEIVER = "CCMirror";
    /**
     * ShowSplash skips splash entries of any other type without showing them.
     */
    public static final int SPLASH_TYPE_IMAGE = 1;
    public static final long SPLASH_TIME_MS = 2000;
    /**
     * Request code passed with every permission request that OnRequestPermission makes.
     */
    public static final int REQUEST_PERMISSION_CODE = 1001;

    /**
     * Parallel arrays in which entry i names an asset file and its type. The type list must be at
     * least as long as the name list, because ShowSplash reads both at the same index.
     */
    protected String[] mSplashNameList = new String[0];
    protected int[] mSplashTypeList = new int[0];

    /**
     * Bound to the main looper so that messages from Unity's thread and the splash timers both run
     * on the UI thread. Every message is consumed here and handed to OnActivityMessage.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        OnActivityMessage(msg);
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that bridge calls made from now on find this activity; a later
        // activity's onCreate overwrites it.
        CCMirrorBridge.SetActivity(this);
        // InitSplashInfo has to fill both lists before ShowSplash(0) reads them.
        InitSplashInfo();
        ShowSplash(0);
    }

    // Lists the splash screens in mSplashNameList and mSplashTypeList; the base lists none.
    protected void InitSplashInfo() {
    }

    // Shows splash number index over the content, then the next one, each for SPLASH_TIME_MS.
    private void ShowSplash(int index) {
        // The chain stops past the end of the list. With the empty base lists, nothing is shown.
        if (index >= mSplashNameList.length) {
            return;
        }
        if (mSplashTypeList[index] != SPLASH_TYPE_IMAGE) {
            ShowSplash(index + 1);
            return;
        }
        ImageView view = new ImageView(this);
        try (InputStream in = getAssets().open(mSplashNameList[index])) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e(TAG, "splash not found: " + mSplashNameList[index]);
            ShowSplash(index + 1);
            return;
        }
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added at full size over the existing content; CENTER_INSIDE keeps the whole image
        // visible.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After SPLASH_TIME_MS the view is removed and the next entry starts. With two images, the
        // first leaves at 2000 ms and the second at 4000 ms after onCreate.
        mHandler.postDelayed(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            ShowSplash(index + 1);
        }, SPLASH_TIME_MS);
    }

    /**
     * The base answers 0, and subclasses override it.
     */
    protected int GetSdkType() {
        return 0;
    }

    // Runs on the main thread for each message posted by CCMirrorBridge.DoActiveSendMessage.
    protected void OnActivityMessage(Message msg) {
    }

    // msg.obj names the permissions to ask for, joined as CCMirrorUtil.ArgsDecode splits them.
    protected void OnRequestPermission(Message msg) {
        // A null or empty msg.obj decodes to no field, so no request is made.
        String[] permissions = CCMirrorUtil.ArgsDecode((String) msg.obj);
        if (permissions.length > 0) {
            requestPermissions(permissions, REQUEST_PERMISSION_CODE);
        }
    }

    protected void SendMessageToUnity(String method, String... args) {
        // Every answer goes to the single UNITY_RECEIVER object. A field must not itself contain
        // the separator, or ArgsDecode would split it into more fields.
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, method, CCMirrorUtil.ArgsEncode(args));
    }

    protected void OnExit() {
        finish();
    }

    /**
     * The generic calls: the first field names a public static method of the running activity's
     * class that takes one String; it is called with the whole argument string.
     */
    public static String SdkStringCallStatic(String args) {
        Object result = CallStatic(args);
        // Any result that is not a String becomes an empty string, including the null from a
        // failed lookup.
        return result instanceof String ? (String) result : "";
    }

    public static int SdkIntCallStatic(String args) {
        Object result = CallStatic(args);
        // A result of any other type gives 0, so a method that returns a Boolean reads as 0 here.
        return result instanceof Integer ? (Integer) result : 0;
    }

    public static boolean SdkBoolCallStatic(String args) {
        Object result = CallStatic(args);
        return result instanceof Boolean ? (Boolean) result : false;
    }

    public static void SdkCallStatic(String args) {
        CallStatic(args);
    }

    /**
     * Shared by the four typed calls. It decodes args only to read the method name, then passes
     * the undecoded string to that method, so the callee sees its own name as the first field. For
     * example, "SdkLogin" calls SdkLogin("SdkLogin").
     */
    private static Object CallStatic(String args) {
        String[] argList = CCMirrorUtil.ArgsDecode(args);
        CCMirrorActivity activity = CCMirrorBridge.GetActivity();
        // Null or empty args, or no registered activity, give null.
        if (argList.length < 1 || activity == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, but it includes those inherited from base
            // classes. A static method on any ancestor of the activity's class can therefore be
            // reached.
            Method method = activity.getClass().getMethod(argList[0], String.class);
            // An instance method with that name is rejected the same way as a missing one.
            if (!Modifier.isStatic(method.getModifiers())) {
                throw new NoSuchMethodException(argList[0]);
            }
            return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "CallStatic " + argList[0] + " failed: " + e);
            return null;
        }
    }
}
