// 桩：代替 yiyou 红包 SDK 的 HBRoleInfo（上报给红包服务的角色）。
package com.yiyou.hongbao.bean.request;

public class HBRoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String createRoleTime;
}
