/*
 * Carries one role event from the game to the channel as plain fields. The server is given either
 * as the int serverID or as serverIDStr: subRoleMsg sends serverID when it is not 0 and
 * serverIDStr otherwise, so a server numbered 0 can only be sent as text.
 */
package com._65.sdk;

/**
 * The role data the game submits. dataType: 2 create role, 3 enter game, 4 level up.
 */
public class UserExtraData {

    /**
     * Any int is accepted here; DangleChannelTest expects 2 to reach Downjoy as event 2, 4 as
     * event 3, and both 3 and 5 as event 1.
     */
    private int dataType;
    private int serverID;
    private String serverIDStr;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String, sent to the server unchanged.
     */
    private String roleLevel;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerIDStr() {
        return serverIDStr;
    }

    public void setServerIDStr(String serverIDStr) {
        this.serverIDStr = serverIDStr;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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
}
