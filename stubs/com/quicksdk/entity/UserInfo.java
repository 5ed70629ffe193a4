// Stand-in for the channel SDK's account record (a sign-in service, not rebuilt here).
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private String age = "0";
    private String realName = "";

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAge() {
        return age;
    }

    public String getRealName() {
        return realName;
    }
}
