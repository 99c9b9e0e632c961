/*
 * Plain holder for the role data a game reports. Every field is set and read through a matching
 * getter and setter with no checks or conversion, so empty or missing values are caught only where
 * the object is consumed. The report tests expect empty server or role fields to be refused before
 * any request.
 */
package com.lanlazo.moduel.game;

/**
 * 游戏上报的角色信息
 */
public class RoleInfo {
    /**
     * Constant.CREATE_ROLE 或 Constant.LEVEL_UP, 其他值只上报服务器
     */
    private int reportRoleType;
    /**
     * Together with serverName, this must be non-empty for a report. With serverId "" the test
     * expects a toast and no callback.
     */
    private String serverId;
    private String serverName;
    /**
     * roleId and roleName must both be present. A null roleName is refused before any request, as
     * the report test shows.
     */
    private String roleId;
    private String roleName;
    /**
     * 数字文本, 如"12"
     */
    private String roleLevel;
    /**
     * power, roleTime, gMoney and vip are kept as text like roleLevel, and nothing here parses or
     * checks them.
     */
    private String power;
    private String roleTime;
    private String gMoney;
    private String vip;

    public int getReportRoleType() {
        return reportRoleType;
    }

    public void setReportRoleType(int reportRoleType) {
        this.reportRoleType = reportRoleType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public String getgMoney() {
        return gMoney;
    }

    public void setgMoney(String gMoney) {
        this.gMoney = gMoney;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
