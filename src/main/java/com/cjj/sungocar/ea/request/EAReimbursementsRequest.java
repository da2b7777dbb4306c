/*
 * Holds the filter and paging values for a reimbursement list: approval state, category,
 * permission flag, keyword, date range and page position, plus the inherited enterprise id. Every
 * field is a String or a wrapper type, so an unset filter stays null instead of falling back to 0
 * or false.
 */
package com.cjj.sungocar.ea.request;

public class EAReimbursementsRequest extends EAGetEnterpriseInfoRequest {
    /**
     * This is a String, not a Boolean, so the two states are held as the texts "1" and "0", and
     * null is the third state.
     */
    String IsAgree;                                //是否同意，省略表示未处理：1同意、0拒绝
    String FirstCategoryId;                //报销类别
    Boolean IsPermission;               //是否有权限看的报销列表(true/false)
    String Keyword;               //报销关键词
    String StartDateTime;                //时间--开始日期
    String EndDateTime;                  //时间--结束日期
    /**
     * The page fields are private, unlike the package-private filters above, and both are Integer
     * so they can be left null.
     */
    private Integer PageIndex;
    private Integer PageSize;

    public String getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(String isAgree) {
        IsAgree = isAgree;
    }

    public String getFirstCategoryId() {
        return FirstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        FirstCategoryId = firstCategoryId;
    }

    /**
     * The accessors are named getPermission and setPermission while the field is IsPermission, so
     * JavaBeans introspection reports the property as permission.
     */
    public Boolean getPermission() {
        return IsPermission;
    }

    public void setPermission(Boolean permission) {
        IsPermission = permission;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }
}
