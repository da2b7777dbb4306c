/*
 * Holds a member list and an admin list in SCMemberManagerModel and keeps the view in step with
 * them. The Update methods replace a list's contents, the Delete methods remove entries by id, and
 * each change ends with mView.UpdateList so the view redraws from the lists it received in
 * LoadModel. The four navigation actions first check the admin flag set by Init and show a toast
 * instead of navigating when it is false.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCEntityBaseBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCMemberManagerModel;
import com.cjj.sungocar.view.ui.IMemberManagerView;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;

public class SCMemberManagerPresent
{
    private IMemberManagerView		mView;		//View 接口
    private SCMemberManagerModel	mModel;		//Model 数据

    public SCMemberManagerModel getmModel() {
        return mModel;
    }

    public SCMemberManagerPresent(IMemberManagerView view)
    {
        mView=view;
        mModel=new SCMemberManagerModel();
    }

    public void LoadModel(SCMemberManagerModel m) {
        mModel = m;
        mView.SetList(mModel.getList(), mModel.getAdminList());
    }

    public SCMemberManagerModel SaveModel() {
        return mModel;
    }

    public void Init(boolean isAdmin) {
        mModel.setAdmin(isAdmin);
    }

    /**
     * Clears and refills the same list object rather than swapping it, so the view, which holds
     * that object since LoadModel, sees the new contents; a null argument just empties the list.
     */
    public void UpdateList(ArrayList<SCIMUserBean> list) {
        mModel.getList().clear();
        if(list!=null)mModel.getList().addAll(list);
        mView.UpdateList();
    }
    public void UpdateAdminList(ArrayList<SCIMUserBean> list) {
        mModel.getAdminList().clear();
        if(list!=null)mModel.getAdminList().addAll(list);
        mView.UpdateList();
    }
    /**
     * Removes each given member from both the member and admin lists by matching id. The break
     * right after remove stops iterating the list just changed, which avoids a
     * ConcurrentModificationException, and only the first entry with that id goes. Ids in the
     * argument must not be null, since equals is called on them.
     */
    public void DeleteList(ArrayList<SCIMUserBean> list) {
        ArrayList<SCIMUserBean> datas = mModel.getList();
        for(SCEntityBaseBean scr:list)
        {
            for (SCEntityBaseBean cm : datas) {
                if (scr.getId().equals(cm.getId())) {
                    datas.remove(cm);
                    break;
                }
            }
        }

        datas = mModel.getAdminList();
        for(SCEntityBaseBean scr:list)
        {
            for (SCEntityBaseBean cm : datas) {
                if (scr.getId().equals(cm.getId())) {
                    datas.remove(cm);
                    break;
                }
            }
        }
        mView.UpdateList();
    }
    public void DeleteAdminList(ArrayList<SCIMUserBean> list) {
        ArrayList<SCIMUserBean> datas = mModel.getAdminList();
        for(SCEntityBaseBean scr:list)
        {
            for (SCEntityBaseBean cm : datas) {
                if (scr.getId().equals(cm.getId())) {
                    datas.remove(cm);
                    break;
                }
            }
        }
        mView.UpdateList();
    }

    public ArrayList<SCIMUserBean> GetList() {
        return mModel.getList();
    }

    public ArrayList<SCIMUserBean> GetAdminList() {
        return mModel.getAdminList();
    }

    /**
     * logCount is handed to the view unchanged.
     */
    public void AddMember(int logCount)
    {
        if(mModel.isAdmin()==false)
        {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }
        mView.GotoAddMember(logCount, mModel.getList());
    }
    public void DelMember() {
        if(mModel.isAdmin()==false)
        {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }
        mView.GotoDelMember(mModel.getList());
    }
    public void AddAdmin() {
        if(mModel.isAdmin()==false)
        {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }
        mView.GotoAddAdmin(mModel.getList(), mModel.getAdminList());
    }
    public void DelAdmin() {
        if(mModel.isAdmin()==false)
        {
            JKToast.Show("您还不是管理员不能进行此操作", 1);
            return;
        }
        mView.GotoDelAdmin(mModel.getAdminList());
    }
}
