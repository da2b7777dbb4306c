/*
 * Holds one waybill as package-private fields with public getters and setters and no other logic:
 * the order number, sender and receiver contact and region fields, the line, packing, pickup and
 * delivery choices, fee amounts, print flags and printer strings. Sender and receiver appear
 * twice: once as the flat Send*, Receive*, Start* and End* fields, and once as the Sender and
 * Receiver ReceiveAndSendUserBean objects. No setter copies between the two forms, so callers must
 * fill and read whichever form they rely on. Every field is a boxed type with no default and reads
 * null until set, so readers must check for null before unboxing.
 */
package com.cjj.sungocar.xttlc.bean;

/**
 * 真正的运单保存类
 *
 */
public class LogisticsOrderBean extends BaseBean  {
    /**
     * OrderNumber is not generated here; it stays null until setOrderNumber is called.
     */
    String OrderNumber;
//    发送者的信息
    String SendMemberID;
    String SendId;
    String SendMemberNO;
    String SendFullName;
    String SendShortName;
    String SendPhone;
    String SendTel;
    /**
     * Start region codes are Integer, so an unset code reads as null rather than 0. The district
     * field is named StartDistrict, without the Id suffix of its neighbours, and its accessors
     * follow that name. StartPCDName is separate text and is not built from these codes.
     */
    Integer StartProvinceId;
    Integer StartCityId;
    Integer StartDistrict;
    String StartPCDName;
    String SendAddress;
//    接受者的信息
    String ReceiveMemberID;
    String ReceiveId;
    String ReceiveMemberNO;
    String ReceiveFullName;
    String ReceiveShortName;
    String ReceivePhone;
    String ReceiveTel;
    /**
     * The End region codes follow the same rules as the Start codes: they are null until set,
     * EndDistrict has no Id suffix, and EndPCDName is set on its own.
     */
    Integer EndProvinceId;
    Integer EndCityId;
    Integer EndDistrict;
    String EndPCDName;
    String ReceiveAddress;
    /**
     * OrderType and Status are raw Integer codes; no values are defined or checked in this class.
     */
    Integer OrderType;
    Integer Status;
    /**
     * XTTSenderInfo and XTTReceiverInfo are free strings held beside the structured sender and
     * receiver fields; nothing here parses them or keeps them in step with those fields.
     */
    String XTTSenderInfo;
    String XTTReceiverInfo;

    String GoodsDescription;


    String LineId;
    String LineName;
//    包装信息
//包装类型
    Integer BoxFeeType;
//    固定费用的金额
    Double BoxFee;
//    调度方式
    Integer PickType;
//    送货类型
    Integer SendType;


//    备注
    String Remark;
//    商品件数
    Integer GoodsTotalQuantity;

//    是否需要收货人代收货款
    Boolean IsNeedReceiveMemberPay;
    /**
     * The fee and price fields are Double and are stored exactly as set. MemberPayFeeRate is not
     * applied to GoodsPrice or anything else here, so a caller that wants MemberPayFee to follow
     * the rate must compute and set it itself.
     */
    Double TranshipmentFee;
    Double MemberPayFee;
    Double GoodsPrice;
    Double GoodsPriceFee;
    Double MemberPayFeeRate;

    /**
     * FeeInfo is a string held beside the numeric fees; nothing here checks that it agrees with
     * them.
     */
    String FeeInfo;

//    电子面单实例
    String InstanceOnText;
//    商品种数
    Integer ServicesGoodsTotalQuantity;

//    始发网点名字
    String StartOutletName;
//    终点网点的名字
    String EndOutletName;

    /**
     * Outlet ids are strings, while the region codes are Integer. Each outlet's id and name are
     * set separately, and neither is looked up from the other.
     */
    String StartOutletId;
    String EndOutletId;

    /**
     * IsPrint is exposed through getPrint and setPrint. IsPrintTag is exposed through
     * getIsPrintTag and setPrintTag(Boolean). Both are separate from the PrintTag string below.
     */
    Boolean IsPrint;
    Boolean IsPrintTag;

    /**
     * QCDPrinter, PrintTag and XTTPrinter are plain strings with no default or format check.
     */
    String QCDPrinter;
    String PrintTag;
    String XTTPrinter;


    /**
     * Sender and Receiver are stored by reference, so changes made through the object returned by
     * a getter show in this bean too.
     */
    ReceiveAndSendUserBean Sender;
    ReceiveAndSendUserBean Receiver;

    public String getStartOutletId() {
        return StartOutletId;
    }

    public void setStartOutletId(String startOutletId) {
        StartOutletId = startOutletId;
    }

    public String getStartOutletName() {
        return StartOutletName;
    }

    public void setStartOutletName(String startOutletName) {
        StartOutletName = startOutletName;
    }

    public String getReceiveMemberNO() {
        return ReceiveMemberNO;
    }

    public void setReceiveMemberNO(String receiveMemberNO) {
        ReceiveMemberNO = receiveMemberNO;
    }

    public String getSendMemberNO() {
        return SendMemberNO;
    }

    public void setSendMemberNO(String sendMemberNO) {
        SendMemberNO = sendMemberNO;
    }

    public String getEndOutletName() {
        return EndOutletName;
    }

    public void setEndOutletName(String endOutletName) {
        EndOutletName = endOutletName;
    }

    public String getEndOutletId() {
        return EndOutletId;
    }

    public void setEndOutletId(String endOutletId) {
        EndOutletId = endOutletId;
    }

    /**
     * setPrintTag is overloaded: this Boolean form writes IsPrintTag, while the String form writes
     * PrintTag. The argument's static type picks the field, and a bare null literal is ambiguous
     * between the two, so it needs a cast to compile.
     */
    public void setPrintTag(Boolean printTag) {
        IsPrintTag = printTag;
    }

    public Boolean getPrint() {
        return IsPrint;
    }

    public void setPrint(Boolean print) {
        IsPrint = print;
    }

    public Boolean getIsPrintTag() {
        return IsPrintTag;
    }

    public String getQCDPrinter() {
        return QCDPrinter;
    }

    public void setQCDPrinter(String QCDPrinter) {
        this.QCDPrinter = QCDPrinter;
    }

    public String getPrintTag() {
        return PrintTag;
    }

    /**
     * This String overload writes only PrintTag and leaves IsPrintTag untouched.
     */
    public void setPrintTag(String printTag) {
        PrintTag = printTag;
    }

    public String getXTTPrinter() {
        return XTTPrinter;
    }

    public void setXTTPrinter(String XTTPrinter) {
        this.XTTPrinter = XTTPrinter;
    }

    public ReceiveAndSendUserBean getSender() {
        return Sender;
    }

    public void setSender(ReceiveAndSendUserBean sender) {
        Sender = sender;
    }

    public ReceiveAndSendUserBean getReceiver() {
        return Receiver;
    }

    public void setReceiver(ReceiveAndSendUserBean receiver) {
        Receiver = receiver;
    }

    public String getReceiveFullName() {
        return ReceiveFullName;
    }

    public void setReceiveFullName(String receiveFullName) {
        ReceiveFullName = receiveFullName;
    }

    public String getEndPCDName() {
        return EndPCDName;
    }

    public void setEndPCDName(String endPCDName) {
        EndPCDName = endPCDName;
    }

    public String getReceiveAddress() {
        return ReceiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        ReceiveAddress = receiveAddress;
    }

    public String getReceiveTel() {
        return ReceiveTel;
    }

    public void setReceiveTel(String receiveTel) {
        ReceiveTel = receiveTel;
    }

    public String getReceivePhone() {
        return ReceivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        ReceivePhone = receivePhone;
    }

    public String getReceiveShortName() {
        return ReceiveShortName;
    }

    public void setReceiveShortName(String receiveShortName) {
        ReceiveShortName = receiveShortName;
    }

    public Integer getEndProvinceId() {
        return EndProvinceId;
    }

    public void setEndProvinceId(Integer endProvinceId) {
        EndProvinceId = endProvinceId;
    }

    public Integer getEndCityId() {
        return EndCityId;
    }

    public void setEndCityId(Integer endCityId) {
        EndCityId = endCityId;
    }

    public Integer getEndDistrict() {
        return EndDistrict;
    }

    public void setEndDistrict(Integer endDistrict) {
        EndDistrict = endDistrict;
    }

    public Integer getStartProvinceId() {
        return StartProvinceId;
    }

    public void setStartProvinceId(Integer startProvinceId) {
        StartProvinceId = startProvinceId;
    }

    public Integer getStartCityId() {
        return StartCityId;
    }

    public void setStartCityId(Integer startCityId) {
        StartCityId = startCityId;
    }

    public Integer getStartDistrict() {
        return StartDistrict;
    }

    public void setStartDistrict(Integer startDistrict) {
        StartDistrict = startDistrict;
    }

    public String getSendAddress() {
        return SendAddress;
    }

    public void setSendAddress(String sendAddress) {
        SendAddress = sendAddress;
    }

    public String getStartPCDName() {
        return StartPCDName;
    }

    public void setStartPCDName(String startPCDName) {
        StartPCDName = startPCDName;
    }

    public String getSendFullName() {
        return SendFullName;
    }

    public void setSendFullName(String sendFullName) {
        SendFullName = sendFullName;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getSendTel() {
        return SendTel;
    }

    public void setSendTel(String sendTel) {
        SendTel = sendTel;
    }

    public String getSendPhone() {
        return SendPhone;
    }

    public void setSendPhone(String sendPhone) {
        SendPhone = sendPhone;
    }

    public String getSendShortName() {
        return SendShortName;
    }

    public void setSendShortName(String sendShortName) {
        SendShortName = sendShortName;
    }

    public Integer getOrderType() {
        return OrderType;
    }

    public void setOrderType(Integer orderType) {
        OrderType = orderType;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Double getMemberPayFeeRate() {
        return MemberPayFeeRate;
    }

    public void setMemberPayFeeRate(Double memberPayFeeRate) {
        MemberPayFeeRate = memberPayFeeRate;
    }

    public String getXTTReceiverInfo() {
        return XTTReceiverInfo;
    }

    public void setXTTReceiverInfo(String XTTReceiverInfo) {
        this.XTTReceiverInfo = XTTReceiverInfo;
    }

    public String getFeeInfo() {
        return FeeInfo;
    }

    public void setFeeInfo(String feeInfo) {
        FeeInfo = feeInfo;
    }

    public String getXTTSenderInfo() {
        return XTTSenderInfo;
    }

    public void setXTTSenderInfo(String XTTSenderInfo) {
        this.XTTSenderInfo = XTTSenderInfo;
    }

    public String getLineName() {
        return LineName;
    }

    public void setLineName(String lineName) {
        LineName = lineName;
    }

    public String getInstanceOnText() {
        return InstanceOnText;
    }

    public void setInstanceOnText(String instanceOnText) {
        InstanceOnText = instanceOnText;
    }

    public Integer getServicesGoodsTotalQuantity() {
        return ServicesGoodsTotalQuantity;
    }

    public void setServicesGoodsTotalQuantity(Integer servicesGoodsTotalQuantity) {
        ServicesGoodsTotalQuantity = servicesGoodsTotalQuantity;
    }

    public Double getTranshipmentFee() {
        return TranshipmentFee;
    }

    public void setTranshipmentFee(Double transhipmentFee) {
        TranshipmentFee = transhipmentFee;
    }

    public String getSendMemberID() {
        return SendMemberID;
    }

    public String getSendId() {
        return SendId;
    }

    public String getReceiveMemberID() {
        return ReceiveMemberID;
    }

    public String getReceiveId() {
        return ReceiveId;
    }

    public String getLineId() {
        return LineId;
    }

    public String getRemark() {
        return Remark;
    }

    public Integer getGoodsTotalQuantity() {
        return GoodsTotalQuantity;
    }

    /**
     * The getter returns the Boolean as stored, so a condition such as if
     * (order.getNeedReceiveMemberPay()) throws NullPointerException while the field is unset.
     */
    public Boolean getNeedReceiveMemberPay() {
        return IsNeedReceiveMemberPay;
    }

    public String getGoodsDescription() {
        return GoodsDescription;
    }

    public Integer getBoxFeeType() {
        return BoxFeeType;
    }

    public Integer getPickType() {
        return PickType;
    }

    public Integer getSendType() {
        return SendType;
    }

    public void setSendMemberID(String sendMemberID) {
        SendMemberID = sendMemberID;
    }

    public void setSendId(String sendId) {
        SendId = sendId;
    }

    public void setReceiveMemberID(String receiveMemberID) {
        ReceiveMemberID = receiveMemberID;
    }

    public void setReceiveId(String receiveId) {
        ReceiveId = receiveId;
    }

    public void setLineId(String lineId) {
        LineId = lineId;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setGoodsTotalQuantity(Integer goodsTotalQuantity) {
        GoodsTotalQuantity = goodsTotalQuantity;
    }

    public void setNeedReceiveMemberPay(Boolean needReceiveMemberPay) {
        IsNeedReceiveMemberPay = needReceiveMemberPay;
    }

    public void setGoodsDescription(String goodsDescription) {
        GoodsDescription = goodsDescription;
    }

    public Double getGoodsPrice() {
        return GoodsPrice;
    }

    public void setGoodsPrice(Double goodsPrice) {
        GoodsPrice = goodsPrice;
    }

    public Double getMemberPayFee() {
        return MemberPayFee;
    }

    public void setMemberPayFee(Double memberPayFee) {
        MemberPayFee = memberPayFee;
    }

    public Double getGoodsPriceFee() {
        return GoodsPriceFee;
    }

    public void setGoodsPriceFee(Double goodsPriceFee) {
        GoodsPriceFee = goodsPriceFee;
    }

    public void setBoxFeeType(Integer boxFeeType) {
        BoxFeeType = boxFeeType;
    }

    public void setPickType(Integer pickType) {
        PickType = pickType;
    }

    public Double getBoxFee() {
        return BoxFee;
    }

    public void setBoxFee(Double boxFee) {
        BoxFee = boxFee;
    }

    public void setSendType(Integer sendType) {
        SendType = sendType;
    }
}
