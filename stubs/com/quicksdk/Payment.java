// Stand-in for the channel SDK's billing service (not rebuilt here): every order is logged and
// answered unpaid, unless a test's own call to setAnswerPaid says otherwise.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

public class Payment {
    private static final Payment instance = new Payment();
    private static boolean answerPaid = false;

    public static Payment getInstance() {
        return instance;
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Answers at once through the pay notifier, without the billing screen the SDK would open
     * first.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(Sdk.TAG, "pay " + orderInfo + " role " + roleInfo);
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (answerPaid) {
            notifier.onSuccess("sdk-" + orderInfo.getCpOrderID(), orderInfo.getCpOrderID(), "");
        } else {
            notifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "no billing service");
        }
    }
}
