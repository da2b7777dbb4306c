/*
 * Holds one transport line between two outlets: line id, company, name, contact person and phone,
 * start and end outlet names with their PCD names, and set-out and arrival times. The id comes
 * from BaseBean. Every accessor passes its value through unchanged. No field is derived from
 * another, so start and end values must be set separately.
 */
package com.cjj.sungocar.xttlc.bean;

public class ListLineOutLetBean extends BaseBean {
    /**
     * ArrivedTime and SetOutTime are kept as plain strings. Nothing here parses them, checks their
     * format, or compares them.
     */
    String ArrivedTime;
    String CompanyName;
    String EndOutletName;
    String EndPCDName;
    /**
     * LineId is separate from the inherited Id. Each has its own getter and setter.
     */
    String LineId;
    String LinkMan;
    String Name;
    String Phone;
    String SetOutTime;
    String StartOutletName;
    String StartPCDName;

    public String getLineId() {
        return LineId;
    }

    public void setLineId(String lineId) {
        LineId = lineId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getStartPCDName() {
        return StartPCDName;
    }

    public void setStartPCDName(String startPCDName) {
        StartPCDName = startPCDName;
    }

    public String getStartOutletName() {
        return StartOutletName;
    }

    public void setStartOutletName(String startOutletName) {
        StartOutletName = startOutletName;
    }

    public String getSetOutTime() {
        return SetOutTime;
    }

    public void setSetOutTime(String setOutTime) {
        SetOutTime = setOutTime;
    }

    public String getEndPCDName() {
        return EndPCDName;
    }

    public void setEndPCDName(String endPCDName) {
        EndPCDName = endPCDName;
    }

    public String getEndOutletName() {
        return EndOutletName;
    }

    public void setEndOutletName(String endOutletName) {
        EndOutletName = endOutletName;
    }

    public String getArrivedTime() {
        return ArrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        ArrivedTime = arrivedTime;
    }
}
