/*
 * Holds shared constants: preference key names whose values equal their own names, fixed base URLs
 * for image and audio files, a page size of 50 and a class name string. SUNGOCAR_BASEURL is only a
 * key; SCVersion saves the actual base URL under it.
 */
package com.cjj.sungocar.config;

/**
 * 配置文件
 */
public class SCConfig {

    public static final String SUNGOCAR_BASEURL = "SUNGOCAR_BASEURL";
    public static final String SUNGOCAR_IMAGEBASEURL = "http://www.appserver.example:9000/Files/Images/";
    public static final String SUNGOCAR_AUDIOBASEURL = "http://www.appserver.example:9000/Files/Others/";
    public static final String SUNGOCAR_PASSWORD="SUNGOCAR_PASSWORD";
    public static final String SUNGOCAR_TOKEN="SUNGOCAR_TOKEN";
    /**
     * Largest number of results requested per page.
     */
    public static final int MAX_RESULTS_PER_PAGE = 50;
    public static final String SUNGOCAR_USER="SUNGOCAR_USER";
    public static final String SUNGOCAR_USERNAME="SUNGOCAR_USERNAME";
    public static final String SUNGOCAR_USERID="SUNGOCAR_USERID";
    public static final String SUNGOCAR_HEADIMG="SUNGOCAR_HEADIMG";
    public static final String SUNGOCAR_IDENTITYID="SUNGOCAR_IDENTITYID";
    public static final String SUNGOCAR_IDENTITYNAME="SUNGOCAR_IDENTITYNAME";
    public static final String SUNGOCAR_IDENTITYIDS="SUNGOCAR_IDENTITYIDS";
    public static final String SUNGOCAR_CLIENTID ="SUNGOCAR_CLIENTID";

    /**
     * A fully qualified class name kept as plain text.
     */
    public static final String MESSAGE_CENTER ="com.cjj.sungocar.test.SCReflect";
}
