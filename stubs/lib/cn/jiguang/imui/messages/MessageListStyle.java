// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// the list's look, read by the row holders' applyStyle. Only the getters the app reads, holding the
// library's kind of defaults (text sizes in sp, paddings and sizes in px).
package cn.jiguang.imui.messages;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class MessageListStyle {

    /**
     * These values are fixed defaults with no setters, so every holder styled from one instance
     * looks the same. The library's style is instead filled from the message list's XML attributes
     * and can be changed through the list's setters.
     */
    private float fDateTextSize = 14;
    private int nDateTextColor = 0xFFFFFFFF;
    private int nDatePaddingLeft = Dp(8);
    private int nDatePaddingTop = Dp(3);
    private int nDatePaddingRight = Dp(8);
    private int nDatePaddingBottom = Dp(3);
    private int nDateBgCornerRadius = Dp(4);
    private int nDateBgColor = 0xFFC5C5C5;

    private float fDisplayNameTextSize = 12;
    private int nDisplayNameTextColor = 0xFF999999;
    private int nDisplayNamePaddingLeft = 0;
    private int nDisplayNamePaddingTop = 0;
    private int nDisplayNamePaddingRight = 0;
    private int nDisplayNamePaddingBottom = Dp(2);
    private boolean bShowSenderDisplayName = false;
    private boolean bShowReceiverDisplayName = false;

    private int nAvatarWidth = Dp(48);
    private int nAvatarHeight = Dp(48);
    private int nAvatarRadius = Dp(4);

    private Drawable m_SendPhotoMsgBg;
    private Drawable m_ReceivePhotoMsgBg;
    private Drawable m_SendingProgressDrawable;
    private Drawable m_SendingIndeterminateDrawable;

    private static int Dp(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public float getDateTextSize() {
        return fDateTextSize;
    }

    public int getDateTextColor() {
        return nDateTextColor;
    }

    public int getDatePaddingLeft() {
        return nDatePaddingLeft;
    }

    public int getDatePaddingTop() {
        return nDatePaddingTop;
    }

    public int getDatePaddingRight() {
        return nDatePaddingRight;
    }

    public int getDatePaddingBottom() {
        return nDatePaddingBottom;
    }

    public int getDateBgCornerRadius() {
        return nDateBgCornerRadius;
    }

    public int getDateBgColor() {
        return nDateBgColor;
    }

    public float getDisplayNameTextSize() {
        return fDisplayNameTextSize;
    }

    public int getDisplayNameTextColor() {
        return nDisplayNameTextColor;
    }

    public int getDisplayNamePaddingLeft() {
        return nDisplayNamePaddingLeft;
    }

    public int getDisplayNamePaddingTop() {
        return nDisplayNamePaddingTop;
    }

    public int getDisplayNamePaddingRight() {
        return nDisplayNamePaddingRight;
    }

    public int getDisplayNamePaddingBottom() {
        return nDisplayNamePaddingBottom;
    }

    public boolean getShowSenderDisplayName() {
        return bShowSenderDisplayName;
    }

    public boolean getShowReceiverDisplayName() {
        return bShowReceiverDisplayName;
    }

    public int getAvatarWidth() {
        return nAvatarWidth;
    }

    public int getAvatarHeight() {
        return nAvatarHeight;
    }

    public int getAvatarRadius() {
        return nAvatarRadius;
    }

    public Drawable getSendPhotoMsgBg() {
        return m_SendPhotoMsgBg;
    }

    public Drawable getReceivePhotoMsgBg() {
        return m_ReceivePhotoMsgBg;
    }

    public Drawable getSendingProgressDrawable() {
        return m_SendingProgressDrawable;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return m_SendingIndeterminateDrawable;
    }
}
