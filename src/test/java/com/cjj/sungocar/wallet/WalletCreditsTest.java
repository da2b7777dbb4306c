/*
 * Tests credits and the company wallet through WalletTestBase's helpers for sign-in, setup and
 * waiting. One test buys a credit pack for a company from the personal wallet: it picks the
 * company, recovers from a refused refresh, confirms with an SMS code, and checks money, credits
 * and the company wallet. The other test opens the company wallet from home as the company and
 * checks its balance. It also checks a points fragment attached by hand and the bills screen.
 */
package com.cjj.sungocar.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.v.SelectCompanyActivity;
import com.cjj.sungocar.view.activity.CompanyWalletActivity;
import com.dalbeto.control.JKTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Credits and their history, buying credits for a company with the SMS code, the company wallet */
@RunWith(RobolectricTestRunner.class)
public class WalletCreditsTest extends WalletTestBase
{
    @Test
    public void BuyCreditsForCompany() throws Exception
    {
        SignIn("13800000015");
        WalletApi.Wallet w = Ready("654321", "50");
        SCGroupBean company = Company("顺达物流");
        OpenWallet();
        ((JKTabLayout) app.View(R.id.jktlTabs)).getTabAt(1).select();
        assertTrue(WaitText("1、100积分"));
        // The company starts with no credits, so its score reads 0 before buying.
        assertEquals("0", ((android.widget.TextView) app.View(R.id.Score)).getText().toString());

        ListView sale = app.View(R.id.lv_ListSaleCredit);
        sale.getChildAt(0).findViewById(R.id.pay).performClick();
        assertEquals(SelectCompanyActivity.class, app.Follow(10000).getClass());
        assertTrue(WaitText("顺达物流"));
        // a refresh that the server refuses (the login has lapsed) shows the retry label, whose tap loads again
        java.util.Map<String, server.ReplacementServer.State.Account> sessions = new java.util.HashMap<>(app.server.state.sessions);
        app.server.state.sessions.clear();
        ((com.dalbeto.control.JKRefresh) app.View(R.id.jkrRefresh)).autoRefresh();
        assertTrue(app.WaitFor(() -> app.View(R.id.text).isShown(), 10000));
        app.server.state.sessions.putAll(sessions);
        // Sessions are back, so tapping the retry label reloads the company list successfully.
        app.Click(R.id.text);
        assertTrue(WaitText("顺达物流"));
        app.ClickRow(R.id.jkrvList, 1, 0);
        Dialog dialog = WaitAlert(null);
        // Confirming with an empty code is refused by a toast; the same dialog then takes the
        // code.
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(WaitToast("验证码不能为空！"));
        dialog.findViewById(R.id.btn_GetBuyCreditSmsCode).performClick();
        assertTrue(WaitToast("验证码已发送至138****0015"));
        ((EditText) dialog.findViewById(R.id.SMSCode)).setText(app.server.GetSmsCode(me.Cellphone));
        Press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(CompanyWalletActivity.class, app.Follow(10000).getClass());
        // compareTo is used because BigDecimal.equals also compares scale, so 40 and 40.00 would
        // differ.
        assertEquals(0, new BigDecimal("40").compareTo(w.Account));
        // The credits land on the company's wallet record, not on mine.
        assertEquals(100, WalletApi.Of(app.server, company.getId()).Credit);
        assertTrue(WaitText("购买100积分"));
        assertTrue(app.WaitFor(() -> "100".equals(((android.widget.TextView) app.View(R.id.Score)).getText().toString()), 10000));     // its own request
    }

    @Test
    public void CompanyWalletFromHome() throws Exception
    {
        // The account is made without signing in, so the company group can be set up for it before
        // the app starts.
        me = server.AccountApi.CreateAccount(app.server, "13800000016", "secret1", "王五");
        SCGroupBean company = Company("顺达物流");
        WalletApi.Credit(app.server, company.getId(), new BigDecimal("320"));
        app.SignIn("13800000016", "secret1", 1);        // as the company
        ClickHomeApp("企业钱包");
        assertEquals(CompanyWalletActivity.class, app.Follow(10000).getClass());
        assertTrue(WaitText("320元"));
        assertTrue(WaitText("顺达物流"));

        // the company points fragment, which nothing hosts, started directly in this screen
        WalletApi.Of(app.server, company.getId()).Credit = 250;
        com.cjj.sungocar.view.fragment.CompanyPointFragment points = new com.cjj.sungocar.view.fragment.CompanyPointFragment();
        ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().beginTransaction().add(R.id.vfMain, points).commitNow();
        assertTrue(app.WaitFor(() -> "250".equals(((android.widget.TextView) points.getView().findViewById(R.id.Score)).getText().toString()), 10000));
        ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().beginTransaction().remove(points).commitNow();

        app.Click(R.id.btn_bill);
        assertEquals(com.cjj.sungocar.v.BillsActivity.class, app.Follow(10000).getClass());
        // The bills list shows an income entry from the amount credited in setup.
        assertTrue(WaitText("入账"));
    }
}
