package server;

import com.cjj.sungocar.data.bean.MyApps;
import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCMemberBean;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.request.SCCodeLoginRequest;
import com.cjj.sungocar.data.request.SCLoginRequest;
import com.cjj.sungocar.data.request.SCRegisterRequest;
import com.cjj.sungocar.data.request.SCRequestCodeRequest;
import com.cjj.sungocar.data.request.SCResetCodeRequest;
import com.cjj.sungocar.data.request.SCResetPasswordRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCKeyResponse;
import com.cjj.sungocar.data.response.SCLoginResponse;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.data.response.SCRegisterResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.data.response.SCResetCodeResponse;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;

/** Replacement server (test-only): accounts, SMS codes, sign-in, identities and the home apps */
public class AccountApi
{
    /** The apps that GetMyApps knows; a name in hiddenApps is answered with isHide=true */
    static final String[] APPS = {"numberMarket", "compare", "xttlc", "xtt_back", "company", "ea", "xtt_ea", "baidu", "xtt_qcd", "xtt"};
    public static final Set<String> hiddenApps = ConcurrentHashMap.newKeySet();
    private static final Random random = new Random();

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        server.On("zim/RongCloudAPPKey", e -> {
            SCKeyResponse response = Ok(new SCKeyResponse());
            response.setResult("replacement-app-key,replacement-app-secret");
            return response;
        });
        ReplacementServer.Handler sendCode = e -> {
            SCRequestCodeRequest request = e.Body(SCRequestCodeRequest.class);
            if (!IsPhone(request.getCellphone()))
                return Fail(new SCRequestCodeResponse(), "手机号格式不正确");
            SCRequestCodeResponse response = Ok(new SCRequestCodeResponse());
            response.setRndCode(NewCode(state, request.getCellphone()));
            return response;
        };
        server.On("zim/RequestCode", sendCode);
        server.On("zim/GetLoginAuthorizationCode", sendCode);
        server.On("zim/ResetCode", e -> {
            SCResetCodeRequest request = e.Body(SCResetCodeRequest.class);
            if (state.FindByLogin(request.getCellphone()) == null)
                return Fail(new SCResetCodeResponse(), "该手机号未注册");
            SCResetCodeResponse response = Ok(new SCResetCodeResponse());
            response.setRndCode(NewCode(state, request.getCellphone()));
            return response;
        });
        server.On("zim/Register", e -> {
            SCRegisterRequest request = e.Body(SCRegisterRequest.class);
            if (!CheckCode(state, request.getCellphone(), request.getRndCode(), request.getAuthorizationCode()))
                return Fail(new SCRegisterResponse(), "验证码错误");
            if (state.FindByLogin(request.getCellphone()) != null)
                return Fail(new SCRegisterResponse(), "该手机号已注册");
            CreateAccount(state, request.getCellphone(), request.getPassword());
            return Ok(new SCRegisterResponse());
        });
        server.On("zim/ResetPassword", e -> {
            SCResetPasswordRequest request = e.Body(SCResetPasswordRequest.class);
            ReplacementServer.State.Account account = state.FindByLogin(request.getCellphone());
            if (account == null || !CheckCode(state, request.getCellphone(), request.getRndCode(), request.getAuthorizationCode()))
                return Fail(new SCBaseResponse(), "验证码错误");
            account.Password = request.getNewPassord();
            return Ok(new SCBaseResponse());
        });
        server.On("zim/Login", e -> {
            SCLoginRequest request = e.Body(SCLoginRequest.class);
            ReplacementServer.State.Account account = state.FindByLogin(request.getLoginId());
            if (account == null || !account.Password.equals(request.getPassword()))
                return Fail(new SCLoginResponse(), "账号或密码错误");
            return SignIn(state, account);
        });
        server.On("zim/CodeLogin", e -> {
            SCCodeLoginRequest request = e.Body(SCCodeLoginRequest.class);
            ReplacementServer.State.Account account = state.FindByLogin(request.getLoginId());
            if (!CheckCode(state, request.getLoginId(), request.getRndCode(), request.getAuthorizationCode()))
                return Fail(new SCLoginResponse(), "验证码错误");
            if (account == null)
                return Fail(new SCLoginResponse(), "该手机号未注册");
            return SignIn(state, account);
        });
        server.On("zim/Logout", e -> {
            state.sessions.remove(e.Json().getAsJsonObject().get("ClientId").getAsString());
            return Ok(new SCBaseResponse());
        });
        server.On("zim/MyEnterprises", e -> {
            if (e.Account() == null)
                return Fail(new SCMyEnterprisesResponse(), "请先登录");
            SCMyEnterprisesResponse response = Ok(new SCMyEnterprisesResponse());
            ArrayList<SCGroupBean> identities = new ArrayList<>();
            SCGroupBean self = new SCGroupBean();     // the personal identity: GroupType -1, Id = the user's Id
            self.setId(e.Account().Id);
            self.setGroupType(-1);
            self.setGroupName(e.Account().NickName);
            self.setNumberString(String.valueOf(e.Account().Number));
            identities.add(self);
            for (SCGroupBean group : state.groups.values())     // the companies this user belongs to
                if (Integer.valueOf(1).equals(group.getGroupType()) && group.getParentEnterpriseId() == null
                        && group.getMemberIds() != null && group.getMemberIds().contains(e.Account().Id))
                    identities.add(GroupApi.Serve(state, group, e.Account().Id));
            response.setResult(identities);
            return response;
        });
        server.On("zim/GetMyApps", e -> {
            if (e.Account() == null)
                return Fail(new MyApps(), "请先登录");
            MyApps response = Ok(new MyApps());
            ArrayList<MyApps.AppInfo> apps = new ArrayList<>();
            for (String name : APPS)
            {
                MyApps.AppInfo app = response.new AppInfo();
                app.setName(name);
                app.setHide(hiddenApps.contains(name));
                apps.add(app);
            }
            response.setResult(apps);
            return response;
        });
    }

    /** The server's own call: an account that exists before the app starts (password in plain text) */
    public static ReplacementServer.State.Account CreateAccount(ReplacementServer server, String cellphone, String password, String nickName)
    {
        ReplacementServer.State.Account account = CreateAccount(server.state, cellphone, MD5(password));
        account.NickName = nickName;
        return account;
    }

    static ReplacementServer.State.Account CreateAccount(ReplacementServer.State state, String cellphone, String passwordMd5)
    {
        ReplacementServer.State.Account account = new ReplacementServer.State.Account();
        account.Id = UUID.randomUUID().toString();
        account.Cellphone = cellphone;
        account.Password = passwordMd5;
        account.NickName = cellphone;
        synchronized (state)
        {
            account.Number = state.nNextNumber++;
        }
        account.Token = UUID.randomUUID().toString();
        state.accounts.put(account.Id, account);
        RongIMClient.SetTokenUser(account.Token, account.Id);
        return account;
    }

    static SCLoginResponse SignIn(ReplacementServer.State state, ReplacementServer.State.Account account)
    {
        String clientId = UUID.randomUUID().toString();
        state.sessions.put(clientId, account);
        SCLoginResponse response = Ok(new SCLoginResponse());
        response.setClientId(clientId);
        response.setUserID(account.Id);
        response.setObjResult(account.Token);
        response.setUAUser(User(account));
        return response;
    }

    static SCUserBean User(ReplacementServer.State.Account account)
    {
        SCUserBean user = new SCUserBean();
        user.setId(account.Id);
        user.setNumber(account.Number);
        user.setNumberString(String.valueOf(account.Number));
        user.setHeadImgUrl(account.HeadImgUrl);
        SCMemberBean member = new SCMemberBean();
        member.setCellphone(account.Cellphone);
        member.setUserName(account.Cellphone);
        member.setNickName(account.NickName);
        user.setMember(member);
        SCIMInfoBean info = new SCIMInfoBean();
        info.setNickName(account.NickName);
        info.setHeadImgUrl(account.HeadImgUrl);
        SCBusinessInfoWrapBean business = new SCBusinessInfoWrapBean();
        business.setIMInfo(info);
        user.setBusiness(business);
        return user;
    }

    static String NewCode(ReplacementServer.State state, String cellphone)
    {
        ReplacementServer.State.Code code = new ReplacementServer.State.Code();
        code.rnd = UUID.randomUUID().toString();
        code.sms = String.format("%06d", random.nextInt(1000000));
        state.codes.put(cellphone, code);
        return code.rnd;
    }

    private static boolean CheckCode(ReplacementServer.State state, String cellphone, String rnd, String sms)
    {
        ReplacementServer.State.Code code = cellphone == null ? null : state.codes.get(cellphone);
        if (code == null || !code.rnd.equals(rnd) || !code.sms.equals(sms))
            return false;
        state.codes.remove(cellphone);
        return true;
    }

    private static boolean IsPhone(String cellphone)
    {
        return cellphone != null && cellphone.matches("1\\d{10}");
    }

    public static String MD5(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    static <T extends SCBaseResponse> T Ok(T response)
    {
        response.setSucceed(true);
        return response;
    }

    static <T extends SCBaseResponse> T Fail(T response, String message)
    {
        response.setSucceed(false);
        response.setMessage(message);
        return response;
    }
}
