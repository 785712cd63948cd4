/*
 * Holds one agent's state as a serializable bean: the user map passed at construction, an agent
 * id, and login, logout, softphone and current-status values, all kept as strings exactly as
 * callers give them. AgentCacheManager stores it in the agent cache keyed by its agent id.
 */
package org.dorsario.framework.cache;

import java.io.Serializable;
import java.util.Map;

public class Agent implements Serializable{
     private String agentId;
     private Map user;
     private String softphoneLoginTime;
     private String softphoneLogoutTime;
     /**
      * Stored as free text; no check against the AgentStatus names is made.
      */
     private String currentStatus;
     private String currentStatusTime;
     private String LoginTime;
     private String LogoutTime;

    /**
     * Only the user map is set here; the agent id stays null until setAgentId, so it must be set
     * before the agent is put into AgentCacheManager, which uses it as the key.
     */
    public Agent(Map user) {
        setUser(user);
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public Map getUser() {
        return user;
    }

    public void setUser(Map user) {
        this.user = user;
    }

    public String getSoftphoneLoginTime() {
        return softphoneLoginTime;
    }

    public void setSoftphoneLoginTime(String softphoneLoginTime) {
        this.softphoneLoginTime = softphoneLoginTime;
    }

    public String getSoftphoneLogoutTime() {
        return softphoneLogoutTime;
    }

    public void setSoftphoneLogoutTime(String softphoneLogoutTime) {
        this.softphoneLogoutTime = softphoneLogoutTime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentStatusTime() {
        return currentStatusTime;
    }

    public void setCurrentStatusTime(String currentStatusTime) {
        this.currentStatusTime = currentStatusTime;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getLogoutTime() {
        return LogoutTime;
    }

    public void setLogoutTime(String logoutTime) {
        LogoutTime = logoutTime;
    }
    
}
