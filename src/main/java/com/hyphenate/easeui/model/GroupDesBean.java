/*
 * Carries one string, groupPic, read only through getGroupPic; nothing here sets it.
 */
package com.hyphenate.easeui.model;

public class GroupDesBean {
    private String groupPic;

    public String getGroupPic() {
        return groupPic;
    }
}
