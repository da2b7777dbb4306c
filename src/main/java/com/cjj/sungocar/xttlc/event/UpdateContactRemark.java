/*
 * A flag holder whose true value makes XTTLCMemberFriendFragment reload its friend list when the
 * event arrives on the bus.
 */
package com.cjj.sungocar.xttlc.event;

public class UpdateContactRemark {
    boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
