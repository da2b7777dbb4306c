package com.cjj.sungocar.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.HomeGVAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ReplacementServer;
import server.WalletApi;

import static org.junit.Assert.assertTrue;

/** Shared steps of the wallet tests: a signed-in user at home, the wallet opened from the home grid */
public abstract class WalletTestBase
{
    protected AppDriver app;
    protected ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        // The IM client is reset before the driver is made, so each test starts from a fresh
        // client.
        RongIMClient.Reset();
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        // This runs even when the test fails, so the next test always gets a new driver.
        app.Stop();
    }

    /** Signs in at home as the personal identity */
    protected void SignIn(String phone) throws Exception
    {
        // Identity 0 is the personal one. Every other helper reads me, so SignIn must come first.
        me = app.SignIn(phone, "secret1", 0);
    }

    /** The wallet as it stands after real name, phone check and pay password (set through the server's state) */
    protected WalletApi.Wallet Ready(String payPassword, String balance)
    {
        // This is the server's own wallet object. Tests read its Account after a transfer to check
        // the new balance.
        WalletApi.Wallet w = WalletApi.Of(app.server, me.Id);
        w.TrueName = "张三";
        w.IdentityNo = "110101199001011234";
        w.Cellphone = me.Cellphone;
        // Only the lower-cased MD5_32 digest of the password is stored, never the password itself.
        w.PayPwd = com.dalbeto.algorithm.JKEncryption.MD5_32(payPassword).toLowerCase();
        // A null balance leaves the account untouched. Otherwise the string is parsed as a
        // BigDecimal, so "100" credits 100.
        if (balance != null)
            WalletApi.Credit(app.server, me.Id, new BigDecimal(balance));
        return w;
    }

    /** A bound card in the wallet (set through the server's state) */
    protected com.cjj.sungocar.data.bean.BankBean Card(WalletApi.Wallet w, String number)
    {
        com.cjj.sungocar.data.bean.BankBean card = new com.cjj.sungocar.data.bean.BankBean();
        // A random id keeps two cards in one wallet apart.
        card.setId(java.util.UUID.randomUUID().toString());
        card.setBankNumber(number);
        card.setBankName("中国工商银行");
        card.setCardType(1);
        card.setCellphone(me.Cellphone);
        w.Banks.add(card);
        return card;
    }

    /** A company that the signed-in user belongs to, in the server's shared group store */
    protected com.cjj.sungocar.data.bean.SCGroupBean Company(String name)
    {
        com.cjj.sungocar.data.bean.SCGroupBean company = new com.cjj.sungocar.data.bean.SCGroupBean();
        company.setId(java.util.UUID.randomUUID().toString());
        company.setGroupName(name);
        company.setGroupType(1);
        company.setNumberString("900001");
        company.setOwnerId(me.Id);
        // Mutable copies, because singletonList cannot be added to. The signed-in user starts as
        // the only member and admin.
        company.setMemberIds(new java.util.ArrayList<>(java.util.Collections.singletonList(me.Id)));
        company.setAdminUserIds(new java.util.ArrayList<>(java.util.Collections.singletonList(me.Id)));
        app.server.state.groups.put(company.getId(), company);
        return company;
    }

    /** Clicks the app named name in the home grid, as the user taps it */
    protected void ClickHomeApp(String name)
    {
        GridView gv = app.View(R.id.gv);
        // This is an array because the lambda can only capture effectively final locals. It stays
        // -1 until the name is found.
        final int[] pos = {-1};
        assertTrue("no " + name + " at home: " + AppDriver.Texts(app.current), app.WaitFor(() -> {
            HomeGVAdapter adapter = (HomeGVAdapter) gv.getAdapter();
            // If the name appears twice, the last matching position wins.
            for (int i = 0; i < adapter.getCount(); i++)
                if (name.equals(adapter.getItem(i).getName()))
                    pos[0] = i;
            return pos[0] >= 0;
        }, 10000));
        // The row view comes from the adapter rather than from the grid, so the click works
        // whether or not the grid has laid out its children.
        gv.performItemClick(gv.getAdapter().getView(pos[0], null, gv), pos[0], pos[0]);
        app.Idle(100);
    }

    /** Home "我的钱包" > WalletActivity, its wallet loaded */
    protected Activity OpenWallet() throws Exception
    {
        ClickHomeApp("我的钱包");
        // Follow returns the activity the click started. The wallet counts as loaded once R.id.ll
        // is shown.
        Activity wallet = app.Follow(10000);
        assertTrue(app.WaitFor(() -> app.View(R.id.ll).isShown(), 10000));
        return wallet;
    }

    /** Returns to a screen left open below the current one (after the current one finished) */
    protected void Back(Activity to)
    {
        // Nothing moves back by itself here. Pointing current at the screen below makes View and
        // Texts read that screen.
        app.current = to;
        app.Idle(300);
    }

    protected boolean WaitToast(String text)
    {
        // Only the latest toast is compared, so a toast with the same text left over from an
        // earlier step passes at once.
        if (app.WaitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000))
            return true;
        throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast() + "; screen: " + AppDriver.Texts(app.current));
    }

    protected boolean WaitText(String text)
    {
        // Matches any part of a text, so "100" also matches "100元". Each poll lays the screen out
        // again.
        if (app.WaitFor(() -> Texts().stream().anyMatch(t -> t.contains(text)), 10000))
            return true;
        throw new AssertionError("no " + text + " on " + AppDriver.Texts(app.current));
    }

    /** The screen's texts after a layout pass, which lets lists make their rows */
    protected java.util.List<String> Texts()
    {
        android.view.View root = app.current.getWindow().getDecorView();
        // An exact 1080x1920 pass makes list and recycler views create their rows, so the texts of
        // those rows can be read.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return AppDriver.Texts(app.current);
    }

    protected Dialog LatestAlert()
    {
        Dialog d = ShadowDialog.getLatestDialog();
        // Any other kind of dialog counts as no alert.
        return d instanceof AlertDialog || d instanceof android.support.v7.app.AlertDialog ? d : null;
    }

    /** Waits for a new alert dialog (android's or the support library's) other than before */
    protected Dialog WaitAlert(Dialog before)
    {
        // LatestAlert is read anew on every poll. before excludes a dialog already seen, and null
        // accepts any dialog.
        assertTrue("no dialog", app.WaitFor(() -> LatestAlert() != null && LatestAlert() != before && LatestAlert().isShowing(), 10000));
        return LatestAlert();
    }

    /** Types into the first text field of a dialog, as the user does */
    protected void TypeIn(Dialog dialog, String text)
    {
        // If the dialog holds no text field, FirstEdit returns null and setText throws
        // NullPointerException.
        android.widget.EditText edit = FirstEdit(dialog.getWindow().getDecorView());
        edit.setText(text);
    }

    /**
     * Depth-first search, children in order. Returns null when the tree holds no EditText.
     */
    private static android.widget.EditText FirstEdit(android.view.View view)
    {
        if (view instanceof android.widget.EditText)
            return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
            {
                android.widget.EditText found = FirstEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * which is one of the DialogInterface.BUTTON_* constants. A dialog of neither alert class
     * fails the cast.
     */
    protected void Press(Dialog dialog, int which)
    {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        app.Idle(100);
    }

    protected void LongClickRow(ListView list, int position)
    {
        app.WaitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position, 10000);
        // The listener is called directly with the row's view, and the position doubles as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        app.Idle(100);
    }
}
