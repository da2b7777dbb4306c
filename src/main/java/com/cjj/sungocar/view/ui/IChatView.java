package com.cjj.sungocar.view.ui;

import android.content.Context;

import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 聊天界面: input modes (text, voice, more), the message list, and navigation to the chat partner or group.
 */
public interface IChatView extends IBaseView
{
    /**
     * The three Change methods switch among text, voice and more input; Open and CloseVoiceInput
     * act on voice input only.
     */
    void ChangeTextInput();

    void ChangeVoiceInput();

    void OpenVoiceInput();

    void CloseVoiceInput();

    void ChangeMoreInput();

    void SetChat(String strChat);

    /**
     * Returns the text in the input box, or strDefault when it is empty (SCChatPresent passes null).
     */
    String GetChat(String strDefault);

    /**
     * Appends after the last shown row; older rows come in through AddStoredList.
     */
    void AddListToEnd(ArrayList<SCRowDataBean> a_scrdbList);

    void RefreshComplate();

    /**
     * Shows the rows that the local store holds before tTimeLimit (null: the newest page) and are not shown
     * yet, the whole list in time order.
     */
    void AddStoredList(String tTimeLimit);

    void GotoUserDetail(String strTargetID);

    void GotoEditGroup(int nGroupType, String strTargetID);

    void GotoShowGroup(int nGroupType, String strTargetID);

    /**
     * Replaces the row sent under the local id strMsgId with the row the server returned.
     */
    void DeleteMessage(String strMsgId, SCRowDataBean scrdbMessage);

    Context getmContext();

    void SelectGPS();

    /**
     * ChangeMessage and SendMessage both take a single row, unlike the list calls above.
     */
    void ChangeMessage(SCRowDataBean scrdbMessage);

    void SendMessage(SCRowDataBean scrdbMessage);
}
