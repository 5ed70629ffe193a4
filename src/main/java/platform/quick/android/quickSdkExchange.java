/*
 * Connects this app's CCSDKExchange hooks to the quicksdk Sdk singleton. It passes Android
 * activity lifecycle events on to Sdk. Only ActivityOnCreate receives the Activity directly; the
 * other forwarded hooks fetch it through GetActivityContext. One eagerly created instance is
 * shared through getQuickInstance, and every int hook returns 0.
 */
package platform.quick.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mirror.android.CCSDKExchange;
import com.quicksdk.Sdk;

public  class quickSdkExchange extends CCSDKExchange {
    /**
     * Built when the class loads, so getQuickInstance never returns null.
     */
    private static quickSdkExchange instance = new quickSdkExchange();

    public static quickSdkExchange getQuickInstance() {
        return instance;
    }

    @Override
    public int ActivityOnCreate(Activity ctx) {
        // The base class handles creation before the SDK sees the activity.
        super.ActivityOnCreate(ctx);
        Sdk.getInstance().onCreate(ctx);
        return 0;
    }

    public int ActivityOnActivityResult(int requestCode, int resultCode, Intent data) {

        // The cast requires the context held by the base class to be an Activity, or a
        // ClassCastException is thrown.
        Sdk.getInstance().onActivityResult((Activity) GetActivityContext(), requestCode, resultCode, data);
        return 0;
    }

    public int ActivityOnNewIntent(Intent mIntent) {
        // Unlike the other hooks, only the intent is passed, with no activity.
        Sdk.getInstance().onNewIntent(mIntent);
        return 0;
    }

    public int ActivityOnResume() {
        Sdk.getInstance().onResume((Activity) GetActivityContext());
        return 0;
    }

    public int ActivityOnStart() {
        Sdk.getInstance().onStart((Activity) GetActivityContext());
        return 0;
    }

    public int ActivityOnRestart() {
        Sdk.getInstance().onRestart((Activity) GetActivityContext());
        return 0;
    }

    public int ActivityOnPause() {
        Sdk.getInstance().onPause((Activity) GetActivityContext());
        return 0;
    }

    public int ActivityOnStop() {
        Sdk.getInstance().onStop((Activity) GetActivityContext());
        return 0;
    }

    public int ActivityOnDestroy() {
        Sdk.getInstance().onDestroy((Activity) GetActivityContext());
        return 0;
    }

    /**
     * Permission results, back presses, focus changes, application setup and base-context
     * attachment are accepted here but not passed to Sdk.
     */
    public int ActiveOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return 0;
    }

    public int ActivityOnBackPressed() {
        return 0;
    }

    public void initApplication(Application app) {

    }

    public void ActivityOnWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public int OnSdkLoginSuccess(String strUserId) {
        // The login goes only to the base class; Sdk gets no call.
        super.OnSdkLoginSuccess(strUserId);
        return 0;
    }

    public int OnSdkPaySuccess(String strUserId) {
        return 0;
    }

    public void attachBaseContent(Application app,Context ctx){
    }
}
