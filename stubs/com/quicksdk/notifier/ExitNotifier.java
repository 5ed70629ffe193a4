// Stand-in for the channel SDK's ExitNotifier interface (a sign-in and billing service, not rebuilt here).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
