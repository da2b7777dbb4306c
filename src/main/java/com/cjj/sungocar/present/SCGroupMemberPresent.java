/*
 * Builds a searchable, pageable list of IM users from which group members are picked, and submits
 * the picked set. The id argument selects the source: 0 searches group friends by the view's
 * keyword, 1 searches contacts and reduces each to its IM user, and any other value fetches the
 * members of the group groupID in one response. LoadList replaces the model's list, and
 * LoadNextPage appends to it using the page that the model holds. That page is only set by a
 * successful LoadList or a restored model. Init sets the selection, and Submit hands that
 * selection to the view, either directly or after the server accepts it. The view can keep the
 * model across restarts through SaveModel and LoadModel.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCGroupMemberModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.data.response.SCSearchUserResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IGroupMemberView;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCGroupMemberPresent {

    private IGroupMemberView mView;
    /**
     * Holds the result list, the next page number and the selection. LoadModel replaces the whole
     * object.
     */
    private SCGroupMemberModel mModel;

    public SCGroupMemberPresent(IGroupMemberView view) {
        mView = view;
        mModel = new SCGroupMemberModel();
    }

    /**
     * Restores a saved model and gives its list to the view. Later loads clear and fill this same
     * list in place instead of replacing it, then call UpdateList.
     */
    public void LoadModel(SCGroupMemberModel model) {
        mModel = model;
        mView.SetList(mModel.getList());
    }

    /**
     * Returns the instance the presenter keeps changing, not a snapshot of it.
     */
    public SCGroupMemberModel SaveModel() {
        return mModel;
    }

    /**
     * Submit later sends or hands back whatever list is stored here.
     */
    public void Init(ArrayList<SCIMUserBean> list) {
        mModel.setSelectList(list);
    }

    public void LoadList(int id, String groupID) {
        // Page 1 is fetched directly, and the page is reset only when a load succeeds. It then
        // becomes 2, which LoadNextPage requests.
        if (id == 0) {
            // The second argument is passed as null, and the page is fixed at 1.
            SCNetSend.SearchGroupFriend(mView.GetKeyword(), null, 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCSearchUserResponse>() {
                        // The Disposable is not kept, so nothing in this class disposes the
                        // request.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCSearchUserResponse value) {
                            // A call that returns but is not marked as succeeded leaves the
                            // current list and page as they were, and only shows the server's
                            // message.
                            if (value.getSucceed() == true) {
                                mModel.getList().clear();
                                mModel.setPage(1);
                                // A null result is wrapped by Optional and counts as an empty
                                // page.
                                mModel.getList().addAll(Optional.fromNullable(value.getResult()).or(new ArrayList<SCIMUserBean>()));
                                mView.UpdateList();
                                mModel.setPage(mModel.getPage() + 1);
                                // 50 is the full-page size. For example, 50 results leave
                                // load-more on and 37 turn it off. The result is wrapped again
                                // here, so a null result counts as 0 here as well.
                                if (Optional.fromNullable(value.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50) {
                                    mView.LoadMoreComplete(false);
                                } else {
                                    mView.LoadMoreComplete(true);
                                }
                            } else {
                                JKToast.Show(value.getMessage(), 1);
                            }
                            // Placed after both branches, so the view's refresh ends whether or
                            // not the server reported success.
                            mView.RefreshComplate();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // HTTP errors and failed host lookups show the same network message. A
                            // cancellation shows nothing, and any other error shows the data
                            // message. The refresh still ends below.
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                            mView.RefreshComplate();
                        }
                    });
        } else if (id == 1) {
            // This source returns contacts rather than users, so the handler converts them before
            // filling the list.
            SCNetSend.SearchFriend(mView.GetKeyword(), 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCSearchContactResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCSearchContactResponse value) {
                            if (value.getSucceed() == true) {
                                mModel.getList().clear();
                                mModel.setPage(1);

                                ArrayList<SCIMUserBean> list = new ArrayList<SCIMUserBean>();
                                // A null contact result counts as an empty page, as in the other
                                // branches. Each contact is reduced to its IM user before it is
                                // added, so the list holds one element type whatever the source.
                                if (value.getResult() != null) {
                                    for(SCContactBean item:value.getResult()){
                                        list.add(item.getIMUser());
                                    }
                                }

                                mModel.getList().addAll(list);
                                mView.UpdateList();
                                mModel.setPage(mModel.getPage() + 1);
                                // The count is taken after conversion, so it equals the number of
                                // contacts. For example, 50 contacts give 50 users and keep
                                // load-more on.
                                if (list.size() < 50) {
                                    mView.LoadMoreComplete(false);
                                } else {
                                    mView.LoadMoreComplete(true);
                                }
                            } else {
                                JKToast.Show(value.getMessage(), 1);
                            }
                            mView.RefreshComplate();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                            mView.RefreshComplate();
                        }
                    });
        } else {
            // This source takes no keyword and no page number. The group's whole membership
            // arrives in one response.
            SCNetSend.SearchChildContact(groupID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCGetGroupByIdResponse value) {
                            if (value.getSucceed() == true) {
                                mModel.getList().clear();
                                mModel.setPage(1);
                                // A null member list counts as empty.
                                mModel.getList().addAll(Optional.fromNullable(value.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mView.UpdateList();
                                mModel.setPage(mModel.getPage() + 1);
                                // Load-more is always switched off, because this source has no
                                // further pages.
                                mView.LoadMoreComplete(false);
                            } else {
                                JKToast.Show(value.getMessage(), 1);
                            }
                            mView.RefreshComplate();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                            mView.RefreshComplate();
                        }
                    });
        }
    }

    /**
     * Appends the page stored in the model, which becomes 2 after a successful LoadList. A success
     * advances it, for example from 2 to 3. Failures go to LoadMoreError instead of a toast, and
     * RefreshComplate is not called, because this call only serves the load-more footer.
     */
    public void LoadNextPage(int id, String groupID) {
        if (id == 0) {
            SCNetSend.SearchGroupFriend(mView.GetKeyword(), null, mModel.getPage()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCSearchUserResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCSearchUserResponse value) {
                            if (value.getSucceed() == true) {
                                mModel.getList().addAll(Optional.fromNullable(value.getResult()).or(new ArrayList<SCIMUserBean>()));
                                mView.UpdateList();
                                mModel.setPage(mModel.getPage() + 1);
                                if (Optional.fromNullable(value.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50) {
                                    mView.LoadMoreComplete(false);
                                } else {
                                    mView.LoadMoreComplete(true);
                                }
                            } else {
                                // The page is not advanced here, so a retry asks for the same page
                                // again.
                                mView.LoadMoreError(value.getMessage());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (e instanceof HttpException) {
                                mView.LoadMoreError("网络异常");
                            } else if (e instanceof UnknownHostException) {
                                mView.LoadMoreError("网络异常");
                            } else if (e instanceof CancellationException) {
                                // Unlike LoadList, a cancellation is reported to the view as an
                                // unknown error. Every path of this observer therefore ends with a
                                // load-more result.
                                mView.LoadMoreError("未知错误");
                            } else {
                                mView.LoadMoreError("数据异常");
                            }
                        }
                    });
        } else if (id == 1) {
            // Same page handling as the group-friend branch above, applied to the contact search.
            SCNetSend.SearchFriend(mView.GetKeyword(), mModel.getPage()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCSearchContactResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCSearchContactResponse value) {
                            if (value.getSucceed() == true) {
                                ArrayList<SCIMUserBean> list = new ArrayList<SCIMUserBean>();
                                if (value.getResult() != null) {
                                    for(SCContactBean item:value.getResult()){
                                        list.add(item.getIMUser());
                                    }
                                }
                                mModel.getList().addAll(list);
                                mView.UpdateList();
                                mModel.setPage(mModel.getPage() + 1);
                                // As in LoadList, the converted count decides load-more: fewer
                                // than 50 users switches it off.
                                if (list.size() < 50) {
                                    mView.LoadMoreComplete(false);
                                } else {
                                    mView.LoadMoreComplete(true);
                                }
                            } else {
                                mView.LoadMoreError(value.getMessage());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (e instanceof HttpException) {
                                mView.LoadMoreError("网络异常");
                            } else if (e instanceof UnknownHostException) {
                                mView.LoadMoreError("网络异常");
                            } else if (e instanceof CancellationException) {
                                mView.LoadMoreError("未知错误");
                            } else {
                                mView.LoadMoreError("数据异常");
                            }
                        }
                    });
        } else {
            // This source has no paging. The whole membership is requested again and added to the
            // end of the current list. The page counter still advances, and load-more is switched
            // off.
            SCNetSend.SearchChildContact(groupID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCGetGroupByIdResponse value) {
                            if (value.getSucceed() == true) {
                                mModel.getList().addAll(Optional.fromNullable(value.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mView.UpdateList();
                                mModel.setPage(mModel.getPage() + 1);
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreError(value.getMessage());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (e instanceof HttpException) {
                                mView.LoadMoreError("网络异常");
                            } else if (e instanceof UnknownHostException) {
                                mView.LoadMoreError("网络异常");
                            } else if (e instanceof CancellationException) {
                                mView.LoadMoreError("未知错误");
                            } else {
                                mView.LoadMoreError("数据异常");
                            }
                        }
                    });
        }
    }

    /**
     * Returns the model's live list, so changes made by the caller show up in the model.
     */
    public ArrayList<SCIMUserBean> GetList() {
        return mModel.getList();
    }

    /**
     * Returns the list that Submit will send or hand back.
     */
    public ArrayList<SCIMUserBean> GetSelectList() {
        return mModel.getSelectList();
    }

    /**
     * Only asks the view to start its own refresh. No request is made here.
     */
    public void Refresh() {
        mView.AutoRefresh();
    }

    /**
     * With submitToServer set, the selection is sent to the group groupId first. Otherwise it is
     * passed straight to the view.
     */
    public void Submit(boolean submitToServer, String groupId) {
        if (submitToServer) {
            // The screen stays locked until the request ends. Both onSuccess and onError unlock
            // it.
            mView.LockScreen("正在提交...");
            SCNetSend.AddMemberGroup(groupId, mModel.getSelectList()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCBaseResponse value) {
                            if (value.getSucceed() == true) {
                                // The view receives the selection only after the server accepts
                                // it. On failure, only the message is shown.
                                mView.SelectFriend(mModel.getSelectList());
                            } else {
                                JKToast.Show(value.getMessage(), 1);
                            }
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                            mView.UnlockScreen();
                        }
                    });
        } else {
            // Local mode makes no request and does not lock the screen.
            mView.SelectFriend(mModel.getSelectList());
        }
    }
}
