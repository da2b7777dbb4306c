/*
 * Conversation-list row that shows the head image and name of the other party or group, the last
 * update time and a short preview of the last message. Update chooses whose details to show from
 * the conversation type and the current identity, then looks them up in a local ImgData cache via
 * DBUtils.getUserImfo. On a cache miss it uses the names and dynamic head path from the
 * conversation and inserts a new cache entry with encoded name and URL, so the next bind of the
 * same id hits the cache. It finishes by mapping the last message type to preview text.
 */
package com.cjj.sungocar.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.common.base.Optional;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.serialization.JKJson;

public class TransferLastView extends LinearLayout {

    TextView jktvContent;
    JKTextView jktvName;
    JKImageView jkivHead;
    JKTextView jktvDate;
    LinearLayout vlRoot;

    public TransferLastView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_talkholder, this);
        jktvContent = (TextView) findViewById(R.id.jktvContent);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        jktvDate = (JKTextView) findViewById(R.id.jktvDate);
        vlRoot = (LinearLayout) findViewById(R.id.vlRoot);
        InitData();
    }

    /**
     * Nothing to wire here; all work happens in Update.
     */
    void InitData()
    {

    }
    /**
     * loadOnlyWifi is passed only to the dynamic-head loaders used when no cached URL exists;
     * cached URLs load regardless of it. Type 0 is a one-to-one chat, and any other value is
     * handled as a group chat.
     */
    public void Update(Conversation conversations, boolean loadOnlyWifi) {
        // The update time string is shown as stored, with no formatting.
        jktvDate.setText(conversations.getUpdateOn());
        if(conversations.getType().intValue() == 0)
        {
            // If the current identity is not the sender, the sender is the other party and their
            // id, name and head are used; otherwise the conversation's target is shown.
            if (!SCAccountManager.GetInstance().GetIdentityID().equals(conversations.getFromId()))
            {

                ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext(), conversations.getFromId());
                if (imgData != null)
                {
                    String headImaData = imgData.getUrl();
                    // An empty cached URL loads the dynamic head path built from the id and
                    // conversation type, with the user placeholder for loading and failure.
                    if (headImaData == null || headImaData.length() == 0)
                    {
                        jkivHead.SetCircleHeadImageHttp(loadOnlyWifi, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversations.getFromId(),conversations.getType()));
                    }
                    else
                    {
                        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                        jkivHead.SetFailImage(R.drawable.btn_user_small);
                        if(headImaData.startsWith("/"))
                        {
                            jkivHead.SetCircleImageHttp("file://"+headImaData);
                        }else {
                            jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(headImaData));
                        }
                    }

                    String name = imgData.getName();
                    // The cached name wins. An empty one falls back to the sender name from the
                    // conversation, and Optional turns a null there into an empty string.
                    if (name == null || name.length() <= 0)
                    {
                        jktvName.setText(Optional.fromNullable(conversations.getFromName()).or(""));
                    }
                    else
                    {
                        jktvName.setText(name);
                    }
                }
                else
                {
                    jkivHead.SetCircleHeadImageHttp(loadOnlyWifi, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversations.getFromId(),conversations.getType()));
                    jktvName.setText(Optional.fromNullable(conversations.getFromName()).or(""));
                    // On a cache miss, the new entry stores the raw id plus the name and head URL,
                    // each passed through DesUtils.encode with the value from
                    // SCBaseActivity.getZXX(). It is inserted directly from Update.
                    String idd = SCBaseActivity.getZXX();
                    ImgData imgData1 = new ImgData();
                    imgData1.setId(conversations.getFromId());
                    imgData1.setName(DesUtils.encode(conversations.getFromName(),idd));
                    imgData1.setUrl(DesUtils.encode(conversations.getFromHeadImg(),idd));
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(imgData1);
                }
            }
            else
            {

                // Same lookup, fallback and cache insert as the sender branch, keyed by the target
                // id and using the target's name and head.
                ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext(), conversations.getTargetId());
                if (imgData != null)
                {
                    String headImaData = imgData.getUrl();
                    if (headImaData == null || headImaData.length() == 0)
                    {
                        jkivHead.SetCircleHeadImageHttp(loadOnlyWifi, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversations.getTargetId(),conversations.getType()));
                    }
                    else
                    {
                        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                        jkivHead.SetFailImage(R.drawable.btn_user_small);
                        if(headImaData.startsWith("/"))
                        {
                            jkivHead.SetCircleImageHttp("file://"+headImaData);
                        }else {
                            jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(headImaData));
                        }
                    }
                    String name = imgData.getName();
                    if (name == null || name.length() <= 0)
                    {
                        jktvName.setText(Optional.fromNullable(conversations.getTargetName()).or(""));
                    }
                    else
                    {
                        jktvName.setText(name);
                    }
                }
                else
                {

                    jkivHead.SetCircleHeadImageHttp(loadOnlyWifi, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversations.getTargetId(),conversations.getType()));
                    jktvName.setText(Optional.fromNullable(conversations.getTargetName()).or(""));
                    String idd = SCBaseActivity.getZXX();
                    ImgData imgData1 = new ImgData();
                    imgData1.setId(conversations.getTargetId());
                    imgData1.setName(DesUtils.encode(conversations.getTargetName(),idd));
                    imgData1.setUrl(DesUtils.encode(conversations.getTargetHeadImg(),idd));
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(imgData1);
                }
            }
        }
        else {
            //群聊
            ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext(), conversations.getTargetId());
            if (imgData != null) {
                String headImaData = imgData.getUrl();
                if (headImaData == null || headImaData.length() == 0) {
                    jkivHead.SetImageHttp2(loadOnlyWifi, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(conversations.getTargetId(),conversations.getType()));
                }
                else
                {
                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);
                    if(headImaData.startsWith("/"))
                    {
                        jkivHead.SetImageAsync(headImaData);
                    }else {
                        jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(headImaData));
                    }
                }

                String name = imgData.getName();
                if (name == null || name.length() <= 0) {
                    // As in the one-to-one branches, an empty cached name falls back to the
                    // conversation's target name, with null shown as empty.
                    jktvName.setText(Optional.fromNullable(conversations.getTargetName()).or(""));
                } else {
                    jktvName.setText(name);
                }
            } else {

                jkivHead.SetImageHttp2(loadOnlyWifi, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(conversations.getTargetId(),conversations.getType()));
                jktvName.setText(Optional.fromNullable(conversations.getTargetName()).or(""));
                String idd = SCBaseActivity.getZXX();
                ImgData imgData1 = new ImgData();
                imgData1.setId(conversations.getTargetId());
                imgData1.setName(DesUtils.encode(conversations.getTargetName(),idd));
                imgData1.setUrl(DesUtils.encode(conversations.getTargetHeadImg(),idd));
                // A null target id skips the insert, so the row still shows but nothing is cached
                // for it.
                if(imgData1.getId() != null)
                {
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(imgData1);
                }
            }
        }
        // Preview by message type: 0 shows the 'content' node of the JSON body, 1 image, 2 file, 3
        // audio, 4 and 5 location, and 6 a recalled-message note. A null type or any other number
        // leaves the previous text in place; only a missing last message clears it.
        if(conversations.getLastMsg() != null )
        {
            if(conversations.getLastMsg().getMessageType() != null)
            {
                if(conversations.getLastMsg().getMessageType() == 0) {
                    JKJson jsonBody = new JKJson();
                    jsonBody.LoadString(conversations.getLastMsg().getBody());

                    jktvContent.setText(jsonBody.GetNodeText("content"));
                }
                else if(conversations.getLastMsg().getMessageType()==1)
                {
                    jktvContent.setText("[图片]");
                }
                else if(conversations.getLastMsg().getMessageType()==3)
                {
                    jktvContent.setText("[音频]");
                }else if(conversations.getLastMsg().getMessageType()==2)
                {
                    jktvContent.setText("[文件]");
                }
                else if(conversations.getLastMsg().getMessageType()==4)
                {
                    jktvContent.setText("[位置]");
                }
                else if(conversations.getLastMsg().getMessageType()==5)
                {
                    jktvContent.setText("[位置]");
                }

                else if(conversations.getLastMsg().getMessageType()==6)
                {
                    jktvContent.setText("撤销了一条消息");
                }
            }
        }else
        {
            jktvContent.setText("");
        }


    }
}
