package server;

import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCUserRelationBean;
import com.cjj.sungocar.data.request.SCConversationMsgsRequest;
import com.cjj.sungocar.data.request.SCConversationsRequest;
import com.cjj.sungocar.data.request.SCFindConversationRequest;
import com.cjj.sungocar.data.request.SCGetStuffByIdRequest;
import com.cjj.sungocar.data.request.SCSendMsgRequest;
import com.cjj.sungocar.data.response.SCConversationMsgsResponse;
import com.cjj.sungocar.data.response.SCConversationsResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCFindMsgResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.SCMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;

/**
 * Replacement server (test-only): IM: conversations and messages.
 * A message that SendMsg accepts is stored, becomes its conversation's last message, and is pushed to every
 * recipient account through the IM client stand-in (RongIMClient.Deliver) as the app's custom message types:
 * "DY:CustomMsg" (text 0, image 1, voice 3), "DY:LBSMsg" (location 4, check-in 5), "DY:RebackMsg" (recall 6),
 * whose content is the RowData JSON (with "extra" as a JSON string of SCExtraBean).
 */
public class ImApi
{
    /** The IM state of one server */
    public static class ImState
    {
        public final Map<String, Conversation> conversations = new ConcurrentHashMap<>();     // by Id
        final Map<String, String> conversationKeys = new ConcurrentHashMap<>();               // pair/group key -> Id
        public final List<SCMessage> messages = Collections.synchronizedList(new ArrayList<SCMessage>());
    }

    static final Map<ReplacementServer.State, ImState> states = new ConcurrentHashMap<>();

    public static ImState Of(ReplacementServer server)
    {
        return Of(server.state);
    }

    static ImState Of(ReplacementServer.State state)
    {
        return states.computeIfAbsent(state, s -> new ImState());
    }

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        server.On("zim/Conversations", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new SCConversationsResponse(), "请先登录");
            SCConversationsRequest request = e.Body(SCConversationsRequest.class);
            String identity = request.getCertificateId();
            String keyword = request.getKeyword() == null ? "" : request.getKeyword();
            ArrayList<Conversation> list = new ArrayList<>();
            for (Conversation c : Of(state).conversations.values())
            {
                if (c.getLastMsg() == null || !Involves(state, c, identity, e.Account().Id))
                    continue;
                if (keyword.length() > 0 && !(String.valueOf(c.getFromName()).contains(keyword) || String.valueOf(c.getTargetName()).contains(keyword)))
                    continue;
                list.add(c);
            }
            list.sort((a, b) -> b.getUpdateOn().compareTo(a.getUpdateOn()));
            SCConversationsResponse response = AccountApi.Ok(new SCConversationsResponse());
            response.setResult(list);
            return response;
        });
        server.On("zim/FindConversation", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new SCFindConversationResponse(), "请先登录");
            Conversation data = e.Body(SCFindConversationRequest.class).getData();
            SCFindConversationResponse response = AccountApi.Ok(new SCFindConversationResponse());
            if (data == null || !Exists(state, data.getTargetId()) || !Exists(state, data.getFromId()))
                return response;     // Result null: the app says the contact does not exist
            response.setResult(Find(state, data.getFromId(), data.getTargetId(), data.getType() == null ? 0 : data.getType(), true));
            return response;
        });
        server.On("zim/FindMsg", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new SCFindMsgResponse(), "请先登录");
            Conversation data = e.Body(SCFindConversationRequest.class).getData();
            if (data == null || Find(state, data.getFromId(), data.getTargetId(), data.getType() == null ? 0 : data.getType(), false) == null)
                return AccountApi.Fail(new SCFindMsgResponse(), "会话不存在");
            return AccountApi.Ok(new SCFindMsgResponse());
        });
        server.On("zim/ConversationMsgs", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new SCConversationMsgsResponse(), "请先登录");
            SCConversationMsgsRequest request = e.Body(SCConversationMsgsRequest.class);
            Conversation conversation = request.getData() == null ? null : Of(state).conversations.get(request.getData());
            if (conversation == null || !Involves(state, conversation, request.getCertificateId(), e.Account().Id))
                return AccountApi.Fail(new SCConversationMsgsResponse(), "会话不存在");
            String end = request.getEndDateTime() == null ? "9999" : request.getEndDateTime();
            JsonObject json = e.Json().getAsJsonObject();
            int size = json.has("PageSize") ? json.get("PageSize").getAsInt() : 50;
            int index = json.has("PageIndex") ? Math.max(1, json.get("PageIndex").getAsInt()) : 1;
            ArrayList<SCMessage> found = new ArrayList<>();
            synchronized (Of(state).messages)
            {
                for (SCMessage m : Of(state).messages)
                    if (conversation.getId().equals(m.getConversationId()) && m.getCreateOn().compareTo(end) < 0)
                        found.add(m);
            }
            Collections.reverse(found);     // newest first, a page at a time
            ArrayList<SCMessage> page = new ArrayList<>(found.subList(Math.min(found.size(), (index - 1) * size), Math.min(found.size(), index * size)));
            Collections.reverse(page);
            JsonObject response = ReplacementServer.GSON.toJsonTree(AccountApi.Ok(new SCConversationMsgsResponse())).getAsJsonObject();
            com.google.gson.JsonArray result = new com.google.gson.JsonArray();
            for (SCMessage m : page)
            {
                JsonObject row = ToJson(m);     // the time in the server's own form, "yyyy-MM-ddTHH:mm:ss.fff"
                row.addProperty("CreateOn", m.getCreateOn().replace(' ', 'T') + ".000");
                result.add(row);
            }
            response.add("Result", result);
            return response;
        });
        server.On("zim/SendMsg", e -> {
            ReplacementServer.State.Account account = e.Account();
            if (account == null)
                return AccountApi.Fail(new SCSendMsgResponse(), "请先登录");
            SCSendMsgRequest request = e.Body(SCSendMsgRequest.class);
            SCMessage data = request.getData();
            if (data == null)
                return AccountApi.Fail(new SCSendMsgResponse(), "消息为空");
            Integer type = data.getMessageType();
            JsonObject json = e.Json().getAsJsonObject().getAsJsonObject("Data");
            if (type == null && json.has("MessageType"))
                type = json.get("MessageType").getAsInt();
            String from = request.getCertificateId() != null ? request.getCertificateId() : data.getFromCertifyId();
            return Send(state, account, from, data.getTargetId(), data.getTargetType() == null ? 0 : data.getTargetType(),
                    type == null ? 0 : type, data.getBody());
        });
    }

    /** The server's own FindConversation: the conversation of identity from with target (made when new) */
    public static Conversation FindConversation(ReplacementServer server, String from, String target, int type)
    {
        return Find(server.state, from, target, type, true);
    }

    /**
     * Sends a message as account acting as identity from (the server's own call, for a test's second user, and
     * SendMsg's work). Returns the SendMsg answer: Succeed with Result (as JSON), or Succeed=false with Message.
     */
    public static Object Send(ReplacementServer server, ReplacementServer.State.Account account, String from, String target,
                              int targetType, int messageType, String body)
    {
        return Send(server.state, account, from, target, targetType, messageType, body);
    }

    static Object Send(ReplacementServer.State state, ReplacementServer.State.Account account, String from, String target,
                       int targetType, int messageType, String body)
    {
        if (target == null || !Exists(state, target) || (targetType == 1 && !state.groups.containsKey(target)))
            return AccountApi.Fail(new SCSendMsgResponse(), "联系对象不存在");
        if (!Exists(state, from))
            return AccountApi.Fail(new SCSendMsgResponse(), "身份不存在");
        JsonObject content = body == null ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        if (messageType == 0 && (!content.has("content") || content.get("content").getAsString().trim().isEmpty()))
            return AccountApi.Fail(new SCSendMsgResponse(), "消息内容不能为空");
        if (messageType == 6)     // recall: only the sender's own message
        {
            SCMessage original = FindMessage(state, content.has("MessageId") ? content.get("MessageId").getAsString() : null);
            if (original == null)
                return AccountApi.Fail(new SCSendMsgResponse(), "消息不存在");
            if (!from.equals(original.getFromCertifyId()))
                return AccountApi.Fail(new SCSendMsgResponse(), "只能撤回自己的消息");
            original.setDisabled(true);
        }
        Conversation conversation = Find(state, from, target, targetType, true);
        Date now = new Date();
        String id = UUID.randomUUID().toString();

        SCExtraBean extra = new SCExtraBean();
        extra.setId(id);
        extra.setConversationId(conversation.getId());
        extra.setFromId(account.Id);
        extra.setFromName(account.NickName);
        extra.setFromHeadImg(account.HeadImgUrl);
        extra.setFromCertifyId(from);
        extra.setFromCertifyName(Name(state, from));
        extra.setFromCertifyHeadImg(Head(state, from));
        extra.setTargetId(target);
        extra.setTargetName(Name(state, target));
        extra.setTargetHeadImg(Head(state, target));
        extra.setTargetType(targetType);
        extra.setMessageType(messageType);
        extra.setImKey("RongCloud");
        extra.setKeywords(content.has("content") ? content.get("content").getAsString() : "");
        extra.setMsgTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(now));
        JsonObject row = content.deepCopy();
        row.addProperty("extra", ReplacementServer.GSON.toJson(extra));

        SCMessage message = new SCMessage();
        message.setId(id);
        message.setMsgId(id);
        message.setConversationId(conversation.getId());
        message.setFromId(account.Id);
        message.setFromCertifyId(from);
        message.setTarget(target);
        message.setTargetId(target);
        message.setTargetType(targetType);
        message.setMessageType(messageType);
        message.setBody(body);
        message.setRowData(row.toString());
        message.setImKey("RongCloud");
        message.setSendType(3);
        message.setCreateOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        message.setDeleted(false);
        message.setDisabled(false);
        Of(state).messages.add(message);
        conversation.setUpdateOn(message.getCreateOn());
        conversation.setLastMsg(message);

        // push to every other account of the conversation, as the receiver sees it
        String objectName = messageType == 4 || messageType == 5 ? "DY:LBSMsg" : messageType == 6 ? "DY:RebackMsg" : "DY:CustomMsg";
        io.rong.imlib.model.Conversation.ConversationType type = targetType == 1
                ? io.rong.imlib.model.Conversation.ConversationType.GROUP : io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
        for (String user : Accounts(state, target))
            if (!user.equals(account.Id))
                RongIMClient.Deliver(user, account.Id, type, targetType == 1 ? target : from, objectName,
                        row.toString().getBytes(StandardCharsets.UTF_8));

        JsonObject response = ReplacementServer.GSON.toJsonTree(AccountApi.Ok(new SCSendMsgResponse())).getAsJsonObject();
        response.add("Result", ToJson(message));
        return response;
    }

    /** A message as the app reads it: the type under both MessageType_2 (its field) and MessageType */
    static JsonObject ToJson(SCMessage message)
    {
        JsonObject json = ReplacementServer.GSON.toJsonTree(message).getAsJsonObject();
        json.addProperty("MessageType", message.getMessageType());
        return json;
    }

    static SCMessage FindMessage(ReplacementServer.State state, String id)
    {
        synchronized (Of(state).messages)
        {
            for (SCMessage m : Of(state).messages)
                if (m.getId().equals(id))
                    return m;
        }
        return null;
    }

    /** The conversation of identity from with target (private: either way round; group: the group's own) */
    static synchronized Conversation Find(ReplacementServer.State state, String from, String target, int type, boolean create)
    {
        String key = type == 1 ? target + "|1" : (from.compareTo(target) < 0 ? from + "|" + target : target + "|" + from) + "|0";
        String id = Of(state).conversationKeys.get(key);
        if (id != null)
            return Of(state).conversations.get(id);
        if (!create)
            return null;
        Conversation c = new Conversation();
        c.setId(UUID.randomUUID().toString());
        c.setFromId(from);
        c.setFromName(Name(state, from));
        c.setFromHeadImg(Head(state, from));
        c.setTargetId(target);
        c.setTargetName(Name(state, target));
        c.setTargetHeadImg(Head(state, target));
        c.setType(type);
        c.setUpdateOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Of(state).conversations.put(c.getId(), c);
        Of(state).conversationKeys.put(key, c.getId());
        return c;
    }

    static boolean Involves(ReplacementServer.State state, Conversation c, String identity, String accountId)
    {
        if (c.getType() != null && c.getType() == 1)
            return Accounts(state, c.getTargetId()).contains(accountId);
        return identity != null && (identity.equals(c.getFromId()) || identity.equals(c.getTargetId()));
    }

    /** The accounts behind an identity: a user, or the members (and owner) of a company or group */
    static Set<String> Accounts(ReplacementServer.State state, String identity)
    {
        Set<String> users = new LinkedHashSet<>();
        if (state.accounts.containsKey(identity))
            users.add(identity);
        SCGroupBean group = state.groups.get(identity);
        if (group != null)
        {
            if (group.getOwnerId() != null)
                users.add(group.getOwnerId());
            if (group.getMemberIds() != null)
                users.addAll(group.getMemberIds());
        }
        return users;
    }

    static boolean Exists(ReplacementServer.State state, String identity)
    {
        return identity != null && (state.accounts.containsKey(identity) || state.groups.containsKey(identity));
    }

    static String Name(ReplacementServer.State state, String identity)
    {
        ReplacementServer.State.Account a = state.accounts.get(identity);
        if (a != null)
            return a.NickName;
        SCGroupBean group = state.groups.get(identity);
        return group == null ? null : group.getGroupName();
    }

    static String Head(ReplacementServer.State state, String identity)
    {
        ReplacementServer.State.Account a = state.accounts.get(identity);
        if (a != null)
            return a.HeadImgUrl;
        SCGroupBean group = state.groups.get(identity);
        return group == null ? null : group.getGroupHeadImg();
    }
}
