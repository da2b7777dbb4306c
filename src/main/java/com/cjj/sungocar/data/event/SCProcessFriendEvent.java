/*
 * Pairs one SCFriendApplyBean with a boolean Argee flag; the constructor sets both, and each can
 * be replaced through its setter.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

public class SCProcessFriendEvent {
    private SCFriendApplyBean FriendData;

    /**
     * This is a primitive boolean, so it always holds true or false and is never null, unlike a
     * boxed flag.
     */
    private boolean Argee;


    public SCProcessFriendEvent(SCFriendApplyBean friendData,boolean argee){
        this.FriendData = friendData;
        this.Argee = argee;
    }

    public SCFriendApplyBean getFriendData() {
        return FriendData;
    }

    public void setFriendData(SCFriendApplyBean friendData) {
        FriendData = friendData;
    }

    public boolean isArgee() {
        return Argee;
    }

    public void setArgee(boolean argee) {
        Argee = argee;
    }
}
