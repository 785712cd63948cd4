/*
 * Plain bean that MappingTest persists through an XML mapping in which groupName and userName form
 * the key. role and title are both mapped to one column, so a role that is saved is read back as
 * the title as well.
 */
package org.dorsario.framework.hibernate;

import java.io.Serializable;

/**
 * Test entity with a composite key, and a second property on the role column.
 */
public class Membership implements Serializable {

    private String groupName;

    private String userName;

    private String role;

    private String title;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
