/*
 * Runs the chat screen's logic between an IChatView and an SCChatModel. The model keeps the input
 * mode, the page and the list of rows shown, and the view is told what to display. History pages
 * come from SCNetSend and are written to the local database. Each outgoing message (text, voice,
 * image, location or GPS) follows the same path. A local row built by getSCRowDataBean is shown at
 * once as pending. The network reply then either swaps it for the server's row and saves it, or
 * marks it failed and stores it with its request. All network results are observed on the Android
 * main thread before the view is touched.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.model.SCChatModel;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.request.SCVcMsgRequest;
import com.cjj.sungocar.data.response.SCConversationMsgsResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IChatView;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * 聊天页面逻辑
 */
public class SCChatPresent {

    /**
     * Shared state for the screen. It is replaced wholesale by LoadModel, and its list collects
     * every row added through AddPushMessage.
     */
    private SCChatModel mModel;

    /**
     * 观察者
     */
    private IChatView mView;

    /**
     * @param view 观察者
     */
    public SCChatPresent(IChatView view) {
        // The model starts empty here, so a presenter used before LoadModel works on a fresh
        // SCChatModel.
        mView = view;
        mModel = new SCChatModel();
    }

    /**
     * 加载数据
     *
     * @param info 模型
     */
    public void LoadModel(SCChatModel info) {
        // ExtraMode selects the input panel: 0 is text, 1 is voice, and any other value falls
        // through to the "more" panel. This matches what ClickText, ClickVoice and ClickMore set
        // (0, 1, 2).
        mModel = info;
        if (info.getExtraMode() == 0)
            mView.ChangeTextInput();
        else if (info.getExtraMode() == 1) {
            // VoiceMode is only consulted in voice mode. 0 opens the voice input and anything else
            // closes it, the same test ToggleVoice uses.
            mView.ChangeVoiceInput();
            if (mModel.getVoiceMode() == 0)
                mView.OpenVoiceInput();
            else
                mView.CloseVoiceInput();
        } else
            mView.ChangeMoreInput();

        // The unsent draft is restored before the stored rows are appended, so a model saved by
        // SaveModel brings back both the draft text and the message list.
        mView.SetChat(mModel.getMessage());
        mView.AddListToEnd(mModel.getList());
    }

    /**
     * 保存数据
     *
     * @return 数据模型
     */
    public SCChatModel SaveModel() {
        // Only the draft text is pulled from the view. The other model fields are already kept
        // current by the click handlers and AddPushMessage.
        mModel.setMessage(mView.GetChat(null));
        return mModel;
    }

    /**
     * Loads the newest history page. The page is reset to 1 and the type is recorded before the
     * request, so a later LoadNextPage works from that state.
     */
    public void LoadList(final int type, final String title) {
        mModel.setPage(1);
        mModel.setType(type);
        // The fixed time string serves as the upper time bound, so the first page is not limited
        // by time. The page number is read from the model just after it is set, so it is always 1
        // here.
        SCNetSend.SearchChatList(mModel.getPage(), title, "2030-01-01 00:00:00").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationMsgsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCConversationMsgsResponse scChatList) {
                // A null succeed flag counts as failure, so only an explicit true reaches the
                // result branch.
                if (scChatList.getSucceed() == null || !scChatList.getSucceed())
                    JKToast.Show(scChatList.getMessage(), 1);
                else {
                    if (scChatList.getResult() != null) {
                        if (scChatList.getResult().size() != 0) {
                            // Rows are written to the database first, and the view is then told to
                            // pull them back from storage. Passing null as the limit means no time
                            // boundary, unlike LoadNextPage, which passes its TimeLimit.
                            SaveList(scChatList.getResult());
                            // An empty or null result list is ignored silently. The view is not
                            // refreshed and no toast appears.
                            mView.AddStoredList(null);
                        }

                    }

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });


    }

    /**
     * Fetches an older history page bounded by the caller's TimeLimit, using whatever page number
     * the model currently holds. The result goes through SaveList, and the view reloads stored
     * rows for that same limit.
     */
    public void LoadNextPage(final int type, final String title, final String TimeLimit) {


        if (mModel.getList().size() != 0) {
            SCExtraBean extraBean = mModel.getList().get(0).getExtra();
            if (extraBean.getMsgTime() != null && !StringUtils.isEmpty(extraBean.getMsgTime())) {
                String time = extraBean.getMsgTime();
                // The fractional part is cut only when a dot is present, as in SaveList; locally
                // built times (see getSCRowDataBean) always contain one.
                if (time.contains("."))
                    time = time.substring(0, time.indexOf("."));
                time = JKAnalysis.ReplaceAll(time, "T", " ");
            }
        }
        // Unlike LoadList, this path does not set the page or type, so the request uses the values
        // left in the model by earlier calls.
        SCNetSend.SearchChatList(mModel.getPage(), title, TimeLimit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationMsgsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCConversationMsgsResponse scChatList) {
                // The succeed flag is unboxed directly here, not null-checked as in LoadList.
                if (scChatList.getSucceed()) {
                    if (scChatList.getResult() != null) {
                        if (scChatList.getResult().size() != 0) {
                            SaveList(scChatList.getResult());
                            mView.AddStoredList(TimeLimit);
                        }

                    }
                } else {
                    JKToast.Show(scChatList.getMessage(), 1);
                }
                // RefreshComplate runs on both success and failure, so the view's refresh
                // indicator is always stopped once the request finishes.
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.RefreshComplate();
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);

                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });

    }

    /**
     * 点击语音键
     */
    public void ClickVoice() {
        // The keyboard is closed before switching panels. The voice mode is reset to 0, so the
        // voice input always opens fresh regardless of the previous toggle.
        JKSystem.CloseKeyboard();
        mModel.setExtraMode(1);
        mModel.setVoiceMode(0);
        mView.ChangeVoiceInput();
        mView.OpenVoiceInput();
    }

    /**
     * 点击文本键
     */
    public void ClickText() {
        mModel.setExtraMode(0);
        mView.ChangeTextInput();
    }

    /**
     * 切换听说状态
     */
    public void ToggleVoice() {
        // Flips between 0 and 1: 0 becomes 1 and 1 becomes 0. The view call that follows mirrors
        // the same test LoadModel applies.
        mModel.setVoiceMode(1 - mModel.getVoiceMode());
        if (mModel.getVoiceMode() == 0)
            mView.OpenVoiceInput();
        else
            mView.CloseVoiceInput();
    }

    /**
     * 点击附加
     */
    public void ClickMore() {
        // The keyboard is hidden so the "more" panel (mode 2) is not covered by it.
        JKSystem.CloseKeyboard();
        mModel.setExtraMode(2);
        mView.ChangeMoreInput();
    }

    /**
     * 跳转到人员或群组详情
     *
     * @param tTargetID ID
     */
    public void GotoDetail(final String tTargetID, final int type) {
        // The screen stays locked while the lookup runs. Every outcome path below ends with
        // UnlockScreen.
        mView.LockScreen("正在获取...");

        SCNetSend.GetStuffById(tTargetID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetStuffByIdResponse jkBaseResponse) {
                // The first request only decides whether the id names a user (type 0) or something
                // else. Any other type is treated as a group and needs a second request for its
                // details.
                if (jkBaseResponse.getSucceed()) {
                    // For a user no further data is needed, so the lock is released before
                    // navigating.
                    if (jkBaseResponse.getType() == 0) {
                        mView.UnlockScreen();
                        mView.GotoUserDetail(tTargetID);
                    } else {
                        // The inner request is delivered later on the main thread. The outer
                        // UnlockScreen further down therefore runs right after this request
                        // starts, before its result arrives.
                        mView.LockScreen("正在获取群组信息...");
                        SCNetSend.GetTargetGroupInfo(tTargetID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCGetGroupByIdResponse scGetGroupByIdResponse) {
                                // The defaults hold if the response lacks a result: group type 0
                                // and not a manager. In that case neither navigation call happens,
                                // and only the unlock runs.
                                int groupType = 0;
                                boolean isManager = false, isPart = false;
                                // Group type mapping: a server GroupType of 2 gives 0. Otherwise a
                                // true Part flag gives 2, and anything else gives 1. For example,
                                // GroupType 1 with Part false gives 1.
                                if (scGetGroupByIdResponse.getSucceed()) {
                                    if (scGetGroupByIdResponse.getResult() != null) {
                                        /*
                                         * 判断群组类型
                                         */
                                        if (scGetGroupByIdResponse.getResult().getGroupType() == 2)
                                            groupType = 0;
                                        else if (scGetGroupByIdResponse.getResult().getPart())
                                            groupType = 2;
                                        else
                                            groupType = 1;

                                        /*
                                         * 判断是否是管理员或群主
                                         */
                                        ArrayList<SCIMUserBean> list = Optional.fromNullable(scGetGroupByIdResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>());
                                        // A null admin list is turned into an empty list by
                                        // Optional, so the loop then finds no match rather than
                                        // failing. The loop stops at the first admin whose id
                                        // equals the current identity id.
                                        for (SCIMUserBean userBean : list) {
                                            if (userBean.getId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                isManager = true;
                                                break;
                                            }
                                        }
                                        // Being the owner also counts as manager. Managers open
                                        // the edit screen and everyone else the read-only screen,
                                        // both given the same groupType and target id.
                                        if (scGetGroupByIdResponse.getResult().getOwnerId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                            isManager = true;
                                        if (isManager)
                                            mView.GotoEditGroup(groupType, tTargetID);
                                        else
                                            mView.GotoShowGroup(groupType, tTargetID);
                                    }


                                } else {
                                    JKToast.Show(scGetGroupByIdResponse.getMessage(), 1);
                                }
                                // Unlock happens after either navigation or the failure toast, so
                                // the second lock is always released once the group request ends.
                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.UnlockScreen();
                                if (e instanceof HttpException)
                                    JKToast.Show("网络异常", 1);
                                else if (e instanceof UnknownHostException)
                                    JKToast.Show("网络异常", 1);
                                else if (!(e instanceof CancellationException))
                                    JKToast.Show("数据异常", 1);
                            }
                        });

                    }
                } else {
                    JKToast.Show(jkBaseResponse.getMessage(), 1);
                }
                // This unlock covers the user path, the failure toast and the group path. In the
                // group path it runs immediately after the nested request is subscribed.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are unlocked first, then shown as a toast. HttpException and
                // UnknownHostException share one message, and CancellationException shows nothing.
                mView.UnlockScreen();
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });

    }

    /**
     * 发送聊天文本
     *
     * @param targetType 目标类型
     * @param tTargetID  目标ID
     */
    public void SendTalk(int targetType, final String tTargetID, final String conversationId, final String cTargetName) {
        // The draft is read once and captured as final. The same text goes into the local row, the
        // network request and any failure record, even after the input is cleared below.
        final String message = mView.GetChat(null);
        // The random UUID becomes the local row's extra id, giving the pending row an identity
        // before the server assigns one.
        final UUID uuid = UUID.randomUUID();

        // Message type 0 marks text. The conversation id and target id fill the extra built by
        // getSCRowDataBean.
        final SCRowDataBean scRowDataBean = getSCRowDataBean(message, conversationId, tTargetID, targetType, cTargetName, 0);
        scRowDataBean.getExtra().setId(uuid.toString());
        // Send status 1 marks the row as pending. The callbacks below set 0 on success and 2 on
        // failure.
        scRowDataBean.getExtra().setSendStatus(1);

        // The row is added to the model list and shown before the request, so the user sees it
        // immediately while sending.
        AddPushMessage(scRowDataBean);

        // The network call only runs once subscribed. Its callbacks come back on the main thread,
        // where the view and the captured scRowDataBean are changed.
        SCNetSend.SendMessage(targetType, tTargetID, conversationId, message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scGetStuffByIdResponse) {
                if (scGetStuffByIdResponse.getSucceed()) {
                    SCMessage scMessage = scGetStuffByIdResponse.getResult();
                    if (scMessage != null) {
                        // The server returns the row as a JSON string. Its extra field is itself a
                        // JSON string that is parsed separately on the next line.
                        final SCRowDataBean emitter = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                        // When the server row carries a certified head image, that image replaces
                        // the row's head image.
                        final SCExtraBean extra1 = JKJsonSerialization.LoadString(emitter.extra, SCExtraBean.class);
                        // The parsed extra object is attached in place of the string so the view
                        // can read it, and its status is forced to 0.
                        if (extra1.getFromCertifyHeadImg() != null) {
                            emitter.setHeadImg(extra1.getFromCertifyHeadImg());
                        }
                        emitter.setExtra(extra1);
                        // 触发成功后成功状态
                        emitter.getExtra().setSendStatus(0);

                        // 触发通知界面更新本地id
                        mView.DeleteMessage(scRowDataBean.getMsgId(), emitter);

                        //更新数据库
                        DBUtils.saveSendConversation(mView.getmContext(), scMessage.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), emitter);
                        // The stored JSON is rewritten from the adjusted row, so the database copy
                        // holds status 0 and the chosen head image rather than the raw server
                        // JSON.
                        scMessage.setRowData(new Gson().toJson(emitter));
                        //保存消息到数据库
                        SaveDB(scMessage);
                    }
                } else {
                    JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                    // On a server-reported failure, the local row (not a server row) is marked 2.
                    // Its extra is serialized into extra1 so the stored form carries the failed
                    // status.
                    scRowDataBean.getExtra().setSendStatus(2);
                    // ChangeMessage updates both the on-screen row and the conversation record, so
                    // the failure shows in the list and in the conversation summary.
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    // The failed row is stored with a text request holding the original content.
                    // This mirrors the onError path below.
                    ChangeMessage(scRowDataBean, tTargetID);

                    SCTxtMsgRequest sctmrSting = new SCTxtMsgRequest();
                    sctmrSting.setContent(message);
                    // RefreshComplate runs for both outcomes of a completed request.
                    DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sctmrSting);

                }
                mView.RefreshComplate();


            }

            @Override
            public void onError(@NonNull Throwable e) {
                //触发失败后失败状态
                scRowDataBean.getExtra().setSendStatus(2);
                // Same failure handling as the unsuccessful-response branch, followed by the error
                // toast chosen by exception type.
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);

                SCTxtMsgRequest sctmrSting = new SCTxtMsgRequest();
                sctmrSting.setContent(message);
                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sctmrSting);

                mView.RefreshComplate();

                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });
        // The input is cleared right after subscribing, without waiting for the reply. The text is
        // already held in message.
        mView.SetChat("");
    }

    /**
     * Null replies are skipped here, so callers can pass a server result without checking it
     * first.
     */
    private void SaveDB(SCMessage scMessage) {
        if (scMessage == null)
            return;
        DBUtils.saveDB(mView.getmContext(), scMessage);
    }

    /**
     * 服务器的聊天记录存入本地库, 时间换成库里的格式("yyyy-MM-ddTHH:mm:ss.fff"换成"yyyy-MM-dd HH:mm:ss")
     */
    private void SaveList(ArrayList<SCMessage> a_scmList) {
        // Each server message is normalized and saved in list order. An empty list saves nothing.
        for (SCMessage scMessage : a_scmList) {
            String time = scMessage.getCreateOn();
            // Cuts everything from the first dot, then swaps every "T" for a space. A value shaped
            // "yyyy-MM-ddTHH:mm:ss.fff" becomes "yyyy-MM-dd HH:mm:ss". A value with no dot only
            // gets the T swap.
            if (time != null && time.contains("."))
                time = time.substring(0, time.indexOf("."));
            // The normalized time is written back onto the same message object before it is saved.
            scMessage.setCreateOn(JKAnalysis.ReplaceAll(time, "T", " "));
            SaveDB(scMessage);
        }
    }

    /**
     * 点击选择图片
     */
    public void SelectImage(final int nType, final String tTargetID, final String tTargetEnterpriseId, final String cTargetName) {
        // SelectImage is set to 0 while the gallery is open. The callback resets it to -1 when
        // picking ends.
        mModel.setSelectImage(0);
        JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
            @Override
            public void FinishChoice(String s) {
                // Reset happens before the null check, so a cancelled pick also clears the pending
                // state.
                mModel.setSelectImage(-1);
                // A null path sends nothing. Otherwise the picture path is passed through
                // SCAlgorithm.ZipPicture, and the path it returns is what gets sent.
                if (s != null) {
                    String tPath = SCAlgorithm.ZipPicture(s);
                    SendImage(tPath, nType, tTargetID, tTargetEnterpriseId, cTargetName);
                }
            }
        });
    }

    /**
     * 拍摄图片
     */
    public void ShotImage(final int nType, final String tTargetID, final String tTargetEnterpriseId, final String cTargetName) {
        // Same flow as SelectImage, but ChoicePicture is called with 1 and SelectImage is set to 1
        // while the camera is open.
        mModel.setSelectImage(1);
        JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
            @Override
            public void FinishChoice(String s) {
                mModel.setSelectImage(-1);
                if (s != null) {
                    String tPath = SCAlgorithm.ZipPicture(s);
                    SendImage(tPath, nType, tTargetID, tTargetEnterpriseId, cTargetName);
                }
            }
        });
    }

    /**
     * 发送语音
     *
     * @param tPath      位置
     * @param targetType 目标类型
     * @param tTargetID  目标ID
     * @param duration   时长(毫秒)
     */
    public void SendVoice(final String tPath, int targetType, final String tTargetID, long duration, final String conversationId, final String cTargetName) {
        // The local row is type 3 (voice), with the file path as its content. The UUID again
        // becomes the pending row's extra id.
        final UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(tPath, conversationId, tTargetID, targetType, cTargetName, 3);
        //毫秒转换为秒
        scRowDataBean.setDuration(duration / 1000);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        // The content is set again to the same path that getSCRowDataBean already stored.
        scRowDataBean.setContent(tPath);

        AddPushMessage(scRowDataBean);

        // The request record is built before sending so both failure paths can store the row with
        // the path and duration.
        final SCVcMsgRequest scvmrVc = new SCVcMsgRequest();
        scvmrVc.setContent(tPath);
        // Integer division truncates: 2500 ms gives 2, stored as the string "2". Anything under
        // 1000 ms gives 0.
        scvmrVc.setDuration(duration/ 1000+"");

        // The network call gets the raw millisecond duration and no conversation id. The
        // conversation id is only used in the local row.
        SCNetSend.SendVoice(targetType, tTargetID, tPath, duration).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scGetStuffByIdResponse) {
                if (scGetStuffByIdResponse.getSucceed()) {
                    SCMessage scMessage = scGetStuffByIdResponse.getResult();
                    if (null != scMessage) {
                        // Same parsing as the text reply. The extra is parsed once to check the
                        // head image, then parsed again to be attached.
                        final SCRowDataBean temp = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                        final SCExtraBean extra = JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class);
                        if (extra.getFromCertifyHeadImg() != null) {
                            temp.setHeadImg(extra.getFromCertifyHeadImg());
                        }
                        temp.setExtra(JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class));
                        // 触发成功后成功状态
                        temp.getExtra().setSendStatus(0);
                        //界面显示时使用本地语音路径
                        String content = temp.getContent();
                        // The view gets the local file path so the clip plays from disk. The
                        // server content is restored right after, before anything is stored.
                        temp.setContent(tPath);
                        //触发界面更新，替换ID
                        mView.DeleteMessage(scRowDataBean.getMsgId(), temp);

                        //更新数据库
                        temp.setContent(content);
                        // Voice replies update the conversation through saveConversation with the
                        // certificate id, unlike SendTalk, which uses saveSendConversation with
                        // the returned conversation id.
                        DBUtils.saveConversation(mView.getmContext(), SCAccountManager.getCertificateId(), tTargetID, temp);
                        scMessage.setRowData(new Gson().toJson(temp));
                        //保存消息到数据库
                        SaveDB(scMessage);
                    }
                } else {
                    JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                    //触发失败后失败状态
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, tTargetID);

                    // Failures store the local row with the voice request carrying the path and
                    // the duration in seconds.
                    DBUtils.saveMessage(mView.getmContext(), scRowDataBean, scvmrVc);

                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.RefreshComplate();
                //触发失败后失败状态
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);

                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, scvmrVc);
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);

                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });
    }

    /**
     * 发送位置数据(带地点名称)
     *
     * @param tlongitude 经度
     * @param tlatitude  纬度
     * @param targetType 目标类型
     * @param tTargetID  目标ID
     */
    public void SendLocation1(double tlongitude, double tlatitude, String poi, int targetType, final String tTargetID, final String conversationId, final String cTargetName) {
        // Builds a type 5 row whose content joins the coordinates with an underscore. For example,
        // longitude 116.4 and latitude 39.9 give "116.4_39.9".
        final UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(tlongitude + "_" + tlatitude, conversationId, tTargetID, targetType, cTargetName, 5);

        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        // Coordinates are also stored as strings by concatenation, for example "39.9". The place
        // name is kept on the row for display.
        scRowDataBean.setLatitude(tlatitude + "");
        scRowDataBean.setLongitude(tlongitude + "");
        scRowDataBean.setPoi(poi);
        AddPushMessage(scRowDataBean);

        // The request keeps the numeric coordinates and the place name. It is only stored if the
        // send fails.
        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(tlongitude);
        sclmrLBS.setLatitude(tlatitude);
        sclmrLBS.setPoi(poi);

        // The success and failure handling below follows the same steps as SendVoice, without the
        // content swap.
        SCNetSend.SendLocation1(targetType, tTargetID, conversationId, tlongitude, tlatitude, poi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scGetStuffByIdResponse) {
                if (scGetStuffByIdResponse.getSucceed()) {
                    SCMessage scMessage = scGetStuffByIdResponse.getResult();
                    if (null != scMessage) {
                        final SCRowDataBean temp = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                        final SCExtraBean extra = JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class);
                        if (extra.getFromCertifyHeadImg() != null) {
                            temp.setHeadImg(extra.getFromCertifyHeadImg());
                        }
                        temp.setExtra(JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class));
                        // 触发成功后成功状态
                        temp.getExtra().setSendStatus(0);
                        //触发界面更新，替换ID
                        mView.DeleteMessage(scRowDataBean.getMsgId(), temp);
                        //更新数据库
                        DBUtils.saveConversation(mView.getmContext(), SCAccountManager.getCertificateId(), tTargetID, temp);
                        scMessage.setRowData(new Gson().toJson(temp));
                        //保存消息到数据库
                        SaveDB(scMessage);
                    }
                } else {
                    JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                    //触发失败后失败状态
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, tTargetID);
                    DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sclmrLBS);
                }
                mView.RefreshComplate();


            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.RefreshComplate();
                // 触发失败后失败状态
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);

                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sclmrLBS);
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });
    }

    /**
     * 发送位置数据
     *
     * @param tlongitude 经度
     * @param tlatitude  纬度
     * @param targetType 目标类型
     * @param tTargetID  目标ID
     */
    public void SendLocation(double tlongitude, double tlatitude, String poi, int targetType, final String tTargetID, final String conversationId, final String cTargetName) {
        // Same flow as SendLocation1, but the row is type 4 and SCNetSend.SendLocation is called.
        final UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(tlongitude + "_" + tlatitude, conversationId, tTargetID, targetType, cTargetName, 4);

        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        scRowDataBean.setLatitude(tlatitude + "");
        scRowDataBean.setLongitude(tlongitude + "");
        // The place name is not set on the local row here. It only goes to the network call and
        // the failure request.
        AddPushMessage(scRowDataBean);

        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(tlongitude);
        sclmrLBS.setLatitude(tlatitude);
        sclmrLBS.setPoi(poi);

        SCNetSend.SendLocation(targetType, tTargetID, conversationId, tlongitude, tlatitude, poi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scGetStuffByIdResponse) {
                if (scGetStuffByIdResponse.getSucceed()) {
                    SCMessage scMessage = scGetStuffByIdResponse.getResult();
                    if (null != scMessage) {
                        final SCRowDataBean temp = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                        final SCExtraBean extra = JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class);
                        if (extra.getFromCertifyHeadImg() != null) {
                            temp.setHeadImg(extra.getFromCertifyHeadImg());
                        }
                        temp.setExtra(JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class));
                        // 触发成功后成功状态
                        temp.getExtra().setSendStatus(0);
                        //触发界面更新，替换ID
                        mView.DeleteMessage(scRowDataBean.getMsgId(), temp);
                        //更新数据库
                        DBUtils.saveConversation(mView.getmContext(), SCAccountManager.getCertificateId(), tTargetID, temp);
                        scMessage.setRowData(new Gson().toJson(temp));
                        //保存消息到数据库
                        SaveDB(scMessage);
                    }
                } else {
                    JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, tTargetID);

                    DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sclmrLBS);

                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.RefreshComplate();
                // 触发失败后失败状态
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);

                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sclmrLBS);
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });

    }

    /**
     * 发送GPS数据
     *
     * @param tlongitude 经度
     * @param tlatitude  纬度
     * @param targetType 目标类型
     * @param tTargetID  目标ID
     */
    public void SendGPS(double tlongitude, double tlatitude, String poi, int targetType, final String tTargetID, final String conversationId, final String cTargetName) {
        // Same as SendLocation1 (type 5, with the place name on the row), except that it calls
        // SCNetSend.SendGPS.
        final UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(tlongitude + "_" + tlatitude, conversationId, tTargetID, targetType, cTargetName, 5);

        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        scRowDataBean.setLatitude(tlatitude + "");
        scRowDataBean.setLongitude(tlongitude + "");
        scRowDataBean.setPoi(poi);
        AddPushMessage(scRowDataBean);

        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(tlongitude);
        sclmrLBS.setLatitude(tlatitude);
        sclmrLBS.setPoi(poi);

        // Success replaces the pending row and saves the server row. Failure marks the local row 2
        // and stores it with the request.
        SCNetSend.SendGPS(targetType, tTargetID, conversationId, tlongitude, tlatitude, poi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scGetStuffByIdResponse) {
                if (scGetStuffByIdResponse.getSucceed()) {
                    SCMessage scMessage = scGetStuffByIdResponse.getResult();
                    if (null != scMessage) {
                        final SCRowDataBean temp = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                        final SCExtraBean extra = JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class);
                        if (extra.getFromCertifyHeadImg() != null) {
                            temp.setHeadImg(extra.getFromCertifyHeadImg());
                        }
                        temp.setExtra(JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class));
                        // 触发成功后成功状态
                        temp.getExtra().setSendStatus(0);
                        //触发界面更新，替换ID
                        mView.DeleteMessage(scRowDataBean.getMsgId(), temp);
                        //更新数据库
                        DBUtils.saveConversation(mView.getmContext(), SCAccountManager.getCertificateId(), tTargetID, temp);
                        scMessage.setRowData(new Gson().toJson(temp));
                        //保存消息到数据库
                        SaveDB(scMessage);
                    }
                } else {
                    JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, tTargetID);

                    DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sclmrLBS);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.RefreshComplate();
                // 触发失败后失败状态
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);

                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sclmrLBS);
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });
    }

    /**
     * 发送图片
     *
     * @param tPath     图片路径
     * @param nType     目标类型
     * @param tTargetID 目标ID
     */
    public void SendImage(final String tPath, final int nType, final String tTargetID, final String tTargetEnterpriseId, final String cTargetName) {
        // Images are type 1. The enterprise id argument fills the conversation id slot of the
        // local extra.
        final UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(tPath, tTargetEnterpriseId, tTargetID, nType, cTargetName, 1);
        // The local path is set as the image URI so the pending row can show the picture before
        // any upload finishes.
        scRowDataBean.setImageUri(tPath);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        AddPushMessage(scRowDataBean);


        // Sending is two steps. The file is uploaded first, and only a successful upload leads to
        // the message request. The progress, status and completion callbacks do nothing.
        SCNetSend.UploadFile(tPath, new JKUploadListener() {
            @Override
            public void ReceiveProgress(long dlnow, long dltotal) {

            }

            @Override
            public void ReceiveStatus(int s) {

            }

            @Override
            public void ReceiveOK(Map<String, String> headers, String body, byte[] data) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCUploadFileResponse scUploadFileResponse) {
                // A failed upload marks the row 2 and stores it with the local path. No message
                // request is made in that case.
                if (!scUploadFileResponse.getSucceed()) {
                    JKToast.Show(scUploadFileResponse.getMessage(), 1);
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, tTargetID);
                    final SCImgMsgRequest sciMsgRequest = new SCImgMsgRequest();
                    sciMsgRequest.setImageUri(tPath);
                    DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sciMsgRequest);
                } else {
                    // The server's saved file name, not the local path, identifies the image in
                    // the message request.
                    SCNetSend.SendImage(nType, tTargetID, tTargetEnterpriseId, scUploadFileResponse.getSavedFileName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull SCSendMsgResponse scGetStuffByIdResponse) {
                            if (scGetStuffByIdResponse.getSucceed()) {
                                SCMessage scMessage = scGetStuffByIdResponse.getResult();
                                if (null != scMessage) {
                                    final SCRowDataBean temp = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                    final SCExtraBean extra = JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class);

                                    if (extra.getFromCertifyHeadImg() != null) {
                                        temp.setHeadImg(extra.getFromCertifyHeadImg());
                                    }
                                    temp.setExtra(JKJsonSerialization.LoadString(temp.extra, SCExtraBean.class));
                                    // 触发成功后成功状态
                                    temp.getExtra().setSendStatus(0);

                                    //界面显示时使用本地图片路径
                                    String url = temp.getImageUri();
                                    // As with voice, the view shows the local image path and the
                                    // server URI is restored before the conversation and message
                                    // are saved.
                                    temp.setImageUri(tPath);
                                    //触发界面更新，替换ID
                                    mView.DeleteMessage(scRowDataBean.getMsgId(), temp);
                                    //更新数据库
                                    temp.setImageUri(url);
                                    DBUtils.saveConversation(mView.getmContext(), SCAccountManager.getCertificateId(), tTargetID, temp);
                                    scMessage.setRowData(new Gson().toJson(temp));
                                    //保存消息到数据库
                                    SaveDB(scMessage);
                                }
                            } else {
                                JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                                scRowDataBean.getExtra().setSendStatus(2);
                                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                ChangeMessage(scRowDataBean, tTargetID);
                                final SCImgMsgRequest sciMsgRequest = new SCImgMsgRequest();
                                sciMsgRequest.setImageUri(tPath);
                                // Every failure in either step stores an image request built from
                                // the local path.
                                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sciMsgRequest);
                            }
                            mView.RefreshComplate();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // 触发失败后失败状态
                            scRowDataBean.getExtra().setSendStatus(2);
                            scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                            ChangeMessage(scRowDataBean, tTargetID);
                            final SCImgMsgRequest sciMsgRequest = new SCImgMsgRequest();
                            sciMsgRequest.setImageUri(tPath);
                            DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sciMsgRequest);

                            mView.RefreshComplate();

                            if (e instanceof HttpException)
                                JKToast.Show("网络异常", 1);
                            else if (e instanceof UnknownHostException)
                                JKToast.Show("网络异常", 1);
                            else if (!(e instanceof CancellationException))
                                JKToast.Show("数据异常", 1);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                // 触发失败后失败状态
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);
                final SCImgMsgRequest sciMsgRequest = new SCImgMsgRequest();
                sciMsgRequest.setImageUri(tPath);
                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, sciMsgRequest);
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (!(e instanceof CancellationException))
                    JKToast.Show("数据异常", 1);
            }
        });
    }

    /**
     * 选择GPS
     */
    public void SelectGPS() {
        // Only forwards to the view. No model state changes.
        mView.SelectGPS();
    }


    /**
     * 改变数据列表某一项数据
     *
     * @param message 消息
     */
    private void ChangeMessage(SCRowDataBean message, String TargetID) {
        // Updates the visible item first, then the stored conversation record for that target
        // under the current certificate id.
        mView.ChangeMessage(message);
        DBUtils.saveConversation(mView.getmContext(), SCAccountManager.getCertificateId(), TargetID, message);
    }

    /**
     * 添加一条发送信息
     *
     * @param message 信息
     */
    public void AddPushMessage(SCRowDataBean message) {
        // The model list and the view gain the row together, keeping the saved model in step with
        // what is on screen.
        mModel.getList().add(message);
        mView.SendMessage(message);
    }


    /**
     * 封装本地发送的message对象
     *
     * @param tMessage         内容
     * @param cTargetID        会话ID
     * @param cTargetID1       目标ID
     * @param cTargetType      发送类型
     * @param tTargetEnterName 目标名字
     * @param MessageType      消息类型
     * @return 消息对象
     */
    private SCRowDataBean getSCRowDataBean(String tMessage, String cTargetID, String cTargetID1, int cTargetType, String tTargetEnterName, int MessageType) {
        // Builds the pending row for every send method. Sender details come from SCAccountManager,
        // and the target fields come from the arguments.
        SCRowDataBean rowDataBean = new SCRowDataBean();
        rowDataBean.setContent(tMessage);
        SCExtraBean extraBean = new SCExtraBean();
        extraBean.setConversationId(cTargetID);
        extraBean.setTargetId(cTargetID1);
        extraBean.setTargetType(cTargetType);

        // 发送者信息
        extraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        // The certified identity fields come from static SCAccountManager members, while the user
        // fields come from its instance.
        extraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        extraBean.setFromCertifyName(SCAccountManager.Identityname);
        extraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        extraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        extraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        // The keywords field holds the message content, so for a location it is the "lon_lat"
        // string.
        extraBean.setKeywords(tMessage);
        // Every local row has the same fixed IM key value.
        extraBean.setImKey("RongCloud");
        extraBean.setTargetName(tTargetEnterName);
        // The time is formatted in the device's default zone and has "T." appended. If it is later
        // normalized as in SaveList, cutting at the dot leaves "yyyy-MM-dd HH:mm:ssT", and the T
        // swap then turns that final T into a trailing space.
        extraBean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "T.");
        // This class passes 0 for text, 1 for image, 3 for voice, 4 for location, and 5 for
        // location with a place name and for GPS.
        extraBean.setMessageType(MessageType);
        rowDataBean.setExtra(extraBean);
        return rowDataBean;
    }

}
