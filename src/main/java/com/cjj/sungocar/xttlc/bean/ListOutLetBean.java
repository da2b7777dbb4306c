/*
 * Holds one outlet row, used as a child item by XTTLCTreeAdapter. There, getName supplies the
 * label and drives the text colour. The other fields hold a PCD name, a type string, and boxed
 * city and district ids that stay null when unset.
 */
package com.cjj.sungocar.xttlc.bean;

public class ListOutLetBean extends BaseBean {
    String Name;
    String PCDName;
    /**
     * The only lowercase field name. Its accessors are getType and setType.
     */
    String type;
    Integer District;
    Integer City;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDistrict() {
        return District;
    }

    public void setDistrict(Integer district) {
        District = district;
    }

    public Integer getCity() {
        return City;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCity(Integer city) {
        City = city;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }
}
