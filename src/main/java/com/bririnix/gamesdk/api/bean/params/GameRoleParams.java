/*
 * Holds one role's details as strings set by the game and flattens them into a map for role
 * reports and store calls. Nothing is validated or converted: level, balance and times stay in
 * whatever string form the game supplies.
 */
package com.bririnix.gamesdk.api.bean.params;

import java.util.HashMap;

/**
 * 角色信息，由游戏在上报角色、打开商店时填写
 * type：0 创建角色，2 进入游戏服，其它为角色升级
 */
public class GameRoleParams {

    private String type; // 上报类型
    private String serverId; // 服务器id
    private String serverName; // 服务器名称
    private String roleId; // 角色id
    private String roleName; // 角色名称
    private String roleLevel; // 角色等级
    private String savedBalance; // 游戏币余额
    private String partyName; // 帮派名称
    private String vipLevel; // vip等级
    private String roleGender; // 角色性别
    private String rolePower; // 角色战力
    private String roleCreateTime; // 角色创建时间（秒）
    private String roleLevelTime; // 角色升级时间（秒）

    public void setType(String type) {
        this.type = type;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setSavedBalance(String savedBalance) {
        this.savedBalance = savedBalance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelTime(String roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
    }

    /**
     * 以字段名为 key 转给 SDK 内部
     */
    public HashMap<String, String> toHashMap() {
        // All thirteen keys are always put, so unset fields appear as null values. The demo role
        // sets 7 of them, which leaves 6 keys mapped to null. A new map is built on each call, so
        // later setter calls do not change a map already returned.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("serverId", serverId);
        map.put("serverName", serverName);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);
        map.put("savedBalance", savedBalance);
        map.put("partyName", partyName);
        map.put("vipLevel", vipLevel);
        map.put("roleGender", roleGender);
        map.put("rolePower", rolePower);
        map.put("roleCreateTime", roleCreateTime);
        map.put("roleLevelTime", roleLevelTime);
        return map;
    }
}
