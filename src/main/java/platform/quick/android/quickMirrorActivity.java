/*
 * Connects the game layer, reached through CCMirrorActivity and CCMirrorBridge, with the QuickSDK
 * channel SDK. The game calls the static Sdk* methods, which post an ACTIVITY_MESSAGE_SDK_* code
 * through CCMirrorBridge.DoActiveSendMessage. OnActivityMessage switches on the same codes and
 * turns them into QuickSDK init, login, pay, logout, role-report and exit calls. SDK results come
 * back through the notifiers registered in initQkNotifiers, which update the static login fields
 * and report to the game via the OnSdk* helpers and SendMessageToUnity. Lifecycle callbacks go to
 * the quickSdkExchange singleton. onCreate registers the notifiers before starting SDK init, and
 * init waits for privacy consent when the manifest asks for it.
 */
package platform.quick.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.mirror.android.CCMirrorActivity;
import com.mirror.android.CCMirrorBridge;
import com.mirror.android.CCMirrorUtil;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Objects;

public class quickMirrorActivity extends CCMirrorActivity {

    //unity消息
    public static final int ACTIVITY_MESSAGE_SDK_INIT = 201;
    /**
     * Message codes shared by the static entry points and the switch in OnActivityMessage. Each
     * entry point posts one code and the matching case handles it, so a code and its case must be
     * changed together.
     */
    public static final int ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION = 202;
    public static final int ACTIVITY_MESSAGE_SDK_LOGIN = 203;
    public static final int ACTIVITY_MESSAGE_SDK_PAY = 204;
    public static final int ACTIVITY_MESSAGE_SDK_RELOGIN = 205;
    public static final int ACTIVITY_MESSAGE_SDK_ROLE_COLLECT = 206;
    public static final int ACTIVITY_MESSAGE_SDK_LOGOUT = 207;
    public static final int ACTIVITY_MESSAGE_SDK_EXIT_APP = 209;
    public static final int ACTIVITY_MESSAGE_SDK_SWITCH = 210;
    public static final int ACTIVITY_MESSAGE_SDK_CHECK_INIT = 211;
    public static final int ACTIVITY_MESSAGE_SDK_OPEN_GM = 212;
    public static final int ACTIVITY_MESSAGE_SDK_EXITVIEW = 213;
    public static final int ACTIVITY_MESSAGE_SDK_RESET_RELOGIN = 214;

    /**
     * Set in onCreate before SDK init starts, because the privacy-consent callback passes this
     * reference to Sdk.init instead of capturing the activity.
     */
    public static quickMirrorActivity GameActivity = null;
    /**
     * Written only by OnSdkInitEnd and stays false until init succeeds.
     * ACTIVITY_MESSAGE_SDK_CHECK_INIT reports it, so the game can poll it when no OnSdkInit
     * message has arrived.
     */
    public static boolean g_isSDKInit = false;
    private static String g_sDeployId = "";
    /**
     * Cached manifest values. An empty string means not yet read, so SDKGetProductCode and
     * SDKGetProductKey retry the lookup until a non-empty value is found.
     */
    public static String g_sProduct_Code = "";
    public static String g_sProduct_Key = "";
    /**
     * The current login. An empty user id means logged out, and IsSdkLogined depends on that.
     * Login fills it; logout, relogin and account switch clear it.
     */
    public static String g_sUserId = "";
    public static String g_sToken = "";
    public static String g_sDeviceId = "";
    private static String g_sPackageId = "";
    /**
     * Holds the account chosen through the SDK's switch-account flow until the game next asks to
     * log in. g_switchTime is the switch time in milliseconds, and 0 means no switch is pending.
     */
    public static String g_sSwitchUserId = "";
    public static String g_sSwitchToken = "";
    public static long g_switchTime;
    /**
     * Filled from UserInfo on login or switch. The age starts at "0" so OnSdkRealName always has a
     * value to send.
     */
    private static String g_sUserAge = "0";
    private static String g_sRealName = "";
    private static String g_sUserName = "";
    private static String g_sUserGender = "";

    /**
     * Channel types read after init succeeds and written into the JSON that OnSdkInit sends.
     */
    private static int g_parentChannel=0;
    private static int g_channel=0;

    private static final String TAG = "quick_sdk";

    @Override
    protected void InitSplashInfo() {
        super.InitSplashInfo();
        mSplashNameList=new String[]{"quick_res/splash.png"};
        mSplashTypeList=new int[]{SPLASH_TYPE_IMAGE};
    }

    @Override
    protected  int GetSdkType(){
        return 1;
    }

    //All In Activity Create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: super, then GameActivity, then orientation, then notifiers,
        // then init. The notifiers must exist before Sdk.init, or its InitNotifier result would
        // have no receiver. GameActivity must be set before the privacy callback reads it.
        super.onCreate(savedInstanceState);
        quickMirrorActivity.GameActivity = this;
        QuickSDK.getInstance().setIsLandScape(false);
        //sdk回掉函数
        initQkNotifiers();

        quickSdkExchange.getQuickInstance().ActivityOnCreate(this);
        // The device id is read once here so it is available before init finishes. OnSdkInitEnd
        // reads it again after a successful init.
        g_sDeviceId = Extend.getInstance().getDeviceID(this);

        // With consent required, init runs only from the dialog's success callback. Otherwise it
        // runs at once with the same product code and key.
        if (IsNeedOpenPrivacy()) {
            Sdk.getInstance().showPrivace(this, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    Log.d(TAG, "---agree the privacy policy");
                    // Storing "true" makes CheckNeedAgreePrivacy return false on later launches, so
                    // the dialog is shown only until the first agreement.
                    SharedPreferences sp = quickMirrorActivity.this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("privacy", "true");
                    editor.apply();

                    // These getters return the cached values after the first successful read, so
                    // repeated init attempts reuse the same code and key.
                    String s_product_code=quickMirrorActivity.SDKGetProductCode("");
                    String s_product_key=quickMirrorActivity.SDKGetProductKey("");
                    Log.d(TAG, "----sdk product code="+s_product_code+",key="+s_product_key);

                    Sdk.getInstance().init(quickMirrorActivity.GameActivity,s_product_code,s_product_key);
                }

                @Override
                public void onFailed(Object... objects) {
                    Log.d(TAG, "---disagree the privacy policy");
                    // Declining asks the SDK to exit. If the SDK reports success, the ExitNotifier
                    // finishes the activity and ends the process.
                    Sdk.getInstance().exit(GameActivity);
                }
            });
        }else {
            //Sdk初始化
            String s_product_code = quickMirrorActivity.SDKGetProductCode("");
            String s_product_key = quickMirrorActivity.SDKGetProductKey("");
            Log.d(TAG, "----sdk product code=" + s_product_code + ",key=" + s_product_key);

            Sdk.getInstance().init(quickMirrorActivity.GameActivity, s_product_code, s_product_key);
        }
    }

    /**
     * Returns true only when the meta-data need_privacy reads exactly "true" and no agreement is
     * stored. Example: meta-data "true" with nothing stored shows the dialog, but after "privacy"
     * is saved as "true" it never shows again. A boolean true meta-data value also matches,
     * because GetMetaDataValue converts it with toString.
     */
    private boolean IsNeedOpenPrivacy()
    {
        String sNeedPrivacy=GetMetaDataValue("need_privacy");
        boolean needShow=CheckNeedAgreePrivacy();
        return needShow && Objects.equals(sNeedPrivacy, "true");
    }

    //未同意隐私协议时返回true
    private boolean CheckNeedAgreePrivacy()
    {
        // Reads the same "MyPrefs"/"privacy" entry that the consent callback in onCreate writes. A
        // missing entry defaults to "", and any value other than the exact string "true" counts as
        // not agreed.
        SharedPreferences sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String privacy = sp.getString("privacy", "");
        return !Objects.equals(privacy, "true");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Each lifecycle override calls super first and then forwards the same arguments to
        // quickSdkExchange, so the exchange sees events after the base activity has handled them.
        quickSdkExchange.getQuickInstance().ActiveOnRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        quickSdkExchange.getQuickInstance().ActivityOnDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        quickSdkExchange.getQuickInstance().ActivityOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        quickSdkExchange.getQuickInstance().ActivityOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        quickSdkExchange.getQuickInstance().ActivityOnStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        quickSdkExchange.getQuickInstance().ActivityOnRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        quickSdkExchange.getQuickInstance().ActivityOnStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        quickSdkExchange.getQuickInstance().ActivityOnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        quickSdkExchange.getQuickInstance().ActivityOnActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        quickSdkExchange.getQuickInstance().ActivityOnWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is always consumed by returning true, so super never sees it. When the SDK provides
        // its own exit dialog, Sdk.exit shows it. Otherwise the game is told through
        // OnSdkKeyBackDown and decides itself. All other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (QuickSDK.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(this);

            }else{
                OnSdkKeyBackDown();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Forwards to the exchange before super runs its default back handling.
        quickSdkExchange.getQuickInstance().ActivityOnBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void OnExit() {
        super.OnExit();
    }

    /**
     * 初始化sdk回调
     */
    private void initQkNotifiers() {
        // Each setter returns the object the next setter is called on, so every notifier is
        // registered in one chained statement.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "sdk init success");
                OnSdkInitEnd(true);
            }

            @Override
            public void onFailed(String mes, String errorMsg) {
                OnSdkInitEnd(false);
            }

        }).setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // A normal login clears any pending switch time, so OnSdkLoginEnd reports
                        // it as not coming from an account switch. A null UserInfo empties the
                        // credentials and is reported as a failure.
                        g_switchTime = 0;
                        if(info!=null) {
                            g_sToken = info.getToken();
                            g_sUserId = info.getUID();
                            g_sUserAge = info.getAge();
                            g_sUserName = info.getUserName();
                            g_sRealName = info.getRealName();
                        } else {
                            g_sToken = "";
                            g_sUserId = "";
                        }
                        Log.d(TAG, "login success uid="+g_sUserId);
                        OnSdkLoginEnd(info != null);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "login cancel");
                        OnSdkLoginEnd(false);
                    }
                    @Override
                    public void onFailed(String mes, String errorMsg) {
                        Log.d(TAG, "login failed mes: "+mes);
                        OnSdkLoginEnd(false);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        OnSdkLogoutSuccess();
                    }
                    @Override
                    public void onFailed(String mes, String errorMsg) {

                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // A switch from the SDK's own UI first clears the current credentials, so
                        // IsSdkLogined turns false. It stashes the new account in the switch
                        // fields with a timestamp and tells the game the old account logged out. A
                        // null UserInfo is ignored.
                        if(info != null) {
                            //切换账号：清除当前登录信息，保存切换后的账号数据，然后登出
                            g_switchTime = System.currentTimeMillis();
                            g_sUserId = "";
                            g_sToken = "";
                            g_sSwitchToken = info.getToken();
                            g_sSwitchUserId = info.getUID();
                            g_sUserAge = info.getAge();
                            g_sUserName = info.getUserName();
                            g_sRealName = info.getRealName();
                            OnSdkLogoutSuccess();
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onFailed(String s, String s1) {

                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String platformOrderId, String cpOrderId, String extrasParams) {
                        // The pay results pass only the user id to the game. The SDK's order ids
                        // are not forwarded.
                        OnSdkPayEnd(true);
                    }

                    @Override
                    public void onCancel(String cpOrderId) {
                        OnSdkPayEnd(false);
                    }

                    @Override
                    public void onFailed(String cpOrderId, String mes, String errorMsg) {
                        OnSdkPayEnd(false);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // finish closes the activity, and System.exit(0) then ends the whole
                        // process. Both run only after the SDK reports a successful exit.
                        quickMirrorActivity.this.finish();
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
    }


    //Unity中SendMessage接口发送信息到Activity的回调接口
    @Override
    protected void OnActivityMessage(Message msg) {
        // super runs first so the base class can handle its own codes. Codes with no case here
        // fall through the switch and are ignored.
        super.OnActivityMessage(msg);
        switch (msg.what) {
            case ACTIVITY_MESSAGE_SDK_INIT: {
                // Lets the game start init again on demand with the cached code and key. The
                // result arrives through the InitNotifier as in onCreate.
                String s_product_code=quickMirrorActivity.SDKGetProductCode("");
                String s_product_key=quickMirrorActivity.SDKGetProductKey("");
                Log.d(TAG, "----sdk product code="+s_product_code+",key="+s_product_key);

                Sdk.getInstance().init(this,s_product_code,s_product_key);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION:
            {
                OnRequestPermission(msg);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_LOGIN: {
                //一小时内切换过账号时，直接使用切换后的账号登录
                if(g_sSwitchUserId!=null && !g_sSwitchUserId.isEmpty() && (System.currentTimeMillis() - g_switchTime < 1000 * 60 * 60)) {
                    g_sUserId = g_sSwitchUserId;
                    g_sToken = g_sSwitchToken;
                    g_sSwitchUserId = "";
                    OnSdkLoginEnd(true);
                }
                else
                {
                    User.getInstance().login(this);
                }
                break;
            }
            case ACTIVITY_MESSAGE_SDK_PAY: {
                Log.i(TAG,"kkkCharge start");
                // Expects at least 18 decoded fields in a fixed order: price (as a decimal),
                // diamond, count, order id, goods name, description, goods id, extras, callback
                // URL, then server and role data, with create time at index 17. Fields 0 to 2 must
                // be numeric text. With fewer fields, the request is logged and dropped, and no
                // pay result is sent to the game.
                String[] charge_args=CCMirrorUtil.ArgsDecode((String)msg.obj);
                if(charge_args.length<18)
                {
                    Log.e(TAG,"kkkCharge "+msg.obj);
                    break;
                }
                double price = Double.parseDouble(charge_args[0]);
                int diamond = Integer.parseInt(charge_args[1]);
                int amount = Integer.parseInt(charge_args[2]);
                String order = charge_args[3];
                String productname = charge_args[4];
                String productdesc = charge_args[5];
                String productid = charge_args[6];
                String ext = charge_args[7];
                String notifyurl = charge_args[8];
                String serverid = charge_args[9];
                String servername = charge_args[10];
                String roleid = charge_args[11];
                String rolename = charge_args[12];
                String userlevel = charge_args[13];
                String vipLevel = charge_args[14];
                String balance = charge_args[15];
                String party = charge_args[16];
                String createTime=charge_args[17];
                String power="0";
                // A 19th field, if present, is the role power. Without it the power defaults to
                // "0".
                if(charge_args.length>=19){
                    power=charge_args[18];
                }
                // A count of 0 or below becomes 1. Example: a count of -3 is sent to the SDK as 1.
                if(amount<=0){amount=1;}//数量必须是正数

                GameRoleInfo myRole = new GameRoleInfo();

                myRole.setServerID(serverid);
                myRole.setServerName(servername);
                myRole.setGameRoleName(rolename);
                myRole.setGameRoleID(roleid);
                myRole.setRoleCreateTime(createTime);
                myRole.setGameUserLevel(userlevel);
                myRole.setVipLevel(vipLevel);
                myRole.setGameBalance(balance);
                myRole.setPartyName(party);
                myRole.setGameRolePower(power);

                OrderInfo myOrderInfo = new OrderInfo();
                myOrderInfo.setCpOrderID(order);
                myOrderInfo.setGoodsName(productname);
                myOrderInfo.setCount(amount);
                myOrderInfo.setAmount(price);
                myOrderInfo.setGoodsID(productid);
                myOrderInfo.setGoodsDesc(productdesc);
                myOrderInfo.setPrice(price);
                myOrderInfo.setExtrasParams(ext);

                myOrderInfo.setCallbackUrl(notifyurl);

                // The call returns before payment finishes. The outcome arrives later through the
                // PayNotifier and reaches the game as OnSdkPaySuccess or OnSdkPayFailed.
                Payment.getInstance().pay(this, myOrderInfo, myRole);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_RELOGIN:
            case ACTIVITY_MESSAGE_SDK_RESET_RELOGIN:
            {
                // Both relogin codes clear the credentials before asking the SDK to log out. If
                // that succeeds, the LogoutNotifier sends OnSdkLogoutSuccess.
                g_sUserId = "";
                g_sToken = "";
                User.getInstance().logout(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_ROLE_COLLECT:
            {
                Log.e(TAG,"------------quick role collect start");
                // Expects at least 15 decoded fields, with index 0 as a numeric data type and
                // indexes 1 to 14 as role fields in the order read below.
                String[] args=CCMirrorUtil.ArgsDecode((String)msg.obj);
                int dataType=Integer.parseInt(args[0]);
                String serverId=args[1];
                String serverName=args[2];
                String roleName=args[3];
                String roleId=args[4];
                String gold=args[5];
                String vip=args[6];
                String level=args[7];
                String partyName=args[8];
                String partyId=args[9];
                String ctime=args[10];
                String gender=args[11];
                String power=args[12];
                String professionId=args[13];
                String profession=args[14];

                GameRoleInfo myRole = new GameRoleInfo();
                myRole.setServerID(serverId);//游戏区服ID
                myRole.setServerName(serverName);//游戏区服名称
                myRole.setGameRoleName(roleName);//游戏角色名称
                myRole.setGameRoleID(roleId);//游戏角色id
                myRole.setGameBalance(gold);//游戏内游戏币余额
                myRole.setVipLevel(vip);//Vip等级
                myRole.setGameUserLevel(level);//游戏角色等级
                myRole.setPartyName(partyName);//游戏角色所在的帮派名称
                myRole.setRoleCreateTime(ctime);//游戏创建角色的时间
                myRole.setPartyId(partyId);//游戏中玩家所在的帮派id
                myRole.setGameRoleGender(gender);//角色性别
                myRole.setGameRolePower(power);
                myRole.setPartyRoleId("0");//帮派角色id
                myRole.setPartyRoleName("");//帮派角色名
                myRole.setProfessionId(professionId);//角色职业id
                myRole.setProfession(profession);//角色职业名
                myRole.setFriendlist("");//当前角色的社交（好友）数据

                // Only data type 1 reports a newly created role. Any other value passes false.
                boolean isCreate=dataType==1;
                User.getInstance().setGameRoleInfo(this, myRole, isCreate);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_LOGOUT: {
                // Setting g_switchTime to 0 also disables the stashed-account shortcut in the
                // login case. With a switch time of 0, currentTimeMillis() - 0 is far above
                // 3,600,000.
                g_sUserId = "";
                g_sToken = "";
                g_switchTime = 0;
                User.getInstance().logout(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_EXIT_APP: {
                Sdk.getInstance().exit(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_CHECK_INIT: {
                // Answers straight away with the current state, so a request made before init
                // finishes reports "false".
                SendMessageToUnity("OnSdkCheckInit", String.valueOf(g_isSDKInit), g_sDeviceId, g_sPackageId);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_EXITVIEW: {
                OnSdkShowExitView();
                break;
            }
            case ACTIVITY_MESSAGE_SDK_OPEN_GM: {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_SWITCH: {
                break;
            }
        }

    }

    ///////////////////////////////////////////////
    //SDK初始化完毕回调
    private void OnSdkInitEnd(boolean bSuccess) {
        // On failure only a log line is written and the game gets no OnSdkInit message. The game
        // can still learn the state through ACTIVITY_MESSAGE_SDK_CHECK_INIT.
        g_isSDKInit = bSuccess;

        if(g_isSDKInit) {
            g_sDeviceId = Extend.getInstance().getDeviceID(this);
            g_parentChannel=Extend.getInstance().getParentChannelType();
            g_channel=Extend.getInstance().getChannelType();
            Log.i(TAG, "quickInitFinish Success");
            // The JSON is built by plain concatenation with unescaped values. Example: code "abc",
            // key "xyz", parent channel 0 and channel 5 give
            // {"productCode":"abc","productKey":"xyz","parentChannel":"0","channel":"5"}.
            String args="{\"productCode\":\""+g_sProduct_Code+
                    "\",\"productKey\":\""+g_sProduct_Key+
                    "\",\"parentChannel\":\""+g_parentChannel+
                    "\",\"channel\":\""+g_channel+"\"}";
            Log.e(TAG,"sdkInit result: "+args);
            SendMessageToUnity("OnSdkInit", String.valueOf(g_isSDKInit), g_sDeviceId, g_sPackageId,args);
        } else {
            Log.e(TAG, "sdkInit failed");
        }
    }

    //登出成功
    private void OnSdkLogoutSuccess() {
        // Clearing both fields makes IsSdkLogined return false before the game is notified.
        g_sUserId = "";
        g_sToken = "";
        SendMessageToUnity("OnSdkLogoutSuccess", "ok");
    }

    //SDK登录完成
    private void OnSdkLoginEnd(boolean bSuccess) {
        if(bSuccess) {
            // The switch time is read and cleared in one step, so the "1" flag is sent for only
            // one login. The flag is "1" when the login came from the switch shortcut and ""
            // otherwise. The exchange gets the token before the game is told.
            long switchTime = g_switchTime;
            g_switchTime = 0;
            quickSdkExchange.getQuickInstance().OnSdkLoginSuccess(g_sToken);
            SendMessageToUnity("OnSdkLoginSuccess", g_sToken, g_sUserId, g_sUserName, g_sRealName, switchTime > 0 ? "1" : "");
        } else {
            SendMessageToUnity("OnSdkLoginFailed", "ok");
        }
    }

    //充值完成
    private void OnSdkPayEnd(boolean bSuccess) {
        if(bSuccess) {
            // As with login, the exchange is notified before the game. Both calls use the current
            // user id, which is empty if the user logged out during payment.
            quickSdkExchange.getQuickInstance().OnSdkPaySuccess(g_sUserId);
            SendMessageToUnity("OnSdkPaySuccess", g_sUserId);
        } else {
            SendMessageToUnity("OnSdkPayFailed", g_sUserId);
        }
    }

    private void OnSdkRelogin(int nType) {
        SendMessageToUnity("OnSdkRelogin", g_sUserId, "" + nType);
    }

    private void OnSdkKeyBackDown() {
        SendMessageToUnity("OnSdkKeyBackDown", g_sUserId);
    }

    //绑定手机
    private void OnSdkBindPhone(boolean bSuccess, String reason) {
        if(bSuccess) {
            SendMessageToUnity("OnSdkBindPhoneSuccess");
        } else {
            SendMessageToUnity("OnSdkBindPhoneFailed", reason);
        }
    }

    // 实名制认证完成
    private void OnSdkRealName() {
        // Sends the age from the last login or switch, or "0" if none has happened yet.
        SendMessageToUnity("OnSdkRealName", g_sUserAge, g_sUserGender);
    }

    //分享结束
    private void OnSdkShareEnd(int success, String platform, int error_code) {
        // The numeric results are turned into strings by appending "", so every argument sent to
        // the game is text.
        SendMessageToUnity("OnSdkShareResult", success + "", platform, error_code + "");
    }

    //退出界面
    private boolean OnSdkShowExitView() {
        // Always sends "0" and returns false, which leaves the exit UI to the game.
        SendMessageToUnity("OnSdkShowExitView", "0");
        return false;
    }

    ///////////////////////////////////////////////
    //Unity中可以调用的Static方法
    /*
基本信息传入
     */
    public static String SDKGetProductCode(String args){
        // The args parameter is ignored. The first non-empty read is cached, and every "e_" in it
        // is removed, since replace acts on all matches. Example: "e_12345" becomes "12345". An
        // empty read is not cached, so the next call tries again.
        if (!g_sProduct_Code.isEmpty()) return g_sProduct_Code;
        g_sProduct_Code = quickMirrorActivity.GetMetaDataValue("e_sdk_product_code");
        //检查是否存在空串
        if (g_sProduct_Code.isEmpty())
        {
            Log.e(TAG,"SDKGetProductCode e_sdk_product_code not find");
            return "";
        }
        Log.e(TAG,"SDKGetProductCode "+g_sProduct_Code);
        g_sProduct_Code= g_sProduct_Code.replace("e_","");
        return g_sProduct_Code;
    }
    public static String SDKGetProductKey(String args){
        // Same caching and "e_" removal as SDKGetProductCode, applied to the e_sdk_product_key
        // meta-data.
        if (!g_sProduct_Key.isEmpty()) return g_sProduct_Key;
        g_sProduct_Key = quickMirrorActivity.GetMetaDataValue("e_sdk_product_key");
        //检查是否存在空串
        if (g_sProduct_Key.isEmpty())
        {
            Log.e(TAG,"SDKGetProductKey e_sdk_product_key not find");
            return "";
        }
        Log.e(TAG,"SDKGetProductKey "+g_sProduct_Key);
        g_sProduct_Key= g_sProduct_Key.replace("e_","");
        return g_sProduct_Key;
    }
    public static String SdkBeforeInitGetPackageId(String args) {
        // Always returns "0", whatever args holds.
        return "0";
    }
    //登录上
    public static void SdkLogin(String args) {
        // Posts the login code with no arguments, so the switch-shortcut check in
        // OnActivityMessage decides whether the SDK login UI opens.
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGIN);
    }
    //登出
    public static void SdkLogout(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGOUT,args);
    }
    //请求权限
    public static void SdkRequestPermisssion(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION,args);
    }
    //付款
    public static void SdkPay(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_PAY,args);
    }
    public static void SdkResetRelogin(String args){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_RESET_RELOGIN,args);
    }
    //重新登录
    public static void SdkRelogin(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_RELOGIN,args);
    }
    //切换账号
    public static void SdkSwitchAccount(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SWITCH,args);
    }

    //离开应用
    public static void SdkExitApp(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_EXIT_APP,args);
    }
    //角色数据采集
    public static void SdkRoleCollect(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_ROLE_COLLECT,args);
    }
    //检测SDK是否初始化成功
    public static void SdkCheckSdkInit(String args) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_CHECK_INIT,args);
    }
    //获取设备ID
    public static String SdkGetPushDeviceId(String args) {
        return g_sDeviceId;
    }
    //检查登录状态
    public static boolean IsSdkLogined(String args) {
        // True whenever a user id is stored. Logout, relogin, reset relogin, account switch and a
        // null login result all clear it.
        return !g_sUserId.isEmpty();
    }
    public static void SdkShowExitView(String args){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_EXITVIEW);
    }
    /////////////////////////////////////////////// 以下为SDK独立实现内容
    //读取AndroidManifest中的meta-data
    public static String GetMetaDataValue(String name) {
        // Returns "" for a null name, for no current activity, for missing meta-data and for any
        // exception such as PackageManager.NameNotFoundException. Non-string values are converted
        // with toString, so an integer 123 comes back as "123". The context comes from
        // CCMirrorBridge.GetActivity, so static callers need no activity reference.
        String metaDataValue = "";
        // Check if key is null
        if (name == null)
        {
            Log.e(TAG,"GetMetaDataValue key is null");
            return "";
        }
        Context context = CCMirrorBridge.GetActivity();
        if (context == null)
        {
            Log.e(TAG,"GetMetaDataValue context is null");
            return "";
        }
        try {
            ApplicationInfo applicationInfo = null;
            // Get package name
            String packageName = context.getPackageName();
            Log.e(TAG,"---GetMetaDataValue packageName = " + packageName );
            // Load application info from package manager
            PackageManager packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // Check if applicationInfo is null
            if (applicationInfo == null || applicationInfo.metaData == null)
                return metaDataValue;
            Object metaData = applicationInfo.metaData.get(name);
            // Check if metaData is null
            return metaData != null ? metaData.toString() : metaDataValue;
        } catch (Exception e) {
            Log.e(TAG,"GetMetaDataValue exception: "+e.getMessage());
            return "";
        }
    }
    public static String SdkStringCallStatic(String args) {
        // The first decoded argument names the method. No names are handled here, so every call
        // goes to the base class with the full argument string. An empty decode returns "".
        String[] argList=CCMirrorUtil.ArgsDecode(args);
        if(argList.length<1)
        {
            return "";
        }
        String method=argList[0];
        String result="";
        switch(method)
        {
            default:{
                result= CCMirrorActivity.SdkStringCallStatic(args);
                break;
            }
        }

        return result;
    }
    public static int SdkIntCallStatic(String args) {
        // Same dispatch as SdkStringCallStatic: every call goes to the base class, and an empty
        // decode returns 0.
        String[] argList=CCMirrorUtil.ArgsDecode(args);
        if(argList.length<1)
        {
            return 0;
        }
        String method=argList[0];
        int result=0;
        switch(method)
        {
            default:{
                result= CCMirrorActivity.SdkIntCallStatic(args);
                break;
            }
        }

        return result;
    }
    public static boolean SdkBoolCallStatic(String args) {
        // Same dispatch pattern: every call goes to the base class, and an empty decode returns
        // false.
        String[] argList=CCMirrorUtil.ArgsDecode(args);
        if(argList.length<1)
        {
            return false;
        }
        String method=argList[0];
        boolean result=false;
        switch(method)
        {
            default:{
                result= CCMirrorActivity.SdkBoolCallStatic(args);
                break;
            }
        }

        return result;
    }
    public static void SdkCallStatic(String args) {
        // Same dispatch pattern without a result: every non-empty call goes to the base class, and
        // an empty decode does nothing.
        String[] argList=CCMirrorUtil.ArgsDecode(args);
        if(argList.length<1)
        {
            return;
        }
        String method=argList[0];
        switch(method)
        {
            default:{
                CCMirrorActivity.SdkCallStatic(args);
                break;
            }
        }

    }
    public static void OpenWebView(String args)
    {

    }

}
