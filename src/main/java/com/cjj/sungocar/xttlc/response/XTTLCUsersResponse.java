/*
 * Holds a list of XTTLCUserBean entries in Users on top of SCBaseResponse; the list starts null,
 * and the getter returns the stored list itself.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.XTTLCUserBean;

import java.util.ArrayList;

public class XTTLCUsersResponse extends SCBaseResponse {
    ArrayList<XTTLCUserBean> Users;


    public ArrayList<XTTLCUserBean> getUsers() {
        return Users;
    }

    public void setUsers(ArrayList<XTTLCUserBean> users) {
        Users = users;
    }
}
