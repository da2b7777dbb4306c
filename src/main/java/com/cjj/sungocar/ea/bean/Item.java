/*
 * Holds one named value with its unit, all as Strings, so numbers are kept as text and any parsing
 * is left to callers.
 */
package com.cjj.sungocar.ea.bean;

public class Item {
    String Name;
    String Value;
    String Unit;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
