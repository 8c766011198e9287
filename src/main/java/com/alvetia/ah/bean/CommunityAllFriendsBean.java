/*
 * Combines a user, a list of circle users and a count into one result. circleUsers and count are
 * public and also have accessors, and both routes touch the same field. count starts at 0 and is
 * stored apart from the list's size.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityAllFriendsBean {

    private CommunityUserBean user = null;
    public List<CommunityContentBean> circleUsers;
    public int count = 0;


    public List<CommunityContentBean> getCircleUsers() {
        return circleUsers;
    }

    public void setCircleUsers(List<CommunityContentBean> circleUsers) {
        this.circleUsers = circleUsers;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CommunityUserBean getUser() {
        return user;
    }

    public void setUser(CommunityUserBean user) {
        this.user = user;
    }
}
