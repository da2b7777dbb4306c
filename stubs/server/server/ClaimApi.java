package server;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.ea.bean.EnterpriseInfoBean;
import com.cjj.sungocar.ea.bean.GetReimbursementBean;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;
import com.cjj.sungocar.ea.bean.Item;
import com.cjj.sungocar.ea.bean.ReimbursementBean;
import com.cjj.sungocar.ea.bean.ReimbursementModelBean;
import com.cjj.sungocar.ea.bean.ReimbursementModelChildrenBean;
import com.cjj.sungocar.ea.bean.ReimbursementSetBean;
import com.cjj.sungocar.ea.bean.ReimbursementStatBean;
import com.cjj.sungocar.ea.bean.UpdateReimbursementSetBean;
import com.cjj.sungocar.ea.request.EAGetEnterpriseInfoRequest;
import com.cjj.sungocar.ea.request.EAReimbursementsRequest;
import com.cjj.sungocar.ea.request.EASetReimbursementModelRequest;
import com.cjj.sungocar.ea.request.EATransferMembersRequest;
import com.cjj.sungocar.ea.request.EAUpdateReimbursementRequset;
import com.cjj.sungocar.ea.request.EAUpdateReimbursementSetRequest;
import com.cjj.sungocar.ea.response.EAGetEnterpriseInfoResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementModelResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetCategoryResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetResponse;
import com.cjj.sungocar.ea.response.EAReimbursementModelsResponse;
import com.cjj.sungocar.ea.response.EAReimbursementSetResponse;
import com.cjj.sungocar.ea.response.EAReimbursementsResponse;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static server.AccountApi.Fail;
import static server.AccountApi.Ok;

/**
 * Replacement server (test-only): the expense-claim host (ReimbursementCommon/*). Per company it keeps the claim
 * items (categories), the claims with their approval and payment, and it holds a small catalogue of templates
 * that an admin applies to the company. Members of the company (State.groups, GroupType 1) may use it; its
 * admins (AdminUserIds or the owner) set it up, approve and pay. A payment moves each claim's total from the
 * company's wallet to the applicant's, after the company's pay password.
 */
public class ClaimApi
{
    /** One company's claims */
    static class Company
    {
        final Map<String, GetReimbursementSetBean> sets = Collections.synchronizedMap(new LinkedHashMap<>());
        final Map<String, GetReimbursementBean> claims = Collections.synchronizedMap(new LinkedHashMap<>());
        final Map<String, String> applicants = new LinkedHashMap<>();      // claim Id -> the applicant's user Id
        int nNextNumber = 1;
    }

    static class Claims
    {
        final Map<String, Company> companies = new LinkedHashMap<>();
        final List<ReimbursementModelBean> templates = Templates();
    }

    private static final Map<ReplacementServer.State, Claims> CLAIMS = Collections.synchronizedMap(new WeakHashMap<>());

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        Claims claims = new Claims();
        CLAIMS.put(state, claims);


        server.On("ReimbursementCommon/GetEnterpriseInfo", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAGetEnterpriseInfoResponse(), error);
            SCGroupBean group = state.groups.get(request.getEnterpriseId());
            EnterpriseInfoBean info = new EnterpriseInfoBean();
            info.setGroupName(group.getGroupName());
            info.setNumberString(group.getNumberString());
            List<String> admins = new ArrayList<>();
            if (group.getOwnerId() != null)
                admins.add(group.getOwnerId());
            if (group.getAdminUserIds() != null)
                admins.addAll(group.getAdminUserIds());
            info.setAdminUserIds(admins);
            EAGetEnterpriseInfoResponse response = Ok(new EAGetEnterpriseInfoResponse());
            response.setResult(info);
            return response;
        });

        // ---- claim items (categories)
        server.On("ReimbursementCommon/GetReimbursementSetCategory", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAGetReimbursementSetCategoryResponse(), error);
            EAGetReimbursementSetCategoryResponse response = Ok(new EAGetReimbursementSetCategoryResponse());
            response.setResult(new ArrayList<>(Of(claims, request.getEnterpriseId()).sets.values()));
            return response;
        });
        server.On("ReimbursementCommon/ReimbursementSet", e -> {
            EAReimbursementsRequest request = e.Body(EAReimbursementsRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAReimbursementSetResponse(), error);
            ReimbursementSetBean page = new ReimbursementSetBean();
            ArrayList<ReimbursementSetBean.Reimbursement> rows = new ArrayList<>();
            for (GetReimbursementSetBean set : Of(claims, request.getEnterpriseId()).sets.values())
            {
                ReimbursementSetBean.Reimbursement row = page.new Reimbursement();
                row.setId(set.getId());
                row.setFirstCategoryName(set.getFirstCategoryName());
                rows.add(row);
            }
            page.setResult(rows);
            EAReimbursementSetResponse response = Ok(new EAReimbursementSetResponse());
            response.setResult(page);
            return response;
        });
        server.On("ReimbursementCommon/GetReimbursementSet", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAGetReimbursementSetResponse(), error);
            GetReimbursementSetBean set = Of(claims, request.getEnterpriseId()).sets.get(request.getId());
            if (set == null)
                return Fail(new EAGetReimbursementSetResponse(), "报销条目不存在");
            EAGetReimbursementSetResponse response = Ok(new EAGetReimbursementSetResponse());
            response.setResult(set);
            return response;
        });
        ReplacementServer.Handler saveSet = e -> {
            EAUpdateReimbursementSetRequest request = e.Body(EAUpdateReimbursementSetRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), true);
            if (error != null)
                return Fail(new SCBaseResponse(), error);
            UpdateReimbursementSetBean data = request.getData();
            if (data == null || data.getFirstCategoryName() == null || data.getFirstCategoryName().trim().isEmpty())
                return Fail(new SCBaseResponse(), "请输入报销条目名称！");
            Company company = Of(claims, request.getEnterpriseId());
            boolean bAdd = data.getId() == null || data.getId().trim().isEmpty();
            if (!bAdd && !company.sets.containsKey(data.getId()))
                return Fail(new SCBaseResponse(), "报销条目不存在");
            GetReimbursementSetBean set = new GetReimbursementSetBean();
            set.setId(bAdd ? UUID.randomUUID().toString() : data.getId());
            set.setFirstCategoryName(data.getFirstCategoryName());
            set.setSelectItems(data.getSelectItems());
            set.setRadioItems(data.getRadioItems());
            set.setNumberInputItems(data.getNumberInputItems());
            set.setStatItems(data.getStatItems());
            set.setTextInputItems(data.getTextInputItems());
            company.sets.put(set.getId(), set);
            return Ok(new SCBaseResponse());
        };
        server.On("ReimbursementCommon/AddReimbursementSet", saveSet);
        server.On("ReimbursementCommon/UpdateReimbursementSet", saveSet);
        server.On("ReimbursementCommon/DelReimbursementSet", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), true);
            if (error != null)
                return Fail(new SCBaseResponse(), error);
            if (Of(claims, request.getEnterpriseId()).sets.remove(request.getId()) == null)
                return Fail(new SCBaseResponse(), "报销条目不存在");
            return Ok(new SCBaseResponse());
        });

        // ---- templates
        server.On("ReimbursementCommon/ReimbursementModels", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAReimbursementModelsResponse(), error);
            EAReimbursementModelsResponse response = Ok(new EAReimbursementModelsResponse());
            response.setResult(claims.templates);
            return response;
        });
        server.On("ReimbursementCommon/GetReimbursementModel", e -> {
            EASetReimbursementModelRequest request = e.Body(EASetReimbursementModelRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAGetReimbursementModelResponse(), error);
            Integer autoId = request.getData() == null ? null : request.getData().getAutoId();
            for (ReimbursementModelBean model : claims.templates)
                for (ReimbursementModelChildrenBean child : model.getChildrens())
                    if (child.getAutoId().equals(autoId))
                    {
                        EAGetReimbursementModelResponse response = Ok(new EAGetReimbursementModelResponse());
                        response.setResult(child);
                        return response;
                    }
            return Fail(new EAGetReimbursementModelResponse(), "模板不存在");
        });
        server.On("ReimbursementCommon/SetReimbursementModel", e -> {       // applies a template: its items join the company's
            EASetReimbursementModelRequest request = e.Body(EASetReimbursementModelRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), true);
            if (error != null)
                return Fail(new SCBaseResponse(), error);
            Integer autoId = request.getData() == null ? null : request.getData().getAutoId();
            if (!Apply(claims, request.getEnterpriseId(), autoId))
                return Fail(new SCBaseResponse(), "模板不存在");
            return Ok(new SCBaseResponse());
        });

        // ---- claims
        server.On("ReimbursementCommon/Reimbursements2", e -> {
            EAReimbursementsRequest request = e.Body(EAReimbursementsRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAReimbursementsResponse(), error);
            Company company = Of(claims, request.getEnterpriseId());
            boolean bAll = Boolean.TRUE.equals(request.getPermission()) && IsAdmin(state, request.getEnterpriseId(), e.Account().Id);
            ReimbursementBean page = new ReimbursementBean();
            ArrayList<ReimbursementBean.Reimbursement> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            synchronized (company.claims)
            {
                for (GetReimbursementBean claim : company.claims.values())
                {
                    String applicant = company.applicants.get(claim.getId());
                    if (!bAll && !applicant.equals(e.Account().Id))
                        continue;
                    if (request.getFirstCategoryId() != null && !request.getFirstCategoryId().equals(claim.getDetail().getReimbursementSetId()))
                        continue;
                    if (request.getIsAgree() != null && !Boolean.valueOf("1".equals(request.getIsAgree())).equals(claim.getAgree()))
                        continue;
                    if (request.getKeyword() != null && !request.getKeyword().isEmpty()
                            && !claim.getNumber().contains(request.getKeyword()) && !claim.getCreatedBy().contains(request.getKeyword()))
                        continue;
                    ReimbursementBean.Reimbursement row = page.new Reimbursement();
                    row.setId(claim.getId());
                    row.setNumber(claim.getNumber());
                    row.setReimbursementOn(claim.getReimbursementOn());
                    row.setApplyUser(claim.getCreatedBy());
                    row.setTotalAmount(claim.getTotalAmount());
                    row.setReimbursementSetId(claim.getDetail().getReimbursementSetId());
                    row.setAgree(claim.getAgree());
                    row.setPermission(claim.getPermission());
                    rows.add(0, row);       // newest first
                    total = total.add(claim.getTotalAmount());
                }
            }
            ReimbursementStatBean stat = new ReimbursementStatBean();
            stat.setTotalAmount(total);
            stat.setTotalCount(rows.size());
            page.setResult(rows);
            EAReimbursementsResponse response = Ok(new EAReimbursementsResponse());
            response.setResult(page);
            response.setReimbursements(rows);
            response.setReimbursementStat(stat);
            return response;
        });
        server.On("ReimbursementCommon/GetReimbursement", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAGetReimbursementResponse(), error);
            GetReimbursementBean claim = Visible(state, claims, request.getEnterpriseId(), request.getId(), e.Account().Id);
            if (claim == null)
                return Fail(new EAGetReimbursementResponse(), "报销单不存在");
            EAGetReimbursementResponse response = Ok(new EAGetReimbursementResponse());
            response.setResult(claim);
            return response;
        });
        ReplacementServer.Handler saveClaim = e -> {
            String error = Check(e, state, e.Body(EAUpdateReimbursementRequset.class).getEnterpriseId(), false);
            if (error != null)
                return Fail(new EAGetReimbursementResponse(), error);
            return SaveClaim(state, claims, e.Account(), e.Body(EAUpdateReimbursementRequset.class));
        };
        server.On("ReimbursementCommon/AddReimbursement", saveClaim);
        server.On("ReimbursementCommon/UpdateReimbursement", saveClaim);
        server.On("ReimbursementCommon/DelReimbursement", e -> {
            EAGetEnterpriseInfoRequest request = e.Body(EAGetEnterpriseInfoRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), false);
            if (error != null)
                return Fail(new SCBaseResponse(), error);
            Company company = Of(claims, request.getEnterpriseId());
            GetReimbursementBean claim = Visible(state, claims, request.getEnterpriseId(), request.getId(), e.Account().Id);
            if (claim == null)
                return Fail(new SCBaseResponse(), "报销单不存在");
            if (Boolean.TRUE.equals(claim.getPermission()))
                return Fail(new SCBaseResponse(), "已报销的报销单不能删除");
            company.claims.remove(claim.getId());
            return Ok(new SCBaseResponse());
        });
        server.On("ReimbursementCommon/TransferMembers", e -> {     // pays approved claims from the company's wallet
            EATransferMembersRequest request = e.Body(EATransferMembersRequest.class);
            String error = Check(e, state, request.getEnterpriseId(), true);
            if (error != null)
                return Fail(new SCBaseResponse(), error);
            Company company = Of(claims, request.getEnterpriseId());
            List<GetReimbursementBean> paying = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (String id : request.getReimbursementIds() == null ? Collections.<String>emptyList() : request.getReimbursementIds())
            {
                GetReimbursementBean claim = company.claims.get(id);
                if (claim == null)
                    return Fail(new SCBaseResponse(), "报销单不存在");
                if (!Boolean.TRUE.equals(claim.getAgree()))
                    return Fail(new SCBaseResponse(), "报销单" + claim.getNumber() + "未审核通过");
                if (Boolean.TRUE.equals(claim.getPermission()))
                    return Fail(new SCBaseResponse(), "报销单" + claim.getNumber() + "已报销");
                paying.add(claim);
                total = total.add(claim.getTotalAmount());
            }
            if (paying.isEmpty())
                return Fail(new SCBaseResponse(), "请选择要支付的报销单");
            synchronized (claims)
            {
                WalletApi.Wallet wallet = WalletApi.Of(server, request.getEnterpriseId());
                String payPwd = wallet.PayPwd;
                if (payPwd == null)
                    return Fail(new SCBaseResponse(), "请先设置支付密码");
                if (!payPwd.equalsIgnoreCase(request.getPayPwd()))      // hex MD5, in either case
                    return Fail(new SCBaseResponse(), "支付密码错误");
                if (wallet.Account.compareTo(total) < 0)
                    return Fail(new SCBaseResponse(), "账户余额不足");
                for (GetReimbursementBean claim : paying)
                {
                    WalletApi.Transfer(server, request.getEnterpriseId(), company.applicants.get(claim.getId()), claim.getTotalAmount(), "报销单" + claim.getNumber());
                    claim.setPermission(true);
                }
            }
            return Ok(new SCBaseResponse());
        });
    }

    // ---------------------------------------------------------------- the server's own calls, for tests

    /** A claim as the server keeps it, by its number */
    public static GetReimbursementBean Claim(ReplacementServer server, String enterpriseId, String number)
    {
        for (GetReimbursementBean claim : Of(CLAIMS.get(server.state), enterpriseId).claims.values())
            if (claim.getNumber().equals(number))
                return claim;
        return null;
    }

    /** The claims of a company, oldest first */
    public static List<GetReimbursementBean> Claims(ReplacementServer server, String enterpriseId)
    {
        return new ArrayList<>(Of(CLAIMS.get(server.state), enterpriseId).claims.values());
    }

    /** The claim items (categories) of a company, by name */
    public static Map<String, GetReimbursementSetBean> Items(ReplacementServer server, String enterpriseId)
    {
        Map<String, GetReimbursementSetBean> items = new LinkedHashMap<>();
        for (GetReimbursementSetBean set : Of(CLAIMS.get(server.state), enterpriseId).sets.values())
            items.put(set.getFirstCategoryName(), set);
        return items;
    }

    /** The server's own call: applies a template of its catalogue to a company */
    public static void ApplyTemplate(ReplacementServer server, String enterpriseId, int autoId)
    {
        Apply(CLAIMS.get(server.state), enterpriseId, autoId);
    }

    /** The server's own call: a member files a claim on an item, with the values of its number items by name */
    public static GetReimbursementBean File(ReplacementServer server, ReplacementServer.State.Account account, String enterpriseId, String itemName, Map<String, String> values)
    {
        GetReimbursementSetBean set = Items(server, enterpriseId).get(itemName);
        List<Item> items = ReplacementServer.GSON.fromJson(set.getNumberInputItems(), new TypeToken<List<Item>>() {}.getType());
        List<Item> filled = new ArrayList<>();
        for (Item item : items)
            if (values.containsKey(item.getName()))
            {
                item.setValue(values.get(item.getName()));
                filled.add(item);
            }
        UpdateReimbursementSetBean detail = new UpdateReimbursementSetBean();
        detail.setReimbursementSetId(set.getId());
        detail.setNumberInputItems(ReplacementServer.GSON.toJson(filled));
        GetReimbursementBean data = new GetReimbursementBean();
        data.setReimbursementOn(new SimpleDateFormat("yyyy-M-d").format(new Date()));
        data.setDetail(detail);
        EAUpdateReimbursementRequset request = new EAUpdateReimbursementRequset();
        request.setEnterpriseId(enterpriseId);
        request.setData(data);
        return SaveClaim(server.state, CLAIMS.get(server.state), account, request).getResult();
    }

    /** The balance of an identity's wallet */
    public static BigDecimal Balance(ReplacementServer server, String identityId)
    {
        return WalletApi.Of(server, identityId).Account;
    }

    /** The test's own call: money and a pay password (plain text) for an identity's wallet */
    public static void Fund(ReplacementServer server, String identityId, BigDecimal amount, String payPassword)
    {
        WalletApi.Credit(server, identityId, amount);
        WalletApi.Of(server, identityId).PayPwd = AccountApi.MD5(payPassword);
    }

    // ---------------------------------------------------------------- helpers

    /** Files a new claim (no Id) or saves a claim's changes, for a member of the company */
    static EAGetReimbursementResponse SaveClaim(ReplacementServer.State state, Claims claims, ReplacementServer.State.Account account, EAUpdateReimbursementRequset request)
    {
        GetReimbursementBean data = request.getData();
        Company company = Of(claims, request.getEnterpriseId());
        if (data == null || data.getDetail() == null || data.getDetail().getReimbursementSetId() == null
                || !company.sets.containsKey(data.getDetail().getReimbursementSetId()))
            return Fail(new EAGetReimbursementResponse(), "请选择要报销的主分类");
        BigDecimal total = BigDecimal.ZERO;      // the sum of the number items counted in 元
        List<Item> items = data.getDetail().getNumberInputItems() == null ? null
                : ReplacementServer.GSON.fromJson(data.getDetail().getNumberInputItems(), new TypeToken<List<Item>>() {}.getType());
        if (items == null || items.isEmpty())
            return Fail(new EAGetReimbursementResponse(), "请至少选择一个报销项目！");
        try
        {
            for (Item item : items)
                if ("元".equals(item.getUnit()) && item.getValue() != null && !item.getValue().isEmpty())
                    total = total.add(new BigDecimal(item.getValue()));
        }
        catch (NumberFormatException ex)
        {
            return Fail(new EAGetReimbursementResponse(), "金额格式不正确");
        }
        boolean bAdmin = IsAdmin(state, request.getEnterpriseId(), account.Id);
        GetReimbursementBean claim;
        synchronized (company.claims)
        {
            if (data.getId() == null)
            {
                claim = new GetReimbursementBean();
                claim.setId(UUID.randomUUID().toString());
                claim.setNumber(new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", company.nNextNumber++));
                claim.setCreatedBy(account.NickName);
                claim.setCreatedOn(Now());
                claim.setPermission(false);
                company.applicants.put(claim.getId(), account.Id);
            }
            else
            {
                claim = Visible(state, claims, request.getEnterpriseId(), data.getId(), account.Id);
                if (claim == null)
                    return Fail(new EAGetReimbursementResponse(), "报销单不存在");
                if (Boolean.TRUE.equals(claim.getAgree()))
                    return Fail(new EAGetReimbursementResponse(), "审核通过不能修改！");
            }
            // approval is the admins' part; an applicant's change sends the claim back to review
            claim.setAgree(bAdmin ? data.getAgree() : null);
            claim.setRemark(bAdmin ? data.getRemark() : claim.getRemark());
            claim.setImages(data.getImages());
            claim.setReimbursementOn(data.getReimbursementOn());
            claim.setTotalAmount(total);
            UpdateReimbursementSetBean detail = data.getDetail();
            detail.setFirstCategoryName(company.sets.get(detail.getReimbursementSetId()).getFirstCategoryName());
            detail.setCreateOn(claim.getCreatedOn());
            claim.setDetail(detail);
            company.claims.put(claim.getId(), claim);
        }
        EAGetReimbursementResponse response = Ok(new EAGetReimbursementResponse());
        response.setResult(claim);
        return response;
    }

    /** Applies the template autoId to a company: each of its items joins the company's (or replaces the one of that name) */
    static boolean Apply(Claims claims, String enterpriseId, Integer autoId)
    {
        ReimbursementModelBean model = null;
        for (ReimbursementModelBean m : claims.templates)
            if (m.getAutoId().equals(autoId))
                model = m;
        if (model == null)
            return false;
        Company company = Of(claims, enterpriseId);
        for (ReimbursementModelChildrenBean child : model.getChildrens())
        {
            GetReimbursementSetBean set = null;
            for (GetReimbursementSetBean s : company.sets.values())
                if (child.getModelName().equals(s.getFirstCategoryName()))
                    set = s;
            if (set == null)
            {
                set = new GetReimbursementSetBean();
                set.setId(UUID.randomUUID().toString());
                set.setFirstCategoryName(child.getModelName());
            }
            set.setSelectItems(child.getSelectItems());
            set.setRadioItems(child.getRadioItems());
            set.setNumberInputItems(child.getNumberInputItems());
            set.setStatItems(child.getStatItems());
            set.setTextInputItems(child.getTextInputItems());
            company.sets.put(set.getId(), set);
        }
        return true;
    }

    /** A group as the service answers it: a copy, IsPart false rather than null */
    private static SCGroupBean Copy(SCGroupBean group)
    {
        SCGroupBean copy = ReplacementServer.GSON.fromJson(ReplacementServer.GSON.toJson(group), SCGroupBean.class);
        copy.setPart(Boolean.TRUE.equals(group.getPart()));
        return copy;
    }

    private static Company Of(Claims claims, String enterpriseId)
    {
        synchronized (claims.companies)
        {
            return claims.companies.computeIfAbsent(enterpriseId, k -> new Company());
        }
    }

    /** null when the signed-in user may use the company's claims (as an admin, for admin), else the message */
    private static String Check(ReplacementServer.Exchange e, ReplacementServer.State state, String enterpriseId, boolean admin)
    {
        if (e.Account() == null)
            return "请先登录";
        SCGroupBean group = enterpriseId == null ? null : state.groups.get(enterpriseId);
        if (group == null || !Integer.valueOf(1).equals(group.getGroupType()))
            return "公司不存在";
        if (!IsAdmin(state, enterpriseId, e.Account().Id) && (group.getMemberIds() == null || !group.getMemberIds().contains(e.Account().Id)))
            return "您不是该公司成员";
        if (admin && !IsAdmin(state, enterpriseId, e.Account().Id))
            return "只有管理员可以操作";
        return null;
    }

    private static boolean IsAdmin(ReplacementServer.State state, String enterpriseId, String userId)
    {
        SCGroupBean group = state.groups.get(enterpriseId);
        return group != null && (userId.equals(group.getOwnerId()) || (group.getAdminUserIds() != null && group.getAdminUserIds().contains(userId)));
    }

    /** A claim that this user may see: their own, or any of the company's for an admin */
    private static GetReimbursementBean Visible(ReplacementServer.State state, Claims claims, String enterpriseId, String id, String userId)
    {
        Company company = Of(claims, enterpriseId);
        GetReimbursementBean claim = id == null ? null : company.claims.get(id);
        if (claim == null || (!userId.equals(company.applicants.get(id)) && !IsAdmin(state, enterpriseId, userId)))
            return null;
        return claim;
    }

    private static String Now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- the template catalogue

    /** The server's own templates: claim items by trade, in the app's fixed layout (3 select, 3 radio, 10 number, 3 stat, 2 text) */
    static List<ReimbursementModelBean> Templates()
    {
        List<ReimbursementModelBean> models = new ArrayList<>();
        models.add(Model(1, "运输车队", Arrays.asList(
                Child(11, 1, "油费", new String[][] {{"加油站", "中石化,中石油,其他"}}, new String[][] {{"发票", "有,无"}},
                        new String[][] {{"加油量", "升"}, {"单价", "元/升"}, {"油费", "元"}},
                        new String[][] {{"C", "A*B", "元"}}, new String[] {"车牌号"}),
                Child(12, 1, "路桥费", new String[][] {}, new String[][] {{"发票", "有,无"}},
                        new String[][] {{"路桥费", "元"}}, new String[][] {}, new String[] {"路线"}))));
        models.add(Model(2, "差旅", Arrays.asList(
                Child(21, 2, "住宿费", new String[][] {{"城市", "北京,上海,广州,其他"}}, new String[][] {},
                        new String[][] {{"天数", "天"}, {"住宿费", "元"}}, new String[][] {}, new String[] {"酒店"}),
                Child(22, 2, "餐费", new String[][] {}, new String[][] {}, new String[][] {{"餐费", "元"}}, new String[][] {}, new String[] {"事由"}))));
        return models;
    }

    private static ReimbursementModelBean Model(int autoId, String name, List<ReimbursementModelChildrenBean> children)
    {
        ReimbursementModelBean model = new ReimbursementModelBean();
        model.setId("model-" + autoId);
        model.setAutoId(autoId);
        model.setModelName(name);
        model.setChildrens(children);
        return model;
    }

    private static ReimbursementModelChildrenBean Child(int autoId, int parentId, String name, String[][] select, String[][] radio, String[][] number, String[][] stat, String[] text)
    {
        ReimbursementModelChildrenBean child = new ReimbursementModelChildrenBean();
        child.setId("model-" + autoId);
        child.setAutoId(autoId);
        child.setParentId(parentId);
        child.setModelName(name);
        child.setSelectItems(Items(select, 3, false));
        child.setRadioItems(Items(radio, 3, false));
        child.setNumberInputItems(Items(number, 10, true));
        child.setStatItems(Items(stat, 3, false));
        String[][] texts = new String[text.length][];
        for (int i = 0; i < text.length; i++)
            texts[i] = new String[] {text[i]};
        child.setTextInputItems(Items(texts, 2, false));
        return child;
    }

    /** rows of {name, value[, unit]} (for number items {name, unit}; a stat item's value is its formula) padded with blank rows to n */
    private static String Items(String[][] rows, int n, boolean unitOnly)
    {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < n; i++)
        {
            Item item = new Item();
            String[] row = i < rows.length ? rows[i] : new String[0];
            item.setName(row.length > 0 ? row[0] : "");
            if (unitOnly)
                item.setUnit(row.length > 1 ? row[1] : "");
            else
            {
                item.setValue(row.length > 1 ? row[1] : "");
                if (row.length > 2)
                    item.setUnit(row[2]);
            }
            items.add(item);
        }
        return ReplacementServer.GSON.toJson(items);
    }
}
