package server;

import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.request.SCEditGroup2Request;
import com.cjj.sungocar.data.request.SCGetGroupByIdRequest;
import com.cjj.sungocar.data.request.SCGetStuffByIdRequest;
import com.cjj.sungocar.data.request.SCGetUserByIdRequest;
import com.cjj.sungocar.data.request.SCUpdateIMUserInfoRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCEditGroup2Response;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.xttlc.bean.BWPrintItem;
import com.cjj.sungocar.xttlc.bean.ContactRemarkBean;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.NewBWPrintConfig;
import com.cjj.sungocar.xttlc.bean.OrderStatBean;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;
import com.cjj.sungocar.xttlc.bean.ResultIMUserBean;
import com.cjj.sungocar.xttlc.bean.XTTLCUserBean;
import com.cjj.sungocar.xttlc.request.XTTLCContactRemarkRequest;
import com.cjj.sungocar.xttlc.request.XTTLCOrderRequest;
import com.cjj.sungocar.xttlc.request.XTTLCOrdersRequest;
import com.cjj.sungocar.xttlc.request.XTTLCReceiveOrSendUserIdRequest;
import com.cjj.sungocar.xttlc.request.XTTLCReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSearchLineRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSearchOutletsRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.response.XTTLCOrdersResponse;
import com.cjj.sungocar.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.cjj.sungocar.xttlc.response.XTTLCResultResponse;
import com.cjj.sungocar.xttlc.response.XTTLCSearchLineResponse;
import com.cjj.sungocar.xttlc.response.XTTLCSearchOutletsResponse;
import com.cjj.sungocar.xttlc.response.XTTLCUsersResponse;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Replacement server (test-only): the logistics host. It holds the platform's outlets (汽配城) and the
 * logistics companies' lines (a small fixed data set, as the real platform has them), and per identity
 * (CertificateId) the orders it sends, its senders/receivers and its remarks. Orders are routed onto the
 * line from their start outlet to their end outlet, get a number and a label to print (PrintTag "BWP:"),
 * and are marked printed when the app says so.
 */
public class LogisticsApi
{
    static final String ZERO = "00000000-0000-0000-0000-000000000000";

    /** An outlet of the platform */
    public static class Outlet
    {
        public String Id, Name, PCDName;
        public int Province, City, District;
        public boolean OnlyMember;      // delivers only to members
    }

    /** A logistics company's line from one outlet to another */
    public static class Line
    {
        public String Id, CompanyName, Name, LinkMan, Phone, StartOutletId, EndOutletId, SetOutTime, ArrivedTime;
    }

    public static class Order
    {
        public LogisticsOrderBean bean;
        public String owner;            // the identity that sent it
        public LocalDateTime createOn;
    }

    /** What the logistics host knows */
    public static class Data
    {
        public final Map<String, Outlet> outlets = new LinkedHashMap<>();
        public final Map<String, Line> lines = new LinkedHashMap<>();
        public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
        public final Map<String, ReceiveOrSendUserBean> users = Collections.synchronizedMap(new LinkedHashMap<>());     // senders/receivers by Id
        public final Map<String, String> userOwner = Collections.synchronizedMap(new LinkedHashMap<>());               // their identity
        public final Map<String, ContactRemarkBean> remarks = Collections.synchronizedMap(new LinkedHashMap<>());
        public final Map<String, String> remarkOwner = Collections.synchronizedMap(new LinkedHashMap<>());
        int nNextOrder = 1;
    }

    private static final Map<ReplacementServer.State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Data Of(ReplacementServer server)
    {
        return Of(server.state);
    }

    static Data Of(ReplacementServer.State state)
    {
        synchronized (DATA)
        {
            Data data = DATA.get(state);
            if (data == null)
            {
                data = new Data();
                Seed(data);
                DATA.put(state, data);
            }
            return data;
        }
    }

    private static void Seed(Data data)
    {
        AddOutlet(data, "广州永福汽配城", "广东省广州市越秀区", 440000, 440100, 440104, false);
        AddOutlet(data, "广州三元里汽配城", "广东省广州市白云区", 440000, 440100, 440111, false);
        AddOutlet(data, "长沙红星汽配城", "湖南省长沙市雨花区", 430000, 430100, 430111, false);
        AddOutlet(data, "北京新发地汽配城", "北京市北京市丰台区", 110000, 110100, 110106, true);
        List<Outlet> o = new ArrayList<>(data.outlets.values());
        AddLine(data, "顺达物流", "广州-长沙专线", "李顺", "13900000001", o.get(0), o.get(2), "18:00", "次日08:00");
        AddLine(data, "顺达物流", "长沙-广州专线", "李顺", "13900000001", o.get(2), o.get(0), "19:00", "次日09:00");
        AddLine(data, "安通物流", "广州-北京专线", "王安", "13900000002", o.get(1), o.get(3), "16:00", "第三日10:00");
    }

    private static void AddOutlet(Data data, String name, String pcd, int province, int city, int district, boolean onlyMember)
    {
        Outlet outlet = new Outlet();
        outlet.Id = UUID.randomUUID().toString();
        outlet.Name = name;
        outlet.PCDName = pcd;
        outlet.Province = province;
        outlet.City = city;
        outlet.District = district;
        outlet.OnlyMember = onlyMember;
        data.outlets.put(outlet.Id, outlet);
    }

    private static void AddLine(Data data, String company, String name, String linkMan, String phone, Outlet start, Outlet end, String setOut, String arrived)
    {
        Line line = new Line();
        line.Id = UUID.randomUUID().toString();
        line.CompanyName = company;
        line.Name = name;
        line.LinkMan = linkMan;
        line.Phone = phone;
        line.StartOutletId = start.Id;
        line.EndOutletId = end.Id;
        line.SetOutTime = setOut;
        line.ArrivedTime = arrived;
        data.lines.put(line.Id, line);
    }

    /** The outlet with this name (for a test's own setup) */
    public static Outlet FindOutlet(ReplacementServer server, String name)
    {
        for (Outlet outlet : Of(server).outlets.values())
            if (outlet.Name.equals(name))
                return outlet;
        return null;
    }

    /** The server's own call: an order that the identity sent before the app starts (as AddNewOrder takes it) */
    public static LogisticsOrderBean PlaceOrder(ReplacementServer server, String identity, ReceiveAndSendUserBean sender, ReceiveAndSendUserBean receiver,
                                                String startOutletId, String endOutletId, int quantity, String goods)
    {
        Data data = Of(server);
        Order order = new Order();
        order.owner = identity;
        order.createOn = LocalDateTime.now();
        order.bean = new LogisticsOrderBean();
        synchronized (data)
        {
            order.bean.setOrderNumber("LC" + order.createOn.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", data.nNextOrder++));
        }
        order.bean.setId(UUID.randomUUID().toString());
        order.bean.setStatus(0);
        order.bean.setPrintTag(Boolean.FALSE);
        order.bean.setInstanceOnText(order.createOn.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
        order.bean.setSendMemberID(identity);
        order.bean.setReceiveMemberID(receiver.getMemberID());
        order.bean.setReceiveId(receiver.getId());
        order.bean.setStartOutletId(startOutletId);
        order.bean.setEndOutletId(endOutletId);
        order.bean.setGoodsTotalQuantity(quantity);
        order.bean.setGoodsDescription(goods);
        order.bean.setNeedReceiveMemberPay(false);
        XTTLCOrderRequest request = new XTTLCOrderRequest();
        request.setSender(sender);
        request.setReceiver(receiver);
        Fill(data, order.bean, request);
        data.orders.put(order.bean.getId(), order);
        return order.bean;
    }

    /** The server's own call: a sender/receiver that the identity saved before the app starts */
    public static ReceiveOrSendUserBean SaveUser(ReplacementServer server, String identity, ReceiveOrSendUserBean user)
    {
        user.setId(UUID.randomUUID().toString());
        Of(server).users.put(user.getId(), user);
        Of(server).userOwner.put(user.getId(), identity);
        return user;
    }

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        server.On("Logistics/SearchOutlets", e -> {
            XTTLCSearchOutletsRequest request = e.Body(XTTLCSearchOutletsRequest.class);
            XTTLCSearchOutletsResponse response = AccountApi.Ok(new XTTLCSearchOutletsResponse());
            ArrayList<ListOutLetBean> list = new ArrayList<>();
            StringBuilder onlyMember = new StringBuilder();
            List<Outlet> outlets = new ArrayList<>(Of(state).outlets.values());
            outlets.sort((a, b) -> Integer.compare(a.City, b.City));    // the app groups neighbouring outlets of one city
            for (Outlet outlet : outlets)
            {
                if (!Matches(request.getKeyword(), outlet.Name, outlet.PCDName))
                    continue;
                list.add(OutletBean(outlet));
                if (outlet.OnlyMember)
                    onlyMember.append(outlet.Name).append(',');
            }
            response.setListOutLet(list);
            response.setResult(onlyMember.toString());
            return response;
        });
        ReplacementServer.Handler searchLine = e -> {
            XTTLCSearchLineRequest request = e.Body(XTTLCSearchLineRequest.class);
            XTTLCSearchLineResponse response = AccountApi.Ok(new XTTLCSearchLineResponse());
            ArrayList<ListLineOutLetBean> list = new ArrayList<>();
            Data data = Of(state);
            for (Line line : data.lines.values())
            {
                Outlet start = data.outlets.get(line.StartOutletId), end = data.outlets.get(line.EndOutletId);
                if (!Matches(request.getKeyword(), line.Name, line.CompanyName, start.Name, end.Name))
                    continue;
                if (request.getSender() != null && !Empty(request.getSender().getOutletId()) && !request.getSender().getOutletId().equals(start.Id))
                    continue;
                if (request.getReceiver() != null && !Empty(request.getReceiver().getOutletId()) && !request.getReceiver().getOutletId().equals(end.Id))
                    continue;
                list.add(LineBean(data, line));
            }
            response.setListLineOutLet(list);
            return response;
        };
        server.On("Logistics/SearchLine", searchLine);
        server.On("Logistics/SearchCompanyLine", searchLine);

        // 订单
        server.On("Logistics/Orders", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new XTTLCOrdersResponse(), "请先登录");
            XTTLCOrdersRequest request = e.Body(XTTLCOrdersRequest.class);
            String identity = request.getCertificateId();
            LocalDate from = Day(request.getStartDateTime()), to = Day(request.getEndDateTime());
            ArrayList<LogisticsOrderBean> list = new ArrayList<>();
            OrderStatBean stat = new OrderStatBean();
            double fee = 0, goodsPrice = 0, goodsPriceFee = 0, memberPayFee = 0;
            int quantity = 0, memberPayQuantity = 0;
            synchronized (Of(state).orders)
            {
                for (Order order : Of(state).orders.values())
                {
                    LogisticsOrderBean o = order.bean;
                    boolean mine = Integer.valueOf(0).equals(request.getSendReceive())
                            ? identity.equals(o.getReceiveMemberID()) : identity.equals(order.owner);
                    if (!mine)
                        continue;
                    LocalDate day = order.createOn.toLocalDate();
                    if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to)))
                        continue;
                    if (!Empty(request.getLineId()) && !request.getLineId().equals(o.getLineId()))
                        continue;
                    if (!Matches(request.getKeyword(), o.getOrderNumber(), o.getSendFullName(), o.getSendPhone(), o.getReceiveFullName(),
                            o.getReceivePhone(), o.getGoodsDescription(), o.getEndOutletName()))
                        continue;
                    list.add(0, o);     // newest first
                    fee += Value(o.getTranshipmentFee());
                    goodsPrice += Value(o.getGoodsPrice());
                    goodsPriceFee += Value(o.getGoodsPriceFee());
                    quantity += o.getGoodsTotalQuantity() == null ? 0 : o.getGoodsTotalQuantity();
                    if (Value(o.getMemberPayFee()) > 0)
                    {
                        memberPayFee += o.getMemberPayFee();
                        memberPayQuantity++;
                    }
                }
            }
            stat.setSumFee(fee);
            stat.setSumGoodPrice(goodsPrice);
            stat.setSumGoodPriceFee(goodsPriceFee);
            stat.setSumGoodsQuantity(quantity);
            stat.setSumMemberPayFee(memberPayFee);
            stat.setSumMemberPayQuantity(memberPayQuantity);
            XTTLCOrdersResponse response = AccountApi.Ok(new XTTLCOrdersResponse());
            response.setListOrder(list);
            response.setOrderStat(stat);
            return response;
        });
        ReplacementServer.Handler getOrder = e -> {
            SCBaseRequest request = e.Body(SCBaseRequest.class);
            Order order = request.getId() == null ? null : Of(state).orders.get(request.getId());
            if (e.Account() == null || order == null || !(request.getCertificateId().equals(order.owner)
                    || request.getCertificateId().equals(order.bean.getReceiveMemberID())))
                return AccountApi.Fail(new XTTLCOrderResponse(), "订单不存在");
            XTTLCOrderResponse response = AccountApi.Ok(new XTTLCOrderResponse());
            response.setLogisticsOrder(order.bean);
            return response;
        };
        server.On("Logistics/GetOrder", getOrder);
        server.On("Logistics/GetCompanyLogisticsOrder", getOrder);
        ReplacementServer.Handler addOrder = e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new XTTLCOrderResponse(), "请先登录");
            XTTLCOrderRequest request = e.Body(XTTLCOrderRequest.class);
            String problem = Check(state, request);
            if (problem != null)
                return AccountApi.Fail(new XTTLCOrderResponse(), problem);
            Order order = new Order();
            order.owner = request.getCertificateId();
            order.createOn = LocalDateTime.now();
            order.bean = request.getLogisticsOrder();
            Data data = Of(state);
            synchronized (data)
            {
                order.bean.setOrderNumber("LC" + order.createOn.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", data.nNextOrder++));
            }
            order.bean.setId(UUID.randomUUID().toString());
            order.bean.setStatus(0);
            order.bean.setPrintTag(Boolean.FALSE);
            order.bean.setInstanceOnText(order.createOn.format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
            Fill(data, order.bean, request);
            data.orders.put(order.bean.getId(), order);
            XTTLCOrderResponse response = AccountApi.Ok(new XTTLCOrderResponse());
            response.setLogisticsOrder(order.bean);
            return response;
        };
        server.On("Logistics/AddNewOrder", addOrder);
        server.On("Logistics/AddOrder", addOrder);
        ReplacementServer.Handler updateOrder = e -> {
            XTTLCOrderRequest request = e.Body(XTTLCOrderRequest.class);
            String id = request.getLogisticsOrder() == null ? null : request.getLogisticsOrder().getId();
            Order order = id == null ? null : Of(state).orders.get(id);
            if (e.Account() == null || order == null || !order.owner.equals(request.getCertificateId()))
                return AccountApi.Fail(new XTTLCOrderResponse(), "订单不存在");
            if (order.bean.getStatus() != null && order.bean.getStatus() != 0)
                return AccountApi.Fail(new XTTLCOrderResponse(), "订单已接单，不能修改");
            String problem = Check(state, request);
            if (problem != null)
                return AccountApi.Fail(new XTTLCOrderResponse(), problem);
            LogisticsOrderBean bean = request.getLogisticsOrder();
            bean.setOrderNumber(order.bean.getOrderNumber());
            bean.setStatus(order.bean.getStatus());
            bean.setInstanceOnText(order.bean.getInstanceOnText());
            bean.setPrint(order.bean.getPrint());
            bean.setPrintTag(order.bean.getIsPrintTag());
            Fill(Of(state), bean, request);
            order.bean = bean;
            XTTLCOrderResponse response = AccountApi.Ok(new XTTLCOrderResponse());
            response.setLogisticsOrder(bean);
            return response;
        };
        server.On("Logistics/UpdateNewOrder", updateOrder);
        server.On("Logistics/UpdateOrder", updateOrder);
        server.On("Logistics/DelOrder", e -> {
            SCBaseRequest request = e.Body(SCBaseRequest.class);
            Order order = request.getId() == null ? null : Of(state).orders.get(request.getId());
            if (e.Account() == null || order == null || !order.owner.equals(request.getCertificateId()))
                return AccountApi.Fail(new SCBaseResponse(), "订单不存在");
            Of(state).orders.remove(request.getId());
            return AccountApi.Ok(new SCBaseResponse());
        });
        server.On("Logistics/SetPrintLogisticsOrder", e -> {
            XTTLCSetPrintLogisticsOrderRequest request = e.Body(XTTLCSetPrintLogisticsOrderRequest.class);
            Order order = request.getId() == null ? null : Of(state).orders.get(request.getId());
            if (e.Account() == null || order == null || !order.owner.equals(request.getCertificateId()))
                return AccountApi.Fail(new SCBaseResponse(), "订单不存在");
            if ("Tag".equals(request.getData()))
                order.bean.setPrintTag(Boolean.TRUE);
            else
                order.bean.setPrint(Boolean.TRUE);
            return AccountApi.Ok(new SCBaseResponse());
        });

        // 收发货人
        ReplacementServer.Handler searchUsers = e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new XTTLCReceiveAndSendUsersResponse(), "请先登录");
            XTTLCSearchReceiveOrSendUserRequest request = e.Body(XTTLCSearchReceiveOrSendUserRequest.class);
            String type = request.getSearchType();
            if ("friends".equals(type) || "contacts".equals(type))
            {
                // the IM contacts are kept by the IM host; the logistics host knows its own members only
                XTTLCResultResponse response = AccountApi.Ok(new XTTLCResultResponse());
                response.setResult(new ArrayList<ResultIMUserBean>());
                return response;
            }
            XTTLCReceiveAndSendUsersResponse response = AccountApi.Ok(new XTTLCReceiveAndSendUsersResponse());
            response.setReceiveAndSendUsers(Recent(state, request));
            return response;
        };
        server.On("Logistics/SearchReceiveOrSendUser", searchUsers);
        server.On("Logistics/SearchUser", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new XTTLCUsersResponse(), "请先登录");
            XTTLCSearchReceiveOrSendUserRequest request = e.Body(XTTLCSearchReceiveOrSendUserRequest.class);
            ArrayList<XTTLCUserBean> users = new ArrayList<>();
            String keyword = request.getKeyword();
            if (!Empty(keyword))
            {
                for (ReplacementServer.State.Account account : state.accounts.values())
                    if (keyword.equals(account.Cellphone) || keyword.equals(String.valueOf(account.Number)) || Matches(keyword, account.NickName))
                        users.add(Member(state, account));
                for (ReceiveOrSendUserBean user : Mine(state, request.getCertificateId()))
                    if (Matches(keyword, user.getCompanyName(), user.getCompanyShortName(), user.getTrueName(), user.getPhone(), user.getTel()))
                        users.add(Contact(user));
            }
            XTTLCUsersResponse response = AccountApi.Ok(new XTTLCUsersResponse());
            response.setUsers(users);
            return response;
        });
        ReplacementServer.Handler saveUser = e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "请先登录");
            XTTLCReceiveOrSendUserRequest request = e.Body(XTTLCReceiveOrSendUserRequest.class);
            ReceiveOrSendUserBean user = request.getReceiveOrSendUser();
            boolean isNew = e.path.endsWith("/AddReceiveOrSendUser");
            Data data = Of(state);
            if (user == null || Empty(user.getCompanyName()))
                return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "公司名称不能为空");
            if (Empty(user.getPhone()))
                return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "手机号不能为空");
            if (user.getOutletId() != null && !data.outlets.containsKey(user.getOutletId()))
                return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "请选择所属汽配城");
            if (user.getProvinceID() == 0 || user.getCityID() == 0 || user.getDistrictID() == 0)
                return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "请选择所在的省市区");
            if (isNew)
                user.setId(UUID.randomUUID().toString());
            else
            {
                String id = Empty(request.getReceiveOrSendUserId()) ? user.getId() : request.getReceiveOrSendUserId();
                if (id == null || !request.getCertificateId().equals(data.userOwner.get(id)))
                    return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "收发货人不存在");
                user.setId(id);
            }
            if (!Empty(user.getChoosePCD()))
                user.setPCDName(user.getChoosePCD());
            if (user.getOutletId() != null)
                user.setOutletName(data.outlets.get(user.getOutletId()).Name);
            data.users.put(user.getId(), user);
            data.userOwner.put(user.getId(), request.getCertificateId());
            XTTLCReceiverOrSendUserResponse response = AccountApi.Ok(new XTTLCReceiverOrSendUserResponse());
            response.setReceiveAndSendUser(user);
            return response;
        };
        server.On("Logistics/AddReceiveOrSendUser", saveUser);
        server.On("Logistics/UpdateReceiveOrSendUser", saveUser);
        server.On("Logistics/GetReceiverOrSendUser", e -> {
            XTTLCReceiveOrSendUserRequest request = e.Body(XTTLCReceiveOrSendUserRequest.class);
            String id = request.getReceiveOrSendUserId();
            if (e.Account() == null || id == null || !request.getCertificateId().equals(Of(state).userOwner.get(id)))
                return AccountApi.Fail(new XTTLCReceiverOrSendUserResponse(), "收发货人不存在");
            XTTLCReceiverOrSendUserResponse response = AccountApi.Ok(new XTTLCReceiverOrSendUserResponse());
            response.setReceiveAndSendUser(Of(state).users.get(id));
            return response;
        });
        server.On("Logistics/DelReceiveOrSendUser", e -> {
            XTTLCReceiveOrSendUserIdRequest request = e.Body(XTTLCReceiveOrSendUserIdRequest.class);
            String id = request.getReceiveOrSendUserId();
            if (e.Account() == null || id == null || !request.getCertificateId().equals(Of(state).userOwner.get(id)))
                return AccountApi.Fail(new SCBaseResponse(), "收发货人不存在");
            Of(state).users.remove(id);
            Of(state).userOwner.remove(id);
            return AccountApi.Ok(new SCBaseResponse());
        });

        // 常用人备注
        server.On("Logistics/AddContactRemark", e -> SaveRemark(state, e, true));
        server.On("Logistics/UpdateContactRemark", e -> SaveRemark(state, e, false));
        server.On("Logistics/DelContactRemark", e -> {
            XTTLCContactRemarkRequest request = e.Body(XTTLCContactRemarkRequest.class);
            ContactRemarkBean remark = request.getData() == null || request.getData().getId() == null ? null : Of(state).remarks.get(request.getData().getId());
            if (e.Account() == null || remark == null || !request.getCertificateId().equals(Of(state).remarkOwner.get(remark.getId())))
                return AccountApi.Fail(new SCBaseResponse(), "备注不存在");
            Of(state).remarks.remove(remark.getId());
            Of(state).remarkOwner.remove(remark.getId());
            return AccountApi.Ok(new SCBaseResponse());
        });

    }

    private static SCBaseResponse SaveRemark(ReplacementServer.State state, ReplacementServer.Exchange e, boolean isNew)
    {
        XTTLCContactRemarkRequest request = e.Body(XTTLCContactRemarkRequest.class);
        ContactRemarkBean remark = request.getData();
        if (e.Account() == null || remark == null)
            return AccountApi.Fail(new SCBaseResponse(), "请先登录");
        if (isNew)
        {
            if (remark.getContactUserId() == null || !state.accounts.containsKey(remark.getContactUserId()) && !state.groups.containsKey(remark.getContactUserId()))
                return AccountApi.Fail(new SCBaseResponse(), "联系人不存在");
            remark.setId(UUID.randomUUID().toString());
        }
        else
        {
            ContactRemarkBean old = remark.getId() == null ? null : Of(state).remarks.get(remark.getId());
            if (old == null || !request.getCertificateId().equals(Of(state).remarkOwner.get(old.getId())))
                return AccountApi.Fail(new SCBaseResponse(), "备注不存在");
            remark.setContactUserId(old.getContactUserId());
        }
        Of(state).remarks.put(remark.getId(), remark);
        Of(state).remarkOwner.put(remark.getId(), request.getCertificateId());
        return AccountApi.Ok(new SCBaseResponse());
    }

    /** What keeps an order from being taken, or null */
    private static String Check(ReplacementServer.State state, XTTLCOrderRequest request)
    {
        LogisticsOrderBean order = request.getLogisticsOrder();
        if (order == null)
            return "订单为空";
        Line line = order.getLineId() == null ? null : Of(state).lines.get(order.getLineId());
        if (line != null && Empty(order.getEndOutletId()))      // an order placed on a line goes between its outlets
        {
            order.setStartOutletId(line.StartOutletId);
            order.setEndOutletId(line.EndOutletId);
        }
        if (request.getSender() == null)
            return "请选择发货人";
        if (request.getReceiver() == null)
            return "请选择收货人";
        if (order.getEndOutletId() == null || !Of(state).outlets.containsKey(order.getEndOutletId()))
            return "请选择到达点";
        if (order.getGoodsTotalQuantity() == null || order.getGoodsTotalQuantity() <= 0)
            return "请输入物品数量";
        return null;
    }

    /** Copies sender and receiver into the order, routes it onto its line and writes its texts and label */
    private static void Fill(Data data, LogisticsOrderBean o, XTTLCOrderRequest request)
    {
        ReceiveAndSendUserBean s = request.getSender(), r = request.getReceiver();
        o.setSender(s);
        o.setReceiver(r);
        o.setSendFullName(Empty(s.getCompanyName()) ? s.getName() : s.getCompanyName());
        o.setSendShortName(s.getTrueName());
        o.setSendMemberNO(s.getMemberNO());
        o.setSendPhone(s.getPhone());
        o.setSendTel(s.getTel());
        o.setSendAddress(s.getAddress());
        o.setStartPCDName(s.getPCDName());
        o.setStartProvinceId(s.getProvinceID());
        o.setStartCityId(s.getCityID());
        o.setStartDistrict(s.getDistrictID());
        if (Empty(o.getStartOutletId()))
            o.setStartOutletId(s.getOutletId());
        if (data.outlets.containsKey(o.getStartOutletId()))
            o.setStartOutletName(data.outlets.get(o.getStartOutletId()).Name);
        o.setReceiveFullName(Empty(r.getCompanyName()) ? r.getName() : r.getCompanyName());
        o.setReceiveShortName(r.getTrueName());
        o.setReceiveMemberNO(r.getMemberNO());
        o.setReceivePhone(r.getPhone());
        o.setReceiveTel(r.getTel());
        o.setReceiveAddress(r.getAddress());
        o.setEndPCDName(r.getPCDName());
        o.setEndProvinceId(r.getProvinceID());
        o.setEndCityId(r.getCityID());
        o.setEndDistrict(r.getDistrictID());
        o.setEndOutletName(data.outlets.get(o.getEndOutletId()).Name);
        o.setLineId(null);
        o.setLineName(null);
        for (Line line : data.lines.values())
            if (line.StartOutletId.equals(o.getStartOutletId()) && line.EndOutletId.equals(o.getEndOutletId()))
            {
                o.setLineId(line.Id);
                o.setLineName(line.Name + "【" + line.CompanyName + "】");
            }
        o.setOrderType(Value(o.getMemberPayFee()) > 0 ? 1 : 0);
        o.setServicesGoodsTotalQuantity(o.getGoodsTotalQuantity());
        o.setXTTSenderInfo("发：" + o.getSendFullName() + " " + o.getSendPhone() + " " + o.getStartOutletName());
        o.setXTTReceiverInfo("收：" + o.getReceiveFullName() + " " + o.getReceivePhone() + " " + o.getEndOutletName());
        o.setFeeInfo((Value(o.getMemberPayFee()) > 0 ? "代收款：" + o.getMemberPayFee() + " " : "")
                + (Boolean.TRUE.equals(o.getNeedReceiveMemberPay()) ? "运费到付" : "运费现付"));
        // the label, one per piece, in the app's BWP layout
        List<NewBWPrintConfig> labels = new ArrayList<>();
        int pieces = o.getGoodsTotalQuantity();
        for (int i = 1; i <= pieces; i++)
        {
            NewBWPrintConfig label = new NewBWPrintConfig();
            label.height = 400;
            label.items.add(Text(o.getOrderNumber(), 10, 1));
            label.items.add(Text(o.getStartOutletName() + "→" + o.getEndOutletName(), 60, 0));
            label.items.add(Text("收：" + o.getReceiveFullName() + " " + o.getReceivePhone(), 110, 0));
            label.items.add(Text("发：" + o.getSendFullName(), 160, 0));
            label.items.add(Text("件数：" + i + "/" + pieces, 210, 0));
            BWPrintItem barcode = Text(o.getOrderNumber(), 260, 0);
            barcode.shapeType = 3;
            barcode.scaleH = 80;
            label.items.add(barcode);
            labels.add(label);
        }
        o.setPrintTag("BWP:" + ReplacementServer.GSON.toJson(labels));
    }

    private static BWPrintItem Text(String text, int top, int align)
    {
        BWPrintItem item = new BWPrintItem();
        item.text = text;
        item.top = top;
        item.left = 10;
        item.align = align;
        return item;
    }

    /** The identity's own senders/receivers and the members it sent to or received from, of the outlet asked for */
    private static ArrayList<ReceiveAndSendUserBean> Recent(ReplacementServer.State state, XTTLCSearchReceiveOrSendUserRequest request)
    {
        String identity = request.getCertificateId();
        ArrayList<ReceiveAndSendUserBean> list = new ArrayList<>();
        List<String> members = new ArrayList<>();
        synchronized (Of(state).orders)
        {
            List<Order> orders = new ArrayList<>(Of(state).orders.values());
            Collections.reverse(orders);
            for (Order order : orders)
            {
                ReceiveAndSendUserBean other = null;
                String memberId = null;
                if (identity.equals(order.owner) && !Empty(order.bean.getReceiveMemberID()))
                {
                    other = order.bean.getReceiver();
                    memberId = order.bean.getReceiveMemberID();
                }
                else if (identity.equals(order.bean.getReceiveMemberID()))
                {
                    other = order.bean.getSender();
                    memberId = order.owner;
                }
                if (other == null || members.contains(memberId))
                    continue;
                members.add(memberId);
                ReceiveAndSendUserBean bean = ReplacementServer.GSON.fromJson(ReplacementServer.GSON.toJson(other), ReceiveAndSendUserBean.class);
                bean.setId(ZERO);
                bean.setMemberID(memberId);
                bean.setMember(true);
                list.add(bean);
            }
        }
        for (ReceiveOrSendUserBean user : Mine(state, identity))
        {
            ReceiveAndSendUserBean bean = new ReceiveAndSendUserBean();
            bean.setId(user.getId());
            bean.setCompanyName(user.getCompanyName());
            bean.setName(user.getCompanyName());
            bean.setTrueName(user.getTrueName());
            bean.setPhone(user.getPhone());
            bean.setTel(user.getTel());
            bean.setAddress(user.getAddress());
            bean.setPCDName(user.getPCDName());
            bean.setProvinceID(user.getProvinceID());
            bean.setCityID(user.getCityID());
            bean.setDistrictID(user.getDistrictID());
            bean.setOutletId(user.getOutletId());
            bean.setOutletName(user.getOutletName());
            bean.setCountryName(user.getCountryName());
            bean.setMember(false);
            list.add(bean);
        }
        list.removeIf(b -> !Empty(request.getOutletId()) && !request.getOutletId().equals(b.getOutletId())
                || !Matches(request.getKeyword(), b.getCompanyName(), b.getTrueName(), b.getPhone(), b.getTel()));
        return list;
    }

    private static List<ReceiveOrSendUserBean> Mine(ReplacementServer.State state, String identity)
    {
        List<ReceiveOrSendUserBean> mine = new ArrayList<>();
        synchronized (Of(state).users)
        {
            for (ReceiveOrSendUserBean user : Of(state).users.values())
                if (identity != null && identity.equals(Of(state).userOwner.get(user.getId())))
                    mine.add(user);
        }
        return mine;
    }

    private static XTTLCUserBean Member(ReplacementServer.State state, ReplacementServer.State.Account account)
    {
        XTTLCUserBean user = new XTTLCUserBean();
        user.setId(ZERO);
        user.setMemberID(account.Id);
        user.setMemberNO(String.valueOf(account.Number));
        user.setCellphone(account.Cellphone);
        user.setPhone(account.Cellphone);
        user.setCompanyName(account.NickName);
        user.setTrueName(account.NickName);
        user.setMember(true);
        user.setUserType(0);
        SCIMInfoBean info = ProfileApi.Profiles(state).get(account.Id);
        if (info != null)
        {
            user.setCountryName(info.getCountryName());
            user.setPCDName(info.getPCDName());
            user.setProvinceID(info.getProvinceId());
            user.setCityID(info.getCityId());
            user.setDistrictID(info.getDistrictId());
            user.setAddress(info.getAddress());
            user.setOutletId(info.getOutletId());
            user.setOutletName(info.getOutletName());
        }
        return user;
    }

    private static XTTLCUserBean Contact(ReceiveOrSendUserBean contact)
    {
        XTTLCUserBean user = new XTTLCUserBean();
        user.setId(contact.getId());
        user.setMemberID(null);
        user.setCompanyName(contact.getCompanyName());
        user.setTrueName(contact.getTrueName());
        user.setPhone(contact.getPhone());
        user.setCellphone(contact.getPhone());
        user.setTel(contact.getTel());
        user.setAddress(contact.getAddress());
        user.setPCDName(contact.getPCDName());
        user.setProvinceID(contact.getProvinceID());
        user.setCityID(contact.getCityID());
        user.setDistrictID(contact.getDistrictID());
        user.setOutletId(contact.getOutletId());
        user.setOutletName(contact.getOutletName());
        user.setCountryName(contact.getCountryName());
        user.setMember(false);
        return user;
    }

    private static ListOutLetBean OutletBean(Outlet outlet)
    {
        ListOutLetBean bean = new ListOutLetBean();
        bean.setId(outlet.Id);
        bean.setName(outlet.Name);
        bean.setPCDName(outlet.PCDName);
        bean.setCity(outlet.City);
        bean.setDistrict(outlet.District);
        return bean;
    }

    private static ListLineOutLetBean LineBean(Data data, Line line)
    {
        Outlet start = data.outlets.get(line.StartOutletId), end = data.outlets.get(line.EndOutletId);
        ListLineOutLetBean bean = new ListLineOutLetBean();
        bean.setId(line.Id);
        bean.setLineId(line.Id);
        bean.setCompanyName(line.CompanyName);
        bean.setName(line.Name);
        bean.setLinkMan(line.LinkMan);
        bean.setPhone(line.Phone);
        bean.setStartOutletName(start.Name);
        bean.setStartPCDName(start.PCDName);
        bean.setEndOutletName(end.Name);
        bean.setEndPCDName(end.PCDName);
        bean.setSetOutTime(line.SetOutTime);
        bean.setArrivedTime(line.ArrivedTime);
        return bean;
    }

    /** "2026-12-4" as the app writes a day, or null */
    private static LocalDate Day(String text)
    {
        if (Empty(text))
            return null;
        String[] parts = text.trim().split("\\D+");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static boolean Matches(String keyword, String... texts)
    {
        if (Empty(keyword))
            return true;
        for (String text : texts)
            if (text != null && text.contains(keyword.trim()))
                return true;
        return false;
    }

    private static boolean Empty(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    private static double Value(Double d)
    {
        return d == null ? 0 : d;
    }
}
