package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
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
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.serialization.JKJson;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCTalkView extends LinearLayout {

	JKImageView jkivHead;
	JKTextView jktvName;
	LinearLayout vlRoot;
	TextView jktvContent;
	JKTextView jktvDate;
	private Badge badge;
	private JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
	public SCTalkView(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sungocar_talkholder, this);
		jktvContent = (TextView)findViewById(R.id.jktvContent);
		jktvName = (JKTextView)findViewById(R.id.jktvName);
		jkivHead = (JKImageView)findViewById(R.id.jkivHead);
		jktvDate = (JKTextView)findViewById(R.id.jktvDate);
		vlRoot = (LinearLayout)findViewById(R.id.vlRoot);
		InitData();
	}

	void InitData()
	{
		this.badge = new QBadgeView(this.getContext()).bindTarget(vlRoot);
		this.badge.setBadgeGravity(Gravity.BOTTOM | Gravity.END);
		this.badge.setGravityOffset(15, 0, true);
		this.badge.setShowShadow(false);

	}

	public void Update(Conversation conversation, boolean animation)
	{

		String countString = messageCache.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getId());
		this.badge.setBadgeNumber(JKConvert.toInt(StringUtils.isEmpty(countString) ? "0" : countString));
		
		//分别获取头像和昵称显示
		jktvDate.setText(conversation.getUpdateOn());

		if (conversation.getType() == 0) {// 消息类型 0 私聊 1 群聊
			if (!SCAccountManager.GetInstance().GetIdentityID().equals(conversation.getFromId())){//是否是自己id(谁给我发消息)
				ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext() , conversation.getFromId());
				if(imgData == null){

					jkivHead.SetCircleHeadImageHttp(animation,R.drawable.btn_user_small,R.drawable.btn_user_small,SCAlgorithm.GetDynamicHeadPath(conversation.getFromId(),conversation.getType()));
					jktvName.setText(Optional.fromNullable(conversation.getFromName()).or(""));



					//存到本地数据库
					ImgData img = new ImgData();
					String key = SCBaseActivity.getZXX();
					img.setId(conversation.getFromId());
					img.setName(DesUtils.encode(conversation.getFromName(),key));
					img.setUrl(DesUtils.encode(conversation.getFromHeadImg(),key));
					ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(img);

				}else {
					String headPath = imgData.getUrl();
					//判断本地头像是否存在
					if (headPath == null || headPath.length() == 0) {
						jkivHead.SetCircleHeadImageHttp(animation,R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversation.getFromId(), conversation.getType()));
					}else {
						jkivHead.SetLoadingImage(R.drawable.btn_user_small);
						jkivHead.SetFailImage(R.drawable.btn_user_small);
						if(headPath.startsWith("/"))
						{
							jkivHead.SetCircleImageHttp("file://"+headPath);
						}
						else
						{
							jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(headPath));
						}

					}
					String fromName = imgData.getName();
					if (fromName != null && fromName.length() > 0) {
						jktvName.setText(fromName);
					}else {
						jktvName.setText(Optional.fromNullable(conversation.getFromName()).or(""));
					}
				}
			}else{//是否是自己id(我给谁发消息)
				ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext() , conversation.getTargetId());

				if(imgData == null){
					jkivHead.SetCircleHeadImageHttp(animation,R.drawable.btn_user_small,R.drawable.btn_user_small,SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(),conversation.getType()));
					jktvName.setText(Optional.fromNullable(conversation.getTargetName()).or(""));


					//存到本地数据库
					ImgData img = new ImgData();
					String key = SCBaseActivity.getZXX();
					img.setId(conversation.getTargetId());
					img.setName(DesUtils.encode(conversation.getTargetName(),key));
					img.setUrl(DesUtils.encode(conversation.getTargetHeadImg(),key));
					ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(img);

				}else {
					String headPath = imgData.getUrl();
					//判断本地头像是否存在
					if (headPath == null || headPath.length() == 0) {
						jkivHead.SetCircleHeadImageHttp(animation,R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
					}else {
						jkivHead.SetLoadingImage(R.drawable.btn_user_small);
						jkivHead.SetFailImage(R.drawable.btn_user_small);
						if(headPath.startsWith("/"))
						{
							jkivHead.SetCircleImageHttp("file://"+headPath);
						}
						else
						{
							jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(headPath));
						}

					}
					String fromName = imgData.getName();
					if (fromName != null && fromName.length() > 0) {
						jktvName.setText(fromName);
					}else {
						jktvName.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
					}
				}
			}

		} else {//群聊
			ImgData targetId = DBUtils.getUserImfo(jkivHead.getContext() , conversation.getTargetId());
			if(targetId == null){
				jkivHead.SetImageHttp2(animation,R.drawable.btn_group,R.drawable.btn_group,SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));

				jktvName.setText(Optional.fromNullable(conversation.getTargetName()).or(""));

				//存到本地数据库
				ImgData img = new ImgData();
				String key = SCBaseActivity.getZXX();
				img.setId(conversation.getTargetId());
				img.setName(DesUtils.encode(conversation.getTargetName(),key));
				img.setUrl(DesUtils.encode(conversation.getTargetHeadImg(),key));
				if(img.getId() != null){
					ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(img);
				}


			}else {
				String headPath = targetId.getUrl();

				if(headPath == null || headPath.length() == 0 ){
					jkivHead.SetImageHttp2(animation,R.drawable.btn_group,R.drawable.btn_group,SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
				}else {
					jkivHead.SetLoadingImage(R.drawable.btn_user_small);
					jkivHead.SetFailImage(R.drawable.btn_user_small);
					if(headPath.startsWith("/")){
						jkivHead.SetImageAsync(headPath);
					}else{
						jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(headPath));
					}
				}

				String targetName = targetId.getName();
				if(targetName != null && targetName.length() > 0){
					jktvName.setText(targetName);
				}else{
					jktvName.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
				}
			}

		}

		//设置最新消息显示
		if(conversation.getLastMsg() != null)
		{
			if(conversation.getLastMsg().getMessageType() != null)
			{
				if(conversation.getLastMsg().getMessageType() == 0)
				{
					JKJson jkjDada=new JKJson();
					jkjDada.LoadString(conversation.getLastMsg().getBody());
					jktvContent.setText(jkjDada.GetNodeText("content"));
				}
				else if(conversation.getLastMsg().getMessageType() == 1)
				{
					jktvContent.setText("[图片]");
				}
				else if(conversation.getLastMsg().getMessageType() == 3)
				{
					jktvContent.setText("[音频]");
				}else if(conversation.getLastMsg().getMessageType() == 2)
				{
					jktvContent.setText("[文件]");
				}else if(conversation.getLastMsg().getMessageType() == 4)
				{
					jktvContent.setText("[位置]");
				}else if(conversation.getLastMsg().getMessageType() == 5)
				{
					jktvContent.setText("[位置]");

				}else if(conversation.getLastMsg().getMessageType() == 6)
				{
					jktvContent.setText("撤销了一条消息");
				}
			}

		}
		else
		{
			jktvContent.setText("");
		}
	}

}
