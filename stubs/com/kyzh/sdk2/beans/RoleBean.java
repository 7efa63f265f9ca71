// 桩：代替 kyzh 渠道 SDK 的 RoleBean（角色上报参数，链式 setter）。
package com.kyzh.sdk2.beans;

public class RoleBean {
    private String roleName;
    private String charId;
    private String level;
    private String power;
    private String serverId;
    private String serverName;

    public RoleBean setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleBean setCharId(String charId) {
        this.charId = charId;
        return this;
    }

    public RoleBean setLevel(String level) {
        this.level = level;
        return this;
    }

    public RoleBean setPower(String power) {
        this.power = power;
        return this;
    }

    public RoleBean setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleBean setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getCharId() {
        return charId;
    }

    public String getServerId() {
        return serverId;
    }
}
