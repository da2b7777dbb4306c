/*
 * Drives binding a bank card, recharging from it and unbinding it, all from the wallet screen.
 * Ready sets the real name, phone, pay password 654321 and a balance of 10 directly in server
 * state, so the bind screen already shows the holder's name. The returned wallet w is read after
 * the UI steps, and its Banks and Account must reflect each step. Each alert after the first is
 * awaited with the previous dialog as the one to skip.
 */
package com.cjj.sungocar.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.v.BillsActivity;
import com.cjj.sungocar.v.BindBankCardActivity;
import com.cjj.sungocar.v.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bind a bank card, recharge from it with the pay password, unbind the card by a long press */
@RunWith(RobolectricTestRunner.class)
public class WalletCardsTest extends WalletTestBase
{
    @Test
    public void BindRechargeAndUnbindCard() throws Exception
    {
        SignIn("13800000012");
        WalletApi.Wallet w = Ready("654321", "10");
        Activity wallet = OpenWallet();

        app.Click(R.id.addcard);
        assertEquals(BindBankCardActivity.class, app.Follow(5000).getClass());
        assertTrue(WaitText("张三"));
        app.Type(R.id.BankNumber, "6222020200112233445");
        app.Type(R.id.Cellphone, "13700000012");
        app.Click(R.id.send);
        assertTrue(WaitToast("发送成功"));
        app.Type(R.id.AuthorizationCode, app.server.GetSmsCode("13700000012"));
        app.Click(R.id.submit);
        assertTrue(WaitToast("绑定成功"));
        assertEquals(1, w.Banks.size());
        Back(wallet);
        // The wallet list shows the card's bank name, which the test never typed.
        assertTrue(WaitText("中国工商银行"));

        // recharge: a wrong pay password is refused; the right one books the money from the card, listed in the bills
        app.Click(R.id.recharge);
        assertEquals(RechargeActivity.class, app.Follow(5000).getClass());
        // The recharge screen labels the card by bank name plus the last four digits of the bound
        // number.
        assertTrue(WaitText("中国工商银行(3445)"));
        // A lone "." is refused as a missing amount before any password prompt appears.
        app.Type(R.id.Amount, ".");
        app.Click(R.id.DepositApply);
        assertTrue(WaitToast("请输入充值金额"));
        app.Type(R.id.Amount, "100");
        app.Click(R.id.DepositApply);
        // The pay-password prompt is an alert with a text field, and null accepts any showing
        // alert.
        Dialog dialog = WaitAlert(null);
        TypeIn(dialog, "111111");
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(WaitToast("支付密码错误"));
        app.Click(R.id.DepositApply);
        // Passing the first prompt makes WaitAlert wait for a fresh dialog rather than return the
        // dismissed one.
        dialog = WaitAlert(dialog);
        TypeIn(dialog, "654321");
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.WaitFor(() -> app.current.isFinishing(), 10000));
        // 10 + 100 = 110, and compareTo ignores scale, so 110.00 also matches.
        assertEquals(0, new BigDecimal("110").compareTo(w.Account));
        Back(wallet);
        assertTrue(WaitText("110元"));
        app.Click(R.id.btn_bill);
        assertEquals(BillsActivity.class, app.Follow(10000).getClass());
        assertTrue(WaitText("从中国工商银行(3445)充值"));

        // unbind by a long press on the card
        Back(wallet);
        LongClickRow(app.View(R.id.Banks), 0);
        dialog = WaitAlert(dialog);
        // In this confirm dialog, the delete action sits on the negative button.
        Press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(WaitToast("删除成功"));
        assertEquals(0, w.Banks.size());
        assertTrue(app.WaitFor(() -> ((ListView) app.View(R.id.Banks)).getAdapter().getCount() == 0, 10000));
    }
}
