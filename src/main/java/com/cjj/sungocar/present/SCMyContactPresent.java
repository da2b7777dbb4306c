/*
 * Manages the phone-contacts screen: it reads the device contacts, sends them with the search
 * keyword to the server, and stores the returned matches in SCMyContactModel. The model keeps
 * three lists: the full result list, a filtered show list that the view displays, and a selection
 * list that batch actions use. After a relationship is picked with SelectAction, DoAction sends
 * the selected contacts to one of four requests and opens the matching contacts tab on success.
 * Each response or error handler ends by completing the refresh or unlocking the screen.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.model.SCMyContactModel;
import com.cjj.sungocar.data.response.SCAddFriendApplysResponse;
import com.cjj.sungocar.data.response.SCAddToBlacklistsResponse;
import com.cjj.sungocar.data.response.SCAddUAUserContactsResponse;
import com.cjj.sungocar.data.response.SCDelContactsResponse;
import com.cjj.sungocar.data.response.SCUploadPhonebookResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IMyContactView;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSContacts;
import com.dalbeto.smsshare.bean.SMSContactsData;
import com.dalbeto.smsshare.bean.SMSMergeContactsData;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCMyContactPresent {
    private IMyContactView mView;       //View 接口
    private SCMyContactModel mModel;     //Model 数据

    public SCMyContactPresent(IMyContactView view) {
        mView = view;
        mModel = new SCMyContactModel();
    }

    public void LoadModel(SCMyContactModel m) {
        mModel = m;
        mView.SetList(mModel.getList());
    }

    public SCMyContactModel SaveModel() {
        return mModel;
    }

    /**
     * The server call starts only inside the contacts callback, so it runs after the device
     * contacts have loaded, and the keyword is read at that moment.
     */
    public void LoadList() {
        SMSContacts.RequestContacts(new SMSContacts.SMSContactsListener() {
            @Override
            public void LoadContacts(ArrayList<SMSContactsData> contactsData,
                                     ArrayList<SMSMergeContactsData> mergeContactsData) {
                SCNetSend.SearchMyContact(contactsData, mView.GetKeyword()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadPhonebookResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCUploadPhonebookResponse response) {
                        if (response.getSucceed() == true) {
                            // A successful reply replaces both the full list and the show list, so
                            // any earlier local Search filter is dropped; a null result counts as
                            // empty.
                            mModel.getList().clear();
                            mModel.getList().addAll(Optional.fromNullable(response.getResult()).or(new ArrayList()));
                            mModel.getShowList().clear();
                            mModel.getShowList().addAll(mModel.getList());
                            mView.UpdateList();
                            // A result of fewer than 50 items, for example 30, reports false to
                            // LoadMoreComplete; 50 or more reports true.
                            if (Optional.fromNullable(response.getResult()).or(new ArrayList()).size() < 50)
                                mView.LoadMoreComplete(false);
                            else
                                mView.LoadMoreComplete(true);
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                        // Reached on success and on failure alike, so the refresh indicator stops
                        // either way.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP and unknown-host errors show a network message, cancellations show
                        // nothing, and any other error shows a data message; the refresh completes
                        // in every case.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                        mView.RefreshComplate();
                    }
                });
            }
        });
    }

    public ArrayList<SCContactBean> GetList() {
        return mModel.getShowList();
    }

    /**
     * Hands off to the view's AutoRefresh rather than calling LoadList directly.
     */
    public void Refresh() {
        mView.AutoRefresh();
    }

    public void DoAction() {
        // -1 means no relationship is chosen yet. The index picks the request: 0 applies for
        // friendship and opens tab 0, 1 adds normal contacts and opens tab 1, 2 adds to the
        // blacklist and opens tab 3, and 3 deletes and opens tab 0.
        if (mModel.getSelectAction() == -1) {
            JKToast.Show("请选择联系人关系", 1);
            return;
        }
        mView.LockScreen("正在发送请求...");
        if (mModel.getSelectAction() == 0) {		//好友
            SCNetSend.ApplyFriends(mModel.getSelectList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddFriendApplysResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(SCAddFriendApplysResponse response) {
                    if (response.getSucceed() == true) {
                        mView.GoContact(0);
                    } else {
                        JKToast.Show(response.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.UnlockScreen();
                }
            });
        } else if (mModel.getSelectAction() == 1) {     //普通
            SCNetSend.AddNormals(mModel.getSelectList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddUAUserContactsResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(SCAddUAUserContactsResponse response) {
                    if (response.getSucceed() == true) {
                        mView.GoContact(1);
                    } else {
                        JKToast.Show(response.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.UnlockScreen();
                }
            });
        } else if (mModel.getSelectAction() == 2) {     //黑名单
            // Blacklisting lands on tab 3, not 2, so tab numbers do not follow the action indices.
            SCNetSend.AddBlackContacts(mModel.getSelectList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddToBlacklistsResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(SCAddToBlacklistsResponse response) {
                    if (response.getSucceed() == true) {
                        mView.GoContact(3);
                    } else {
                        JKToast.Show(response.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.UnlockScreen();
                }
            });
        } else if (mModel.getSelectAction() == 3) {		//删除
            // Deleted contacts lead back to tab 0, the same tab as friend applications.
            SCNetSend.DeleteContacts(mModel.getSelectList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCDelContactsResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(SCDelContactsResponse response) {
                    if (response.getSucceed() == true) {
                        mView.GoContact(0);
                    } else {
                        JKToast.Show(response.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.UnlockScreen();
                }
            });
        }
    }

    public ArrayList<SCContactBean> GetSelectList() {
        return mModel.getSelectList();
    }

    public void SelectAction(int index) {
        mModel.setSelectAction(index);
        mView.Select(index);
    }

    /**
     * Copies the full list, not the filtered show list, so contacts hidden by Search are selected
     * too.
     */
    public void SelectAll() {
        mModel.getSelectList().clear();
        mModel.getSelectList().addAll(mModel.getList());
        mView.UpdateSelect();
    }

    public void CleanSelect() {
        mModel.getSelectList().clear();
        mView.UpdateSelect();
    }

    /**
     * Filters the full list into the show list by substring match on phone or name, so an empty
     * keyword matches every contact. A contact with a null phone or null name is always left out;
     * for example, one with a name but no phone never shows.
     */
    public void Search() {
        String name = mView.GetKeyword();
        mModel.getShowList().clear();
        for (SCContactBean c : mModel.getList()) {
            if (c.getCellphone() != null && c.getName() != null)
                if (c.getCellphone().contains(name) || c.getName().contains(name)) {
                    mModel.getShowList().add(c);
                }
        }
        mView.UpdateList();
    }
}
