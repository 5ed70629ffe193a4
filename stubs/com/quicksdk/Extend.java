// Stand-in for the channel SDK's device and channel queries (a sign-in and billing service, not
// rebuilt here): the device id is made once and kept for this install.
package com.quicksdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Extend {
    public static final int PARENT_CHANNEL_TYPE = 1;
    public static final int CHANNEL_TYPE = 2;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("quicksdk", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * Fixed constants here, whereas the SDK reports the channel that the package was built for.
     */
    public int getParentChannelType() {
        return PARENT_CHANNEL_TYPE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
