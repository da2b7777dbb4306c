/*
 * Covers two transfer flows from the wallet against server and local state seeded by the test. The
 * first flow inserts a prior conversation into the local conversation database, and the transfer
 * list offers the payee as its first row. The second flow seeds two server contacts of Type 2 and
 * Type 1, then checks which tab and search shows each one before picking the friend. In both flows
 * the pay screen demands a remark and a valid amount, then an alert with an SMS code field
 * confirms the transfer. The code is read from the server for the payer's own phone, and both
 * balances are checked on the server.
 */
package com.cjj.sungocar.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import android.support.design.widget.TabLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.v.BillsActivity;
import com.cjj.sungocar.v.TransferActivity1;
import com.cjj.sungocar.v.TransferPayActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.AccountApi;
import server.ContactApi;
import server.AppDriver;
import server.ReplacementServer;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pick a recent contact or a friend as the payee, transfer from the balance with the SMS code, read the bills */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest extends WalletTestBase
{
    @Test
    public void TransferToRecentContactThenBills() throws Exception
    {
        // The payee account exists before sign-in, so the transfer can credit its wallet.
        ReplacementServer.State.Account payee = AccountApi.CreateAccount(app.server, "13800000024", "secret2", "李四");
        SignIn("13800000014");
        WalletApi.Wallet w = Ready("654321", "100");
        Conversation chat = new Conversation();      // a chat held before with the payee
        chat.setId("c1");
        chat.setConversationId("c1");
        chat.setIdentityID(me.Id);
        chat.setFromId(me.Id);
        chat.setTargetId(payee.Id);
        chat.setTargetName("李四");
        chat.setType(0);
        chat.setUpdateOn("2026-12-01 10:00:00");
        // Inserted before the wallet opens, so the transfer list built afterwards can pick it up.
        ConversationDatabase.getInstance(AppDriver.App()).getConversationDao().insert(chat);
        Activity wallet = OpenWallet();

        app.Click(R.id.transfer);
        assertEquals(TransferActivity1.class, app.Follow(10000).getClass());
        // Taps the first row of the list, the only recent contact here.
        app.ClickRow(R.id.jkrvList, 0, 0);
        assertEquals(TransferPayActivity1.class, app.Follow(10000).getClass());
        // The pay screen shows the available balance of 100 seeded by Ready.
        assertTrue(WaitText("100"));
        app.Type(R.id.Amount, "40");
        app.Click(R.id.btn_cash_out);
        // Without a remark the transfer is refused, and the toast asks for the payee's real name
        // in the remark.
        assertTrue(WaitToast("为确保汇款安全\n请在“转账备注”录入\n收款人真实姓名\n"));
        app.Type(R.id.RemarkName, "李四");
        // With the remark now filled, "." checks the amount rule on its own.
        app.Type(R.id.Amount, ".");
        app.Click(R.id.btn_cash_out);
        assertTrue(WaitToast("请输入转账金额！"));
        app.Type(R.id.Amount, "40");
        app.Click(R.id.btn_cash_out);
        Dialog dialog = WaitAlert(null);
        // The code is requested from inside the dialog, and the toast shows the payer's number
        // with its middle masked.
        dialog.findViewById(R.id.send).performClick();
        assertTrue(WaitToast("验证码已发送至138****0014"));
        ((EditText) dialog.findViewById(R.id.code)).setText(app.server.GetSmsCode(me.Cellphone));
        // The positive button confirms only with the code typed into the dialog's field.
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(WaitToast("转账成功！"));
        assertEquals(0, new BigDecimal("60").compareTo(w.Account));
        // 100 − 40 leaves 60 for the payer, and the payee's wallet ends at 40.
        assertEquals(0, new BigDecimal("40").compareTo(WalletApi.Of(app.server, payee.Id).Account));

        Back(wallet);
        assertTrue(WaitText("60元"));
        app.Click(R.id.btn_bill);
        assertEquals(BillsActivity.class, app.Follow(10000).getClass());
        assertTrue(WaitText("转账给李四"));
        // Texts().contains needs an exact whole text, so the bill's amount must read exactly
        // "-40".
        assertTrue(Texts().contains("-40"));
    }

    /** The transfer screen's other tabs and the payee details: the normal tab lists the contact, the new-contacts tab finds them by phone,
     *  the friends tab picks the friend;
     *  the pay screen shows the friend's profile (GetUserById) and the transfer saves the payee remark (AddContactRemark) */
    @Test
    public void PayFriendFromFriendsTabSavesRemark() throws Exception
    {
        // The Type values set below make the first account a friend contact and the second a
        // normal one.
        ReplacementServer.State.Account friend = AccountApi.CreateAccount(app.server, "13800000025", "secret2", "王五");
        ReplacementServer.State.Account normal = AccountApi.CreateAccount(app.server, "13800000026", "secret2", "钱七");
        SignIn("13800000015");
        WalletApi.Wallet w = Ready("654321", "100");
        ContactApi.Contact c = new ContactApi.Contact();
        c.Owner = me.Id; c.Target = friend.Id; c.Type = 2;
        ContactApi.Contact n = new ContactApi.Contact();
        n.Owner = me.Id; n.Target = normal.Id; n.Type = 1;
        // Both contacts go straight into the server's contact store before the wallet opens.
        ContactApi.Of(app.server.state).contacts.add(c);
        ContactApi.Of(app.server.state).contacts.add(n);
        OpenWallet();

        app.Click(R.id.transfer);
        assertEquals(TransferActivity1.class, app.Follow(10000).getClass());
        ((TabLayout) app.View(R.id.jktlTabs)).getTabAt(2).select();
        // The tab at index 2 lists the Type 1 contact.
        assertTrue(WaitText("钱七"));
        ((TabLayout) app.View(R.id.jktlTabs)).getTabAt(3).select();
        // The tab at index 3 starts without that contact and shows it only after the phone search
        // below.
        assertTrue(app.WaitFor(() -> Texts().stream().noneMatch(t -> t.contains("钱七")), 10000));
        app.Type(R.id.jketKeyword, "13800000026");
        app.Click(R.id.jktvSearch);
        assertTrue(WaitText("钱七"));
        ((TabLayout) app.View(R.id.jktlTabs)).getTabAt(1).select();
        // The tab at index 1 lists the Type 2 friend and excludes the Type 1 contact.
        assertTrue(WaitText("王五"));
        assertTrue(Texts().stream().noneMatch(t -> t.contains("钱七")));
        // The click targets the row's vlBottom child, not the row itself.
        app.ClickRow(R.id.jkrvList, 0, R.id.vlBottom);
        assertEquals(TransferPayActivity1.class, app.Follow(10000).getClass());
        // The profile lines come from the friend's account on the server, with the friend relation
        // label.
        assertTrue(WaitText("个人昵称：王五"));
        assertTrue(Texts().contains("关系：好友联系人"));
        app.Type(R.id.RemarkName, "王五真名");
        app.Type(R.id.Amount, "30");
        app.Click(R.id.btn_cash_out);
        Dialog dialog = WaitAlert(null);
        dialog.findViewById(R.id.send).performClick();
        assertTrue(WaitToast("验证码已发送至138****0015"));
        ((EditText) dialog.findViewById(R.id.code)).setText(app.server.GetSmsCode(me.Cellphone));
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(WaitToast("转账成功！"));
        assertEquals(0, new BigDecimal("30").compareTo(WalletApi.Of(app.server, friend.Id).Account));
        // The remark reaches the server after the success toast, so the test polls
        // ContactApi.Remarks for it.
        assertTrue(app.WaitFor(() -> ContactApi.Remarks(app.server.state, me.Id, friend.Id).stream()
                .anyMatch(r -> "王五真名".equals(r.getRemarkName())), 10000));
    }
}
