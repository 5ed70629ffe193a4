// Stand-in for the channel SDK's account service (a sign-in service, not rebuilt here): login is a
// plain dialog asking for an account name, logout always succeeds, role reports are logged.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    // A name logs in as that account with a fresh token, an empty name fails, Cancel cancels.
    public void login(Activity activity) {
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        EditText name = new EditText(activity);
        name.setHint("Account name");
        name.setSingleLine();
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String uid = name.getText().toString().trim();
                    if (uid.isEmpty()) {
                        notifier.onFailed("login failed", "no account name");
                    } else {
                        notifier.onSuccess(new UserInfo(uid, uid, UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> notifier.onCancel())
                .show();
    }

    public void logout(Activity activity) {
        Log.d(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(Sdk.TAG, "setGameRoleInfo create=" + isCreate + " " + roleInfo);
    }
}
