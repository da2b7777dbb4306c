/*
 * Drives wallet screens that no other screen opens, by launching each one with a hand-built Intent
 * and acting on it through view ids. Setup comes from the WalletTestBase helpers: SignIn, Ready,
 * the shared app driver and the signed-in account in me. Each test seeds the server state it needs
 * through AccountApi, WalletApi or the groups map, then acts on the screen. It then checks a
 * toast, shown text, the activity that Follow reports next, or the balances held on the server.
 * Keys presses the on-screen keypad by finding each key through its tag.
 */
package com.cjj.sungocar.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.v.AddCardActivity;
import com.cjj.sungocar.v.AddCompanyCardActivity;
import com.cjj.sungocar.v.CashOutResultActivity;
import com.cjj.sungocar.v.CheckPassWordActivity;
import com.cjj.sungocar.v.SetPassWordActivity;
import com.cjj.sungocar.v.TransferPayActivity;
import com.cjj.sungocar.v.TransferPayActivity1;
import com.cjj.sungocar.v.SelectMemberActivity;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.fragment.PointFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.AccountApi;
import server.ReplacementServer;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens that nothing opens ([U]), started directly: jobs 10.17 (transfer with the pay password), 10.18 (group transfer),
 *  10.19 (keypad screens) and 10.20 (the score of PointFragment) */
@RunWith(RobolectricTestRunner.class)
public class WalletUnreachedScreensTest extends WalletTestBase
{
    @Test
    public void OldTransferWithPayPassword() throws Exception
    {
        ReplacementServer.State.Account payee = AccountApi.CreateAccount(app.server, "13800000027", "secret2", "赵六");
        SignIn("13800000017");
        WalletApi.Wallet w = Ready("654321", "100");
        // The payee's Id goes in as ID, and the payee's server balance is checked at the end, so
        // the transfer must reach that account.
        app.Launch(TransferPayActivity.class, new Intent().putExtra("ID", payee.Id).putExtra("Account", "100").putExtra("UserType", 0));
        app.Type(R.id.RemarkName, "赵六");
        app.Type(R.id.Amount, "15");
        app.Click(R.id.btn_cash_out);
        // The send button opens a dialog for the pay password, and the password must be typed and
        // confirmed with the positive button before the success toast can appear.
        Dialog dialog = WaitAlert(null);
        TypeIn(dialog, "654321");
        Press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(WaitToast("转账成功！"));
        // The 100 given to Ready less the 15 typed gives 85, and compareTo is used so a scale
        // difference such as 85.00 against 85 still counts as equal.
        assertEquals(0, new BigDecimal("85").compareTo(w.Account));
        assertEquals(0, new BigDecimal("15").compareTo(WalletApi.Of(app.server, payee.Id).Account));
    }

    @Test
    public void KeypadScreens() throws Exception
    {
        app.Launch(CheckPassWordActivity.class, new Intent());
        Keys("123456");
        assertEquals(AddCardActivity.class, app.Follow(5000).getClass());

        app.Launch(SetPassWordActivity.class, new Intent());
        // Twelve digits are the same six twice, after which the keypad must be gone and the phone
        // field focusable.
        Keys("123456123456");
        assertEquals(View.GONE, app.View(R.id.keyboard).getVisibility());
        assertTrue(app.View(R.id.phone).isFocusable());

        // This screen gets no assertion, so the test only needs it to start without throwing; the
        // next Launch replaces it as app.current.
        app.Launch(AddCompanyCardActivity.class, new Intent());
        app.Launch(CashOutResultActivity.class, new Intent());
        app.Click(R.id.complete);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void GroupTransferPicksMember() throws Exception
    {
        ReplacementServer.State.Account payee = AccountApi.CreateAccount(app.server, "13800000028", "secret2", "孙八");
        SignIn("13800000018");
        Ready("654321", "100");
        // The group is built in memory and put straight into the server's groups map. Its member
        // list holds me first and the payee second, and the two row clicks below rely on rows 0
        // and 1 following that order.
        SCGroupBean group = new SCGroupBean();
        group.setId(java.util.UUID.randomUUID().toString());
        group.setGroupName("车友群");
        group.setGroupType(2);
        group.setOwnerId(me.Id);
        group.setMemberIds(new java.util.ArrayList<>(java.util.Arrays.asList(me.Id, payee.Id)));
        group.setAdminUserIds(new java.util.ArrayList<>(java.util.Collections.singletonList(me.Id)));
        app.server.state.groups.put(group.getId(), group);
        app.Launch(SelectMemberActivity.class, new Intent().putExtra("ID", group.getId()).putExtra("ConversationId", group.getId()));
        app.ClickRow(R.id.jkrvGrid, 0, 0);
        // Tapping the signed-in user's own row must only raise the self-transfer toast, so the
        // next click still works on the same screen.
        assertTrue(WaitToast("不能给自己转账！"));
        app.ClickRow(R.id.jkrvGrid, 1, 0);
        assertEquals(TransferPayActivity1.class, app.Follow(10000).getClass());
        assertTrue(WaitText("个人昵称：孙八"));
        // The chosen member's Id is handed on to the transfer screen under the extra ID.
        assertEquals(payee.Id, app.current.getIntent().getStringExtra("ID"));
    }

    @Test
    public void PointFragmentShowsScore() throws Exception
    {
        SignIn("13800000019");
        // The credit is set on the server-side wallet before the wallet opens, so the value 320
        // shown later can only come from that record.
        WalletApi.Of(app.server, me.Id).Credit = 320;
        android.support.v4.app.FragmentActivity wallet = (android.support.v4.app.FragmentActivity) OpenWallet();
        android.support.v4.app.FragmentTransaction tx = wallet.getSupportFragmentManager().beginTransaction();
        // Every fragment the wallet already holds is hidden in the same transaction that adds
        // PointFragment, so the score is the only thing visible in vfMain. commitAllowingStateLoss
        // lets the commit go through even if the activity state was already saved.
        for (android.support.v4.app.Fragment f : wallet.getSupportFragmentManager().getFragments())
            tx.hide(f);
        tx.add(R.id.vfMain, new PointFragment(), "PointFragment").commitAllowingStateLoss();
        app.Idle(100);
        assertTrue(WaitText("320"));
        app.Click(R.id.btnCopyLink);
        assertTrue(WaitToast("已经复制到剪切板"));
    }

    /** Presses the keys of the on-screen keypad */
    private void Keys(String keys)
    {
        // A key is found by a tag equal to its character, so "123456" clicks the views tagged "1"
        // to "6". A character with no tagged view makes findViewWithTag return null, and the click
        // then throws a NullPointerException.
        View keyboard = app.View(R.id.keyboard);
        for (char c : keys.toCharArray())
            keyboard.findViewWithTag(String.valueOf(c)).performClick();
        // Idle lets work posted by the clicks run before the caller asserts.
        app.Idle(100);
    }
}
