/*
 * A response that extends SCBaseResponse and carries a list of AppInfo entries as Result. Each
 * entry has a name and a nullable hide flag.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.data.response.SCBaseResponse;

import java.util.List;

public class MyApps extends SCBaseResponse{

    private List<AppInfo> Result;

    public List<AppInfo> getResult() {
        return Result;
    }

    public void setResult(List<AppInfo> result) {
        Result = result;
    }

    /**
     * This is a non-static inner class, so an instance created from code needs an enclosing MyApps
     * instance.
     */
    public  class AppInfo {
        String Name;
        Boolean isHide;

        /**
         * Returns the boxed isHide field. Callers that unbox it must first handle null.
         */
        public Boolean getHide() {
            return isHide;
        }

        public void setHide(Boolean hide) {
            isHide = hide;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

}
