/*
 * Lets the user pick up to nine contacts and forward one text, image or location to each of them;
 * the payload comes in through the launching intent's extras. onCreate finds the views and calls
 * initData, which reads the extras, sets up the list and its adapter, and then calls getData to
 * load the contacts into list, with a copy kept in tempList. Typing filters that copy on a
 * background thread, and the result reaches the adapter through handler message 2. The submit menu
 * item opens a preview dialog. Confirming it looks up a conversation for each chosen contact and
 * then calls SendTalk, SendImage or SendLocation. Each of these builds a local row with
 * getSCRowDataBean, sends it, and on success stores the server's copy and posts an
 * SCAddMessageEvent; on failure it marks the row with send status 2 and hands it to
 * DBUtils.saveMessage.
 */
package com.cjj.sungocar.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.FriendListAdapter;
import com.cjj.sungocar.adapter.GVAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.util.Util;
import com.cjj.sungocar.v.ChoiceCompanyActivity;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ChoiceFriendActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    JKRecyclerView jkrvList;
    TextView ingroup,outgroup;
    /**
     * Assigned in onCreateOptionsMenu. While it is null, the item click listener skips both the
     * nine-contact limit and the title update and just returns false.
     */
    Menu menu;
    /**
     * Holds the most recently created instance, assigned at the start of onCreate; nothing in this
     * class resets it.
     */
    public static ChoiceFriendActivity choiceFriendActivity = null;
    boolean isshowcb = false;
    FriendListAdapter adapter;
    /**
     * content, poi, latitude and longitude start as "", but initData overwrites them with
     * getStringExtra, which yields null for any extra the intent lacks. latitude and longitude
     * stay strings and are parsed to doubles only when a location is forwarded.
     */
    String content = "";
    String poi = "";
    String latitude = "";
    String longitude = "";
    /**
     * Chooses both the preview and the sending path: 0 sends content as text, 1 sends content as
     * an image, and 4 or 5 sends a location. For any other value the preview shows only the
     * layout's defaults and confirming sends nothing.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static reference exists even while the base class
        // is still creating the activity.
        choiceFriendActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_friend);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jketKeyword = findViewById(R.id.jketKeyword);
        jktvSearch = findViewById(R.id.jktvSearch);
        ingroup = findViewById(R.id.ingroup);
        outgroup = findViewById(R.id.outgroup);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The toolbar's back arrow simply closes the activity without forwarding anything.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // jkrvList has to be found before initData runs, because initData installs its layout
        // manager, divider and adapter.
        jkrvList = findViewById(R.id.jkrvList);

        // initData also wires the ingroup and outgroup buttons, so it must come after those views
        // are looked up above.
        initData();

        // Every edit starts a new search pass. onTextChanged receives the whole current text, so
        // each pass filters on the full keyword and not just the changed characters.
        jketKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    doSearch(s);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // The search button re-runs the same filter on the current text, which gives the same
        // result as the last keystroke.
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(jketKeyword.getText());
            }
        });

    }

    /**
     * Unfiltered copy of the contacts from the last successful getData. Searches only read it. It
     * stays null until a load succeeds, and until then doSearch returns at once.
     */
    ArrayList<SCContactBean> tempList;
    /**
     * Briefly holds the winning pass's matches on the main thread before they are copied into
     * list.
     */
    ArrayList<SCContactBean> mTempBeansList;
    /**
     * Number of the latest search pass. Only that pass may refill list.
     */
    int searchSeq;

    /**
     * Keeps the contacts whose IMUser display name contains the typed text, ignoring case. For
     * example, "li" keeps "Li Lei" and "Julia". An empty keyword keeps every contact that has a
     * display name. Contacts with a null IMUser or a null display name never match, so any search
     * hides them.
     */
    private void doSearch(final CharSequence charSequence) {
        if (tempList == null)
            return;
        // Captures the current tempList object. If getData later builds a new one, this pass goes
        // on reading the list it started with.
        final ArrayList<SCContactBean> source = tempList;
        // The counter is only changed here on the main thread. Each pass carries its own number
        // into the posted result so the result can be checked later.
        final int seq = ++searchSeq;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread and fills its own list, so two quick keystrokes
                // never share one.
                final ArrayList<SCContactBean> matches = new ArrayList<>();
                // The loop reads the captured source by index and never changes it, so the
                // background thread writes nothing the main thread reads until the posted runnable
                // runs.
                for (int i = 0; i < source.size(); i++) {
                    SCContactBean bean = source.get(i);

                    if (bean != null && bean.getIMUser() != null && bean.getIMUser().getDisplayName() != null ) {
                        if (bean.getIMUser().getDisplayName().toLowerCase().contains((charSequence+"").toLowerCase())) {
                            matches.add(bean);
                        }
                    }
                }
                // On the main thread, and only for the latest search, refills the list the adapter
                // was built on, then refreshes through message 2. Message 2 calls
                // adapter.Update(list) without re-filtering.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: typing "a" and then "ab" quickly starts pass 1 and then pass 2.
                        // If pass 1 finishes second, searchSeq is already 2, so its "a" matches
                        // are thrown away and the "ab" results stay on screen.
                        if (seq != searchSeq)
                            return;
                        mTempBeansList = matches;
                        // list is cleared and refilled in place rather than replaced, so its
                        // object stays the same one that message 2 passes to adapter.Update.
                        list.clear();
                        list.addAll(mTempBeansList);
                        handler.sendEmptyMessage(2);
                        // Clearing the matches list afterwards does not touch list, because addAll
                        // copied the references into list first.
                        mTempBeansList.clear();
                    }
                });
            }
        }).start();
    }

    /**
     * Replaced as a whole by adapter.getSelectList after each accepted tap. Its size drives the
     * nine-contact limit and the submit title, and onOptionsItemSelected shows it in the preview
     * grid and forwards to every entry.
     */
    List<SCContactBean> selectList = new ArrayList<>();

    /**
     * Reads the forward payload, wires the two group buttons, builds the list and its adapter, and
     * finally starts the contact load. The adapter has to exist before getData, because getData's
     * success path sends message 2, which calls adapter.Update.
     */
    private void initData() {

        content = getIntent().getStringExtra("content");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        poi = getIntent().getStringExtra("poi");
        // With no "type" extra the default 0 applies, so the activity then treats content as text.
        type = getIntent().getIntExtra("type",0);

        // Hands the same five payload extras on to ChoiceCompanyActivity so the forward can go on
        // from there. startActivity leaves this activity on the back stack.
        ingroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ChoiceCompanyActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("content",content);
                intent.putExtra("poi",poi);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                startActivity(intent);
            }
        });

        // Does the same for ChoiceOutGroupActivity, passing an identical set of extras.
        outgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ChoiceOutGroupActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("content",content);
                intent.putExtra("poi",poi);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                startActivity(intent);
            }
        });

        // canScrollVertically returns false, so the RecyclerView does not scroll its rows
        // vertically through this layout manager.
        jkrvList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Draws a divider of size 2 in colour 0xffE0E0E3 between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ChoiceFriendActivity.this)
                .color(0xffE0E0E3)
                .size(2)
                .build());
        // The adapter is built on the list object that exists at this moment, which is the empty
        // list from the field initializer.
        adapter = new FriendListAdapter(list);
        // Returns true for a tap refused by the limit and false otherwise. selectList and the menu
        // title change only on the accepted path.
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View v, SCContactBean bean) {
                if(menu!=null) {
                    // The limit is checked before the tap is applied, so a tap that would tick a
                    // tenth contact is refused once nine are chosen; unticking still works. The
                    // toast says at most 9 people can be sent to.
                    if (selectList.size() >= 9 && !selectList.contains(bean)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // Takes the selection back from the adapter after this tap instead of tracking
                    // it locally, so the adapter stays the only source of which contacts are
                    // ticked.
                    selectList = adapter.getSelectList(bean);
                    int size = selectList.size();
                    // Shows the count in the submit title. Three selected contacts give "确定(3)",
                    // and none gives plain "确定".
                    if(size!=0){
                        menu.getItem(0).setTitle("确定"+"("+size+")");
                    }else{
                        menu.getItem(0).setTitle("确定");
                    }
                }
                return false;
            }
        });
        jkrvList.setAdapter(adapter);

        // Runs last, once the adapter is attached.
        getData();
    }

    /**
     * 获取通信录列表
     */
    private void getData() {
        SCNetSend.SearchContact(jketKeyword.getText().toString().trim(), 2, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) { }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse response) {
                        // A successful reply with a null result returns early and leaves list and
                        // tempList as they were, so searches keep doing nothing until a later load
                        // succeeds.
                        if (response.getSucceed()) {
                            if (response.getResult() == null)
                                return;
                            // list now points at the response's own list. Message 2 shows it, and
                            // later searches clear and refill this same object.
                            list = response.getResult();
                            handler.sendEmptyMessage(2);
                            tempList = new ArrayList<>();
                            // tempList is a separate ArrayList, so the list.clear() in each search
                            // pass cannot empty the search source.
                            tempList.addAll(list);
                        } else {
                            // When the server reports failure, its own message is shown as a
                            // toast.
                            JKToast.Show(response.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HttpException and UnknownHostException both show "网络异常" (network error),
                        // a CancellationException shows nothing, and any other error shows "数据异常"
                        // (data error). The same classification is repeated in the send callbacks
                        // below.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * The rows currently on screen. getData replaces it, doSearch refills it in place, and both
     * then send message 2 so the adapter redraws from it.
     */
    ArrayList<SCContactBean> list = new ArrayList<>();


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so the adapter updates from any sender run there. Messages 1 and 2 both
     * call adapter.Update(list), and 0 does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Guards against a null message before the switch reads msg.what.
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        adapter.Update(list);
                        break;
                    case 2:
                        adapter.Update(list);
                        break;
                }
            }
        }
    };


    /**
     * Forwards a location. The local row uses message type 4, and its content is longitude and
     * latitude joined by "_": longitude 116.4 and latitude 39.9 give "116.4_39.9". It gets a fresh
     * UUID and send status 1. Unlike SendTalk and SendImage, nothing is written to the
     * conversation before the request goes out.
     */
    public void SendLocation(double longitude,double latitude,String poi,int type,String targetId,
                             String conversationId,String targetName){
        UUID uuid = UUID.randomUUID();
        SCRowDataBean rowDataBean = getSCRowDataBean(longitude+"_"+latitude,conversationId,targetId,type,targetName
                            ,4);
        rowDataBean.getExtra().setId(uuid.toString());
        rowDataBean.getExtra().setSendStatus(1);
        rowDataBean.setLatitude(latitude+"");
        rowDataBean.setLongitude(longitude+"");
        // This request object is only stored by DBUtils.saveMessage when the send fails. The
        // network call itself takes the coordinates and poi as separate arguments.
        SCLBSMsgRequest lbsMsgRequest = new SCLBSMsgRequest();
        lbsMsgRequest.setLongitude(longitude);
        lbsMsgRequest.setLatitude(latitude);
        lbsMsgRequest.setPoi(poi);
        SCNetSend.SendLocation(type, targetId, conversationId, longitude,
                latitude, poi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) { }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse response) {
                        // On success the server returns the stored message. Its rowData JSON is
                        // parsed, the raw extra string inside it is parsed into an SCExtraBean,
                        // and the sender head image comes from FromCertifyHeadImg when that is
                        // present.
                        if(response.getSucceed()){
                            SCMessage scMessage = response.getResult();
                            // A successful reply with no result object saves nothing and shows no
                            // toast.
                            if(scMessage!=null){
                                SCRowDataBean rowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class);
                                if(extraBean.getFromCertifyHeadImg()!= null){
                                    rowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                                }
                                rowDataBean1.setExtra(JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class));
                                // Status 0 replaces the 1 set before sending, and the updated row
                                // is serialised back into rowData before the message is saved.
                                rowDataBean1.getExtra().setSendStatus(0);
                                DBUtils.saveSendConversation(ChoiceFriendActivity.this, scMessage.getConversationId(),targetId,SCAccountManager.getCertificateId(),rowDataBean1);
                                scMessage.setRowData(new Gson().toJson(rowDataBean1));
                                SaveDB(scMessage);
                                // Event type 0 is set for text and location messages. SendImage
                                // posts its event without setting a type.
                                SCAddMessageEvent event = new SCAddMessageEvent(rowDataBean1);
                                event.setType(0);
                                EventBus.getDefault().post(event);
                                DBUtils.saveDB(ChoiceFriendActivity.this,response.getResult());
                            }
                        }else{
                            // On a failed reply the local row gets status 2. Its extra is
                            // serialised into extra1, and the row is stored with the location
                            // request through saveMessage.
                            JKToast.Show(response.getMessage(), 1);
                            rowDataBean.getExtra().setSendStatus(2);
                            rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                            DBUtils.saveMessage(ChoiceFriendActivity.this,rowDataBean,lbsMsgRequest);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport errors store the failed row in the same way before the error
                        // classification chooses a toast.
                        rowDataBean.getExtra().setSendStatus(2);
                        rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                        DBUtils.saveMessage(ChoiceFriendActivity.this,rowDataBean,lbsMsgRequest);
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Forwards an image with message type 1. Content that starts with "/" is treated as a local
     * file: it is uploaded first and then sent by its saved file name. Any other content is sent
     * as it stands. The pending row with status 1 is written to the conversation before the
     * request starts.
     */
    public void SendImage(final String content,final int type,final String targetId,final String conversationId,String targetName){
        UUID uuid = UUID.randomUUID();
        SCRowDataBean rowDataBean = getSCRowDataBean(content, conversationId, targetId, type, targetName, 1);
        rowDataBean.setImageUri(content);
        rowDataBean.getExtra().setId(uuid.toString());
        rowDataBean.getExtra().setSendStatus(1);
        DBUtils.saveConversation(this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
        if(content == null){
            JKToast.Show("图片数据为空", 0);
            return;
        }
        // For example, "/storage/pic.jpg" takes the upload branch, while "pic.jpg" is sent
        // directly as the image reference.
        if(!content.startsWith("/")){
            SCNetSend.SendImage(type, targetId, conversationId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCSendMsgResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull SCSendMsgResponse response) {
                            if(response.getSucceed()){
                                SCMessage scMessage = response.getResult();
                                if(scMessage!=null){
                                    SCRowDataBean rowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                    SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class);
                                    if(extraBean.getFromCertifyHeadImg()!= null){
                                        rowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                                    }
                                    rowDataBean1.setExtra(JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class));
                                    rowDataBean1.getExtra().setSendStatus(0);
                                    // saveSendConversation receives the row with the caller's
                                    // content as ImageUri. The server's value is then put back
                                    // before saveConversation and serialisation, so the saved
                                    // message keeps the server's URI.
                                    String imageUri = rowDataBean1.getImageUri();
                                    rowDataBean1.setImageUri(content);
                                    DBUtils.saveSendConversation(ChoiceFriendActivity.this, scMessage.getConversationId(),targetId,SCAccountManager.getCertificateId(),rowDataBean1);
                                    rowDataBean1.setImageUri(imageUri);
                                    DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean1);
                                    scMessage.setRowData(new Gson().toJson(rowDataBean1));
                                    SaveDB(scMessage);
                                    EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean1));
                                    DBUtils.saveDB(ChoiceFriendActivity.this,response.getResult());
                                }
                            }else{
                                // On failure the conversation row is rewritten with status 2, and
                                // an SCImgMsgRequest carrying the original content is stored with
                                // it.
                                JKToast.Show(response.getMessage(), 1);
                                rowDataBean.getExtra().setSendStatus(2);
                                rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                                DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
                                SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                                imgMsgRequest.setImageUri(content);
                                DBUtils.saveMessage(ChoiceFriendActivity.this, rowDataBean, imgMsgRequest);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            rowDataBean.getExtra().setSendStatus(2);
                            rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                            DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
                            SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                            imgMsgRequest.setImageUri(content);
                            DBUtils.saveMessage(ChoiceFriendActivity.this, rowDataBean, imgMsgRequest);
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }else{
            // The upload listener's progress, completion and status callbacks are all empty. The
            // outcome is handled only by the Single's observer below.
            SCNetSend.UploadFile(content, new JKUploadListener() {
                @Override
                public void ReceiveProgress(long Progress, long MaxValue) {

                }

                @Override
                public void ReceiveOK(Map<String, String> param, String Path, byte[] Data) {

                }

                @Override
                public void ReceiveStatus(int status) {

                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCUploadFileResponse response) {
                            if(response.getSucceed()){
                                // After a successful upload, the image message is sent with the
                                // server's saved file name. Its success and failure handling match
                                // the direct branch above, including restoring the server ImageUri
                                // after saveSendConversation.
                                SCNetSend.SendImage(type, targetId, conversationId, response.getSavedFileName())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCSendMsgResponse>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(@NonNull SCSendMsgResponse response) {
                                                if(response.getSucceed()){
                                                    SCMessage scMessage = response.getResult();
                                                    if(scMessage!=null){
                                                        SCRowDataBean rowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                                        SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class);
                                                        if(extraBean.getFromCertifyHeadImg()!= null){
                                                            rowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                                                        }
                                                        rowDataBean1.setExtra(JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class));
                                                        rowDataBean1.getExtra().setSendStatus(0);
                                                        String imageUri = rowDataBean1.getImageUri();
                                                        rowDataBean1.setImageUri(content);
                                                        DBUtils.saveSendConversation(ChoiceFriendActivity.this, scMessage.getConversationId(),targetId,SCAccountManager.getCertificateId(),rowDataBean1);
                                                        rowDataBean1.setImageUri(imageUri);
                                                        DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean1);

                                                        scMessage.setRowData(new Gson().toJson(rowDataBean1));
                                                        SaveDB(scMessage);
                                                        EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean1));
                                                        DBUtils.saveDB(ChoiceFriendActivity.this,response.getResult());
                                                    }
                                                }else{
                                                    JKToast.Show(response.getMessage(), 1);
                                                    rowDataBean.getExtra().setSendStatus(2);
                                                    rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                                                    DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
                                                    SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                                                    imgMsgRequest.setImageUri(content);
                                                    DBUtils.saveMessage(ChoiceFriendActivity.this, rowDataBean, imgMsgRequest);
                                                }
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                rowDataBean.getExtra().setSendStatus(2);
                                                rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                                                DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
                                                SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                                                imgMsgRequest.setImageUri(content);
                                                DBUtils.saveMessage(ChoiceFriendActivity.this, rowDataBean, imgMsgRequest);
                                                if (e instanceof HttpException) {
                                                    JKToast.Show("网络异常", 1);
                                                } else if (e instanceof UnknownHostException) {
                                                    JKToast.Show("网络异常", 1);
                                                } else if (e instanceof CancellationException) {
                                                } else {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        });
                            }else{
                                // An upload that the server reports as failed is stored as a
                                // failed image send, and no image message is sent at all.
                                JKToast.Show(response.getMessage(), 1);
                                rowDataBean.getExtra().setSendStatus(2);
                                rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                                DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
                                SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                                imgMsgRequest.setImageUri(content);
                                DBUtils.saveMessage(ChoiceFriendActivity.this, rowDataBean, imgMsgRequest);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            rowDataBean.getExtra().setSendStatus(2);
                            rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                            DBUtils.saveConversation(ChoiceFriendActivity.this, SCAccountManager.getCertificateId(),targetId,rowDataBean);
                            SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                            imgMsgRequest.setImageUri(content);
                            DBUtils.saveMessage(ChoiceFriendActivity.this, rowDataBean, imgMsgRequest);
                            // For upload transport errors, the toast shows the exception text
                            // instead of the network or data classification used elsewhere.
                            JKToast.Show(""+e, 1);
                        }
                    });
        }
    }

    /**
     * Forwards text with message type 0. The pending row with status 1 is saved to the
     * conversation before sending. Success stores the server copy with status 0 and posts an event
     * of type 0. Failure rewrites the row with status 2 and stores an SCTxtMsgRequest holding the
     * same content.
     */
    public void SendTalk(final String content, final int targetType, final String targetId, final String conversationId, String targetName){
        UUID uuid = UUID.randomUUID();
        SCRowDataBean rowDataBean = getSCRowDataBean(content,conversationId,targetId,targetType,targetName,0);
        rowDataBean.getExtra().setId(uuid.toString());
        rowDataBean.getExtra().setSendStatus(1);
        DBUtils.saveConversation(this,SCAccountManager.getCertificateId(),targetId,rowDataBean);
        SCNetSend.SendMessage(targetType, targetId, conversationId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver< SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse response) {
                        if(response.getSucceed()){
                            SCMessage scMessage = response.getResult();
                            if(scMessage!=null){
                                SCRowDataBean rowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class);
                                if(extraBean.getFromCertifyHeadImg()!= null){
                                    rowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                                }
                                rowDataBean1.setExtra(JKJsonSerialization.LoadString(rowDataBean1.extra, SCExtraBean.class));
                                rowDataBean1.getExtra().setSendStatus(0);
                                DBUtils.saveSendConversation(ChoiceFriendActivity.this, scMessage.getConversationId(),targetId,SCAccountManager.getCertificateId(),rowDataBean1);
                                scMessage.setRowData(new Gson().toJson(rowDataBean1));
                                SaveDB(scMessage);
                                SCAddMessageEvent event = new SCAddMessageEvent(rowDataBean1);
                                event.setType(0);
                                EventBus.getDefault().post(event);
                                DBUtils.saveDB(ChoiceFriendActivity.this,response.getResult());
                            }
                        }else{
                            JKToast.Show(response.getMessage(), 1);
                            rowDataBean.getExtra().setSendStatus(2);
                            rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                            DBUtils.saveConversation(ChoiceFriendActivity.this,SCAccountManager.getCertificateId(),targetId,rowDataBean);
                            SCTxtMsgRequest txtMsgRequest = new SCTxtMsgRequest();
                            txtMsgRequest.setContent(content);
                            DBUtils.saveMessage(ChoiceFriendActivity.this,rowDataBean,txtMsgRequest);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        rowDataBean.getExtra().setSendStatus(2);
                        rowDataBean.setExtra1(new Gson().toJson(rowDataBean.getExtra()));
                        DBUtils.saveConversation(ChoiceFriendActivity.this,SCAccountManager.getCertificateId(),targetId,rowDataBean);
                        SCTxtMsgRequest txtMsgRequest = new SCTxtMsgRequest();
                        txtMsgRequest.setContent(content);
                        DBUtils.saveMessage(ChoiceFriendActivity.this,rowDataBean,txtMsgRequest);
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Skips a null message and otherwise passes it to DBUtils.saveDB.
     */
    private void SaveDB(SCMessage scMessage) {
        if (scMessage == null)
            return;
        DBUtils.saveDB(this, scMessage);
    }

    /**
     * 封装待发送的消息数据
     */
    private SCRowDataBean getSCRowDataBean(String content,String convId, String targetId, int type, String targetName,int messageType){
        SCRowDataBean sCRowDataBean = new SCRowDataBean();
        sCRowDataBean.setContent(content);
        SCExtraBean scExtraBean = new SCExtraBean();
        scExtraBean.setConversationId(convId);
        scExtraBean.setTargetId(targetId);
        scExtraBean.setTargetType(type);
        scExtraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        scExtraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        scExtraBean.setFromCertifyName(SCAccountManager.Identityname);
        scExtraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        scExtraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        scExtraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        scExtraBean.setKeywords(content);
        scExtraBean.setImKey("RongCloud");
        scExtraBean.setTargetName(targetName);
        // Time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone and locale,
        // with the literal "T." appended.
        scExtraBean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+ "T.");
        scExtraBean.setMessageType(messageType);

        sCRowDataBean.setExtra(scExtraBean);
        return sCRowDataBean;
    }

    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Handles only the submit item. With nothing selected it shows "请选择转发的联系人！" (choose contacts
     * to forward to) and returns true. Otherwise it builds a preview dialog, and its confirm
     * button forwards the payload to every selected contact. Every other path returns false after
     * calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.miSubmit) {
            if(selectList == null||selectList.size() == 0 ){
                ToastUtils.showShort("请选择转发的联系人！");
                return true;
            }
            // The title is set to "确定" in onCreateOptionsMenu, so this check normally passes.
            if (item.getTitle() != null){

                View view =View.inflate(this,R.layout.layout_send,null);
                GridView gridView = view.findViewById(R.id.gv);
                gridView.setVisibility(View.VISIBLE);
                TextView contenttv= view.findViewById(R.id.content);
                JKImageView images = view.findViewById(R.id.img);

                // The preview matches the payload type: text shows content as it is, an image
                // loads a thumbnail, and a location shows poi over a map picture.
                if(type==0){
                    contenttv.setVisibility(View.VISIBLE);
                    images.setVisibility(View.GONE);
                    contenttv.setText(""+content);
                }else if(type==1){
                    contenttv.setVisibility(View.GONE);
                    images.setVisibility(View.VISIBLE);
                    if(content.contains("com.cjj.sungocar")||content.startsWith("/")){
                        images.SetImageHttp("file://"+content);
                    }else{
                        images.SetImageHttp(SCAlgorithm.GetThumbPath(content));
                    }
                }else if(type==4||type==5){
                    contenttv.setVisibility(View.VISIBLE);
                    contenttv.setText(poi);
                    images.setVisibility(View.VISIBLE);
                    // Builds a 170 by 98 static map image URL centred on longitude,latitude at
                    // zoom 16, with a label at the same point. The key, signature hash and package
                    // name come from Util.
                    images.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak="+ Util.getMetaData(images.getContext())+"" +
                            "&mcode="+Util.sHA1(images.getContext())+";"+Util.getPackageName(images.getContext())
                            +"&width=170&height=98&center="+longitude+","+latitude+"" +
                            "&labels="+longitude+","+latitude+"&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");

                }
                // The grid previews the chosen contacts from the current selectList.
                gridView.setAdapter(new GVAdapter(this,selectList));

                // Cancel and touching outside the dialog just close it. Only the positive button
                // starts forwarding.
                Dialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                        .setView(view)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                // A one-element array, so the anonymous callbacks can flip a flag
                                // that is shared across every contact's lookup.
                                final boolean[] forwarded = {false};
                                for (SCContactBean conversation : selectList) {
                                    if (conversation == null)
                                        return;

                                    // The contact's enterprise id is used both for the
                                    // conversation lookup and as the target id of the message.
                                    final String ID = conversation.getContactEnterprise();
                                    // Starts one conversation lookup per selected contact. The
                                    // replies come back on the main thread independently and in
                                    // any order, and each reply sends to its own contact.
                                    SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), conversation.getContactEnterprise(), 0)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCFindConversationResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) { }

                                                @Override
                                                public void onSuccess(SCFindConversationResponse response) {
                                                    // UnlockScreen is called on both the success and the
                                                    // error path of every lookup.
                                                    UnlockScreen();
                                                    if (response.getSucceed()) {
                                                        // Without a conversation id this contact gets
                                                        // "联系对象不存在！" (contact does not exist) and is
                                                        // skipped. Other contacts' lookups still continue.
                                                        if (response.getResult() == null || response.getResult().getId() == null) {
                                                            ToastUtils.showShort("联系对象不存在！");
                                                            return;
                                                        }

                                                        // The name is chosen in order: the IMUser display
                                                        // name, or the user name when there is no IMUser;
                                                        // then the company name; then the plain name. For
                                                        // example, with no IMUser and an empty user name,
                                                        // the company name is used.
                                                        String displayName = "";
                                                        if (conversation.getIMUser() != null) {
                                                            displayName = conversation.getIMUser().getDisplayName();
                                                        }else{
                                                            displayName = conversation.getUserName();
                                                        }
                                                        if(displayName == null ||displayName.length() == 0){
                                                            displayName = conversation.getCompanyName();
                                                        }

                                                        if(displayName == null ||displayName.length() == 0){
                                                            displayName = conversation.getName();
                                                        }

                                                        // Every forward goes out with target type 0, using
                                                        // the enterprise id as the target and the
                                                        // conversation id from the lookup.
                                                        switch (type){
                                                            case 0:
                                                                SendTalk(content,0,ID,response.getResult().getId(),displayName);
                                                                break;
                                                            case 1:
                                                                SendImage(content,0,ID,response.getResult().getId(),displayName);
                                                                break;
                                                            case 4:
                                                            case 5:
                                                                // Missing coordinates show "转发数据为空！" (forward data
                                                                // is empty) and send nothing, but the code after the
                                                                // switch still runs.
                                                                if(latitude == null || longitude == null){
                                                                    JKToast.Show("转发数据为空！", 0);
                                                                    break;
                                                                }
                                                                Double lat = Double.parseDouble(latitude);
                                                                Double lng = Double.parseDouble(longitude);
                                                                if(lat == null ||lng == null){
                                                                    JKToast.Show("转发数据格式不正确！", 0);
                                                                    break;
                                                                }
                                                                SendLocation(lng,lat,poi,0,ID,response.getResult().getId(),displayName);
                                                                break;
                                                        }
                                                        // Runs only for the first contact that gets here, so
                                                        // the finish, prompt and "已转发" toast appear once.
                                                        // When the forward started from another app,
                                                        // a prompt offers to return or to open the home
                                                        // screen.
                                                        if (forwarded[0])
                                                            return;
                                                        forwarded[0] = true;
                                                        if(ForwardActivity.isOther){
                                                            new AlertDialog.Builder(ChoiceFriendActivity.this)
                                                                    .setTitle("提示")
                                                                    .setIcon(R.mipmap.ic_launcher)
                                                                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            // "返回" (back) only closes this activity.
                                                                            finish();
                                                                        }
                                                                    })
                                                                    .setPositiveButton("企连连", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            // The second button replaces this screen with
                                                                            // SCHomeActivity through ReplaceActivity.
                                                                            ReplaceActivity(SCHomeActivity.class);
                                                                        }
                                                                    })
                                                                    .create().show();
                                                        }else{
                                                            finish();
                                                        }
                                                        // "已转发！" means "forwarded". ForwardActivity, if its
                                                        // static instance is set, is closed at the same
                                                        // point.
                                                        ToastUtils.showShort("已转发！");
                                                        if(ForwardActivity.forwardActivity!=null){
                                                            ForwardActivity.forwardActivity.finish();
                                                        }

                                                    } else {
                                                        // A failed lookup shows the server's message and
                                                        // does not reach the finish logic, so the screen
                                                        // stays open if no lookup succeeds.
                                                        JKToast.Show(response.getMessage(), 1);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Lookup errors unlock the screen and use the shared
                                                    // network or data toast classification.
                                                    UnlockScreen();
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        }).create();

                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        }
        return false;
    }

    /**
     * Keeps the menu for the item click listener and inflates the submit menu. The first item's
     * title is reset to "确定" with no count, and returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        menu.getItem(0).setTitle("确定");
        return true;
    }
}
