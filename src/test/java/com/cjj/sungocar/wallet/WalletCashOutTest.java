/*
 * Tests cash-out, which first requires a withdrawal contract. The first tap on the cash-out button
 * shows an alert. Its positive button gives the wallet a ContractNo on the server and opens a web
 * view on the contract address built from it. After going back, the same button opens
 * CashOutActivity, where an empty amount and "." are refused before 30 is withdrawn from 100.
 * FindWeb locates the web view by walking the activity's view tree.
 */
package com.cjj.sungocar.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.v.CashOutActivity;
import com.cjj.sungocar.view.activity.SCWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign the withdrawal contract in the web view, then cash out to a card */
@RunWith(RobolectricTestRunner.class)
public class WalletCashOutTest extends WalletTestBase
{
    @Test
    public void SignContractThenCashOut() throws Exception
    {
        SignIn("13800000013");
        WalletApi.Wallet w = Ready("654321", "100");
        Card(w, "6222020200112230013");
        Activity wallet = OpenWallet();

        app.Click(R.id.btn_cash_out);
        Dialog dialog = WaitAlert(null);
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(SCWebviewActivity.class, app.Follow(10000).getClass());
        assertNotNull(w.ContractNo);
        // Waits until a web view exists and its last loaded URL is the contract address for
        // exactly this ContractNo.
        assertTrue(app.WaitFor(() -> FindWeb(app.current.getWindow().getDecorView()) != null
                && ("http://wallet.example/Wallet/Contract?No=" + w.ContractNo).equals(shadowOf(FindWeb(app.current.getWindow().getDecorView())).getLastLoadedUrl()), 10000));

        Back(wallet);
        // The click on shuaxin and a one-second idle come before the second tap, which must now
        // open CashOutActivity instead of the contract alert.
        app.Click(R.id.shuaxin);
        app.Idle(1000);
        app.Click(R.id.btn_cash_out);
        assertEquals(CashOutActivity.class, app.Follow(10000).getClass());
        assertTrue(WaitText("中国工商银行(0013)"));
        app.Click(R.id.btn_cash_out);
        assertTrue(WaitToast("请输入提现金额"));
        app.Type(R.id.Amount, ".");
        // The same toast text was just shown, so the latest toast is cleared; otherwise WaitToast
        // would pass on the old one.
        ShadowToast.reset();
        app.Click(R.id.btn_cash_out);
        assertTrue(WaitToast("请输入提现金额"));
        app.Type(R.id.Amount, "30");
        app.Click(R.id.btn_cash_out);
        assertTrue(WaitToast("申请提现成功！"));
        // 100 − 30 = 70, compared with compareTo so the scale does not matter.
        assertEquals(0, new BigDecimal("70").compareTo(w.Account));
        Back(wallet);
        assertTrue(WaitText("70元"));
    }

    /**
     * Depth-first in child order, it returns the first WebView found, or null if the tree has
     * none.
     */
    private static WebView FindWeb(android.view.View view)
    {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
            {
                WebView found = FindWeb(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
