/*
 * Carries one text payload in the lowercase field data, unlike the Data fields of its siblings,
 * alongside the inherited enterprise id.
 */
package com.cjj.sungocar.ea.request;

public class EAUploadJsonFilesRequsest extends EAGetEnterpriseInfoRequest {
     String data;                             // base64

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
