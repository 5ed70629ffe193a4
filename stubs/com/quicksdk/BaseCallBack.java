// Stand-in for the channel SDK's callback type (a sign-in and billing service, not rebuilt here).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
