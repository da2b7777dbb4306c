/*
 * Binds the "zim/" contact routes to closures that share one Book per State, from Of. Every route
 * refuses a request with no account. The acting identity is CertificateId, unless it is absent or
 * made only of '0' and '-', in which case the account Id is used. Contacts, applications,
 * blacklist entries and remarks are stored against that identity. Relate keeps the higher contact
 * type, so a contact (1) can become a friend (2) but is never lowered. Agreeing to a friend
 * application makes both sides friends; agreeing to a group application adds the applicant to the
 * group's members. Blacklisting someone removes the owner's contact record for them, and a new
 * pending application replaces the earlier one to the same target. Searches build beans through
 * IMUser from state accounts or groups. They match the keyword as a substring of display name,
 * phone or number string, where an empty keyword matches everything, and they page the results
 * through GroupApi.Page.
 */
package server;

import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCUserRelationBean;
import com.cjj.sungocar.data.request.SCAddContactRemarkRequest;
import com.cjj.sungocar.data.request.SCAddFriendApplyRequest;
import com.cjj.sungocar.data.request.SCAddFriendApplysRequest;
import com.cjj.sungocar.data.request.SCAddToBlacklistRequest;
import com.cjj.sungocar.data.request.SCAddToBlacklistsRequest;
import com.cjj.sungocar.data.request.SCAddUAUserContactRequest;
import com.cjj.sungocar.data.request.SCAddUAUserContactsRequest;
import com.cjj.sungocar.data.request.SCDelContactRequest;
import com.cjj.sungocar.data.request.SCDelContactsRequest;
import com.cjj.sungocar.data.request.SCFindConversationRequest;
import com.cjj.sungocar.data.request.SCGetTargetIdentityRequest;
import com.cjj.sungocar.data.request.SCGetUserByIdRequest;
import com.cjj.sungocar.data.request.SCInviteRegisterRequest;
import com.cjj.sungocar.data.request.SCProcessFriendApplyRequest;
import com.cjj.sungocar.data.request.SCRemoveBlacklistRequest;
import com.cjj.sungocar.data.request.SCUploadPhonebookRequest;
import com.cjj.sungocar.data.request.SCEditGroup2Request;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.data.response.SCEditGroup2Response;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCSearchBlackListResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.data.response.SCSearchFriendApplyResponse;
import com.cjj.sungocar.data.response.SCSearchUserResponse;
import com.cjj.sungocar.data.response.SCUploadPhonebookResponse;
import com.cjj.sungocar.db.entity.Conversation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.AccountApi.Fail;
import static server.AccountApi.Ok;

/**
 * Replacement server (test-only): contacts: friends, contacts, applications, blacklist, phonebook, invites.
 * Everything is kept per identity (the request's CertificateId: a user's own Id or a company Id).
 */
public class ContactApi
{
    /** A friend (type 2) or ordinary contact (type 1) that identity Owner keeps of identity Target */
    public static class Contact
    {
        public String Id = UUID.randomUUID().toString();
        public String Owner;
        public String Target;
        public int Type;
    }

    /** An application: to be friends (ApplyType 0) or to join group GroupID (ApplyType 1) */
    public static class Apply
    {
        public String Id = UUID.randomUUID().toString();
        public String FromUser, FromIdentity, ToUser, ToIdentity, GroupID, Content;
        public int Type;
        public boolean IsProcess, IsAgree;
    }

    public static class Black
    {
        public String Id = UUID.randomUUID().toString();
        public String Owner;
        public String Target;
    }

    public static class Book
    {
        public final List<Contact> contacts = new CopyOnWriteArrayList<>();
        public final List<Apply> applies = new CopyOnWriteArrayList<>();
        public final List<Black> blacklist = new CopyOnWriteArrayList<>();
        public final List<ContactRemark> remarks = new CopyOnWriteArrayList<>();
        /** Cellphones invited to register, with the inviting identity */
        public final List<String[]> invites = new CopyOnWriteArrayList<>();
        /** Phonebooks uploaded, per identity */
        public final Map<String, List<SCContactBean>> phonebooks = Collections.synchronizedMap(new java.util.HashMap<>());
        final Map<String, Conversation> conversations = Collections.synchronizedMap(new java.util.HashMap<>());
    }

    private static final Map<ReplacementServer.State, Book> books = Collections.synchronizedMap(new WeakHashMap<>());

    public static Book Of(ReplacementServer.State state)
    {
        synchronized (books)
        {
            return books.computeIfAbsent(state, s -> new Book());
        }
    }

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        Book book = Of(state);
        server.On("zim/SearchContact", e -> {
            if (e.Account() == null)
                return Fail(new SCSearchContactResponse(), "请先登录");
            JsonObject json = e.Json().getAsJsonObject();
            Integer type = Int(json, "ContactType");
            String keyword = Str(json, "Keyword");
            String me = Identity(e);
            ArrayList<SCContactBean> list = new ArrayList<>();
            for (Contact c : book.contacts)
                if (c.Owner.equals(me) && (type == null || type == c.Type))
                {
                    SCContactBean bean = ContactBean(state, c);
                    if (bean != null && Matches(bean.getIMUser(), keyword))
                        list.add(bean);
                }
            SCSearchContactResponse response = Ok(new SCSearchContactResponse());
            response.setResult(GroupApi.Page(list, Int(json, "PageIndex"), Int(json, "PageSize")));
            return response;
        });
        server.On("zim/UploadPhonebook", e -> {
            if (e.Account() == null)
                return Fail(new SCUploadPhonebookResponse(), "请先登录");
            String me = Identity(e);
            ArrayList<SCContactBean> list = new ArrayList<>();
            List<SCContactBean> data = e.Body(SCUploadPhonebookRequest.class).getData();
            for (SCContactBean entry : data == null ? new ArrayList<SCContactBean>() : data)
            {
                ReplacementServer.State.Account user = entry.getCellphone() == null ? null : state.FindByLogin(Digits(entry.getCellphone()));
                SCContactBean bean = new SCContactBean();
                bean.setName(entry.getName());
                bean.setCellphone(entry.getCellphone());
                bean.setBelongEnterprise(me);
                if (user == null)
                    bean.setContactType(-1);    // not a user: can be invited
                else
                {
                    Contact c = Find(book, me, user.Id);    // 1 normal, 2 friend, 3 a user only, 4 blocked
                    bean.setContactType(FindBlack(book, me, user.Id) != null ? 4 : c == null ? 3 : c.Type);
                    bean.setUserName(user.NickName);
                    if (c != null)
                        bean.setId(c.Id);
                    bean.setBindUserId(user.Id);
                    bean.setContactEnterprise(user.Id);
                    bean.setUserType(0);
                    bean.setNumberString(String.valueOf(user.Number));
                    bean.setIMUser(IMUser(state, user.Id));
                }
                list.add(bean);
            }
            book.phonebooks.put(me, data == null ? new ArrayList<>() : data);
            SCUploadPhonebookResponse response = Ok(new SCUploadPhonebookResponse());
            response.setResult(list);
            return response;
        });
        server.On("zim/SearchFriendApply", e -> {
            if (e.Account() == null)
                return Fail(new SCSearchFriendApplyResponse(), "请先登录");
            JsonObject json = e.Json().getAsJsonObject();
            String me = Identity(e);
            ArrayList<SCFriendApplyBean> list = new ArrayList<>();
            for (int i = book.applies.size() - 1; i >= 0; i--)    // newest first
            {
                Apply a = book.applies.get(i);
                if (!me.equals(a.FromIdentity) && !me.equals(a.ToIdentity) && !ManagesGroup(state, e.Account().Id, a))
                    continue;
                SCFriendApplyBean bean = ApplyBean(state, a);
                SCIMUserBean other = me.equals(a.FromIdentity) ? bean.getMemberTo() : bean.getMemberFrom();
                if (Matches(other, Str(json, "Keyword")))
                    list.add(bean);
            }
            SCSearchFriendApplyResponse response = Ok(new SCSearchFriendApplyResponse());
            response.setResult(GroupApi.Page(list, Int(json, "PageIndex"), Int(json, "PageSize")));
            return response;
        });
        server.On("zim/ProcessFriendApply", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            SCFriendApplyBean data = e.Body(SCProcessFriendApplyRequest.class).getData();
            Apply a = null;
            for (Apply x : book.applies)
                if (data != null && x.Id.equals(data.getId()))
                    a = x;
            String me = Identity(e);
            if (a == null || !(me.equals(a.ToIdentity) || ManagesGroup(state, e.Account().Id, a)))
                return Fail(new SCBaseResponse(), "申请不存在");
            if (a.IsProcess)
                return Fail(new SCBaseResponse(), "该申请已处理");
            a.IsProcess = true;
            a.IsAgree = Boolean.TRUE.equals(data.getAgree());
            if (a.IsAgree)
            {
                if (a.Type == 1)
                {
                    SCGroupBean group = state.groups.get(a.GroupID);
                    if (group.getMemberIds() == null)
                        group.setMemberIds(new ArrayList<>());
                    if (!group.getMemberIds().contains(a.FromUser))
                        group.getMemberIds().add(a.FromUser);
                }
                else
                {
                    Relate(book, a.ToIdentity, a.FromIdentity, 2);
                    Relate(book, a.FromIdentity, a.ToIdentity, 2);
                }
            }
            return Ok(new SCBaseResponse());
        });
        server.On("zim/AddFriendApply", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            String message = AddApply(state, book, e.Account(), Identity(e), e.Body(SCAddFriendApplyRequest.class).getData());
            return message == null ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), message);
        });
        server.On("zim/AddFriendApplys", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            List<SCFriendApplyBean> data = e.Body(SCAddFriendApplysRequest.class).getData();
            if (data == null || data.isEmpty())
                return Fail(new SCBaseResponse(), "请选择联系人");
            int added = 0;
            String message = null;
            for (SCFriendApplyBean apply : data)
            {
                String m = AddApply(state, book, e.Account(), Identity(e), apply);
                if (m == null)
                    added++;
                else
                    message = m;
            }
            return added > 0 ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), message);
        });
        server.On("zim/AddUAUserContact", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            String message = AddNormal(state, book, Identity(e), e.Body(SCAddUAUserContactRequest.class).getData());
            return message == null ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), message);
        });
        server.On("zim/AddUAUserContacts", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            List<SCContactBean> data = e.Body(SCAddUAUserContactsRequest.class).getData();
            if (data == null || data.isEmpty())
                return Fail(new SCBaseResponse(), "请选择联系人");
            int added = 0;
            String message = null;
            for (SCContactBean c : data)
            {
                String m = AddNormal(state, book, Identity(e), c);
                if (m == null)
                    added++;
                else
                    message = m;
            }
            return added > 0 ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), message);
        });
        server.On("zim/DelContact", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            SCContactBean data = e.Body(SCDelContactRequest.class).getData();
            return Delete(book, Identity(e), data) ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), "联系人不存在");
        });
        server.On("zim/DelContacts", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            List<SCContactBean> data = e.Body(SCDelContactsRequest.class).getData();
            int deleted = 0;
            for (SCContactBean c : data == null ? new ArrayList<SCContactBean>() : data)
                if (Delete(book, Identity(e), c))
                    deleted++;
            return deleted > 0 ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), "联系人不存在");
        });
        server.On("zim/SearchBlackList", e -> {
            if (e.Account() == null)
                return Fail(new SCSearchBlackListResponse(), "请先登录");
            JsonObject json = e.Json().getAsJsonObject();
            String me = Identity(e);
            ArrayList<SCBlacklistBean> list = new ArrayList<>();
            for (Black b : book.blacklist)
                if (b.Owner.equals(me))
                {
                    SCBlacklistBean bean = new SCBlacklistBean();
                    bean.setId(b.Id);
                    bean.setUserId(e.Account().Id);
                    bean.setBelongEnterprise(me);
                    bean.setBlackUserId(UserOf(state, b.Target));
                    bean.setBelongBlackUserEnterprise(b.Target);
                    bean.setBlackObj(IMUser(state, b.Target));
                    if (Matches(bean.getBlackObj(), Str(json, "Keyword")))
                        list.add(bean);
                }
            SCSearchBlackListResponse response = Ok(new SCSearchBlackListResponse());
            response.setResult(GroupApi.Page(list, Int(json, "PageIndex"), Int(json, "PageSize")));
            return response;
        });
        server.On("zim/AddToBlacklist", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            String message = AddBlack(state, book, Identity(e), e.Body(SCAddToBlacklistRequest.class).getData());
            return message == null ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), message);
        });
        server.On("zim/AddToBlacklists", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            List<SCBlacklistBean> data = e.Body(SCAddToBlacklistsRequest.class).getData();
            if (data == null || data.isEmpty())
                return Fail(new SCBaseResponse(), "请选择联系人");
            int added = 0;
            String message = null;
            for (SCBlacklistBean b : data)
            {
                String m = AddBlack(state, book, Identity(e), b);
                if (m == null)
                    added++;
                else
                    message = m;
            }
            return added > 0 ? Ok(new SCBaseResponse()) : Fail(new SCBaseResponse(), message);
        });
        server.On("zim/RemoveBlacklist", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            SCBlacklistBean data = e.Body(SCRemoveBlacklistRequest.class).getData();
            String me = Identity(e);
            for (Black b : book.blacklist)
                if (data != null && b.Owner.equals(me) && (b.Id.equals(data.getId()) || b.Target.equals(data.getId())))
                {
                    book.blacklist.remove(b);
                    return Ok(new SCBaseResponse());
                }
            return Fail(new SCBaseResponse(), "黑名单中没有此人");
        });
        server.On("zim/InviteRegister", e -> {
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            SCContactBean data = e.Body(SCInviteRegisterRequest.class).getData();
            String phone = data == null || data.getCellphone() == null ? "" : Digits(data.getCellphone());
            if (!phone.matches("1\\d{10}"))
                return Fail(new SCBaseResponse(), "手机号格式不正确");
            if (state.FindByLogin(phone) != null)
                return Fail(new SCBaseResponse(), "该手机号已注册");
            book.invites.add(new String[] {Identity(e), phone, data.getName()});
            return Ok(new SCBaseResponse());
        });
        server.On("zim/AddContactRemark", e -> {
            if (e.Account() == null)
                return Fail(new SCAddContactRemarkResponse(), "请先登录");
            ContactRemark remark = e.Body(SCAddContactRemarkRequest.class).getData();
            if (remark == null || remark.getContactUserId() == null || IMUser(state, remark.getContactUserId()) == null)
                return Fail(new SCAddContactRemarkResponse(), "联系人不存在");
            remark.setId(UUID.randomUUID().toString());
            remark.setUserId(Identity(e));
            book.remarks.add(remark);
            SCAddContactRemarkResponse response = Ok(new SCAddContactRemarkResponse());
            response.setResult(remark);
            return response;
        });
        server.On("zim/UpdateContactRemark", e -> {
            if (e.Account() == null)
                return Fail(new SCAddContactRemarkResponse(), "请先登录");
            ContactRemark remark = e.Body(SCAddContactRemarkRequest.class).getData();
            ContactRemark old = FindRemark(book, Identity(e), remark);
            if (old == null)
                return Fail(new SCAddContactRemarkResponse(), "备注不存在");
            remark.setUserId(old.getUserId());
            remark.setContactUserId(old.getContactUserId());
            book.remarks.set(book.remarks.indexOf(old), remark);
            SCAddContactRemarkResponse response = Ok(new SCAddContactRemarkResponse());
            response.setResult(remark);
            return response;
        });
        server.On("zim/DelContactRemark", e -> {
            if (e.Account() == null)
                return Fail(new SCAddContactRemarkResponse(), "请先登录");
            ContactRemark old = FindRemark(book, Identity(e), e.Body(SCAddContactRemarkRequest.class).getData());
            if (old == null)
                return Fail(new SCAddContactRemarkResponse(), "备注不存在");
            book.remarks.remove(old);
            return Ok(new SCAddContactRemarkResponse());
        });
        server.On("zim/SearchUser", e -> {
            if (e.Account() == null)
                return Fail(new SCSearchUserResponse(), "请先登录");
            JsonObject json = e.Json().getAsJsonObject();
            String id = Str(json, "Id");
            String keyword = Str(json, "Keyword");
            ArrayList<SCIMUserBean> list = new ArrayList<>();
            if (id != null && id.length() > 0 && !id.matches("[0-]+"))
            {
                SCIMUserBean found = IMUser(state, id);     // a scanned code names one user or company
                if (found == null)
                    return Fail(new SCSearchUserResponse(), "用户不存在");
                list.add(Related(state, book, Identity(e), found));
            }
            else if (keyword != null && keyword.length() > 0)
            {
                for (ReplacementServer.State.Account a : state.accounts.values())
                    if (Matches(IMUser(state, a.Id), keyword))
                        list.add(Related(state, book, Identity(e), IMUser(state, a.Id)));
                for (SCGroupBean g : state.groups.values())
                    if (Integer.valueOf(1).equals(g.getGroupType()) && g.getParentEnterpriseId() == null && Matches(IMUser(state, g.getId()), keyword))
                        list.add(Related(state, book, Identity(e), IMUser(state, g.getId())));
            }
            SCSearchUserResponse response = Ok(new SCSearchUserResponse());
            response.setResult(GroupApi.Page(list, Int(json, "PageIndex"), Int(json, "PageSize")));
            return response;
        });
        server.On("zim/GetTargetIdentity", e -> {
            SCGetTargetIdentityRequest request = e.Body(SCGetTargetIdentityRequest.class);
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (request.getUAUser() == null || IMUser(state, request.getUAUser().getId()) == null)
                return Fail(new SCBaseResponse(), "用户不存在");
            return Ok(new SCBaseResponse());
        });
        // A person's profile with the relation this area keeps; the profile area's GetUserById (registered later) replaces it
        server.On("zim/GetUserById", e -> {
            if (e.Account() == null)
                return Fail(new SCGetUserByIdResponse(), "请先登录");
            SCIMUserBean user = IMUser(state, e.Body(SCGetUserByIdRequest.class).getData());
            if (user == null)
                return Fail(new SCGetUserByIdResponse(), "用户不存在");
            SCGetUserByIdResponse response = Ok(new SCGetUserByIdResponse());
            response.setResult(Related(state, book, Identity(e), user));
            return response;
        });
    }

    /** The relation of identity me to identity target, as the app's Relation bean */
    public static SCUserRelationBean Relation(ReplacementServer.State state, String me, String target)
    {
        Book book = Of(state);
        Contact c = Find(book, me, target);
        SCUserRelationBean relation = new SCUserRelationBean();
        relation.setFriend(c != null && c.Type == 2);
        relation.setContact(c != null && c.Type == 1);
        relation.setInBlacklist(FindBlack(book, me, target) != null);
        relation.setManaged(false);
        return relation;
    }

    /** The remarks that identity me keeps of target */
    public static ArrayList<ContactRemark> Remarks(ReplacementServer.State state, String me, String target)
    {
        ArrayList<ContactRemark> list = new ArrayList<>();
        for (ContactRemark r : Of(state).remarks)
            if (me.equals(r.getUserId()) && target.equals(r.getContactUserId()))
                list.add(r);
        return list;
    }

    private static SCIMUserBean Related(ReplacementServer.State state, Book book, String me, SCIMUserBean user)
    {
        user.setRelation(Relation(state, me, user.getId()));
        user.setContactRemarks(Remarks(state, me, user.getId()));
        return user;
    }

    /** A user (Type 0) or company (Type 1) by identity id, or null */
    public static SCIMUserBean IMUser(ReplacementServer.State state, String id)
    {
        if (id == null)
            return null;
        SCIMUserBean bean = new SCIMUserBean();
        SCIMInfoBean info = new SCIMInfoBean();
        ReplacementServer.State.Account a = state.accounts.get(id);
        if (a != null)
        {
            bean.setType(0);
            bean.setNumber(a.Number);
            bean.setNumberString(String.valueOf(a.Number));
            bean.setCellphone(a.Cellphone);
            bean.setUserName(a.Cellphone);
            bean.setDisplayName(a.NickName);
            bean.setDisplayTel(a.Cellphone);
            info.setNickName(a.NickName);
            info.setHeadImgUrl(a.HeadImgUrl);
        }
        else
        {
            SCGroupBean g = state.groups.get(id);
            if (g == null)
                return null;
            bean.setType(1);
            bean.setNumberString(g.getNumberString() != null ? g.getNumberString() : g.getGroupNumber());
            bean.setCompanyName(g.getGroupName());
            bean.setDisplayName(g.getGroupName());
            bean.setDisplayTel("");
            info.setNickName(g.getGroupName());
            info.setHeadImgUrl(g.getGroupHeadImg());
        }
        bean.setId(id);
        SCBusinessInfoWrapBean business = new SCBusinessInfoWrapBean();
        business.setIMInfo(info);
        bean.setBusiness(business);
        return bean;
    }

    /** The person behind an identity: the user itself, or a company's owner */
    private static String UserOf(ReplacementServer.State state, String id)
    {
        SCGroupBean g = state.groups.get(id);
        return g == null ? id : g.getOwnerId();
    }

    private static SCContactBean ContactBean(ReplacementServer.State state, Contact c)
    {
        SCIMUserBean user = IMUser(state, c.Target);
        if (user == null)
            return null;
        SCContactBean bean = new SCContactBean();
        bean.setId(c.Id);
        bean.setContactType(c.Type);
        bean.setUserType(user.getType());
        bean.setBelongEnterprise(c.Owner);
        bean.setContactEnterprise(c.Target);
        bean.setBindUserId(UserOf(state, c.Target));
        bean.setName(user.getDisplayName());
        bean.setCellphone(user.getDisplayTel());
        bean.setNumberString(user.getNumberString());
        bean.setIMUser(user);
        return bean;
    }

    private static SCFriendApplyBean ApplyBean(ReplacementServer.State state, Apply a)
    {
        SCFriendApplyBean bean = new SCFriendApplyBean();
        bean.setId(a.Id);
        bean.setMemberIDFrom(a.FromUser);
        bean.setMemberFrom(IMUser(state, a.FromIdentity));
        bean.setMemberIDTo(a.ToUser);
        bean.setMemberTo(IMUser(state, a.ToIdentity));
        bean.setFromBelongEnterprise(a.FromIdentity);
        bean.setToBelongEnterprise(a.ToIdentity);
        bean.setGroupID(a.GroupID);
        bean.setApplyContent(a.Content);
        bean.setApplyType(a.Type);
        bean.setProcess(a.IsProcess);
        bean.setAgree(a.IsAgree);
        return bean;
    }

    /** Files an application; null when done, else the message */
    private static String AddApply(ReplacementServer.State state, Book book, ReplacementServer.State.Account account, String me, SCFriendApplyBean data)
    {
        if (data == null)
            return "申请对象不存在";
        Apply a = new Apply();
        a.FromUser = account.Id;
        a.FromIdentity = me;
        a.Content = data.getApplyContent();
        a.Type = data.getApplyType() == null ? 0 : data.getApplyType();
        if (a.Type == 1)
        {
            SCGroupBean group = data.getGroupID() == null ? null : state.groups.get(data.getGroupID());
            if (group == null)
                return "圈子不存在";
            if (group.getMemberIds() != null && group.getMemberIds().contains(account.Id))
                return "您已经是成员";
            a.GroupID = group.getId();
            a.ToIdentity = group.getId();
            a.ToUser = group.getOwnerId();
        }
        else
        {
            a.ToIdentity = data.getToBelongEnterprise() != null ? data.getToBelongEnterprise() : data.getMemberIDTo();
            if (IMUser(state, a.ToIdentity) == null)
                return "用户不存在";
            if (a.ToIdentity.equals(me))
                return "不能添加自己为好友";
            Contact c = Find(book, me, a.ToIdentity);
            if (c != null && c.Type == 2)
                return "对方已经是您的好友";
            a.ToUser = UserOf(state, a.ToIdentity);
        }
        for (Apply x : book.applies)     // a pending application is renewed rather than repeated
            if (!x.IsProcess && me.equals(x.FromIdentity) && a.ToIdentity.equals(x.ToIdentity))
                book.applies.remove(x);
        book.applies.add(a);
        return null;
    }

    private static String AddNormal(ReplacementServer.State state, Book book, String me, SCContactBean data)
    {
        String target = data == null ? null : data.getContactEnterprise() != null ? data.getContactEnterprise() : data.getBindUserId();
        if (IMUser(state, target) == null)
            return "用户不存在";
        if (target.equals(me))
            return "不能添加自己为联系人";
        if (Find(book, me, target) != null)
            return "对方已经是您的联系人";
        Relate(book, me, target, 1);
        return null;
    }

    private static String AddBlack(ReplacementServer.State state, Book book, String me, SCBlacklistBean data)
    {
        String target = data == null ? null : data.getBelongBlackUserEnterprise() != null ? data.getBelongBlackUserEnterprise() : data.getBlackUserId();
        if (IMUser(state, target) == null)
            return "用户不存在";
        if (target.equals(me))
            return "不能将自己加入黑名单";
        if (FindBlack(book, me, target) != null)
            return "对方已在黑名单中";
        Black b = new Black();
        b.Owner = me;
        b.Target = target;
        book.blacklist.add(b);
        Contact c = Find(book, me, target);     // a blocked identity leaves my friends and contacts
        if (c != null)
            book.contacts.remove(c);
        return null;
    }

    /** Deletes my contact by its record Id, or by the identity it names */
    private static boolean Delete(Book book, String me, SCContactBean data)
    {
        if (data == null)
            return false;
        for (Contact c : book.contacts)
            if (c.Owner.equals(me) && (c.Id.equals(data.getId()) || c.Target.equals(data.getId())
                    || data.getId() == null && c.Target.equals(data.getContactEnterprise() != null ? data.getContactEnterprise() : data.getBindUserId())))
            {
                book.contacts.remove(c);
                return true;
            }
        return false;
    }

    private static void Relate(Book book, String owner, String target, int type)
    {
        Contact c = Find(book, owner, target);
        if (c == null)
        {
            c = new Contact();
            c.Owner = owner;
            c.Target = target;
            book.contacts.add(c);
        }
        c.Type = Math.max(c.Type, type);
    }

    public static Contact Find(Book book, String owner, String target)
    {
        for (Contact c : book.contacts)
            if (c.Owner.equals(owner) && c.Target.equals(target))
                return c;
        return null;
    }

    public static Black FindBlack(Book book, String owner, String target)
    {
        for (Black b : book.blacklist)
            if (b.Owner.equals(owner) && b.Target.equals(target))
                return b;
        return null;
    }

    private static ContactRemark FindRemark(Book book, String me, ContactRemark remark)
    {
        for (ContactRemark r : book.remarks)
            if (remark != null && r.getId().equals(remark.getId()) && me.equals(r.getUserId()))
                return r;
        return null;
    }

    private static boolean Manages(String userId, SCGroupBean g)
    {
        return userId.equals(g.getOwnerId()) || g.getAdminUserIds() != null && g.getAdminUserIds().contains(userId);
    }

    /** True when this user owns or administers the group an application asks to join */
    private static boolean ManagesGroup(ReplacementServer.State state, String userId, Apply a)
    {
        SCGroupBean g = a.Type == 1 ? state.groups.get(a.GroupID) : null;
        return g != null && (userId.equals(g.getOwnerId()) || g.getAdminUserIds() != null && g.getAdminUserIds().contains(userId));
    }

    private static boolean Matches(SCIMUserBean user, String keyword)
    {
        if (keyword == null || keyword.length() == 0)
            return true;
        if (user == null)
            return false;
        for (String s : new String[] {user.getDisplayName(), user.getDisplayTel(), user.getNumberString()})
            if (s != null && s.contains(keyword))
                return true;
        return false;
    }

    /** The acting identity: CertificateId, or the user when none is given */
    private static String Identity(ReplacementServer.Exchange e)
    {
        String id = Str(e.Json().getAsJsonObject(), "CertificateId");
        return id == null || id.matches("[0-]+") ? e.Account().Id : id;
    }

    private static String Digits(String phone)
    {
        return phone.replaceAll("[^0-9]", "").replaceFirst("^86(1\\d{10})$", "$1");
    }

    private static String Str(JsonObject json, String key)
    {
        JsonElement v = json.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static Integer Int(JsonObject json, String key)
    {
        JsonElement v = json.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsInt();
    }
}
