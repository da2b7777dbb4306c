/*
 * Holds one chat row and adapts it to the jiguang IM UI's IMessage interface. The row's kind,
 * direction, status, sender and media path are all derived from the attached SCExtraBean and the
 * current identity from SCAccountManager. getFromUser, getType and getMessageStatus share one
 * direction rule. For target type 0 a row is incoming when its target id equals the current
 * identity; for target type 1 it is incoming when its certify id differs from it. getFromUser also
 * reads stored names and pictures through DBUtils, and getMediaFilePath may write a decoded voice
 * file into the cache.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRandom;

import java.util.HashMap;

public class SCRowDataBean implements Parcelable, IMessage {
    /**
     * Plain string kept beside the SCExtraBean field Extra, whose name differs only in case.
     * setExtra1 writes this one and setExtra writes the bean, and both are parcelled.
     */
    public String extra;
    /**
     * Text body. For voice rows (message type 3) it holds either an absolute file path or encoded
     * audio, which getMediaFilePath tells apart by a leading "/".
     */
    private String content = "";
    private String imageUri;
    private String longitude;
    private String latitude;
    private long duration;
    /**
     * Metadata that the IMessage methods read for id, type, status, sender, time and media. When
     * it is null they answer with an empty id, type 0, SEND_FAILED, a null sender, a single-space
     * time and an empty media path.
     */
    private SCExtraBean Extra;
    /**
     * When true, getType reports EVENT before Extra is even checked.
     */
    private boolean isBack;
    private String poi;
    /**
     * Last-resort picture for getFromUser, used only when the stored record has no URL and Extra's
     * certify head image is null.
     */
    private String headImg;
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public SCRowDataBean() {
    }


    /**
     * Reads in exactly the order writeToParcel writes: imageUri, longitude, latitude, content,
     * duration, extra, poi, headImg, then Extra. Reordering either side shifts every later value
     * into the wrong field.
     */
    protected SCRowDataBean(Parcel in) {
        imageUri = in.readString();
        longitude = in.readString();
        latitude=in.readString();
        content = in.readString();
        duration = in.readLong();
        extra= in.readString();
        poi=in.readString();
        headImg = in.readString();
        Extra = in.readParcelable(SCExtraBean.class.getClassLoader());
    }
    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SCExtraBean getExtra() {
        return Extra;
    }

    public void setExtra(SCExtraBean extra) {
        Extra = extra;
    }

    /**
     * Sets the plain string extra, not the SCExtraBean that setExtra sets.
     */
    public void setExtra1(String extra) {
        this.extra = extra;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getMsgId() {
        if (Extra != null)
            return Extra.getId();
        else
            return "";
    }

    /**
     * Builds a new SCUserBean for the sender on each call, with a display name and a head image
     * URL. Incoming rows use the stored name for the certify id, or else Extra's certify name.
     * Outgoing rows do the same when FromId equals FromCertifyId; otherwise they join two names,
     * e.g. "Tom" + "Shop" gives "TomShop". A target type other than 0 or 1 leaves the name unset.
     */
    @Override
    public IUser getFromUser() {
        if (Extra == null)
            return null;
        SCUserBean user = new SCUserBean();
        SCMemberBean member = new SCMemberBean();
        // Stored record keyed by the certify id, possibly null. It supplies both the preferred
        // name and the first-choice picture URL.
        ImgData data = DBUtils.getUserImfo(SCBaseActivity.getContext(), Extra.getFromCertifyId());
        if (Extra.getTargetType() == 0) {
            if (Extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                if (data != null && data.getName() != null && data.getName().length() > 0) {
                    member.setUserName(data.getName());
                } else {
                    member.setUserName(Extra.getFromCertifyName());
                }
            } else {

                if (Extra.getFromId().equals(Extra.getFromCertifyId())) {
                    if (data != null && data.getName() != null && data.getName().length() > 0) {
                        member.setUserName(data.getName());
                    } else {
                        member.setUserName(Extra.getFromCertifyName());
                    }
                } else {
                    // Second record, keyed by the sender id. The joined name needs both records to
                    // have non-empty names; otherwise Extra's certify name and sender name are
                    // joined instead.
                    ImgData enterpriceinfo = DBUtils.getUserImfo(SCBaseActivity.getContext(), Extra.getFromId());

                    if (data != null && data.getName() != null && data.getName().length() > 0 && enterpriceinfo != null && enterpriceinfo.getName() != null && enterpriceinfo.getName().length() > 0)
                        member.setUserName(data.getName() + enterpriceinfo.getName());
                    else
                        member.setUserName(Extra.getFromCertifyName() + Extra.getFromName());
                }
            }
        } else if (Extra.getTargetType() == 1) {

            if (!Extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                if (data != null && data.getName() != null && data.getName().length() > 0) {
                    member.setUserName(data.getName());
                } else {
                    member.setUserName(Extra.getFromCertifyName());
                }

            } else {
                if (Extra.getFromId().equals(Extra.getFromCertifyId())) {
                    if (data != null && data.getName() != null && data.getName().length() > 0) {
                        member.setUserName(data.getName());
                    } else {
                        member.setUserName(Extra.getFromCertifyName());
                    }
                } else {
                    // Same joined-name rule as in the target type 0 branch.
                    ImgData enterpriceinfo = DBUtils.getUserImfo(SCBaseActivity.getContext(), Extra.getFromId());

                    if (data != null && data.getName() != null && data.getName().length() > 0 && enterpriceinfo != null && enterpriceinfo.getName() != null && enterpriceinfo.getName().length() > 0)
                        member.setUserName(data.getName() + enterpriceinfo.getName());
                    else
                        member.setUserName(Extra.getFromCertifyName() + Extra.getFromName());
                }

            }
        }
        user.setMember(member);
        // Picture sources in order: the stored record's URL, then Extra's certify head image, then
        // the headImg field. headImg is used only when the certify image is null, not when it is
        // empty.
        String HeadImg = data == null ? "" : data.getUrl();
        if (HeadImg == null || HeadImg.length() <= 0) {
            HeadImg = Extra.getFromCertifyHeadImg();
            if (HeadImg == null)
                HeadImg = headImg;
            // The literal text "null" counts as no picture. A default image URL is then used, and
            // its appended "0" or "1" follows the same sender-id test as the branches below.
            if (HeadImg == null || HeadImg.length() <= 0 || HeadImg.equals("null")) {
                //没头像情况下 显示默认
                if (Extra.getFromId().equals(Extra.getFromCertifyId()))
                    user.setHeadImgUrl("http://www.app-server.example:9000/Files/Images/MemberNoPic.png" + "0");
                else
                    user.setHeadImgUrl("http://www.app-server.example:9000/Files/Images/EnterpriseNoPic.png" + "1");
            } else {
                //有头像情况下
                if (HeadImg.lastIndexOf(".png") == -1) {
                    // A value with no ".png" anywhere is not used as a path; the URL comes from
                    // GetDynamicHeadPath for the certify id instead. Every chosen URL ends in "0"
                    // when FromId equals FromCertifyId and in "1" otherwise. Example: picture
                    // "img/a.png" with equal ids gives GetFullPath("img/a.png") + "0".
                    user.setHeadImgUrl(SCAlgorithm.GetDynamicHeadPath(Extra.getFromCertifyId()) + (Extra.getFromId().equals(Extra.getFromCertifyId()) ? "0" : "1"));
                } else {
                    if (Extra.getFromId().equals(Extra.getFromCertifyId()))
                        user.setHeadImgUrl(SCAlgorithm.GetFullPath(HeadImg) + "0");
                    else
                        user.setHeadImgUrl(SCAlgorithm.GetFullPath(HeadImg) + "1");
                }
            }
        } else {
            // Same ".png" test and suffix rule, applied to the stored record's URL.
            if (HeadImg.lastIndexOf(".png") == -1) {
                user.setHeadImgUrl(SCAlgorithm.GetDynamicHeadPath(Extra.getFromCertifyId())  + (Extra.getFromId().equals(Extra.getFromCertifyId()) ? "0" : "1"));

            } else {
                if (Extra.getFromId().equals(Extra.getFromCertifyId()))
                    user.setHeadImgUrl(SCAlgorithm.GetFullPath(HeadImg) + "0");
                else
                    user.setHeadImgUrl(SCAlgorithm.GetFullPath(HeadImg) + "1");
            }
        }
        return user;
    }

    @Override
    public String getTimeString() {
        // A missing or empty time yields a single space, not an empty string.
        if (Extra == null || Extra.getMsgTime() == null || StringUtils.isEmpty(Extra.getMsgTime()))
            return " ";
        String MsgTime = Extra.getMsgTime();
        // Text from the first "." onward is dropped; a time without one is used whole.
        // Example: "2020-01-02T03:04:05.123" becomes "2020-01-02 03:04:05".
        int postion = MsgTime.indexOf(".");
        if (postion < 0)
            postion = MsgTime.length();
        return JKAnalysis.ReplaceAll(MsgTime.substring(0, postion), "T", " ");
    }

    /**
     * Maps Extra's message type code to a MessageType ordinal, picking RECEIVE_ or SEND_ by the
     * direction rule. Codes 0 and 2 give TEXT, 1 IMAGE, 3 VOICE, 4 LOCATION, 5 CUSTOM and 6 EVENT
     * in either direction; any other code gives CUSTOM. Example: code 3, target type 0 and a
     * target id equal to the current identity give RECEIVE_VOICE.
     */
    @Override
    public int getType() {
        if (isBack) {
            return MessageType.EVENT.ordinal();
        }
        // Without Extra the raw value 0 is returned, which is the ordinal of the first MessageType
        // constant.
        if (Extra == null)
            return 0;
        if (Extra.getTargetType() == 0) {
            if (Extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                if (Extra.getMessageType() == 0) {
                    return MessageType.RECEIVE_TEXT.ordinal();
                } else if (Extra.getMessageType() == 1) {
                    return MessageType.RECEIVE_IMAGE.ordinal();
                } else if (Extra.getMessageType() == 3) {
                    return MessageType.RECEIVE_VOICE.ordinal();
                } else if (Extra.getMessageType() == 2) {
                    return MessageType.RECEIVE_TEXT.ordinal();
                }else if (Extra.getMessageType() ==4) {
                    return MessageType.RECEIVE_LOCATION.ordinal();
                } else if (Extra.getMessageType() == 5) {
                    return MessageType.RECEIVE_CUSTOM.ordinal();
                } else if (Extra.getMessageType() == 6) {
                    return MessageType.EVENT.ordinal();
                }else {
                    return MessageType.RECEIVE_CUSTOM.ordinal();
                }
            } else {
                if (Extra.getMessageType() == 0) {
                    return MessageType.SEND_TEXT.ordinal();
                } else if (Extra.getMessageType() == 1) {
                    return MessageType.SEND_IMAGE.ordinal();
                } else if (Extra.getMessageType() == 3) {
                    return MessageType.SEND_VOICE.ordinal();
                } else if (Extra.getMessageType() == 2) {
                    return MessageType.SEND_TEXT.ordinal();
                } else if (Extra.getMessageType() == 4) {
                    return MessageType.SEND_LOCATION.ordinal();
                } else if (Extra.getMessageType() == 5) {
                    return MessageType.SEND_CUSTOM.ordinal();
                } else if (Extra.getMessageType() == 6) {
                    return MessageType.EVENT.ordinal();
                }else {
                    return MessageType.SEND_CUSTOM.ordinal();
                }
            }
        } else if (Extra.getTargetType() == 1) {
            if (!Extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                if (Extra.getMessageType() == 0) {
                    return MessageType.RECEIVE_TEXT.ordinal();
                } else if (Extra.getMessageType() == 1) {
                    return MessageType.RECEIVE_IMAGE.ordinal();
                } else if (Extra.getMessageType() == 3) {
                    return MessageType.RECEIVE_VOICE.ordinal();
                } else if (Extra.getMessageType() == 2) {
                    return MessageType.RECEIVE_TEXT.ordinal();
                } else if (Extra.getMessageType() == 4) {
                    return MessageType.RECEIVE_LOCATION.ordinal();
                } else if (Extra.getMessageType() == 5) {
                    return MessageType.RECEIVE_CUSTOM.ordinal();
                } else if (Extra.getMessageType() == 6) {
                    return MessageType.EVENT.ordinal();
                }else {
                    return MessageType.RECEIVE_CUSTOM.ordinal();
                }
            } else {
                if (Extra.getMessageType() == 0) {
                    return MessageType.SEND_TEXT.ordinal();
                } else if (Extra.getMessageType() == 1) {
                    return MessageType.SEND_IMAGE.ordinal();
                } else if (Extra.getMessageType() == 3) {
                    return MessageType.SEND_VOICE.ordinal();
                } else if (Extra.getMessageType() == 2) {
                    return MessageType.SEND_TEXT.ordinal();
                } else if (Extra.getMessageType() == 4) {
                    return MessageType.SEND_LOCATION.ordinal();
                } else if (Extra.getMessageType() == 5) {
                    return MessageType.SEND_CUSTOM.ordinal();
                } else if (Extra.getMessageType() == 6) {
                    return MessageType.EVENT.ordinal();
                }else {
                    return MessageType.SEND_CUSTOM.ordinal();
                }
            }
        }
        // A target type other than 0 or 1 falls through to RECEIVE_CUSTOM.
        return MessageType.RECEIVE_CUSTOM.ordinal();
    }

    /**
     * No Extra, or send status 2, reports SEND_FAILED, and status 1 reports SEND_GOING, whatever
     * the direction. Any other status is success, split into RECEIVE_SUCCEED or SEND_SUCCEED by
     * the direction rule. Unknown target types count as received.
     */
    @Override
    public MessageStatus getMessageStatus() {
        if (Extra == null || Extra.getSendStatus() == 2)
            return MessageStatus.SEND_FAILED;

        if (Extra.getSendStatus() == 1)
            return MessageStatus.SEND_GOING;

        if (Extra.getTargetType() == 0) {
            if (Extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                return MessageStatus.RECEIVE_SUCCEED;
            }
            return MessageStatus.SEND_SUCCEED;
        } else if (Extra.getTargetType() == 1) {
            if (!Extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                return MessageStatus.RECEIVE_SUCCEED;
            }
            return MessageStatus.SEND_SUCCEED;
        }
        return MessageStatus.RECEIVE_SUCCEED;
    }

    @Override
    public String getText() {
        return content;
    }

    /**
     * The result's meaning depends on the message type. Images give a URI and voice gives a local
     * file path. Types 4 and 5 give "longitude_latitude", e.g. "113.2_23.1", and every other type
     * gives the text body.
     */
    @Override
    public String getMediaFilePath() {
        if (Extra == null)
            return "";
        if (Extra.getMessageType() == 1) {
            if (imageUri != null && imageUri.length() > 0 && imageUri.startsWith("/"))
                return "file://" + imageUri;
            else
                return SCAlgorithm.GetFullPath(imageUri);
        } else if (Extra.getMessageType() == 3) {
            // Stays empty, and is returned empty, when content is null.
            String saveurl = "";
            if (content != null) {
                if (content.startsWith("/")) {
                    saveurl = content;
                } else {
                    // Content not starting with "/" is taken as encoded audio. It is decoded with
                    // JKEncryption.Base64Decryptor and written to a new .amr file named by
                    // JKRandom.MakeGUID in the public cache's Music folder, and that path is
                    // returned.
                    saveurl = JKFile.GetPublicCachePath() + "/Music/" + JKRandom.MakeGUID() + ".amr";
                    JKFile.WriteFile(saveurl, JKEncryption.Base64Decryptor(JKConvert.toByteArray(content)));
                }
            }
            return saveurl;
        } else if (Extra.getMessageType() == 4 || Extra.getMessageType() == 5) {
            return longitude + "_" + latitude;
        }
        return content;
    }

    @Override
    public String getProgress() {
        return null;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor, with Extra last as a nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUri);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(content);
        dest.writeLong(duration);
        dest.writeString(extra);
        dest.writeString(poi);
        dest.writeString(headImg);
        dest.writeParcelable(Extra, flags);
    }
    public static final Creator<SCRowDataBean> CREATOR = new Creator<SCRowDataBean>() {
        @Override
        public SCRowDataBean createFromParcel(Parcel in) {
            return new SCRowDataBean(in);
        }

        @Override
        public SCRowDataBean[] newArray(int size) {
            return new SCRowDataBean[size];
        }
    };

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }
}
