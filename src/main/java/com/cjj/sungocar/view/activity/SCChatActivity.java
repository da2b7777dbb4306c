/*
 * Runs one conversation as the view half of an MVP pair with SCChatPresent: the buttons call
 * presenter methods, and the presenter answers through the IChatView overrides, which switch input
 * modes and add, replace or sort list rows. Rows come from the local ChatDatabase first. The
 * newest page loads on creation, and each pull-down loads one older page keyed by tOldestTime,
 * while the presenter fetches server history and AddStoredList merges a stored page back in.
 * EventBus subscriptions, registered in onCreate and removed in onDestroy, add, replace or delete
 * rows for this conversation. Voice notes are recorded by MediaRecorder while the record button is
 * held and played by a single MediaPlayer.
 */
package com.cjj.sungocar.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.ViewHolder;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.LongClickHeadViewEvent;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCDeleteEvent;
import com.cjj.sungocar.data.event.SCGotoLocationEvent;
import com.cjj.sungocar.data.event.SCNewMessageEvent;
import com.cjj.sungocar.data.model.SCChatModel;
import com.cjj.sungocar.db.ChatDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.Message;
import com.cjj.sungocar.present.SCChatPresent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.holder.SCLocationView;
import com.cjj.sungocar.view.holder.SCPhotoView;
import com.cjj.sungocar.view.holder.SCTextView;
import com.cjj.sungocar.view.ui.IChatView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天页面: 消息列表、输入框与附加功能(图片、语音、位置、考勤), 逻辑在SCChatPresent
 */
public class SCChatActivity extends SCBaseActivity implements IChatView {

    /**
     * 最后一次按下的屏幕坐标, 消息长按菜单弹在这里
     */
    public static float rawX;
    /**
     * Static, so every chat instance shares one pair and the last ACTION_DOWN in any of them wins.
     */
    public static float rawY;

    /**
     * Used for every group profile screen opened by GotoEditGroup and GotoShowGroup; any RESULT_OK
     * from them closes the chat.
     */
    private final int ACTIVITYRESULT_EXITGROUP = 2;
    /**
     * ACTIVITYRESULT_LOCATION and ACTIVITYRESULT_GPS both open SCSelectAddressActivity. Only the
     * request code decides whether onActivityResult sends the pick as a location or as a GPS
     * message.
     */
    private final int ACTIVITYRESULT_LOCATION = 4;
    private final int ACTIVITYRESULT_GPS = 5;
    /**
     * Request code passed when StartRecord asks for the microphone permission.
     */
    private final int PERMISSION_RECORD = 6;

    /**
     * 本地库里比任何消息时间都晚的时间, 取最新一页用
     */
    private final String LATEST_TIME = "9999-12-31 23:59:59";

    /**
     * 会话类型: 0单聊, 1群聊
     */
    public int nType;
    /**
     * 对方类型(个人、企业、公众群), 打开对方详情用
     */
    public int nUserType;
    /**
     * 会话ID
     */
    public String tTargetID;
    /**
     * 对方(人或群)ID
     */
    public String tID;
    /**
     * Shown as the toolbar title and passed to the presenter with every send call.
     */
    public String tTitle;
    /**
     * 前台显示的会话ID, 收到它的消息即为已读
     */
    public static String tShownID;

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;
    JKEditText jketChat;
    Button btnVoice;
    Button btnRecord;
    Button btnMore;
    Button btnSend;
    /**
     * Its visibility decides whether the more button opens the panel or goes back to text input.
     */
    View vlMore;

    /**
     * Created at the end of InitData, after the listeners that use it; those only fire on user
     * action, by which time it is set.
     */
    SCChatPresent mPresenter;
    SCChatAdapter m_Adapter;

    /**
     * 本地库里已显示的最早一条消息的时间, 下拉时取更早的
     */
    String tOldestTime;

    /**
     * Non-null only while a recording is running; StopRecord treats null as nothing to stop.
     */
    MediaRecorder m_Recorder;
    String tVoicePath;
    /**
     * Wall-clock start of the current recording in ms; StopRecord subtracts it from the stop time.
     */
    long lVoiceStart;
    /**
     * One reused player: PlayVoice releases the previous one before starting another, and
     * onDestroy releases the last one.
     */
    MediaPlayer m_Player;

    ImageLoader m_ImageLoader = new ImageLoader() {
        // Expects a non-empty string. With "a.png1" it loads "a.png", but an empty string would
        // make substring(0, -1) throw; SCChatTxtView only calls it for non-empty paths.
        @Override
        public void loadAvatarImage(ImageView avatarImageView, String string) {
            // 头像地址最后一位是个人(0)/企业(1)标记
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(string.substring(0, string.length() - 1), avatarImageView);
        }

        @Override
        public void loadImage(ImageView imageView, String string) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(string, imageView);
        }

        @Override
        public void loadVideo(ImageView imageCover, String uri) {
        }
    };

    /**
     * Opens the sender's detail using the row's from-certify ID and target type, not the
     * conversation's own tID.
     */
    MsgListAdapter.OnAvatarClickListener<SCRowDataBean> m_AvatarClickListener = new MsgListAdapter.OnAvatarClickListener<SCRowDataBean>() {
        @Override
        public void onAvatarClick(SCRowDataBean message) {
            mPresenter.GotoDetail(message.getExtra().getFromCertifyId(), message.getExtra().getTargetType());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_chatactivity);
        // Defaults to 0 when Type is missing.
        nType = getIntent().getIntExtra("Type", 0);
        // UserType有的页面放int, 有的放String
        Object oUserType = getIntent().getExtras() == null ? null : getIntent().getExtras().get("UserType");
        // Reading the raw extra and converting its text accepts both forms: Integer 1 and String
        // "1" both give 1, and no extras or no UserType give 0.
        nUserType = oUserType == null ? 0 : JKConvert.toInt(oUserType.toString());
        tTargetID = getIntent().getStringExtra("TargetID");
        tID = getIntent().getStringExtra("ID");
        tTitle = getIntent().getStringExtra("Title");

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        jkrRefresh = (JKRefresh) findViewById(R.id.jkrRefresh);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        jketChat = (JKEditText) findViewById(R.id.jketChat);
        btnVoice = (Button) findViewById(R.id.btnVoice);
        btnRecord = (Button) findViewById(R.id.btnRecord);
        btnMore = (Button) findViewById(R.id.btnMore);
        btnSend = (Button) findViewById(R.id.btnSend);
        vlMore = findViewById(R.id.vlMore);
        InitData(savedInstanceState);
        // Registered only after InitData, so handlers find the adapter and presenter ready.
        EventBus.getDefault().register(this);
    }

    void InitData(Bundle savedInstanceState) {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jktvTitle.setText(tTitle);
        jktvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the partner's detail with tID and nUserType, unlike avatar clicks, which
                // use each message's sender.
                mPresenter.GotoDetail(tID, nUserType);
            }
        });

        m_Adapter = new SCChatAdapter();
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.setAdapter(m_Adapter);
        // Load-more at the bottom is off; history is paged only by pull-down at the top.
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Taken before LoadLocal, which moves tOldestTime back, so the server is asked for
                // the page before the same limit as the local read. The first pull with nothing
                // loaded uses LATEST_TIME.
                String tTimeLimit = tOldestTime == null ? LATEST_TIME : tOldestTime;
                AddListToStart(LoadLocal(tTimeLimit));
                mPresenter.LoadNextPage(nType, tTargetID, tTimeLimit);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing; the presenter reads the text itself through GetChat.
                if (jketChat.GetRealText().length() == 0)
                    return;
                mPresenter.SendTalk(nType, tID, tTargetID, tTitle);
            }
        });
        btnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the input mode: while the text box shows, it switches to voice,
                // otherwise back to text.
                if (jketChat.getVisibility() == View.VISIBLE)
                    mPresenter.ClickVoice();
                else
                    mPresenter.ClickText();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the more panel: if it is open, input goes back to text; if it is closed,
                // it opens.
                if (vlMore.getVisibility() == View.VISIBLE)
                    mPresenter.ClickText();
                else
                    mPresenter.ClickMore();
            }
        });
        findViewById(R.id.btnImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.SelectImage(nType, tID, tTargetID, tTitle);
            }
        });
        findViewById(R.id.btnLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.SelectGPS();
            }
        });
        findViewById(R.id.btnGPS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as btnLocation, but ACTIVITYRESULT_GPS makes onActivityResult send
                // the result with SendGPS.
                StartActivityForResult(SCSelectAddressActivity.class, null, ACTIVITYRESULT_GPS);
            }
        });
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN is consumed so the button keeps receiving this gesture. Lifting the
                // finger sends the recording, and a cancelled gesture discards it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StartRecord();
                        return true;
                    case MotionEvent.ACTION_UP:
                        StopRecord(true);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        StopRecord(false);
                        return true;
                }
                return false;
            }
        });

        mPresenter = new SCChatPresent(this);
        // A restore needs the saved Backup parcel. OldestTime comes back with it, so the next
        // pull-down continues from where paging stopped.
        if (savedInstanceState != null && savedInstanceState.getParcelable("Backup") != null) {
            tOldestTime = savedInstanceState.getString("OldestTime");
            mPresenter.LoadModel((SCChatModel) savedInstanceState.getParcelable("Backup"));
        } else {
            // 先显示本地库里的最新一页, 再向服务器取聊天记录
            SCChatModel model = new SCChatModel();
            model.setType(nType);
            // LoadLocal also sets tOldestTime to the oldest row of this first page.
            model.setList(LoadLocal(LATEST_TIME));
            mPresenter.LoadModel(model);
            // Server history is requested only after the local page is already showing.
            mPresenter.LoadList(nType, tTargetID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore branch in InitData; both keys must stay in step.
        outState.putParcelable("Backup", mPresenter.SaveModel());
        outState.putString("OldestTime", tOldestTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so only the conversation in the foreground counts as shown; onPause clears it.
        tShownID = tTargetID;
    }

    @Override
    protected void onPause() {
        super.onPause();
        tShownID = null;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event touches the list during teardown; StopRecord(false) then
        // releases any running recorder without sending.
        EventBus.getDefault().unregister(this);
        StopRecord(false);
        if (m_Player != null) {
            m_Player.release();
            m_Player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only presses are recorded, and the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = ev.getRawX();
            rawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from the pickers and group screens are ignored.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == ACTIVITYRESULT_EXITGROUP) {
            // 在群资料里退出了群
            finish();
        } else if (data != null && (requestCode == ACTIVITYRESULT_LOCATION || requestCode == ACTIVITYRESULT_GPS)) {
            // Missing coordinates default to 0.
            double dLongitude = data.getDoubleExtra("Longitude", 0);
            double dLatitude = data.getDoubleExtra("Latitude", 0);
            String tAddress = data.getStringExtra("Address");
            if (requestCode == ACTIVITYRESULT_LOCATION)
                mPresenter.SendLocation(dLongitude, dLatitude, tAddress, nType, tID, tTargetID, tTitle);
            else
                mPresenter.SendGPS(dLongitude, dLatitude, tAddress, nType, tID, tTargetID, tTitle);
        }
    }

    /**
     * 从本地库取本会话在某时间之前的一页消息(按时间正序), 并记下最早的时间
     */
    ArrayList<SCRowDataBean> LoadLocal(String tTimeLimit) {
        // Without a conversation ID the result is empty and tOldestTime stays unchanged.
        ArrayList<SCRowDataBean> a_scrdbList = new ArrayList<>();
        if (tTargetID == null)
            return a_scrdbList;
        List<Message> a_mList = ChatDatabase.getInstance(this).getChatDao().getMoreMessages(tTargetID, tTimeLimit);
        // 库里按时间倒序取出(新的在前), 同一秒的按存入先后; 稳定排序成时间正序
        Collections.sort(a_mList, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                // Plain string order matches time order only for a fixed-width text format like
                // the one LATEST_TIME uses.
                return a.getCreateOn().compareTo(b.getCreateOn());
            }
        });
        // An empty page leaves tOldestTime as it was, so the next pull-down queries the same limit
        // again.
        if (a_mList.size() != 0)
            tOldestTime = a_mList.get(0).getCreateOn();
        for (Message message : a_mList) {
            // Rows that ToRow rejects are skipped, so the returned list can be shorter than the
            // page read.
            SCRowDataBean row = ToRow(message);
            if (row != null)
                a_scrdbList.add(row);
        }
        return a_scrdbList;
    }

    /**
     * 库里的一条消息转成列表行; 已撤回(失效)或删除的不显示
     */
    SCRowDataBean ToRow(Message message) {
        // Boolean.TRUE.equals treats a null flag as false, so rows with unset flags still show.
        if (message.getRowData() == null || Boolean.TRUE.equals(message.getDisabled()) || Boolean.TRUE.equals(message.getDeleted()))
            return null;
        SCRowDataBean row = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
        if (row == null)
            return null;
        // When only the raw extra string is present, it is parsed into SCExtraBean here.
        if (row.getExtra() == null && row.extra != null)
            row.setExtra(JKJsonSerialization.LoadString(row.extra, SCExtraBean.class));
        // Rows without a parsed extra are dropped, because IsShown, the new-message filter and
        // SCChatTxtView.onBind all read getExtra().
        return row.getExtra() == null ? null : row;
    }

    /**
     * 消息是否属于当前会话
     */
    boolean IsShown(SCExtraBean extra) {
        // Matches on the conversation ID first, otherwise on partner and type. With tID "u1" and
        // nType 0, an extra with target "u1" and type 0 is shown, while the same target with type
        // 1 is not.
        if (extra == null)
            return false;
        if (tTargetID != null && tTargetID.equals(extra.getConversationId()))
            return true;
        return tID != null && tID.equals(extra.getTargetId()) && extra.getTargetType() == nType;
    }

    /**
     * Only rows whose msgId is not already listed are prepended, in their given order, and one
     * range notification covers them. Rows with a null msgId never match IndexOf, so they are
     * always added.
     */
    void AddListToStart(ArrayList<SCRowDataBean> a_scrdbList) {
        ArrayList<SCRowDataBean> a_scrdbNew = new ArrayList<>();
        for (SCRowDataBean row : a_scrdbList) {
            if (m_Adapter.IndexOf(row.getMsgId()) < 0)
                a_scrdbNew.add(row);
        }
        m_Adapter.a_scrdbList.addAll(0, a_scrdbNew);
        m_Adapter.notifyItemRangeInserted(0, a_scrdbNew.size());
    }

    void ScrollToEnd() {
        // Skipped on an empty list, where the last index would be -1.
        if (m_Adapter.getItemCount() > 0)
            jkrvList.scrollToPosition(m_Adapter.getItemCount() - 1);
    }

    /**
     * 按下录音键开始录音(AMR)
     */
    void StartRecord() {
        // Without permission it only asks and returns. m_Recorder stays null, so the StopRecord
        // that follows on release does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD);
            return;
        }
        // A fresh GUID per recording keeps each voice file distinct.
        tVoicePath = JKFile.GetPublicCachePath() + "/Music/" + JKRandom.MakeGUID() + ".amr";
        JKFile.CreateDir(tVoicePath);
        try {
            m_Recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and
            // file, then prepare before start.
            m_Recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            m_Recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            m_Recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            m_Recorder.setOutputFile(tVoicePath);
            m_Recorder.prepare();
            m_Recorder.start();
            // Timing starts only once start has succeeded.
            lVoiceStart = System.currentTimeMillis();
            btnRecord.setText("松开 发送");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure releases and clears the recorder, so StopRecord will not touch a broken
            // one.
            if (m_Recorder != null)
                m_Recorder.release();
            m_Recorder = null;
            JKToast.Show("无法录音", 1);
        }
    }

    /**
     * 松开录音键结束录音, 够1秒才发送
     */
    void StopRecord(boolean bSend) {
        if (m_Recorder == null)
            return;
        btnRecord.setText("按住 说话");
        // Measured before stop, so the time stop takes is not counted.
        long lDuration = System.currentTimeMillis() - lVoiceStart;
        boolean bOK = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // after a very short press; that marks the file as unusable.
            m_Recorder.stop();
        } catch (RuntimeException e) {
            bOK = false;
        }
        // Released in every case, so the microphone is freed even when the recording is discarded.
        m_Recorder.release();
        m_Recorder = null;
        if (!bSend)
            return;
        // Example: a press held for 800 ms deletes the file and shows the toast, while 1500 ms
        // sends the file with duration 1500.
        if (!bOK || lDuration < 1000) {
            JKFile.DeleteFile(tVoicePath);
            JKToast.Show("说话时间太短", 1);
            return;
        }
        mPresenter.SendVoice(tVoicePath, nType, tID, lDuration, tTargetID, tTitle);
    }

    void PlayVoice(String tPath) {
        // Null or empty paths are ignored.
        if (tPath == null || tPath.length() == 0)
            return;
        // Releasing the previous player stops any voice still playing, so only one plays at a
        // time.
        if (m_Player != null)
            m_Player.release();
        m_Player = new MediaPlayer();
        try {
            m_Player.setDataSource(tPath);
            m_Player.prepare();
            m_Player.start();
        } catch (Exception e) {
            // On failure the player stays assigned and is released by the next call or by
            // onDestroy.
            e.printStackTrace();
            JKToast.Show("无法播放", 1);
        }
    }

    /**
     * 长按别人头像: @此人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LongClickHeadViewEvent event) {
        if (IsBackground())
            return;
        // Switches to text input first so the edit box is visible. The name arrives with a
        // trailing space from SCChatTxtView, so the box ends with "@name " and the cursor goes
        // after it.
        mPresenter.ClickText();
        jketChat.append("@" + event.getName());
        jketChat.setSelection(jketChat.getText().length());
    }

    /**
     * 本地删除一条消息(列表和本地库)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteEvent event) {
        // Looks up the stored row by message ID and deletes it. The list row is removed
        // separately, and either may be absent.
        Message message = ChatDatabase.getInstance(this).getChatDao().getUser(event.getScRowDataBean().getMsgId());
        if (message != null)
            ChatDatabase.getInstance(this).getChatDao().delete(message);
        int nIndex = m_Adapter.IndexOf(event.getScRowDataBean().getMsgId());
        if (nIndex >= 0) {
            m_Adapter.a_scrdbList.remove(nIndex);
            m_Adapter.notifyItemRemoved(nIndex);
        }
    }

    /**
     * 加入(或替换, 如撤回)本会话的一条消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddMessageEvent event) {
        // Events without data, or for other conversations, are ignored.
        if (event.getData() == null || !IsShown(event.getData().getExtra()))
            return;
        // A message already listed is replaced in place; a new one is appended at the end.
        int nIndex = m_Adapter.IndexOf(event.getData().getMsgId());
        if (nIndex >= 0)
            ChangeMessage(event.getData());
        else
            SendMessage(event.getData());
    }

    /**
     * 会话有新消息: 本会话的就从本地库补上还没显示的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNewMessageEvent event) {
        Conversation conversation = event.getData();
        if (conversation == null || tTargetID == null)
            return;
        // Relevant when the conversation ID matches, or when tID equals the conversation's target
        // or sender; anything else is ignored.
        if (!tTargetID.equals(conversation.getConversationId()) && !(tID != null && (tID.equals(conversation.getTargetId()) || tID.equals(conversation.getFromId()))))
            return;
        // 消息在发出通知之后才写入本地库, 等这一轮处理完再读
        jkrvList.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs later, so the activity may already be closing.
                if (isFinishing())
                    return;
                // Always reads the newest page, so only recent rows are merged, and unlike
                // LoadLocal it leaves tOldestTime alone.
                List<Message> a_mList = ChatDatabase.getInstance(SCChatActivity.this).getChatDao().getMoreMessages(tTargetID, LATEST_TIME);
                // 库里按时间倒序取出(新的在前), 同一秒的按存入先后; 稳定排序成时间正序
                Collections.sort(a_mList, new Comparator<Message>() {
                    @Override
                    public int compare(Message a, Message b) {
                        return a.getCreateOn().compareTo(b.getCreateOn());
                    }
                });
                // Rows already listed are skipped, so repeated notifications do not duplicate
                // messages.
                for (Message message : a_mList) {
                    SCRowDataBean row = ToRow(message);
                    // 撤回提示已由SCAddMessageEvent就地替换原消息, 不再追加
                    if (row != null && row.getExtra().getMessageType() != 6 && m_Adapter.IndexOf(row.getMsgId()) < 0)
                        SendMessage(row);
                }
            }
        });
    }

    /**
     * 点开位置消息: 在地图上查看
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGotoLocationEvent event) {
        if (IsBackground())
            return;
        Intent intent = new Intent();
        intent.putExtra("Longitude", event.getLongitude());
        intent.putExtra("Latitude", event.getLatitude());
        intent.putExtra("Address", event.getAddress());
        intent.putExtra("show", false);
        // Started without a request code, so viewing a location never sends a new location back.
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    @Override
    public void ChangeTextInput() {
        jketChat.setVisibility(View.VISIBLE);
        btnRecord.setVisibility(View.GONE);
        vlMore.setVisibility(View.GONE);
        btnVoice.setText("语音");
    }

    @Override
    public void ChangeVoiceInput() {
        // Only hides the text box and the more panel; showing btnRecord is left to OpenVoiceInput.
        jketChat.setVisibility(View.GONE);
        vlMore.setVisibility(View.GONE);
        btnVoice.setText("键盘");
    }

    @Override
    public void OpenVoiceInput() {
        btnRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public void CloseVoiceInput() {
        btnRecord.setVisibility(View.GONE);
    }

    @Override
    public void ChangeMoreInput() {
        // Keeps the text box visible next to the more panel and hides the record button.
        jketChat.setVisibility(View.VISIBLE);
        btnRecord.setVisibility(View.GONE);
        vlMore.setVisibility(View.VISIBLE);
        btnVoice.setText("语音");
    }

    @Override
    public void SetChat(String strChat) {
        jketChat.setText(strChat);
    }

    @Override
    public String GetChat(String strDefault) {
        String tChat = jketChat.GetRealText();
        // Returns strDefault when the box is empty, so the presenter can tell whether there is any
        // text.
        return tChat.length() == 0 ? strDefault : tChat;
    }

    @Override
    public void AddListToEnd(ArrayList<SCRowDataBean> a_scrdbList) {
        // Rows whose msgId is already listed are skipped; one full refresh then runs and the list
        // scrolls to the newest row.
        for (SCRowDataBean row : a_scrdbList) {
            if (m_Adapter.IndexOf(row.getMsgId()) < 0)
                m_Adapter.a_scrdbList.add(row);
        }
        m_Adapter.notifyDataSetChanged();
        ScrollToEnd();
    }

    /**
     * 服务器的聊天记录存入本地库后: 补上库里这一页还没显示的, 整个列表按时间排好; 最新一页时滚到最后
     */
    @Override
    public void AddStoredList(String tTimeLimit) {
        // A null limit means the newest page. LoadLocal also moves tOldestTime back to the oldest
        // row of this page.
        AddListToStart(LoadLocal(tTimeLimit == null ? LATEST_TIME : tTimeLimit));
        // The whole list is resorted by time text because a stored page can interleave with rows
        // already shown; the stable sort keeps equal times in their current order.
        Collections.sort(m_Adapter.a_scrdbList, new Comparator<SCRowDataBean>() {
            @Override
            public int compare(SCRowDataBean a, SCRowDataBean b) {
                return a.getTimeString().compareTo(b.getTimeString());
            }
        });
        m_Adapter.notifyDataSetChanged();
        // Only the newest page scrolls to the end; older pages leave the scroll position alone.
        if (tTimeLimit == null)
            ScrollToEnd();
    }

    @Override
    public void RefreshComplate() {
        jkrRefresh.finishRefresh();
    }

    @Override
    public void GotoUserDetail(String strTargetID) {
        Intent intent = new Intent();
        intent.putExtra("ID", strTargetID);
        intent.putExtra("Talk", true);
        StartActivity(SCUserDetailInfoActivity.class, intent);
    }

    @Override
    public void GotoEditGroup(int nGroupType, String strTargetID) {
        Intent intent = new Intent();
        intent.putExtra("ID", strTargetID);
        // Type 0 opens SCEditPublicGroupActivity. Other types also get Talk, with 2 opening
        // SCEditPrivateChildGroupActivity and any other value SCEditPrivateGroupActivity. All of
        // them use ACTIVITYRESULT_EXITGROUP.
        if (nGroupType == 0) {
            StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        } else {
            intent.putExtra("Talk", true);
            if (nGroupType == 2)
                StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
            else
                StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        }
    }

    @Override
    public void GotoShowGroup(int nGroupType, String strTargetID) {
        Intent intent = new Intent();
        intent.putExtra("ID", strTargetID);
        // Same type mapping as GotoEditGroup, but it opens the show screens.
        if (nGroupType == 0) {
            StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        } else {
            intent.putExtra("Talk", true);
            if (nGroupType == 2)
                StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
            else
                StartActivityForResult(SCShowPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        }
    }

    @Override
    public void DeleteMessage(String strMsgId, SCRowDataBean scrdbMessage) {
        // Replaces the row holding strMsgId with the new row, which may carry a different ID. If
        // the original is not listed, the new row is appended unless it is already there. Example:
        // deleting "m1" puts the replacement at m1's index.
        int nIndex = m_Adapter.IndexOf(strMsgId);
        if (nIndex >= 0) {
            m_Adapter.a_scrdbList.set(nIndex, scrdbMessage);
            m_Adapter.notifyItemChanged(nIndex);
        } else if (m_Adapter.IndexOf(scrdbMessage.getMsgId()) < 0) {
            SendMessage(scrdbMessage);
        }
    }

    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public void SelectGPS() {
        StartActivityForResult(SCSelectAddressActivity.class, null, ACTIVITYRESULT_LOCATION);
    }

    @Override
    public void ChangeMessage(SCRowDataBean scrdbMessage) {
        // Does nothing when the message is not listed.
        int nIndex = m_Adapter.IndexOf(scrdbMessage.getMsgId());
        if (nIndex >= 0) {
            m_Adapter.a_scrdbList.set(nIndex, scrdbMessage);
            m_Adapter.notifyItemChanged(nIndex);
        }
    }

    @Override
    public void SendMessage(SCRowDataBean scrdbMessage) {
        // Appends without a duplicate check; the callers in this class check IndexOf first.
        m_Adapter.a_scrdbList.add(scrdbMessage);
        m_Adapter.notifyItemInserted(m_Adapter.a_scrdbList.size() - 1);
        ScrollToEnd();
    }

    /**
     * 消息列表: 撤回提示用SCTextView, 图片用SCPhotoView, 位置和考勤用SCLocationView, 文字和语音用SCChatTxtView
     */
    class SCChatAdapter extends RecyclerView.Adapter<ViewHolder<SCRowDataBean>> {

        /**
         * Kept in time order by the sort in AddStoredList and by appending new messages at the
         * end.
         */
        ArrayList<SCRowDataBean> a_scrdbList = new ArrayList<>();
        MessageListStyle m_Style = new MessageListStyle();

        /**
         * Linear scan from the top that returns the first match or -1; rows with a null msgId
         * never match.
         */
        int IndexOf(String tMsgId) {
            for (int i = 0; i < a_scrdbList.size(); i++) {
                if (a_scrdbList.get(i).getMsgId() != null && a_scrdbList.get(i).getMsgId().equals(tMsgId))
                    return i;
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return a_scrdbList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type is used as an IMessage.MessageType ordinal in onCreateViewHolder, so it
            // must be a valid ordinal.
            return a_scrdbList.get(position).getType();
        }

        @Override
        public ViewHolder<SCRowDataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            IMessage.MessageType type = IMessage.MessageType.values()[viewType];
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Recall notices and other events use the event layout, which has no sender side.
            if (type == IMessage.MessageType.EVENT) {
                SCTextView holder = new SCTextView(inflater.inflate(R.layout.sungocar_chateventholder, parent, false), false);
                holder.applyStyle(m_Style);
                return holder;
            }
            // The sender flag picks the send or receive layout for every row that is not an event.
            boolean bSender = type == IMessage.MessageType.SEND_TEXT || type == IMessage.MessageType.SEND_IMAGE
                    || type == IMessage.MessageType.SEND_VOICE || type == IMessage.MessageType.SEND_LOCATION
                    || type == IMessage.MessageType.SEND_CUSTOM;
            View view = inflater.inflate(bSender ? R.layout.sungocar_chatsendholder : R.layout.sungocar_chatreceiveholder, parent, false);
            View vMessage = view.findViewById(R.id.aurora_tv_msgitem_message);
            View vPhoto = view.findViewById(R.id.aurora_iv_msgitem_photo);
            View vAddress = view.findViewById(R.id.address);
            // Each branch hides the parts of the shared layout that its holder does not use.
            if (type == IMessage.MessageType.SEND_IMAGE || type == IMessage.MessageType.RECEIVE_IMAGE) {
                vMessage.setVisibility(View.GONE);
                vAddress.setVisibility(View.GONE);
                SCChatPhotoView holder = new SCChatPhotoView(view, bSender);
                holder.applyStyle(m_Style);
                return holder;
            }
            if (type == IMessage.MessageType.SEND_TEXT || type == IMessage.MessageType.RECEIVE_TEXT
                    || type == IMessage.MessageType.SEND_VOICE || type == IMessage.MessageType.RECEIVE_VOICE) {
                vPhoto.setVisibility(View.GONE);
                vAddress.setVisibility(View.GONE);
                return new SCChatTxtView(view, bSender);
            }
            // 位置(4)、考勤(5)及其他自定义消息
            vMessage.setVisibility(View.GONE);
            // Everything else, including custom types, keeps the photo and address views.
            SCChatLocationView holder = new SCChatLocationView(view, bSender);
            holder.applyStyle(m_Style);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder<SCRowDataBean> holder, int position) {
            holder.onBind(a_scrdbList.get(position));
        }
    }

    /**
     * 图片消息行, 用本页的图片读取和头像点击
     */
    class SCChatPhotoView extends SCPhotoView {
        SCChatPhotoView(View itemView, boolean isSender) {
            super(itemView, isSender);
            // Replaces the base holder's loader and avatar listener with this activity's.
            mImageLoader = m_ImageLoader;
            mAvatarClickListener = m_AvatarClickListener;
        }
    }

    /**
     * 位置、考勤消息行, 用本页的图片读取和头像点击
     */
    class SCChatLocationView extends SCLocationView {
        SCChatLocationView(View itemView, boolean isSender) {
            super(itemView, isSender);
            mImageLoader = m_ImageLoader;
            mAvatarClickListener = m_AvatarClickListener;
        }
    }

    /**
     * 文字、语音消息行
     */
    class SCChatTxtView extends ViewHolder<SCRowDataBean> {
        /**
         * Decides whether the long-press mention and the send status views apply.
         */
        boolean bSender;
        TextView tvDate;
        ImageView ivAvatar;
        TextView tvMessage;
        ProgressBar pbSending;
        ImageButton ibResend;

        SCChatTxtView(View itemView, boolean isSender) {
            super(itemView);
            bSender = isSender;
            tvDate = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
            ivAvatar = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
            tvMessage = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
            pbSending = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            ibResend = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        }

        @Override
        public void onBind(final SCRowDataBean message) {
            // Returns without binding when there is no message or no extra.
            if (message == null || message.getExtra() == null)
                return;
            tvDate.setText(message.getTimeString());
            String tAvatar = message.getFromUser().getAvatarFilePath();
            if (tAvatar != null && tAvatar.length() > 0)
                m_ImageLoader.loadAvatarImage(ivAvatar, tAvatar);
            else
                ivAvatar.setImageDrawable(null);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_AvatarClickListener.onAvatarClick(message);
                }
            });
            ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only other people's avatars trigger a mention; the long press is consumed
                    // either way.
                    if (!bSender)
                        EventBus.getDefault().post(new LongClickHeadViewEvent(message.getFromUser().getDisplayName() + " "));
                    return true;
                }
            });

            // 3: 语音消息, 点击播放
            if (message.getExtra().getMessageType() == 3) {
                // A duration of 5 shows "语音 5″", and tapping plays the media file.
                tvMessage.setText("语音 " + message.getDuration() + "″");
                tvMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVoice(message.getMediaFilePath());
                    }
                });
            } else {
                tvMessage.setText(message.getText());
                // Cleared because holders are reused between voice and text rows.
                tvMessage.setOnClickListener(null);
            }

            // Only sender rows toggle the progress bar while sending and the resend button after a
            // failure.
            if (bSender) {
                IMessage.MessageStatus status = message.getMessageStatus();
                pbSending.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
                ibResend.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
            }
        }
    }
}
