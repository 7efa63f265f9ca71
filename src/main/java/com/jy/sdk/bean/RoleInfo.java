package com.jy.sdk.bean;

/**
 * 游戏角色数据
 */
public class RoleInfo {
	public String serverId;//服务器id
	public String serverName;//服务器名字
	public String roleName;//角色名
	public String roleId;//角色id
	public String roleBalance;//角色余额
	public String vipLevel;//vip等级
	public String roleLevel;//角色等级
	public String partyName;//公会名
	public String roleCreateTime;//角色创建时间
	public String rolePower;//角色战力
	public boolean isCreateRole;//true：创建角色 false：更新角色
}
