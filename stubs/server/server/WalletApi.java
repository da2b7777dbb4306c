package server;

import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.bean.CreditBean;
import com.cjj.sungocar.data.bean.GetMyScoreBean;
import com.cjj.sungocar.data.bean.ListSaleCreditBean;
import com.cjj.sungocar.data.bean.MyCredit;
import com.cjj.sungocar.data.bean.Pay_InOutBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SetRealNameBean;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.request.BindPhoneRequest;
import com.cjj.sungocar.data.request.BuyCreditBySMSRequest;
import com.cjj.sungocar.data.request.DepositApplyRequest;
import com.cjj.sungocar.data.request.GetBuyCreditSmsCodeRequest;
import com.cjj.sungocar.data.request.SearchPayInOutRequest;
import com.cjj.sungocar.data.request.SendVerificationCodeRequest;
import com.cjj.sungocar.data.request.TransferRequest;
import com.cjj.sungocar.data.request.WalletGetXTTPayPwdSMSRequest;
import com.cjj.sungocar.data.request.WalletSetXTTPayPwdRequest;
import com.cjj.sungocar.data.request.WithdrawApplyRequest;
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.data.response.GetBuyCreditSmsCodeResponse;
import com.cjj.sungocar.data.response.MyCreditResponse;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.data.response.SearchCreditInOutResponse;
import com.cjj.sungocar.data.response.SearchPayInOutResponse;
import com.cjj.sungocar.v.bean.GetTransferSmsCodeResponse;
import com.cjj.sungocar.v.bean.TransferBySMSRequest;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import static server.AccountApi.Fail;
import static server.AccountApi.Ok;

/**
 * Replacement server (test-only): the wallet host. Keeps a wallet per identity (a user's Id or a company's Id):
 * balance and ledger, real name, verified phone, pay password (MD5 as the app sends it), bank cards, the
 * withdrawal contract, credits and their ledger. Balances move only by deposits from a bound card, transfers,
 * withdrawals and credit purchases that the server checks, or by a test's own {@link #Credit}.
 */
public class WalletApi
{
    /** One identity's wallet */
    public static class Wallet
    {
        public String Id;
        public BigDecimal Account = BigDecimal.ZERO;
        public String TrueName;
        public String IdentityNo;
        public String Cellphone;        // the verified phone, null when none
        public String PayPwd;           // MD5 (lowercase hex), null when none
        public String ContractNo;
        public final List<BankBean> Banks = new ArrayList<>();
        public final List<Pay_InOutBean> Ledger = new ArrayList<>();
        public int Credit;
        public final List<CreditBean> CreditLedger = new ArrayList<>();
        final Map<String, BankBean> pendingCards = new ConcurrentHashMap<>();    // by card Id, until the SMS code
    }

    /** An order waiting for its SMS code: a transfer or a credit purchase */
    static class Bill
    {
        String from, to, toName, bankId, saleCreditId;
        BigDecimal amount;
    }

    static class Wallets
    {
        final Map<String, Wallet> byId = new ConcurrentHashMap<>();
        final Map<String, Bill> bills = new ConcurrentHashMap<>();
    }

    private static final Map<ReplacementServer.State, Wallets> WALLETS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Random random = new Random();

    /** The credits on sale: the server's own catalogue */
    static final ListSaleCreditBean[] SALE = {Sale("credit100", "100积分", "10", 100), Sale("credit1000", "1000积分", "90", 1000)};

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        Wallets wallets = new Wallets();
        WALLETS.put(state, wallets);

        server.On("Wallet/MyWallet", e -> {
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new MyWalletResponse(), "请先登录");
            WalletBean bean = new WalletBean();
            bean.setAccount(w.Account);
            bean.setName(Name(state, w.Id));
            bean.setTrueName(w.TrueName);
            bean.setRealName(w.TrueName != null);
            bean.setCellphone(w.Cellphone);
            bean.setCheckPhone(w.Cellphone != null);
            bean.setSetPwd(w.PayPwd != null);
            bean.setContractNo(w.ContractNo);
            bean.setBanks(new ArrayList<>(w.Banks));
            MyWalletResponse response = Ok(new MyWalletResponse());
            response.setResult(bean);
            return response;
        });
        server.On("Wallet/SetRealName", e -> {
            Wallet w = Identity(e, state, wallets);
            SetRealNameBean data = ReplacementServer.GSON.fromJson(e.Json().getAsJsonObject().get("Data"), SetRealNameBean.class);
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (w.TrueName != null)
                return Fail(new SCBaseResponse(), "已实名认证不可修改");
            if (data == null || data.getIdentityNo() == null || !data.getIdentityNo().matches("\\d{17}[\\dXx]"))
                return Fail(new SCBaseResponse(), "身份证号格式不正确");
            w.TrueName = data.getTrueName();
            w.IdentityNo = data.getIdentityNo();
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/SendVerificationCode", e -> {
            SendVerificationCodeRequest request = e.Body(SendVerificationCodeRequest.class);
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            String phone = request.getCellphone();
            if (phone == null || !phone.matches("1\\d{10}"))
                return Fail(new SCBaseResponse(), "手机号格式不正确");
            if (request.getAuthorizationType() == 6 && !phone.equals(w.Cellphone))
                return Fail(new SCBaseResponse(), "该手机号未验证");
            AccountApi.NewCode(state, phone);
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/BindPhone", e -> {
            BindPhoneRequest request = e.Body(BindPhoneRequest.class);
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (!CheckCode(state, request.getCellphone(), null, request.getAuthorizationCode()))
                return Fail(new SCBaseResponse(), "验证码错误");
            w.Cellphone = request.getCellphone();
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/UnBindPhone", e -> {
            BindPhoneRequest request = e.Body(BindPhoneRequest.class);
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (w.Cellphone == null || !w.Cellphone.equals(request.getCellphone()))
                return Fail(new SCBaseResponse(), "该手机号未验证");
            if (!CheckCode(state, request.getCellphone(), null, request.getAuthorizationCode()))
                return Fail(new SCBaseResponse(), "验证码错误");
            w.Cellphone = null;
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/GetXTTPayPwdSMS", e -> {
            WalletGetXTTPayPwdSMSRequest request = e.Body(WalletGetXTTPayPwdSMSRequest.class);
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SCRequestCodeResponse(), "请先登录");
            if (w.Cellphone == null || !w.Cellphone.equals(request.getCellphone()))
                return Fail(new SCRequestCodeResponse(), "请先验证手机");
            SCRequestCodeResponse response = Ok(new SCRequestCodeResponse());
            response.setRndCode(AccountApi.NewCode(state, w.Cellphone));
            return response;
        });
        server.On("Wallet/SetXTTPayPwd", e -> {
            WalletSetXTTPayPwdRequest request = e.Body(WalletSetXTTPayPwdRequest.class);
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (w.Cellphone == null || !CheckCode(state, w.Cellphone, request.getRndCode(), request.getAuthorizationCode()))
                return Fail(new SCBaseResponse(), "验证码错误");
            if (request.getPassword() == null || !request.getPassword().matches("[0-9a-fA-F]{32}"))
                return Fail(new SCBaseResponse(), "支付密码无效");
            w.PayPwd = request.getPassword().toLowerCase();
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/ApplyBindBankCard", e -> {
            Wallet w = Identity(e, state, wallets);
            BankBean data = ReplacementServer.GSON.fromJson(e.Json().getAsJsonObject().get("Data"), BankBean.class);
            if (w == null)
                return Fail(new BaseNetResponse<BankBean>(), "请先登录");
            if (w.TrueName == null)
                return Fail(new BaseNetResponse<BankBean>(), "请先进行实名认证");
            if (data == null || data.getBankNumber() == null || !data.getBankNumber().matches("\\d{16,19}"))
                return Fail(new BaseNetResponse<BankBean>(), "银行卡号不正确");
            if (data.getCellphone() == null || !data.getCellphone().matches("1\\d{10}"))
                return Fail(new BaseNetResponse<BankBean>(), "手机号格式不正确");
            for (BankBean bank : w.Banks)
                if (bank.getBankNumber().equals(data.getBankNumber()))
                    return Fail(new BaseNetResponse<BankBean>(), "该银行卡已绑定");
            BankBean card = new BankBean();
            card.setId(UUID.randomUUID().toString());
            card.setTranceNum(String.valueOf(100000000L + random.nextInt(900000000)));
            card.setBankNumber(data.getBankNumber());
            card.setCellphone(data.getCellphone());
            w.pendingCards.put(card.getId(), card);
            AccountApi.NewCode(state, data.getCellphone());
            BaseNetResponse<BankBean> response = Ok(new BaseNetResponse<BankBean>());
            response.setResult(card);
            return response;
        });
        server.On("Wallet/BindBankCard", e -> {
            Wallet w = Identity(e, state, wallets);
            BankBean data = ReplacementServer.GSON.fromJson(e.Json().getAsJsonObject().get("Data"), BankBean.class);
            if (w == null)
                return Fail(new BaseNetResponse<BankBean>(), "请先登录");
            BankBean card = data == null || data.getId() == null ? null : w.pendingCards.get(data.getId());
            if (card == null || !card.getTranceNum().equals(data.getTranceNum()) || !card.getBankNumber().equals(data.getBankNumber()))
                return Fail(new BaseNetResponse<BankBean>(), "请先获取验证码");
            if (!CheckCode(state, card.getCellphone(), null, data.getAuthorizationCode()))
                return Fail(new BaseNetResponse<BankBean>(), "验证码错误");
            w.pendingCards.remove(card.getId());
            card.setBankName(BankName(card.getBankNumber()));
            card.setBankUserName(w.TrueName);
            card.setIdentityNo(w.IdentityNo);
            card.setCardType(1);
            w.Banks.add(card);
            BaseNetResponse<BankBean> response = Ok(new BaseNetResponse<BankBean>());
            response.setResult(card);
            return response;
        });
        server.On("Wallet/UnBindBankCard", e -> {
            Wallet w = Identity(e, state, wallets);
            JsonObject data = e.Json().getAsJsonObject().getAsJsonObject("Data");
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            BankBean card = Card(w, data == null || !data.has("Id") ? null : data.get("Id").getAsString());
            if (card == null)
                return Fail(new SCBaseResponse(), "银行卡不存在");
            w.Banks.remove(card);
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/DepositApply", e -> {
            DepositApplyRequest request = e.Body(DepositApplyRequest.class);
            Wallet w = Payer(e, state, wallets, request.getFromId());
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (w.PayPwd == null || !w.PayPwd.equalsIgnoreCase(request.getPayPwd()))
                return Fail(new SCBaseResponse(), "支付密码错误");
            BankBean card = Card(w, request.getFromBankId());
            if (card == null)
                return Fail(new SCBaseResponse(), "请选择充值银行卡");
            if (request.getAmount() == null || request.getAmount().signum() <= 0)
                return Fail(new SCBaseResponse(), "充值必须金额大于0！");
            Book(w, request.getAmount(), 1, "充值", "从" + card.getBankName() + "(" + Tail(card.getBankNumber()) + ")充值", null);
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/SignContract", e -> {
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new BaseNetResponse<String>(), "请先登录");
            if (w.TrueName == null)
                return Fail(new BaseNetResponse<String>(), "请先进行实名认证");
            if (w.ContractNo == null)
                w.ContractNo = "HT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (100000 + random.nextInt(900000));
            BaseNetResponse<String> response = Ok(new BaseNetResponse<String>());
            response.setResult("http://wallet.example/Wallet/Contract?No=" + w.ContractNo);
            return response;
        });
        server.On("Wallet/Contract", e -> {
            okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(e.request.getRequestLine().split(" ")[1]);
            String no = url == null ? null : url.queryParameter("No");
            for (Wallet w : wallets.byId.values())
                if (w.ContractNo != null && w.ContractNo.equals(no))
                    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                            .setBody("<html><body><h3>提现服务协议</h3><p>合同编号：" + no + "</p><p>甲方：" + w.TrueName + "</p></body></html>");
            return new MockResponse().setResponseCode(404);
        });
        server.On("Wallet/WithdrawApply", e -> {
            WithdrawApplyRequest request = e.Body(WithdrawApplyRequest.class);
            Wallet w = Payer(e, state, wallets, request.getFromId());
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            if (w.ContractNo == null)
                return Fail(new SCBaseResponse(), "请先签署提现协议");
            BankBean card = Card(w, request.getToBankId());
            if (card == null)
                return Fail(new SCBaseResponse(), "请选择提现银行卡");
            String error = CheckAmount(w, request.getAmount());
            if (error != null)
                return Fail(new SCBaseResponse(), error);
            Book(w, request.getAmount().negate(), 2, "提现", "提现到" + card.getBankName() + "(" + Tail(card.getBankNumber()) + ")", null);
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/Transfer", e -> {
            TransferRequest request = e.Body(TransferRequest.class);
            Wallet w = Payer(e, state, wallets, request.getFromId());
            if (w == null)
                return Fail(new BaseNetResponse<String>(), "请先登录");
            if (w.PayPwd == null || !w.PayPwd.equalsIgnoreCase(request.getPayPwd()))
                return Fail(new BaseNetResponse<String>(), "支付密码错误");
            Bill bill = TransferBill(state, wallets, w, request.getToId(), request.getToName(), request.getAmount(), request.getBankID());
            if (bill.to == null)
                return Fail(new BaseNetResponse<String>(), bill.toName);
            String no = Pay(state, wallets, bill);
            BaseNetResponse<String> response = Ok(new BaseNetResponse<String>());
            response.setResult(no);
            return response;
        });
        server.On("Wallet/GetTransferSmsCode", e -> {
            TransferRequest request = e.Body(TransferRequest.class);
            Wallet w = Payer(e, state, wallets, request.getFromId());
            if (w == null)
                return Fail(new GetTransferSmsCodeResponse(), "请先登录");
            if (w.Cellphone == null)
                return Fail(new GetTransferSmsCodeResponse(), "请先验证手机");
            Bill bill = TransferBill(state, wallets, w, request.getToId(), request.getToName(), request.getAmount(), request.getBankID());
            if (bill.to == null)
                return Fail(new GetTransferSmsCodeResponse(), bill.toName);
            return CodeFor(state, wallets, w, bill, new GetTransferSmsCodeResponse());
        });
        server.On("Wallet/TransferBySMS", e -> {
            TransferBySMSRequest request = e.Body(TransferBySMSRequest.class);
            Wallet w = Payer(e, state, wallets, request.getFromId());
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            Bill bill = request.getBizOrderId() == null ? null : wallets.bills.get(request.getBizOrderId());
            if (bill == null || bill.saleCreditId != null || !bill.from.equals(w.Id) || !bill.to.equals(request.getToId())
                    || request.getAmount() == null || bill.amount.compareTo(request.getAmount()) != 0)
                return Fail(new SCBaseResponse(), "请先获取验证码");
            if (!CheckCode(state, w.Cellphone, null, request.getSMSCode()))
                return Fail(new SCBaseResponse(), "验证码错误");
            if (bill.bankId == null && CheckAmount(w, bill.amount) != null)
                return Fail(new SCBaseResponse(), CheckAmount(w, bill.amount));
            wallets.bills.remove(request.getBizOrderId());
            Pay(state, wallets, bill);
            return Ok(new SCBaseResponse());
        });
        server.On("Wallet/MyCredit", e -> {
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new MyCreditResponse(), "请先登录");
            MyCreditResponse response = Ok(new MyCreditResponse());
            MyCredit credit = new MyCredit();
            credit.setCredit(w.Credit);
            response.setMyCredit(credit);
            ArrayList<ListSaleCreditBean> sale = new ArrayList<>();
            Collections.addAll(sale, SALE);
            response.setListSaleCredit(sale);
            return response;
        });
        // The IM host's score of the identity (PointFragment): the credits its wallet holds
        server.On("zim/GetMyScore", e -> {
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new BaseNetResponse<GetMyScoreBean>(), "请先登录");
            GetMyScoreBean score = new GetMyScoreBean();
            score.setScore(w.Credit);
            BaseNetResponse<GetMyScoreBean> response = Ok(new BaseNetResponse<GetMyScoreBean>());
            response.setResult(score);
            return response;
        });
        server.On("Wallet/SearchCreditInOut", e -> {
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SearchCreditInOutResponse(), "请先登录");
            SearchCreditInOutResponse response = Ok(new SearchCreditInOutResponse());
            List<CreditBean> list = new ArrayList<>(w.CreditLedger);
            Collections.reverse(list);
            response.setResult(list);
            return response;
        });
        server.On("Wallet/SearchPayInOut", e -> {
            SearchPayInOutRequest request = e.Body(SearchPayInOutRequest.class);
            Wallet w = Identity(e, state, wallets);
            if (w == null)
                return Fail(new SearchPayInOutResponse(), "请先登录");
            List<Pay_InOutBean> list = new ArrayList<>();
            for (Pay_InOutBean item : w.Ledger)
            {
                String day = item.getCreateOn().substring(0, 10);
                if ((request.getType() == null || request.getType().equals(item.getType()))
                        && (request.getStartDateTime() == null || day.compareTo(request.getStartDateTime()) >= 0)
                        && (request.getEndDateTime() == null || day.compareTo(request.getEndDateTime()) <= 0))
                    list.add(0, item);
            }
            SearchPayInOutResponse response = Ok(new SearchPayInOutResponse());
            response.setResult(list);
            return response;
        });
        server.On("Wallet/GetBuyCreditSmsCode", e -> {
            GetBuyCreditSmsCodeRequest request = e.Body(GetBuyCreditSmsCodeRequest.class);
            Wallet w = Payer(e, state, wallets, e.Account() == null ? null : e.Account().Id);
            if (w == null)
                return Fail(new GetBuyCreditSmsCodeResponse(), "请先登录");
            ListSaleCreditBean sale = Sale(request.getSaleCreditId());
            if (sale == null)
                return Fail(new GetBuyCreditSmsCodeResponse(), "积分套餐不存在");
            SCGroupBean company = request.getToEnterpriseId() == null ? null : state.groups.get(request.getToEnterpriseId());
            if (company == null || !Integer.valueOf(1).equals(company.getGroupType()))
                return Fail(new GetBuyCreditSmsCodeResponse(), "请选择企业");
            if (w.Cellphone == null)
                return Fail(new GetBuyCreditSmsCodeResponse(), "请先验证手机");
            if (request.getBankID() == null ? CheckAmount(w, sale.getPrice()) != null : Card(w, request.getBankID()) == null)
                return Fail(new GetBuyCreditSmsCodeResponse(), request.getBankID() == null ? "账户余额不足" : "银行卡不存在");
            Bill bill = new Bill();
            bill.from = w.Id;
            bill.to = company.getId();
            bill.toName = company.getGroupName();
            bill.amount = sale.getPrice();
            bill.bankId = request.getBankID();
            bill.saleCreditId = sale.getId();
            return CodeFor(state, wallets, w, bill, new GetBuyCreditSmsCodeResponse());
        });
        server.On("Wallet/BuyCreditBySMS", e -> {
            BuyCreditBySMSRequest request = e.Body(BuyCreditBySMSRequest.class);
            Wallet w = Payer(e, state, wallets, e.Account() == null ? null : e.Account().Id);
            if (w == null)
                return Fail(new SCBaseResponse(), "请先登录");
            Bill bill = request.getBizOrderId() == null ? null : wallets.bills.get(request.getBizOrderId());
            if (bill == null || bill.saleCreditId == null || !bill.from.equals(w.Id) || !bill.saleCreditId.equals(request.getSaleCreditId())
                    || !bill.to.equals(request.getToEnterpriseId()))
                return Fail(new SCBaseResponse(), "请先获取验证码");
            if (!CheckCode(state, w.Cellphone, null, request.getSMSCode()))
                return Fail(new SCBaseResponse(), "验证码错误");
            if (bill.bankId == null && CheckAmount(w, bill.amount) != null)
                return Fail(new SCBaseResponse(), CheckAmount(w, bill.amount));
            wallets.bills.remove(request.getBizOrderId());
            ListSaleCreditBean sale = Sale(bill.saleCreditId);
            if (bill.bankId == null)
                Book(w, bill.amount.negate(), 4, "购买积分", "为" + bill.toName + "购买" + sale.getDescription(), null);
            Wallet company = Of(wallets, bill.to);
            company.Credit += sale.getCredit();
            CreditBean credit = new CreditBean();
            credit.setCreditType(1);
            credit.setOriCredit(company.Credit - sale.getCredit());
            credit.setCredit(sale.getCredit());
            credit.setRemainCredit(company.Credit);
            credit.setPrice(sale.getPrice());
            credit.setDescription("购买" + sale.getDescription());
            credit.setCreateOn(Now());
            company.CreditLedger.add(credit);
            return Ok(new SCBaseResponse());
        });
    }

    // ---------------------------------------------------------------- the server's own calls, for tests

    /** The wallet of an identity (a user's or a company's Id), made empty on first use */
    public static Wallet Of(ReplacementServer server, String identityId)
    {
        return Of(WALLETS.get(server.state), identityId);
    }

    /** The test's own call: puts money into an identity's wallet, with a ledger line */
    public static void Credit(ReplacementServer server, String identityId, BigDecimal amount)
    {
        Book(Of(server, identityId), amount, 0, "入账", "入账", null);
    }

    /** Another area's payment (an expense claim's payout): from one wallet's balance to another, booked as a transfer */
    public static void Transfer(ReplacementServer server, String fromId, String toId, BigDecimal amount, String remark)
    {
        Bill bill = new Bill();
        bill.from = fromId;
        bill.to = toId;
        bill.toName = remark;
        bill.amount = amount;
        Pay(server.state, WALLETS.get(server.state), bill);
    }

    // ---------------------------------------------------------------- helpers

    private static Wallet Of(Wallets wallets, String id)
    {
        return wallets.byId.computeIfAbsent(id, k -> {
            Wallet w = new Wallet();
            w.Id = k;
            return w;
        });
    }

    /** The wallet of the identity the request acts as (CertificateId: the user, or a company they belong to) */
    private static Wallet Identity(ReplacementServer.Exchange e, ReplacementServer.State state, Wallets wallets)
    {
        JsonObject json = e.Json().getAsJsonObject();
        String id = json.has("CertificateId") && !json.get("CertificateId").isJsonNull() ? json.get("CertificateId").getAsString() : null;
        return Payer(e, state, wallets, id);
    }

    /** The wallet of id when the signed-in user may act for it (themselves or their company), else null */
    private static Wallet Payer(ReplacementServer.Exchange e, ReplacementServer.State state, Wallets wallets, String id)
    {
        ReplacementServer.State.Account account = e.Account();
        if (account == null || id == null)
            return null;
        if (id.equals(account.Id))
            return Of(wallets, id);
        SCGroupBean group = state.groups.get(id);
        if (group != null && group.getMemberIds() != null && group.getMemberIds().contains(account.Id))
            return Of(wallets, id);
        return null;
    }

    private static String Name(ReplacementServer.State state, String id)
    {
        if (state.accounts.containsKey(id))
            return state.accounts.get(id).NickName;
        SCGroupBean group = state.groups.get(id);
        return group == null ? null : group.getGroupName();
    }

    /** A transfer order after its checks; on a failed check its to is null and toName holds the message */
    private static Bill TransferBill(ReplacementServer.State state, Wallets wallets, Wallet w, String toId, String toName, BigDecimal amount, String bankId)
    {
        Bill bill = new Bill();
        String error = null;
        if (toId == null || Name(state, toId) == null)
            error = "收款人不存在";
        else if (toId.equals(w.Id))
            error = "不能转账给自己";
        else if (bankId == null)
            error = CheckAmount(w, amount);     // from the balance
        else if (amount == null || amount.signum() <= 0)
            error = "金额必须大于0";
        else if (Card(w, bankId) == null)
            error = "银行卡不存在";
        if (error != null)
        {
            bill.toName = error;
            return bill;
        }
        bill.from = w.Id;
        bill.to = toId;
        bill.toName = toName;
        bill.amount = amount;
        bill.bankId = bankId;
        return bill;
    }

    /** Moves the money of a checked transfer: from the balance, or from a card (money from the bank) */
    private static String Pay(ReplacementServer.State state, Wallets wallets, Bill bill)
    {
        Wallet from = Of(wallets, bill.from), to = Of(wallets, bill.to);
        String no = NewBillNo();
        String payer = Name(state, from.Id), payee = Name(state, to.Id);
        if (bill.bankId == null)
            Book(from, bill.amount.negate(), 3, "转账", "转账给" + payee, bill.toName);
        Book(to, bill.amount, 3, "转账", "来自" + payer + "的转账", null);
        return no;
    }

    /** Sends the SMS code of an order to the payer's verified phone and answers with the order number */
    private static <T extends SCBaseResponse> T CodeFor(ReplacementServer.State state, Wallets wallets, Wallet w, Bill bill, T response)
    {
        String no = NewBillNo();
        wallets.bills.put(no, bill);
        AccountApi.NewCode(state, w.Cellphone);
        Ok(response);
        response.setMessage("验证码已发送至" + w.Cellphone.substring(0, 3) + "****" + w.Cellphone.substring(7));
        if (response instanceof GetTransferSmsCodeResponse)
            ((GetTransferSmsCodeResponse) response).setBill_no(no);
        else
            ((GetBuyCreditSmsCodeResponse) response).setBill_no(no);
        return response;
    }

    private static String CheckAmount(Wallet w, BigDecimal amount)
    {
        if (amount == null || amount.signum() <= 0)
            return "金额必须大于0";
        if (amount.compareTo(w.Account) > 0)
            return "账户余额不足";
        return null;
    }

    private static void Book(Wallet w, BigDecimal amount, int type, String typeTxt, String description, String remark)
    {
        Pay_InOutBean item = new Pay_InOutBean();
        item.setOriAmount(w.Account);
        w.Account = w.Account.add(amount);
        item.setType(type);
        item.setTypeTxt(typeTxt);
        item.setAmount(amount);
        item.setRemainAmount(w.Account);
        item.setDescription(description);
        item.setRemark(remark);
        item.setCreateOn(Now());
        w.Ledger.add(item);
    }

    private static BankBean Card(Wallet w, String id)
    {
        for (BankBean bank : w.Banks)
            if (bank.getId().equals(id))
                return bank;
        return null;
    }

    private static String BankName(String number)
    {
        String[][] bins = {{"622202", "中国工商银行"}, {"622848", "中国农业银行"}, {"621700", "中国建设银行"}, {"621661", "中国银行"}, {"622588", "招商银行"}};
        for (String[] bin : bins)
            if (number.startsWith(bin[0]))
                return bin[1];
        return "银联卡";
    }

    /** Checks the code sent to a phone (and its RndCode when the app sends one); a used code is gone */
    private static boolean CheckCode(ReplacementServer.State state, String cellphone, String rnd, String sms)
    {
        ReplacementServer.State.Code code = cellphone == null ? null : state.codes.get(cellphone);
        if (code == null || (rnd != null && !code.rnd.equals(rnd)) || !code.sms.equals(sms))
            return false;
        state.codes.remove(cellphone);
        return true;
    }

    private static ListSaleCreditBean Sale(String id, String description, String price, int credit)
    {
        ListSaleCreditBean sale = new ListSaleCreditBean();
        sale.setId(id);
        sale.setDescription(description);
        sale.setPrice(new BigDecimal(price));
        sale.setCredit(credit);
        return sale;
    }

    private static ListSaleCreditBean Sale(String id)
    {
        for (ListSaleCreditBean sale : SALE)
            if (sale.getId().equals(id))
                return sale;
        return null;
    }

    private static String NewBillNo()
    {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
    }

    private static String Now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String Tail(String number)
    {
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }
}
