/*
 * Shared constants: a request code and a result code, a cap of four selectable pictures, and four
 * string keys named for position, picture path, image list and upload list.
 */
package com.cjj.sungocar.ea;

/*
#########常量类
 */

public class MainConstant {

    public static final int REQUEST_CODE_MAIN = 10;
    public static final int RESULT_CODE_VIEW_IMG = 11;

    public static final int MAX_SELECT_PIC_NUM = 4;

    public static final String POSITION = "position";
    public static final String PIC_PATH = "pic_path";
    public static final String IMG_LIST = "img_list";
    public static final String upload_LIST = "upload_list";
}
