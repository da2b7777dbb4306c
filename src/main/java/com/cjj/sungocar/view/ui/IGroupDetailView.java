package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 群详情界面: QR code visibility and navigation to the edit or show screen of the group.
 */
public interface IGroupDetailView extends IBaseView
{
    void ShowQRCode(boolean visual);

    void GotoEditGroup(int type);

    void GotoShowGroup(int type);

    void GoBack();

    /**
     * Takes the same four strings as the group editors' GoQRCode.
     */
    void GoQRCode(String id, String number, String phone, String name);
}
