/*
 * Keeps the signed-in account for the whole process and mirrors most of its state into a key-value
 * JKConfig file under JKFile.GetPublicPath()/JKCache/APK/Config. Login and the Select and Update
 * methods write the fields and the config together, GetCacheLogin reloads the fields from the
 * config, and Logout blanks the main keys and drops the singleton. State is split between static
 * fields (client, identity, name, head image, enterprise, action), which can be read without an
 * instance, and instance fields reached through GetInstance. Several getters fall back to the
 * config when their field is empty or null, so their results depend on whether Login or
 * GetCacheLogin has run.
 */
package com.cjj.sungocar.manager;

import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;

import java.util.ArrayList;
import java.util.List;

//用户类
public class SCAccountManager {

    // 当前账户
    public static String tClientID = "";
    /**
     * Set by SelectIdentityID and GetCacheLogin, and also used as the suffix of the per-identity
     * head image key.
     */
    public static String tIdentityID = ""; // 证件ID
    /**
     * Written by SelectIdentityName, which Login calls, and reloaded by GetCacheLogin.
     */
    public static String Identityname = "";
    /**
     * The head image for the current identity, read back from SUNGOCAR_HEADIMG followed by
     * tIdentityID.
     */
    public static String headimg = "";
    /**
     * Nothing in this class assigns it, so getEnterpriseId returns whatever callers store in this
     * public field.
     */
    public static String EnterpriseId = "";
    /**
     * Likewise assigned only from outside this class, and returned by getAction.
     */
    public static String action = "";


    /**
     * Created lazily by GetInstance and reset to null by Logout, so the next GetInstance builds a
     * manager with empty instance fields while the static fields keep their values.
     */
    private static SCAccountManager scamInstance = null;
    // 当前用户
    private SCIMUserBean scubBean = new SCIMUserBean();
    // 身份集合
    private ArrayList<String> a_scgbIdentityList = new ArrayList<>();
    // 登陆状态
    private boolean bLogin = false;

    /**
     * Filled by Login or reloaded by GetCacheLogin. These start as empty strings, not null.
     */
    private String tUserName = "";
    private String tPassword = "";
    private String tUserID = "";
    private String tToken = "";
    /**
     * NumberString, DisplayName and Cellphone copy the same values held in scubBean, and
     * UpdateUser, UpdateUserInfo and GetCacheLogin keep them in step.
     */
    private String NumberString = "";
    private String DisplayName = "";
    private String Cellphone = "";

    public String getCellphone() {
        // Reloads everything from the config first, so a stored login overwrites a value set
        // through setCellphone. With no cached client id, the field comes back unchanged.
        GetCacheLogin();
        return Cellphone;
    }

    /**
     * A static alias for tIdentityID, which SelectIdentityHeadImg uses to build its key.
     */
    public static String getCertificateId() {
        return tIdentityID;

    }

    public static String getEnterpriseId() {
        return EnterpriseId;

    }

    /**
     * Changes only the field, not scubBean or the config, so the next getCellphone call can
     * overwrite it from the config.
     */
    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public static String getClientId() {
        return tClientID;

    }

    public static String getAction() {
        return action;

    }

    /**
     * 获取账户管理器实例
     *
     * @return
     */
    public static SCAccountManager GetInstance() {
        // The second check, inside the lock, stops a thread that waited on the lock from creating
        // a second instance after another thread already made one.
        if (scamInstance == null) {
            synchronized (SCAccountManager.class) {
                if (scamInstance == null)
                    scamInstance = new SCAccountManager();
            }
        }

        return scamInstance;
    }

    /**
     * 是否已登陆
     *
     * @return 是否
     */
    public boolean IsLogin() {
        // True only after Login on this instance. GetCacheLogin does not set it, so a session
        // restored from the config still reports false.
        return bLogin;
    }


    /**
     * 账户登陆操作
     *
     * @param tUserName 账户
     * @param tClientID 客户ID
     */
    public void Login(String tUserName, String tPassword, String tClientID, String tUserID, String tToken, String identityName) {

        this.tUserName = tUserName;
        this.tPassword = tPassword;
        // Assigning through this reaches the static tClientID, which changes the value for every
        // caller, not just this instance.
        this.tClientID = tClientID;
        this.tUserID = tUserID;
        // Writes SUNGOCAR_IDENTITYNAME at once through its own JKConfig, separately from the batch
        // below.
        SelectIdentityName(identityName);
        this.tToken = tToken;

        bLogin = true;

        // Each method opens a new JKConfig on this same path instead of keeping one, so every Set
        // and Get in the class goes through that one file location.
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        tConfig.Set("SUNGOCAR_USERNAME", tUserName);
        tConfig.Set("SUNGOCAR_PASSWORD", tPassword);
        tConfig.Set("SUNGOCAR_CLIENTID", tClientID);
        tConfig.Set("SUNGOCAR_USERID", tUserID);
        // A null token is stored as an empty string through Guava Optional. The other values are
        // stored as given, including null.
        tConfig.Set("SUNGOCAR_TOKEN", Optional.fromNullable(tToken).or(""));


    }


    public void saveXtt(String xxt) {

        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        // getXtt reads this same key back.
        tConfig.Set("xtt", xxt);
    }


    public String getXtt() {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        return tConfig.Get("xtt");
    }


    /**
     * 更新用户资料
     *
     * @param scubBean 用户bean
     */
    public void UpdateUser(SCIMUserBean scubBean) {
        // The bean is replaced even when the new one is null. In that case only the mirrored
        // fields are skipped, so they keep their old values.
        this.scubBean = scubBean;

        if (scubBean != null) {
            Cellphone = scubBean.getCellphone();
            NumberString = scubBean.getNumberString();
            DisplayName = scubBean.getDisplayName();
        }

        // 初始化配置
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        // Gson serializes a null bean as the text null, which GetCacheLogin later parses back into
        // a null bean.
        tConfig.Set("SUNGOCAR_USER", new Gson().toJson(scubBean));
    }

    // 更新用户资料
    public void UpdateUserInfo(String NumberString, String DisplayName, String Cellphone, SCBusinessInfoWrapBean scubisunessinfo) {
        // scubBean must be non-null here because it is dereferenced at once. The bean is changed
        // in place and the three mirrored fields are updated with it.
        scubBean.setBusiness(scubisunessinfo);
        scubBean.setNumberString(NumberString);
        this.NumberString = NumberString;

        scubBean.setDisplayName(DisplayName);
        this.DisplayName = DisplayName;
        scubBean.setCellphone(Cellphone);
        this.Cellphone = Cellphone;

        // 初始化配置
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        tConfig.Set("SUNGOCAR_USER", new Gson().toJson(scubBean));
    }

    /**
     * 账户登出操作
     */
    public void Logout() {
        // The keys cleared here are exact names. Per-user and per-identity keys such as
        // SUNGOCAR_IDENTITYIDS_ followed by the user id and SUNGOCAR_HEADIMG followed by the
        // identity id are left in place, along with SUNGOCAR_IDENTITYNAME, MemberNo and xtt.
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        tConfig.Set("SUNGOCAR_USERNAME", "");
        tConfig.Set("SUNGOCAR_PASSWORD", "");
        tConfig.Set("SUNGOCAR_CLIENTID", "");
        tConfig.Set("SUNGOCAR_USERID", "");
        tConfig.Set("SUNGOCAR_IDENTITYID", "");
        tConfig.Set("SUNGOCAR_IDENTITYIDS", "");
        tConfig.Set("SUNGOCAR_USER", "");
        tConfig.Set("SUNGOCAR_TOKEN", "");
        tConfig.Set("SUNGOCAR_HEADIMG", "");

        // Only the instance is dropped. Static fields such as tClientID and tIdentityID keep their
        // values until something reassigns them.
        scamInstance = null;
    }

    /**
     * 获取缓存在登陆状态
     *
     * @return
     */
    public boolean GetCacheLogin() {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        // An empty stored client id means there is no cached login, so the method returns false
        // and leaves every field untouched. This is the only key checked, so other keys may still
        // be empty when it returns true.
        if (tConfig.Get("SUNGOCAR_CLIENTID").equals("")) {
            return false;
        }

        tUserName = tConfig.Get("SUNGOCAR_USERNAME");
        tPassword = tConfig.Get("SUNGOCAR_PASSWORD");
        tClientID = tConfig.Get("SUNGOCAR_CLIENTID");
        tUserID = tConfig.Get("SUNGOCAR_USERID");
        tIdentityID = tConfig.Get("SUNGOCAR_IDENTITYID");
        Identityname = tConfig.Get("SUNGOCAR_IDENTITYNAME");
        tToken = tConfig.Get("SUNGOCAR_TOKEN");
        // Uses the identity id read just before, so that one must load first. For example, an
        // identity id "7" reads the key SUNGOCAR_HEADIMG7.
        headimg = tConfig.Get("SUNGOCAR_HEADIMG" + tIdentityID);

        // Replaces scubBean outright. If the stored text is empty or null, Gson yields null and
        // the mirrored fields below keep their earlier values.
        scubBean = new Gson().fromJson(tConfig.Get("SUNGOCAR_USER"), SCIMUserBean.class);

        if (scubBean != null) {
            NumberString = scubBean.getNumberString();
            Cellphone = scubBean.getCellphone();
            DisplayName = scubBean.getDisplayName();
        }

        // The key depends on the user, so user id "42" reads SUNGOCAR_IDENTITYIDS_42. An empty
        // value leaves the current list as it is, and unlike in GetIdentityList, parse errors here
        // are not caught.
        String temp = tConfig.Get("SUNGOCAR_IDENTITYIDS_" + tUserID);
        if (temp != null && temp.length() > 0) {
            a_scgbIdentityList = new Gson().fromJson(temp, new TypeToken<List<String>>() {
            }.getType());
        }

        return true;
    }

    /**
     * 切换身份
     *
     * @param tIdetityID 身份id
     */
    public void SelectIdentityID(String tIdetityID) {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        // Only this key changes. headimg still holds the previous identity's value until
        // SelectIdentityHeadImg or GetCacheLogin runs.
        tConfig.Set("SUNGOCAR_IDENTITYID", tIdetityID);

        // Assigning through this reaches the static field, so the new identity shows through
        // getCertificateId and GetIdentityID everywhere.
        this.tIdentityID = tIdetityID;
    }

    public void SelectIdentityName(String Identityname) {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        tConfig.Set("SUNGOCAR_IDENTITYNAME", Identityname);

        this.Identityname = Identityname;
    }

    public void SelectIdentityHeadImg(String headimg) {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        // Null becomes an empty string, so this method never stores null under the key.
        if (headimg == null) {
            headimg = "";
        }
        // The key uses the current identity id, so SelectIdentityID must run first for the image
        // to be stored under the intended identity.
        tConfig.Set("SUNGOCAR_HEADIMG" + getCertificateId(), headimg);

        this.headimg = headimg;
    }

    // 用户编号
    public void saveMemberNo(String memberNo) {
        // Null is stored as an empty string, in the same way as in SelectIdentityHeadImg.
        if (memberNo == null) {
            memberNo = "";
        }
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        tConfig.Set("MemberNo", memberNo);
    }

    public String getMemberNo() {
        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        return tConfig.Get("MemberNo");
    }

    /**
     * 获取账户
     *
     * @return
     */
    public String GetAccount() {
        // Reads the config only when the field is null or empty, and caches the result in
        // tUserName.
        if (tUserName == null || tUserName.length() <= 0) {
            // 初始化配置
            JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tUserName = tConfig.Get("SUNGOCAR_USERNAME");
        }

        return tUserName;
    }

    /**
     * 获取密码
     *
     * @return
     */
    public String GetPassword() {

        // Returns only the in-memory value, which stays empty in a new instance until Login or
        // GetCacheLogin fills it.
        return tPassword;
    }

    /**
     * 获取客户ID
     *
     * @return
     */
    public String GetClientID() {
        return tClientID;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String GetUserID() {

        // Falls back to the config only on null. An empty string is returned as it is, without
        // reading the config.
        if (tUserID == null) {
            JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tUserID = tConfig.Get("SUNGOCAR_USERID");
        }
        return tUserID;
    }

    /**
     * 获取token
     *
     * @return
     */
    public String GetToken() {
        return tToken;
    }

    /**
     * 获取CertificateID  证件ID
     *
     * @return
     */
    public String GetIdentityID() {
        return tIdentityID;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String GetID() {
        // Dereferences scubBean directly, so it throws a NullPointerException when the bean is
        // null, for example after UpdateUser(null).
        return scubBean.getId();
    }


    // 获取登录号码
    public String GetNumberString() {
        return NumberString;
    }


    /**
     * 获取用户头像URL
     *
     * @return
     */
    public String GetHeadImageUrl() {
        // Reloads the bean from the config only when it is null, then walks Business and IMInfo
        // and returns an empty string if any link is missing.
        if (scubBean == null) {
            // 初始化配置
            JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            scubBean = new Gson().fromJson(tConfig.Get("SUNGOCAR_USER"), SCIMUserBean.class);
        }

        if (scubBean == null || scubBean.getBusiness() == null
                || scubBean.getBusiness().getIMInfo() == null)
            return "";
        return scubBean.getBusiness().getIMInfo().getHeadImgUrl();
    }

    /**
     * 获取手机号码+ 国家区号+
     *
     * @return
     */
    public String GetCellPhone() {
        // Like GetID, this needs a non-null scubBean.
        return scubBean.getDisplayTel();
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public String GetUserName() {

        // Returns the first non-empty value among the IM nick name and the display name, and
        // otherwise the user name as it is, even if null. For example, an empty nick name with
        // display name "D1" gives "D1".
        if (scubBean == null)
            return "";

        // 获取IMNickName
        if (scubBean.getBusiness() != null) {
            if (scubBean.getBusiness().getIMInfo() != null) {
                if (scubBean.getBusiness().getIMInfo().getNickName() != null) {
                    if (scubBean.getBusiness().getIMInfo().getNickName().length() > 0) {
                        return scubBean.getBusiness().getIMInfo().getNickName();
                    }
                }
            }
        }

        if (scubBean.getDisplayName() != null && scubBean.getDisplayName().length() > 0) {
            return scubBean.getDisplayName();
        } else {
            return scubBean.getUserName();
        }
    }

    /**
     * 获取真实姓名
     *
     * @return
     */
    public String GetDisplayName() {
        // Returns the mirrored field, while GetUserName reads the bean instead.
        return DisplayName;
    }

    /**
     * 更新身份集合
     *
     * @param aTemp 身份集合
     */
    public void UpdateIdentityList(ArrayList<String> aTemp) {
        // Keeps the caller's list itself, so later changes to that list alter the in-memory list
        // but not the stored JSON.
        a_scgbIdentityList = aTemp;

        JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        // Reads the user id through GetInstance rather than this. After Logout these are different
        // objects, and the fresh instance's empty id gives the key SUNGOCAR_IDENTITYIDS_.
        tConfig.Set("SUNGOCAR_IDENTITYIDS_" + SCAccountManager.GetInstance().GetUserID(), new Gson().toJson(a_scgbIdentityList));
    }

    /**
     * 获取身份集合
     *
     * @return
     */
    public ArrayList<String> GetIdentityList() {
        // Reloads only when the list is null or empty, so an empty list causes a config read on
        // every call.
        if (a_scgbIdentityList == null || a_scgbIdentityList.size() == 0) {
            JKConfig tConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

            String temp = tConfig.Get("SUNGOCAR_IDENTITYIDS_" + SCAccountManager.GetInstance().GetUserID());
            if (temp != null && temp.length() > 0) {
                try {
                    a_scgbIdentityList = new Gson().fromJson(
                            temp, new TypeToken<List<String>>() {
                            }.getType());
                } catch (Exception e) {
                    // A value that fails to parse is erased so later calls skip it. The list
                    // itself keeps its previous null or empty state.
                    tConfig.Set("SUNGOCAR_IDENTITYIDS_" + SCAccountManager.GetInstance().GetUserID(), "");
                }
            }
        }

        return a_scgbIdentityList;
    }

    /**
     * 获取序列化用户
     *
     * @return
     */
    public SCIMUserBean GetSerialization() {
        // Returns the live bean, so changes made by callers reach the state that UpdateUserInfo
        // later saves.
        return scubBean;
    }
}
