/*
 * Request that, unlike its siblings, names its payload Friend rather than Data and gives it the
 * type SCGroupMemberBean.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCGroupMemberBean;

public class SCDeleteFriendRequest extends SCBaseRequest{
   private SCGroupMemberBean Friend;

    public SCGroupMemberBean getFriend() {
        return Friend;
    }

    public void setFriend(SCGroupMemberBean friend) {
        Friend = friend;
    }
}
