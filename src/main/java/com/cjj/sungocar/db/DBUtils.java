/*
 * Saves chat data into three databases: message rows through ChatDatabase's chat DAO, home-screen
 * conversation rows through ConversationDatabase, and name/avatar records through ImgDatabase. The
 * three save…Conversation methods share one path: build a Conversation keyed by two ids joined
 * with the target type, attach a summary SCMessage as its last message, post an SCNewMessageEvent
 * on the default EventBus, insert the row, then store up to three ImgData records whose name and
 * url pass through DesUtils.encode with the key from SCBaseActivity.getZXX(). getSCRowDataBean
 * builds the outgoing SCRowDataBean that these methods and saveMessage consume, filling the sender
 * fields from SCAccountManager. getImgPath and getUserImfo read ImgData back and decode it with
 * the same key, so the save and read sides must keep using one key.
 */
package com.cjj.sungocar.db;

import android.content.Context;

import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCNewMessageEvent;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.db.entity.Message;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.gson.Gson;
import com.dalbeto.serialization.JKJsonSerialization;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取DBUtils保存到数据库的一些操作
 */
public class DBUtils {
	/**
	 * Copies each field of scMessage onto a new Message entity and inserts it through the chat
	 * DAO. The certifyId is taken from SCAccountManager.getCertificateId() rather than from
	 * scMessage, so the row is tagged with the account's current identity. A null context or a
	 * null message makes the call do nothing.
	 */
	public static void saveDB(Context context,SCMessage scMessage) {
		if (context == null || scMessage == null) {
			return;
		}
		Message message = new Message();
		message.setCertifyId(SCAccountManager.getCertificateId());
		message.setSendType(scMessage.getSendType());
		message.setMsgId(scMessage.getMsgId());
		message.setImKey(scMessage.getImKey());
		message.setRowData(scMessage.getRowData());
		message.setHTMLBody(scMessage.getHTMLBody());
		message.setMessageType(scMessage.getMessageType());
		message.setTargetId(scMessage.getTargetId());
		message.setFromCertifyId(scMessage.getFromCertifyId());
		message.setCreateBy(scMessage.getCreateBy());
		message.setConversationId(scMessage.getConversationId());
		message.setTargetType(scMessage.getTargetType());
		message.setFromId(scMessage.getFromId());
		message.setId(scMessage.getId());
		message.setBody(scMessage.getBody());
		message.setCreateOn(scMessage.getCreateOn());
		message.setDeleteBy(scMessage.getDeleteBy());
		message.setDeleted(scMessage.getDeleted());
		message.setDeleteOn(scMessage.getDeleteOn());
		message.setDisabled(scMessage.getDisabled());
		message.setUpdateBy(scMessage.getUpdateBy());
		message.setUpdateOn(scMessage.getUpdateOn());
		ChatDatabase.getInstance(context).getChatDao().insert(message);
	}

	/**
	 * APP端发送消息 跟新或者保存首页会话数据
	 * 
	 * @param userId
	 *            自己的ID
	 */
	public static void saveConversation(Context context, String identityId, String userId, SCRowDataBean scRowDataBean) {

		// Callers must pass a non-null scRowDataBean with a non-null extra, since both are
		// dereferenced here. A null conversation id ends the call before any event is posted or
		// any row is stored.
		if (scRowDataBean.getExtra().getConversationId() == null) {// 如果conversation_id为空 直接return
			return;
		}

		Conversation ce = new Conversation();
		// Example: identityId "c1", userId "u2" and target type 1 give the key "c1_u2_1", one key
		// per identity, peer and target type. A null identityId is concatenated as the text
		// "null".
		ce.setId(identityId + "_" + userId + "_" + scRowDataBean.getExtra().getTargetType());// ID为自己的身份ID+“_”+对方用户的ID+“_”+消息类型(个人、群组)
		ce.setConversationId(scRowDataBean.getExtra().getConversationId());
		ce.setUpdateOn(scRowDataBean.getTimeString());
		ce.setType(scRowDataBean.getExtra().getTargetType());
		ce.setFromId(scRowDataBean.getExtra().getFromCertifyId());//自己身份唯一码
		ce.setTargetId(scRowDataBean.getExtra().getTargetId());//对方唯一码
		ce.setFromName(scRowDataBean.getExtra().getFromCertifyName());//自己身份名字
		ce.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());//自己身份头像
		ce.setTargetName(scRowDataBean.getExtra().getTargetName());//对方名字
		// A null or empty identityId falls back to the account's current certificate id here, but
		// the Id built above still uses the raw value.
		ce.setIdentityID(identityId == null || identityId.length() == 0 ? SCAccountManager.getCertificateId() : identityId);
		SCMessage message = new SCMessage();
		message.setMessageType(scRowDataBean.getExtra().getMessageType());
		message.setFromId(scRowDataBean.getExtra().getFromId());
		message.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());
		
		SCTxtMsgRequest content = null;
		
		// Only message type 0 gets a body holding the raw content. For every other type content
		// stays null, and that null is what gets serialized into the summary body.
		if(scRowDataBean.getExtra().getMessageType() == 0){
			content = new SCTxtMsgRequest();
			content.setContent(scRowDataBean.getContent());
		}
		
		message.setBody(JKJsonSerialization.GetString(content));
		// The last-message summary carries only the type, the two sender ids and the body, not the
		// full SCMessage fields.
		ce.setLastMsg(message);

		// The event goes out before the insert, so a subscriber that reads the conversation table
		// on delivery may not yet see this row.
		EventBus.getDefault().post(new SCNewMessageEvent(ce));//发送消息通知
		ConversationDatabase.getInstance(context).getConversationDao().insert(ce);

		// psk is the key handed to every DesUtils.encode call below; getImgPath and getUserImfo
		// decode with the value from the same call.
		String psk = SCBaseActivity.getZXX();
		//保存自己唯一码身份信息
		ImgData imgData = new ImgData();
		// The sender's user record is inserted even when getFromId() is null, whereas the target
		// and certificate records below are inserted only when their id is non-null.
		imgData.setId(scRowDataBean.getExtra().getFromId());
		imgData.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(),psk));
		imgData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(),psk));
		ImgDatabase.getInstance(context).getImgDao().insert(imgData);
		
		//保存对方身份信息
		ImgData targetData = new ImgData();
		targetData.setId(scRowDataBean.getExtra().getTargetId());
		targetData.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(),psk));
		targetData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(),psk));
		if (targetData.getId()!=null) {
			ImgDatabase.getInstance(context).getImgDao().insert(targetData);
		}

		ImgData imgData2 = new ImgData();
		imgData2.setId(scRowDataBean.getExtra().getFromCertifyId());
		imgData2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(),psk));
		imgData2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(),psk));
		if(imgData2.getId()!=null){
			ImgDatabase.getInstance(context).getImgDao().insert(imgData2);
		}
	}
	
	/**
	 * APP端发送消息 跟新或者保存首页会话数据
	 * 
	 * @param sid conversationId
	 * @param userId 自己的ID
	 * @param identityId 自己的身份ID
	 */
	public static void saveSendConversation(Context context, String sid, String userId,String identityId, SCRowDataBean scRowDataBean) {

		// Unlike saveConversation, a null scRowDataBean just returns here. The extra still needs a
		// non-null conversation id to pass this check, even though the stored conversation id is
		// the caller's sid, not the extra's.
		if (scRowDataBean == null || scRowDataBean.getExtra().getConversationId() == null) {// 如果conversation_id为空
																							// 直接return
			return;
		}

		Conversation ce = new Conversation();
		// Same key scheme as saveConversation: identityId, then userId, then target type, joined
		// by underscores.
		ce.setId(identityId + "_" + userId + "_" + scRowDataBean.getExtra().getTargetType());// ID为自己的身份ID+“_”+对方用户的ID+“_”+消息类型(个人、群组)
		ce.setConversationId(sid);
		ce.setUpdateOn(scRowDataBean.getTimeString());
		ce.setType(scRowDataBean.getExtra().getTargetType());
		ce.setFromId(scRowDataBean.getExtra().getFromCertifyId());//自己身份唯一码
		ce.setTargetId(scRowDataBean.getExtra().getTargetId());//对方唯一码
		ce.setFromName(scRowDataBean.getExtra().getFromCertifyName());//自己身份名字
		ce.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());//自己身份头像
		ce.setTargetName(scRowDataBean.getExtra().getTargetName());//对方名字
		ce.setIdentityID(identityId == null || identityId.length() == 0 ? SCAccountManager.getCertificateId() : identityId);

		SCMessage message = new SCMessage();
		message.setMessageType(scRowDataBean.getExtra().getMessageType());
		message.setFromId(scRowDataBean.getExtra().getFromId());
		message.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());

		SCTxtMsgRequest content = null;
		
		if(scRowDataBean.getExtra().getMessageType() == 0){
			content = new SCTxtMsgRequest();
			content.setContent(scRowDataBean.getContent());
		}
		
		message.setBody(JKJsonSerialization.GetString(content));
		ce.setLastMsg(message);

		EventBus.getDefault().post(new SCNewMessageEvent(ce));
		ConversationDatabase.getInstance(context).getConversationDao().insert(ce);
		
		String psk = SCBaseActivity.getZXX();
		//保存自己唯一码身份信息
		ImgData imgData = new ImgData();
		imgData.setId(scRowDataBean.getExtra().getFromId());
		imgData.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(),psk));
		imgData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(),psk));
		ImgDatabase.getInstance(context).getImgDao().insert(imgData);
		
		//保存对方身份信息
		ImgData targetData = new ImgData();
		targetData.setId(scRowDataBean.getExtra().getTargetId());
		targetData.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(),psk));
		targetData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(),psk));
		// Here the target and certificate records are inserted without the null-id checks that
		// saveConversation applies to them.
		ImgDatabase.getInstance(context).getImgDao().insert(targetData);

		ImgData imgData2 = new ImgData();
		imgData2.setId(scRowDataBean.getExtra().getFromCertifyId());
		imgData2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(),psk));
		imgData2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(),psk));
		ImgDatabase.getInstance(context).getImgDao().insert(imgData2);
	}

	/**
	 * 接收到内容 跟新或者保存首页会话数据
	 * 
	 * @param certifyId
	 *            else的ID
	 * @param identityId
	 *            自己的ID
	 */
	public static void saveReciveConversation(Context context, String certifyId, String identityId,
			SCRowDataBean scRowDataBean) {
		// scRowDataBean and its extra must be non-null. A null conversation id stops the call
		// before any lookup or write.
		if (scRowDataBean.getExtra().getConversationId() == null) {// 如果conversation_id为空
			// 直接return
			return;
		}
		// Reads any existing row under the key certifyId + "_" + identityId + "_" + targetType.
		// That key decides between the create branch and the update branch below.
		Conversation conversation = ConversationDatabase.getInstance(context).getConversationDao()
				.getConversation(certifyId + "_" + identityId + "_" + scRowDataBean.getExtra().getTargetType());
		// No stored row yet: build a full conversation, including the extra's conversation id,
		// post it, insert it, then store all three ImgData records.
		if (conversation == null) {
			Conversation ce = new Conversation();
			ce.setId(certifyId + "_" + identityId + "_" + scRowDataBean.getExtra().getTargetType());//ID自己的身份ID+“_”+对方用户的ID+“_”+消息类型(个人、群组)
			ce.setConversationId(scRowDataBean.getExtra().getConversationId());
			ce.setUpdateOn(scRowDataBean.getTimeString());
			ce.setType(scRowDataBean.getExtra().getTargetType());
			ce.setFromId(scRowDataBean.getExtra().getFromCertifyId());
			ce.setTargetId(scRowDataBean.getExtra().getTargetId());
			ce.setFromName(scRowDataBean.getExtra().getFromCertifyName());
			ce.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());
			ce.setTargetName(scRowDataBean.getExtra().getTargetName());
			// A null or empty certifyId falls back to the account's current certificate id. The
			// update branch below has no such fallback.
			ce.setIdentityID(certifyId == null || certifyId.length() == 0 ? SCAccountManager.getCertificateId() : certifyId);

			SCMessage message = new SCMessage();
			message.setMessageType(scRowDataBean.getExtra().getMessageType());
			message.setFromId(scRowDataBean.getExtra().getFromId());
			message.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());

			SCTxtMsgRequest content = null;
			
			if(scRowDataBean.getExtra().getMessageType() == 0){
				content = new SCTxtMsgRequest();
				content.setContent(scRowDataBean.getContent());
			}
			message.setBody(JKJsonSerialization.GetString(content));
			ce.setLastMsg(message);

			EventBus.getDefault().post(new SCNewMessageEvent(ce));
			ConversationDatabase.getInstance(context).getConversationDao().insert(ce);
			
			String psk = SCBaseActivity.getZXX();

			ImgData imgData = new ImgData();
			imgData.setId(scRowDataBean.getExtra().getFromId());
			imgData.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(),psk));
			imgData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(),psk));
			ImgDatabase.getInstance(context).getImgDao().insert(imgData);
			ImgData targetData = new ImgData();
			targetData.setId(scRowDataBean.getExtra().getTargetId());
			targetData.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(),psk));
			targetData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(),psk));
			ImgDatabase.getInstance(context).getImgDao().insert(targetData);
			
			ImgData imgData2 = new ImgData();
			imgData2.setId(scRowDataBean.getExtra().getFromCertifyId());
			imgData2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(),psk));
			imgData2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(),psk));
			ImgDatabase.getInstance(context).getImgDao().insert(imgData2);
			// Returning here keeps the update branch from running on the row that was just
			// created.
			return;
		}
		// Existing row: every display field and the last message are overwritten from the incoming
		// data. The stored Id and conversation id are kept, and the identity is set to certifyId
		// as given.
		conversation.setUpdateOn(scRowDataBean.getTimeString());
		conversation.setType(scRowDataBean.getExtra().getTargetType());
		conversation.setFromId(scRowDataBean.getExtra().getFromCertifyId());
		conversation.setTargetId(scRowDataBean.getExtra().getTargetId());
		conversation.setFromName(scRowDataBean.getExtra().getFromCertifyName());
		conversation.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());
		conversation.setTargetName(scRowDataBean.getExtra().getTargetName());
		conversation.setIdentityID(certifyId);

		SCMessage message = new SCMessage();
		message.setMessageType(scRowDataBean.getExtra().getMessageType());
		message.setFromId(scRowDataBean.getExtra().getFromId());
		message.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());

		SCTxtMsgRequest content = null;
		
		if(scRowDataBean.getExtra().getMessageType() == 0){
			content = new SCTxtMsgRequest();
			content.setContent(scRowDataBean.getContent());
		}
		
		message.setBody(JKJsonSerialization.GetString(content));
		conversation.setLastMsg(message);

		EventBus.getDefault().post(new SCNewMessageEvent(conversation));
		// The updated row is written back with the same insert call used for new rows, so this
		// relies on the conversation DAO's insert accepting a row whose Id already exists.
		ConversationDatabase.getInstance(context).getConversationDao().insert(conversation);
		String psk = SCBaseActivity.getZXX();
		ImgData imgData = new ImgData();
		imgData.setId(scRowDataBean.getExtra().getFromId());
		imgData.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(),psk));
		imgData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(),psk));
		ImgDatabase.getInstance(context).getImgDao().insert(imgData);

		ImgData targetData = new ImgData();
		targetData.setId(scRowDataBean.getExtra().getTargetId());
		targetData.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(),psk));
		targetData.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(),psk));
		ImgDatabase.getInstance(context).getImgDao().insert(targetData);

		ImgData imgData2 = new ImgData();
		imgData2.setId(scRowDataBean.getExtra().getFromCertifyId());
		imgData2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(),psk));
		imgData2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(),psk));
		// In this branch only the certificate record is guarded against a null id. The sender and
		// target records above are inserted as they are.
		if (imgData2.getId() != null) {
			ImgDatabase.getInstance(context).getImgDao().insert(imgData2);
		}
	}

	/**
	 * 同房管发送消息保存数据库
	 * 
	 * @param content 消息内容，序列化后保存为Body
	 */
	public static void saveMessage(Context context, SCRowDataBean scRowDataBean, Object content) {
		// Stores an outgoing message directly from its SCRowDataBean, which must be non-null.
		// sendType 3, imKey "RongCloud" and messageType 0 are fixed whatever the extra's own
		// message type is. content is serialized into Body, and the whole bean is kept as Gson
		// JSON in RowData.
		SCExtraBean scExtraBean = scRowDataBean.getExtra();
		if (scExtraBean == null) {
			return;
		}
		if (scExtraBean.getConversationId() == null) {
			return;
		}
		Message message = new Message();
		// The row's certifyId is the sender's certificate id from the extra, not the account
		// lookup that saveDB uses.
		message.setCertifyId(scRowDataBean.getExtra().getFromCertifyId());
		message.setSendType(3);
		// msgId and Id both come from the extra's id, so the message id is also the row id.
		message.setMsgId(scExtraBean.getId());
		message.setImKey("RongCloud");
		message.setRowData(new Gson().toJson(scRowDataBean));
		message.setMessageType(0);
		message.setTargetId(scExtraBean.getTargetId());
		message.setFromCertifyId(scExtraBean.getFromCertifyId());
		// Example: fromName "A" and fromCertifyId "c1" give createBy "A[c1]".
		message.setCreateBy(scExtraBean.getFromName() + "[" + scExtraBean.getFromCertifyId() + "]");
		message.setTargetType(scExtraBean.getTargetType());
		message.setBody(JKJsonSerialization.GetString(content));
		// 本地数据库状态
		message.setCreateOn(scRowDataBean.getTimeString());
		// New rows start as not deleted and not disabled. The delete and update fields are left
		// unset.
		message.setDeleted(false);
		message.setDisabled(false);
		message.setId(scExtraBean.getId());
		message.setFromId(scExtraBean.getFromId());
		message.setConversationId(scExtraBean.getConversationId());
		ChatDatabase.getInstance(context).getChatDao().insert(message);
	}

	/**
	 * Builds an outgoing message bean. The given body becomes both the content and the keywords,
	 * oppon becomes the conversation id, and every sender field (certificate id, name and avatar,
	 * user id, name and avatar) comes from SCAccountManager's current account.
	 */
	public static SCRowDataBean getSCRowDataBean(String scCarCommandBeanBody, String oppon, String targetId,
			int targetType, String targetName,int messageType) {
		SCRowDataBean scRowDataBean = new SCRowDataBean();
		scRowDataBean.setContent(scCarCommandBeanBody);
		// extra
		SCExtraBean scExtraBean = new SCExtraBean();
		scExtraBean.setConversationId(oppon);
		scExtraBean.setTargetId(targetId);
		scExtraBean.setTargetType(targetType);	
		scExtraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
		scExtraBean.setFromCertifyId(SCAccountManager.getCertificateId());
		scExtraBean.setFromCertifyName(SCAccountManager.Identityname);
		scExtraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
		scExtraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
		scExtraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
		scExtraBean.setKeywords(scCarCommandBeanBody);
		scExtraBean.setImKey("RongCloud");
		
		scExtraBean.setTargetName(targetName);
		// SimpleDateFormat uses the device's default time zone and locale. The literal "T." is
		// appended after the seconds, so the result is not an ISO-8601 timestamp.
		scExtraBean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "T.");
		scExtraBean.setMessageType(messageType);
		scRowDataBean.setExtra(scExtraBean);
		return scRowDataBean;
	}

	/**
	 * Returns the best image source for an id: the decoded local path when it is non-empty and the
	 * file exists, otherwise the decoded url, and "" when no record exists.
	 */
	public static String getImgPath(Context context, String id) {
		ImgData data = ImgDatabase.getInstance(context).getImgDao().getImgById(id);
		if (data != null) {
			String psk = SCBaseActivity.getZXX();
			String path = DesUtils.decode(data.getPath(),psk);
			String url = DesUtils.decode(data.getUrl(),psk);
			// Example: a record whose path decodes to a file that has since been deleted returns
			// its url instead, which may itself be null or empty.
			if (path == null || path.length() == 0 || !new File(path).exists()) {
				return url;
			} else {
				return path;
			}
		} else {
			return "";
		}
	}

	/**
	 * Loads the record for id and decodes name and url in place on the returned entity, so callers
	 * get plain values. The change is not written back, path stays as stored, and an unknown id
	 * returns null.
	 */
	public static ImgData getUserImfo(Context context, String id) {
		ImgData data = ImgDatabase.getInstance(context).getImgDao().getImgById(id);
		if (data != null) {
			String psk = SCBaseActivity.getZXX();
			String name = DesUtils.decode(data.getName(),psk);
			data.setUrl(DesUtils.decode(data.getUrl(),psk));
			data.setName(name);
		}
		return data;
	}
}
