package server;

import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCUserRelationBean;
import com.cjj.sungocar.data.request.SCAddGroupAdminsRequest;
import com.cjj.sungocar.data.request.SCAddGroupMembersRequest;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.request.SCDeleteGroupAdminsRequest;
import com.cjj.sungocar.data.request.SCDeleteGroupMembersRequest;
import com.cjj.sungocar.data.request.SCDeleteGroupRequest;
import com.cjj.sungocar.data.request.SCEditGroup2Request;
import com.cjj.sungocar.data.request.SCGetGroupByIdRequest;
import com.cjj.sungocar.data.request.SCMyEnterprisesRequest;
import com.cjj.sungocar.data.request.SCMyGroupsRequest;
import com.cjj.sungocar.data.request.SCMyWildGroupsRequest;
import com.cjj.sungocar.data.request.SCQuitGroup2Request;
import com.cjj.sungocar.data.request.SCSearchGroupsRequest;
import com.cjj.sungocar.data.request.SCSlientGroupMsgRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCEditGroup2Response;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.data.response.SCMyWildGroupsResponse;
import com.cjj.sungocar.data.response.SCSearchGroupsResponse;
import com.cjj.sungocar.data.response.SCSlientGroupMsgResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static server.AccountApi.Fail;
import static server.AccountApi.Ok;

/**
 * Replacement server (test-only): companies, departments, public groups, members and admins.
 * Everything lives in State.groups; a served group is a copy filled with what the caller may see
 * (Members, AdminUsers, Children, Relation to the caller's identity).
 */
public class GroupApi
{
    static final String NONE = "00000000-0000-0000-0000-000000000000";

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        server.On("zim/MyGroups", e -> {
            SCMyGroupsRequest request = e.Body(SCMyGroupsRequest.class);
            if (e.Account() == null)
                return Fail(new SCMyGroupsResponse(), "请先登录");
            String me = Identity(e, request);
            ArrayList<SCGroupBean> list = new ArrayList<>();
            for (SCGroupBean g : state.groups.values())
                if ((request.getGroupType() == null || request.getGroupType().equals(g.getGroupType())) && IsMember(g, me)
                        && Matches(g, request.getKeyword()) && (!Boolean.TRUE.equals(request.getManaged()) || IsManager(state, g, me))
                        && !IsInParent(state, g, me))     // a department comes within its company's Children
                    list.add(Serve(state, g, me));
            SCMyGroupsResponse response = Ok(new SCMyGroupsResponse());
            response.setResult(Page(list, request.getPageIndex(), request.getPageSize()));
            return response;
        });
        server.On("zim/MyManagedGroups", e -> {
            if (e.Account() == null)
                return Fail(new SCMyGroupsResponse(), "请先登录");
            String me = Identity(e, e.Body(SCBaseRequest.class));
            ArrayList<SCGroupBean> list = new ArrayList<>();
            for (SCGroupBean g : state.groups.values())
                if (IsManager(state, g, me))
                    list.add(Serve(state, g, me));
            SCMyGroupsResponse response = Ok(new SCMyGroupsResponse());
            response.setResult(list);
            return response;
        });
        server.On("zim/MyWildGroups", e -> {     // also callMyWildGroups; Data = WildType, 0 = every kind
            SCMyWildGroupsRequest request = e.Body(SCMyWildGroupsRequest.class);
            if (e.Account() == null)
                return Fail(new SCMyWildGroupsResponse(), "请先登录");
            String me = Identity(e, request);
            ArrayList<SCGroupBean> list = new ArrayList<>();
            for (SCGroupBean g : state.groups.values())
                if (Integer.valueOf(2).equals(g.getGroupType()) && IsMember(g, me) && Matches(g, request.getKeyword())
                        && (request.getData() == null || request.getData() == 0 || request.getData().equals(g.getWildType())))
                    list.add(Serve(state, g, me));
            SCMyWildGroupsResponse response = Ok(new SCMyWildGroupsResponse());
            response.setResult(Page(list, request.getPageIndex(), request.getPageSize()));
            return response;
        });
        server.On("zim/SearchGroups", e -> {     // groups that may be found by name or number
            SCSearchGroupsRequest request = e.Body(SCSearchGroupsRequest.class);
            if (e.Account() == null)
                return Fail(new SCSearchGroupsResponse(), "请先登录");
            String me = Identity(e, request);
            ArrayList<SCGroupBean> list = new ArrayList<>();
            String keyword = request.getKeyword() == null ? "" : request.getKeyword().trim();
            if (!keyword.isEmpty())
                for (SCGroupBean g : state.groups.values())
                    if ((request.getGroupType() == null || request.getGroupType().equals(g.getGroupType()))
                            && !Boolean.TRUE.equals(g.getCanNotSearch()) && Matches(g, keyword))
                        list.add(Serve(state, g, me));
            SCSearchGroupsResponse response = Ok(new SCSearchGroupsResponse());
            response.setResult(Page(list, request.getPageIndex(), request.getPageSize()));
            return response;
        });
        server.On("zim/GetGroupById", e -> {
            SCGetGroupByIdRequest request = e.Body(SCGetGroupByIdRequest.class);
            if (e.Account() == null)
                return Fail(new SCGetGroupByIdResponse(), "请先登录");
            SCGroupBean g = request.getData() == null ? null : state.groups.get(request.getData());
            if (g == null)
                return Fail(new SCGetGroupByIdResponse(), "群不存在");
            SCGetGroupByIdResponse response = Ok(new SCGetGroupByIdResponse());
            response.setResult(Serve(state, g, Identity(e, request)));
            return response;
        });
        server.On("zim/EditGroup2", e -> {      // no Id: create
            SCEditGroup2Request request = e.Body(SCEditGroup2Request.class);
            if (e.Account() == null)
                return Fail(new SCEditGroup2Response(), "请先登录");
            String me = Identity(e, request);
            SCGroupBean data = request.getData();
            if (data == null || data.getGroupName() == null || data.getGroupName().trim().isEmpty())
                return Fail(new SCEditGroup2Response(), "名称不能为空");
            if (data.getId() != null && (data.getId().isEmpty() || NONE.equals(data.getId())))   // the app sends "" to create
                data.setId(null);
            SCGroupBean old = data.getId() == null ? null : state.groups.get(data.getId());
            if (data.getId() != null && old == null)
                return Fail(new SCEditGroup2Response(), "群不存在");
            if (old != null && !IsManager(state, old, me))
                return Fail(new SCEditGroup2Response(), "没有权限");
            if (data.getParentEnterpriseId() != null && !data.getParentEnterpriseId().equals(old == null ? null : old.getParentEnterpriseId()))
            {
                SCGroupBean parent = state.groups.get(data.getParentEnterpriseId());
                if (Integer.valueOf(1).equals(data.getGroupType()) && (parent == null || !IsManager(state, parent, me)))
                    return Fail(new SCEditGroup2Response(), "没有权限");
            }
            SCGroupBean g = Copy(data);
            g.setMembers(null);
            g.setAdminUsers(null);
            g.setChildren(null);
            g.setRelation(null);
            g.setOwner(null);
            g.setCreator(null);
            if (old == null)
            {
                g.setId(UUID.randomUUID().toString());
                g.setOwnerId(me);
                g.setCreatorId(me);
                synchronized (state)
                {
                    g.setNumber(state.nNextNumber++);
                }
                if (g.getGroupNumber() == null || g.getGroupNumber().isEmpty())
                    g.setGroupNumber(String.valueOf(g.getNumber()));
                g.setNumberString(g.getGroupNumber());       // the number it was given, else its serial
                g.setPart(g.getParentEnterpriseId() != null && Integer.valueOf(1).equals(g.getGroupType()));
                g.setMemberIds(Ids(g.getMemberIds(), me));
                g.setAdminUserIds(Ids(g.getAdminUserIds(), me));
            }
            else
            {
                g.setOwnerId(old.getOwnerId());
                g.setCreatorId(old.getCreatorId());
                g.setNumber(old.getNumber());
                g.setNumberString(old.getNumberString());
                if (g.getParentEnterpriseId() == null)
                    g.setParentEnterpriseId(old.getParentEnterpriseId());
                g.setPart(old.getPart());
                g.setMemberIds(Ids(g.getMemberIds() == null ? old.getMemberIds() : g.getMemberIds(), old.getOwnerId()));
                g.setAdminUserIds(Ids(g.getAdminUserIds() == null ? old.getAdminUserIds() : g.getAdminUserIds(), old.getOwnerId()));
                if (g.getSilenceUserIds() == null)
                    g.setSilenceUserIds(old.getSilenceUserIds());
            }
            for (String id : new ArrayList<>(g.getAdminUserIds()))   // an admin is a member
                if (!g.getMemberIds().contains(id))
                    g.getMemberIds().add(id);
            if (g.getEnterpriseInfo() == null)
                g.setEnterpriseInfo(new SCIMInfoBean());
            g.getEnterpriseInfo().setCompanyName(g.getGroupName());
            if (g.getGroupHeadImg() != null)
                g.getEnterpriseInfo().setHeadImgUrl(g.getGroupHeadImg());
            state.groups.put(g.getId(), g);
            return Ok(new SCEditGroup2Response());
        });
        server.On("zim/QuitGroup2", e -> {
            SCQuitGroup2Request request = e.Body(SCQuitGroup2Request.class);
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            String me = Identity(e, request);
            SCGroupBean g = request.getData() == null ? null : state.groups.get(request.getData());
            if (g == null || !IsMember(g, me))
                return Fail(new SCBaseResponse(), "你不在该群中");
            if (me.equals(g.getOwnerId()))
                return Fail(new SCBaseResponse(), "群主不能退出，请解散");
            g.getMemberIds().remove(me);
            if (g.getAdminUserIds() != null)
                g.getAdminUserIds().remove(me);
            return Ok(new SCBaseResponse());
        });
        server.On("zim/DeleteGroup", e -> {
            SCDeleteGroupRequest request = e.Body(SCDeleteGroupRequest.class);
            if (e.Account() == null)
                return Fail(new SCBaseResponse(), "请先登录");
            String me = Identity(e, request);
            SCGroupBean g = request.getData() == null ? null : state.groups.get(request.getData());
            if (g == null)
                return Fail(new SCBaseResponse(), "群不存在");
            if (!me.equals(g.getOwnerId()) && !IsParentManager(state, g, me))
                return Fail(new SCBaseResponse(), "只有群主可以解散");
            state.groups.remove(g.getId());
            state.groups.values().removeIf(c -> g.getId().equals(c.getParentEnterpriseId()) && Integer.valueOf(1).equals(c.getGroupType()));
            return Ok(new SCBaseResponse());
        });
        server.On("zim/AddGroupMembers", e -> {
            SCAddGroupMembersRequest request = e.Body(SCAddGroupMembersRequest.class);
            return Change(state, e, request, request.getId(), request.getData(), false, true);
        });
        server.On("zim/DeleteGroupMembers", e -> {
            SCDeleteGroupMembersRequest request = e.Body(SCDeleteGroupMembersRequest.class);
            return Change(state, e, request, request.getId(), request.getData(), false, false);
        });
        server.On("zim/AddGroupAdmins", e -> {
            SCAddGroupAdminsRequest request = e.Body(SCAddGroupAdminsRequest.class);
            return Change(state, e, request, request.getId(), request.getData(), true, true);
        });
        server.On("zim/DeleteGroupAdmins", e -> {
            SCDeleteGroupAdminsRequest request = e.Body(SCDeleteGroupAdminsRequest.class);
            return Change(state, e, request, request.getId(), request.getData(), true, false);
        });
        server.On("zim/SlientGroupMsg", e -> {    // Id = group, Data = mute its messages for the caller's identity
            SCSlientGroupMsgRequest request = e.Body(SCSlientGroupMsgRequest.class);
            if (e.Account() == null)
                return Fail(new SCSlientGroupMsgResponse(), "请先登录");
            String me = Identity(e, request);
            SCGroupBean g = request.getId() == null ? null : state.groups.get(request.getId());
            if (g == null || !IsMember(g, me))
                return Fail(new SCSlientGroupMsgResponse(), "你不在该群中");
            if (g.getSilenceUserIds() == null)
                g.setSilenceUserIds(new ArrayList<>());
            g.getSilenceUserIds().remove(me);
            if (Boolean.TRUE.equals(request.getData()))
                g.getSilenceUserIds().add(me);
            return Ok(new SCSlientGroupMsgResponse());
        });
        server.On("zim/MyCompanyAndGroup", e -> {   // also callMyCompanyAndGroup
            SCMyEnterprisesRequest request = e.Body(SCMyEnterprisesRequest.class);
            if (e.Account() == null)
                return Fail(new SCMyEnterprisesResponse(), "请先登录");
            String me = Identity(e, request);
            String user = e.Account().Id;
            ArrayList<SCGroupBean> list = new ArrayList<>();
            // companies and departments the user is in, each with its chat groups as Children
            // (itself, for all its members, and the public groups made under it); then the user's
            // other public groups, flat (Children null)
            List<String> placed = new ArrayList<>();
            for (SCGroupBean g : state.groups.values())
                if (Integer.valueOf(1).equals(g.getGroupType()) && (IsMember(g, user) || IsMember(g, me)))
                {
                    SCGroupBean node = Serve(state, g, me);
                    ArrayList<SCGroupBean> children = new ArrayList<>();
                    if (Matches(g, request.getKeyword()))
                        children.add(Serve(state, g, me));
                    for (SCGroupBean c : state.groups.values())
                        if (Integer.valueOf(2).equals(c.getGroupType()) && g.getId().equals(c.getParentEnterpriseId())
                                && (IsMember(c, user) || IsMember(c, me)) && Matches(c, request.getKeyword()))
                        {
                            children.add(Serve(state, c, me));
                            placed.add(c.getId());
                        }
                    node.setChildren(children);
                    list.add(node);
                }
            for (SCGroupBean g : state.groups.values())
                if (Integer.valueOf(2).equals(g.getGroupType()) && !placed.contains(g.getId()) && IsMember(g, me) && Matches(g, request.getKeyword()))
                {
                    SCGroupBean flat = Serve(state, g, me);
                    flat.setChildren(null);
                    list.add(flat);
                }
            SCMyEnterprisesResponse response = Ok(new SCMyEnterprisesResponse());
            response.setResult(list);
            return response;
        });
    }

    /** The server's own call: a company (or, with a parent, a department) that exists before the app starts */
    public static SCGroupBean CreateGroup(ReplacementServer server, String name, int groupType, String parentId, String ownerId, String... memberIds)
    {
        SCGroupBean g = new SCGroupBean();
        g.setId(UUID.randomUUID().toString());
        g.setGroupName(name);
        g.setGroupType(groupType);
        g.setParentEnterpriseId(parentId);
        g.setPart(parentId != null && groupType == 1);
        g.setOwnerId(ownerId);
        g.setCreatorId(ownerId);
        synchronized (server.state)
        {
            g.setNumber(server.state.nNextNumber++);
        }
        g.setNumberString(String.valueOf(g.getNumber()));
        g.setGroupNumber(g.getNumberString());
        g.setWildType(groupType == 2 ? 1 : null);
        g.setMemberIds(Ids(null, ownerId));
        for (String id : memberIds)
            if (!g.getMemberIds().contains(id))
                g.getMemberIds().add(id);
        g.setAdminUserIds(Ids(null, ownerId));
        SCIMInfoBean info = new SCIMInfoBean();
        info.setCompanyName(name);
        g.setEnterpriseInfo(info);
        server.state.groups.put(g.getId(), g);
        return g;
    }

    private static SCBaseResponse Change(ReplacementServer.State state, ReplacementServer.Exchange e, SCBaseRequest request,
                                         String groupId, ArrayList<String> ids, boolean admins, boolean add)
    {
        if (e.Account() == null)
            return Fail(new SCBaseResponse(), "请先登录");
        String me = Identity(e, request);
        SCGroupBean g = groupId == null ? null : state.groups.get(groupId);
        if (g == null)
            return Fail(new SCBaseResponse(), "群不存在");
        if (!IsManager(state, g, me) && !(add && !admins && IsMember(g, me) && !Boolean.TRUE.equals(g.getNotAllowMemberInvite())))
            return Fail(new SCBaseResponse(), "没有权限");
        if (ids == null || ids.isEmpty())
            return Fail(new SCBaseResponse(), "请选择成员");
        for (String id : ids)
        {
            if (User(state, id) == null)
                return Fail(new SCBaseResponse(), "用户不存在");
            if (!add && id.equals(g.getOwnerId()))
                return Fail(new SCBaseResponse(), "不能移除群主");
        }
        ArrayList<String> list = admins ? g.getAdminUserIds() : g.getMemberIds();
        for (String id : ids)
        {
            list.remove(id);
            if (add)
                list.add(id);
            if (admins && add && !g.getMemberIds().contains(id))
                g.getMemberIds().add(id);
            if (!admins && !add)
                g.getAdminUserIds().remove(id);
        }
        return Ok(new SCBaseResponse());
    }

    /** The identity the request acts as: its CertificateId, or the signed-in user */
    static String Identity(ReplacementServer.Exchange e, SCBaseRequest request)
    {
        String id = request == null ? null : request.getCertificateId();
        return id == null || NONE.equals(id) ? e.Account().Id : id;
    }

    static boolean IsMember(SCGroupBean g, String id)
    {
        return id.equals(g.getId()) || g.getMemberIds() != null && g.getMemberIds().contains(id);     // a company acting as itself is in it
    }

    private static boolean IsInParent(ReplacementServer.State state, SCGroupBean g, String id)
    {
        SCGroupBean parent = g.getParentEnterpriseId() == null || !Integer.valueOf(1).equals(g.getGroupType()) ? null : state.groups.get(g.getParentEnterpriseId());
        return parent != null && IsMember(parent, id);
    }

    static boolean IsManager(ReplacementServer.State state, SCGroupBean g, String id)
    {
        return id.equals(g.getOwnerId()) || id.equals(g.getId()) || (g.getAdminUserIds() != null && g.getAdminUserIds().contains(id)) || IsParentManager(state, g, id);
    }

    static boolean IsParentManager(ReplacementServer.State state, SCGroupBean g, String id)
    {
        SCGroupBean parent = g.getParentEnterpriseId() == null ? null : state.groups.get(g.getParentEnterpriseId());
        return parent != null && parent != g && IsManager(state, parent, id);
    }

    private static boolean Matches(SCGroupBean g, String keyword)
    {
        if (keyword == null || keyword.trim().isEmpty())
            return true;
        keyword = keyword.trim();
        return (g.getGroupName() != null && g.getGroupName().contains(keyword)) || keyword.equals(g.getNumberString())
                || keyword.equals(g.getGroupNumber());
    }

    /** One page of a list (PageIndex from 1) */
    static <T> ArrayList<T> Page(ArrayList<T> list, Integer index, Integer size)
    {
        int from = (index == null || index < 1 ? 0 : index - 1) * (size == null || size < 1 ? 999 : size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + (size == null || size < 1 ? 999 : size))));
    }

    private static ArrayList<String> Ids(List<String> ids, String first)
    {
        ArrayList<String> list = new ArrayList<>();
        if (first != null)
            list.add(first);
        if (ids != null)
            for (String id : ids)
                if (id != null && !list.contains(id))
                    list.add(id);
        return list;
    }

    static SCGroupBean Copy(SCGroupBean g)
    {
        return ReplacementServer.GSON.fromJson(ReplacementServer.GSON.toJson(g), SCGroupBean.class);
    }

    /** A person (an account) or a company/department as the app shows an identity, or null */
    static SCIMUserBean User(ReplacementServer.State state, String id)
    {
        if (id == null)
            return null;
        if (state.accounts.containsKey(id))
            return ContactApi.IMUser(state, id);
        SCIMUserBean u = new SCIMUserBean();
        u.setId(id);
        SCIMInfoBean info = new SCIMInfoBean();
        SCBusinessInfoWrapBean business = new SCBusinessInfoWrapBean();
        business.setIMInfo(info);
        u.setBusiness(business);
        SCGroupBean g = state.groups.get(id);
        if (g == null)
            return null;
        u.setType(1);
        u.setNumber(g.getNumber());
        u.setNumberString(g.getNumberString());
        u.setCompanyName(g.getGroupName());
        u.setDisplayName(g.getGroupName());
        info.setNickName(g.getGroupName());
        info.setCompanyName(g.getGroupName());
        info.setHeadImgUrl(g.getGroupHeadImg());
        return u;
    }

    /** A copy of the group with its members, admins, departments and the caller's relation to it */
    static SCGroupBean Serve(ReplacementServer.State state, SCGroupBean g, String me)
    {
        if (g.getMemberIds() == null)       // a group that another area stored without its lists
            g.setMemberIds(new ArrayList<>());
        if (g.getAdminUserIds() == null)
            g.setAdminUserIds(new ArrayList<>());
        SCGroupBean copy = Copy(g);
        copy.setNotAllowMemberInvite(Boolean.TRUE.equals(g.getNotAllowMemberInvite()));   // the service answers false, not null
        copy.setNotAllowJoinFree(Boolean.TRUE.equals(g.getNotAllowJoinFree()));
        copy.setNotAllowSay(Boolean.TRUE.equals(g.getNotAllowSay()));
        copy.setCanNotSearch(Boolean.TRUE.equals(g.getCanNotSearch()));
        copy.setPart(Boolean.TRUE.equals(g.getPart()));
        copy.setAllMemberGroup(Boolean.TRUE.equals(g.getAllMemberGroup()));
        if (copy.getSilenceUserIds() == null)
            copy.setSilenceUserIds(new ArrayList<>());
        ArrayList<SCIMUserBean> members = new ArrayList<>();
        for (String id : g.getMemberIds())
        {
            SCIMUserBean u = User(state, id);
            if (u != null)
                members.add(u);
        }
        copy.setMembers(members);
        ArrayList<SCIMUserBean> admins = new ArrayList<>();
        for (String id : g.getAdminUserIds())
        {
            SCIMUserBean u = User(state, id);
            if (u != null)
                admins.add(u);
        }
        copy.setAdminUsers(admins);
        copy.setOwner(User(state, g.getOwnerId()));
        copy.setCreator(User(state, g.getCreatorId()));
        ArrayList<SCGroupBean> children = new ArrayList<>();
        for (SCGroupBean c : state.groups.values())
            if (Integer.valueOf(1).equals(c.getGroupType()) && g.getId().equals(c.getParentEnterpriseId()))
                children.add(Copy(c));
        copy.setChildren(children);
        SCUserRelationBean relation = new SCUserRelationBean();
        relation.setMember(IsMember(g, me));
        relation.setAdmin(g.getAdminUserIds().contains(me));
        relation.setOwner(me.equals(g.getOwnerId()));
        SCGroupBean parent = g.getParentEnterpriseId() == null ? null : state.groups.get(g.getParentEnterpriseId());
        relation.setParentOwner(parent != null && me.equals(parent.getOwnerId()));
        relation.setParentAdmin(parent != null && parent.getAdminUserIds().contains(me));
        relation.setManaged(IsManager(state, g, me));
        relation.setFriend(false);
        relation.setContact(false);
        relation.setInBlacklist(false);
        copy.setRelation(relation);
        return copy;
    }
}
