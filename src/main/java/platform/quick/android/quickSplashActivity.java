/*
 * Provides a quicksdk splash screen. When the splash ends, it searches the app's manifest for the
 * game activity by name, launches that activity and closes itself. If no name matches, nothing is
 * launched and the splash stays open.
 */
package platform.quick.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class quickSplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        String mainName = getGameActivity() ;
        Log.d("quick_sdk", "-------GameActivity=" + mainName);
        try {
            // An empty name from getGameActivity makes forName throw ClassNotFoundException, so
            // startActivity and finish are both skipped.
            Class c =  Class.forName(mainName);
            Intent intent = new Intent(this,c);
            startActivity(intent);
            // Calling finish after startActivity makes the game replace the splash rather than sit
            // above it.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    // Finds the manifest activity whose name contains "CCMirrorGame"; empty string if none.
    public String getGameActivity(){
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo =  packageManager.getPackageInfo(getPackageName(),PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = packageInfo.activities;
            // Activities are checked in manifest order, and the first name that matches is
            // returned.
            for(int i=0;i<activityInfos.length;i++){
                ActivityInfo activity = activityInfos[i];
                if(activity.name.contains("CCMirrorGame")){
                    return activity.name;
                }
            }
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getBackgroundColor() {
        // Packed RGB for white, with the top alpha byte left at zero.
        return 0xFFFFFF;
    }

}
