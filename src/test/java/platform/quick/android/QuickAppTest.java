/*
 * Robolectric tests of the quick channel's game activity against the SDK stubs. Each test resets
 * quickMirrorActivity's static login and product state, then starts CCMirrorGameActivity and
 * drains the main looper. Calls are made the way Unity makes them, through the static methods.
 * Results are checked by reading the last log line under the tag Unity or QuickSDK. Dialogs are
 * answered by clicking their buttons, after typing into their text field where a name is needed.
 */
package platform.quick.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirror.android.CCMirrorBridge;
import com.mirror.android.CCMirrorUtil;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickAppTest {
    /**
     * Role fields that follow the nine order fields of a pay request. The value starts with '|' so
     * it can be appended directly, giving 18 fields; an optional 19th field may follow.
     */
    private static final String ROLE = "|1|S1|r1|Hero|10|2|100|Guild|1700000000";
    private ActivityController<CCMirrorGameActivity> controller;
    private CCMirrorGameActivity game;

    @Before
    public void reset() {
        // Static fields outlive a single test in the same JVM, so they are cleared before each
        // one. Emptying the product cache makes the next lookup read the manifest again.
        quickMirrorActivity.g_sProduct_Code = "";
        quickMirrorActivity.g_sProduct_Key = "";
        quickMirrorActivity.g_sUserId = "";
        quickMirrorActivity.g_sSwitchUserId = "";
        quickMirrorActivity.g_switchTime = 0;
        quickMirrorActivity.g_isSDKInit = false;
        // Payments are answered unpaid unless a test turns this on.
        Payment.setAnswerPaid(false);
    }

    // Starts the game activity as the splash does; agreed: the privacy policy was agreed before.
    private void start(boolean agreed) {
        if (agreed) {
            // Stored under the key and value the activity checks, so start(true) skips the privacy
            // dialog.
            prefs().edit().putString("privacy", "true").commit();
        }
        controller = Robolectric.buildActivity(CCMirrorGameActivity.class).setup();
        game = controller.get();
        // idle runs what onCreate posted, such as SDK init, before any assertion. It does not run
        // delayed tasks, so the splash image is still shown afterwards.
        idle();
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private android.content.SharedPreferences prefs() {
        return context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private Bundle metaData() {
        // Robolectric's mutable package info lets a test change the manifest meta-data that the
        // app reads.
        return shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).applicationInfo.metaData;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The last message that reached Unity, without its receiver.
    private String unity() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // After its receiver prefix is stripped, each message reads as "Method args". When nothing
        // has reached Unity yet, this gives an empty string.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replaceFirst("^CCMirror\\.", "");
    }

    private String sdkLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QuickSDK");
        // Throws if the SDK stubs have logged nothing, so it is called only after a call that
        // logs.
        return logs.get(logs.size() - 1).msg;
    }

    private AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so assertNull(dialog()) also passes once a dialog has
        // been answered.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void answer(int button, String name) {
        AlertDialog dialog = dialog();
        // A null name leaves the field untouched; otherwise the dialog's custom view must be an
        // EditText.
        if (name != null) {
            ((EditText) shadowOf(dialog).getView()).setText(name);
        }
        dialog.getButton(button).performClick();
        // Draining the looper lets the click's follow-up work, such as a message to Unity, finish
        // before the caller checks.
        idle();
    }

    private void login(String name) {
        // SdkLogin shows its name dialog only once the looper runs, which is why idle comes before
        // answer.
        quickMirrorActivity.SdkLogin("");
        idle();
        answer(DialogInterface.BUTTON_POSITIVE, name);
    }

    // Runs a call that ends in System.exit(0), stopping it there.
    private void expectExit(Runnable call) {
        // Installs a security manager that allows everything except exit, which it turns into a
        // SecurityException carrying the status. The previous manager is restored even when an
        // assertion fails. A call that returns normally fails the test.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void launchShowsSplashThenStartsGameActivity() {
        quickSplashActivity splash = Robolectric.buildActivity(quickSplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash paints the app's background colour, forced opaque by the stub; white is
        // expected. No next activity exists until the one-second delay has passed.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing one second runs onSplashStop, which must start the game activity and finish
        // the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CCMirrorGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartShowsSplashImageAndForwardsLifecycle() {
        start(true);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
        assertTrue(sdkLog().startsWith("onResume"));
        assertNotNull(QuickSDK.getInstance().getLoginNotifier());
        // ActivityOnCreate must have been given the game activity itself.
        assertEquals(game, quickSdkExchange.getQuickInstance().GetActivityContext());
        assertFalse(quickMirrorActivity.SdkGetPushDeviceId("").isEmpty());

        // Two seconds is SPLASH_TIME_MS. With the single splash image expected here, the content
        // is empty afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, content.getChildCount());
        controller.pause();
        assertTrue(sdkLog().startsWith("onPause"));
    }

    @Test
    public void privacyAgreeStoresItAndInits() {
        start(false);
        // Nothing reaches Unity while the privacy dialog is waiting; init runs only after the user
        // agrees.
        assertEquals("", unity());
        answer(DialogInterface.BUTTON_POSITIVE, null);
        assertEquals("true", prefs().getString("privacy", ""));
        assertTrue(unity().startsWith("OnSdkInit true|"));
    }

    @Test
    public void privacyDisagreeExits() {
        start(false);
        // Disagreeing calls finish before System.exit(0), since the activity is already finishing
        // when expectExit catches the exit. No agreement is stored.
        expectExit(() -> answer(DialogInterface.BUTTON_NEGATIVE, null));
        assertTrue(game.isFinishing());
        assertEquals("", prefs().getString("privacy", ""));
    }

    @Test
    public void privacyShownOnlyWhenAskedAndNotAgreed() {
        start(true);
        assertNull(dialog());
        metaData().remove("need_privacy");
        prefs().edit().clear().commit();
        ShadowLog.clear();
        start(false);
        assertNull(dialog());
        assertTrue(unity().startsWith("OnSdkInit true|"));
    }

    @Test
    public void initSendsProductAndChannelsToUnity() {
        start(true);
        String device = quickMirrorActivity.SdkGetPushDeviceId("");
        // OnSdkInit carries success, the push device id, an empty field, and a JSON object with
        // the product code, product key and both channel types. The channel values 1 and 2 are the
        // Extend stub's constants.
        assertEquals("OnSdkInit true|" + device + "||{\"productCode\":\"10086123456789\",\"productKey\":\"5f2a9c0d7b31\","
                + "\"parentChannel\":\"1\",\"channel\":\"2\"}", unity());
        quickMirrorActivity.SdkCheckSdkInit("");
        idle();
        assertEquals("OnSdkCheckInit true|" + device + "|", unity());

        ShadowLog.clear();
        // Init can be sent again through the bridge by its request code, and it answers as before.
        CCMirrorBridge.DoActiveSendMessage(quickMirrorActivity.ACTIVITY_MESSAGE_SDK_INIT);
        idle();
        assertTrue(unity().startsWith("OnSdkInit true|" + device));
    }

    @Test
    public void initFailsWithoutProductCode() {
        // Without the product code meta-data, init sends nothing to Unity and the check reports
        // false.
        metaData().remove("e_sdk_product_code");
        start(true);
        assertEquals("", unity());
        quickMirrorActivity.SdkCheckSdkInit("");
        idle();
        assertTrue(unity().startsWith("OnSdkCheckInit false|"));
    }

    @Test
    public void productCodeAndKeyLoseEPrefixAndAreCached() {
        start(true);
        assertEquals("10086123456789", quickMirrorActivity.SDKGetProductCode(""));
        // The code is cached in g_sProduct_Code, so changing the meta-data now has no effect on
        // it. The key's cache is cleared, and e_abe_c gives abc: every "e_" is removed, not only
        // the leading one.
        metaData().putString("e_sdk_product_code", "e_other");
        metaData().putString("e_sdk_product_key", "e_abe_c");
        assertEquals("10086123456789", quickMirrorActivity.SDKGetProductCode(""));
        quickMirrorActivity.g_sProduct_Key = "";
        assertEquals("abc", quickMirrorActivity.SDKGetProductKey(""));
    }

    @Test
    public void loginWithNameSucceedsEmptyFailsCancelCancels() {
        start(true);
        login("alice");
        // Success carries a generated id of hex digits and dashes, the name twice, and two empty
        // fields.
        assertTrue(unity().matches("OnSdkLoginSuccess [0-9a-f-]+\\|alice\\|alice\\|\\|"));
        assertTrue(quickMirrorActivity.IsSdkLogined(""));

        // A blank name fails the login. Cancelling fails it the same way, and the log is cleared
        // first so the second check cannot pass on the earlier message.
        login(" ");
        assertEquals("OnSdkLoginFailed ok", unity());
        ShadowLog.clear();
        quickMirrorActivity.SdkLogin("");
        idle();
        answer(DialogInterface.BUTTON_NEGATIVE, null);
        assertEquals("OnSdkLoginFailed ok", unity());
    }

    @Test
    public void switchedAccountLogsInWithoutSdkWithinAnHour() {
        start(true);
        login("alice");
        // A switch made through the SDK logs the current user out at once and keeps the new user
        // for the next SdkLogin.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("bob", "bob", "t2"));
        assertEquals("OnSdkLogoutSuccess ok", unity());
        assertFalse(quickMirrorActivity.IsSdkLogined(""));

        quickMirrorActivity.SdkLogin("");
        idle();
        assertNull(dialog());
        // Within the time limit, SdkLogin completes with the switched user without showing a
        // dialog. Its last field is 1, where a normal login leaves it empty.
        assertEquals("OnSdkLoginSuccess t2|bob|bob||1", unity());

        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("carol", "carol", "t3"));
        // Moving the switch time back by an hour in milliseconds puts it out of range, so the
        // dialog is shown again.
        quickMirrorActivity.g_switchTime -= 60 * 60 * 1000;
        quickMirrorActivity.SdkLogin("");
        idle();
        assertNotNull(dialog());
    }

    @Test
    public void logoutAndReloginClearTheUser() {
        start(true);
        login("alice");
        // SdkLogout and SdkRelogin both answer OnSdkLogoutSuccess and clear the login.
        quickMirrorActivity.SdkLogout("");
        idle();
        assertEquals("OnSdkLogoutSuccess ok", unity());
        assertFalse(quickMirrorActivity.IsSdkLogined(""));

        login("alice");
        ShadowLog.clear();
        quickMirrorActivity.SdkRelogin("");
        idle();
        assertEquals("OnSdkLogoutSuccess ok", unity());
        assertFalse(quickMirrorActivity.IsSdkLogined(""));
    }

    @Test
    public void payIsAnsweredUnpaidOrPaid() {
        start(true);
        login("alice");
        // The fourth field is the order id, and the third is the count, which reaches the SDK as
        // count=1 when 0 and unchanged when 2. A missing 19th field reaches it as gameRolePower=0.
        quickMirrorActivity.SdkPay("6|60|0|order-1|Gems|60 gems|gem60|ext|https://notify" + ROLE + "|999");
        idle();
        // The payment is answered unpaid, so Unity gets OnSdkPayFailed with the user's name.
        assertEquals("OnSdkPayFailed alice", unity());
        assertTrue(sdkLog().contains("cpOrderID=order-1"));
        assertTrue(sdkLog().contains("count=1"));
        assertTrue(sdkLog().contains("gameRolePower=999"));

        Payment.setAnswerPaid(true);
        quickMirrorActivity.SdkPay("6|60|2|order-2|Gems|60 gems|gem60|ext|https://notify" + ROLE);
        idle();
        assertEquals("OnSdkPaySuccess alice", unity());
        assertTrue(sdkLog().contains("count=2"));
        assertTrue(sdkLog().contains("gameRolePower=0"));
    }

    @Test
    public void payWithFewerThan18FieldsIsDropped() {
        start(true);
        ShadowLog.clear();
        // Only 17 fields: the pay is dropped without any answer to Unity. The log is cleared first
        // so that init's message does not count.
        quickMirrorActivity.SdkPay("6|60|1|order-1|Gems|60 gems|gem60|ext|https://notify|1|S1|r1|Hero|10|2|100|Guild");
        idle();
        assertEquals("", unity());
    }

    @Test
    public void roleReportHandsRoleToSdk() {
        start(true);
        // A first field of 1 reports a new role (create=true) and 2 an existing one. Fields two to
        // five become the server id, server name, role name and role id.
        quickMirrorActivity.SdkRoleCollect("1|S1|Server 1|Hero|r1|100|2|10|Guild|g1|1700000000|m|999|3|Mage");
        idle();
        assertTrue(sdkLog().startsWith("setGameRoleInfo create=true {serverID=S1, serverName=Server 1, gameRoleName=Hero, gameRoleID=r1"));
        quickMirrorActivity.SdkRoleCollect("2|S1|Server 1|Hero|r1|100|2|11|Guild|g1|1700000000|m|999|3|Mage");
        idle();
        assertTrue(sdkLog().startsWith("setGameRoleInfo create=false"));
    }

    @Test
    public void exitViewBackAndExit() {
        start(true);
        // With the stub's isShowExitDialog false, the activity answers 0 itself.
        quickMirrorActivity.SdkShowExitView("");
        idle();
        assertEquals("OnSdkShowExitView 0", unity());
        login("alice");
        // The back key is consumed and reported to Unity with the user's name, rather than closing
        // the activity.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("OnSdkKeyBackDown alice", unity());

        quickMirrorActivity.SdkExitApp("");
        // SdkExitApp only posts its work, so it is draining the looper that must end in
        // System.exit(0).
        expectExit(this::idle);
        assertTrue(game.isFinishing());
    }

    @Test
    public void permissionRequestAsksAndroid() {
        start(true);
        // Both permissions are split on '|' and requested together in one call.
        quickMirrorActivity.SdkRequestPermisssion("android.permission.READ_PHONE_STATE|android.permission.CAMERA");
        idle();
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CAMERA"},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void queriesAnswerFromManifestAndState() {
        start(true);
        assertEquals("10086123456789", quickMirrorActivity.SDKGetProductCode(""));
        assertEquals("5f2a9c0d7b31", quickMirrorActivity.SDKGetProductKey(""));
        assertEquals("true", quickMirrorActivity.GetMetaDataValue("need_privacy"));
        // A meta-data key that is absent reads as an empty string.
        assertEquals("", quickMirrorActivity.GetMetaDataValue("absent"));
        assertEquals("0", quickMirrorActivity.SdkBeforeInitGetPackageId(""));
        assertEquals(com.quicksdk.Extend.getInstance().getDeviceID(game), quickMirrorActivity.SdkGetPushDeviceId(""));
        assertFalse(quickMirrorActivity.IsSdkLogined(""));
    }

    @Test
    public void genericCallsRunTheNamedMethod() {
        start(true);
        // The generic calls pass the whole string, here only the method name, to that method.
        assertEquals("10086123456789", quickMirrorActivity.SdkStringCallStatic("SDKGetProductCode"));
        assertFalse(quickMirrorActivity.SdkBoolCallStatic("IsSdkLogined"));
        quickMirrorActivity.SdkCallStatic("SdkLogin");
        idle();
        answer(DialogInterface.BUTTON_POSITIVE, "alice");
        assertTrue(quickMirrorActivity.SdkBoolCallStatic("IsSdkLogined"));
        // IsSdkLogined returns a Boolean, so the int call gives 0 even while a user is logged in.
        assertEquals(0, quickMirrorActivity.SdkIntCallStatic("IsSdkLogined"));

        // Empty or null input and unknown names give the typed default: an empty string, 0 or
        // false.
        assertEquals("", quickMirrorActivity.SdkStringCallStatic(""));
        assertEquals(0, quickMirrorActivity.SdkIntCallStatic(null));
        assertFalse(quickMirrorActivity.SdkBoolCallStatic("NoSuchMethod"));
    }

    @Test
    public void argsDecodeKeepsEmptyFields() {
        assertEquals(0, CCMirrorUtil.ArgsDecode("").length);
        assertArrayEquals(new String[]{"a", "", "b", ""}, CCMirrorUtil.ArgsDecode("a||b|"));
    }
}
