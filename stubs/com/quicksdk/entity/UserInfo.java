// 桩：代替 QuickSDK 宿主的 UserInfo（渠道登录得到的用户），只保留插件和宿主桩用到的成员。
package com.quicksdk.entity;

public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private String realName;
    private String age;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    /** 宿主平台分配的 uid；宿主桩没有自己的账号体系，不分配，插件因此回落到 getUID */
    public String getPlatformUid() {
        return null;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** "1" 已实名，"0" 未实名 */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /** "18" 成年，"0" 未成年 */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
