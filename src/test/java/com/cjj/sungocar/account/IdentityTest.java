/*
 * Robolectric tests of the identity screen reached from the home avatar. They cover signing in
 * under a company identity and switching back to the personal one, and calling a company's contact
 * and reaching password change from its rows. They also cover being sent to login when IM reports
 * the same user on another device, and logging out. Accounts and companies are put straight into
 * the driver's server state before sign-in, so each test controls which identities the list
 * offers.
 */
package com.cjj.sungocar.account;

import android.app.Dialog;
import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.activity.SCForgotActivity;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCLoadingActivity;
import com.cjj.sungocar.view.activity.SCLoginActivity;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;
import com.cjj.sungocar.view.activity.SCUserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Identity selection and switching, being logged in elsewhere, and logging out */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest
{
    /**
     * Driver for the app, built anew for each test.
     */
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        // IM client state is static, so it is cleared before each driver starts.
        RongIMClient.Reset();
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void CompanyIdentityThenSwitchToSelfFromAvatar() throws Exception
    {
        ReplacementServer.State.Account account = server.AccountApi.CreateAccount(app.server, "13900000021", "pass21", "Wang");
        SCGroupBean company = new SCGroupBean();     // a company that the user belongs to, kept by the server
        company.setId("company-21");
        company.setGroupName("Sunrise Trading");
        company.setGroupType(1);
        // The company is owned by another user, so this account is only a participant and is shown
        // with （参与者） later.
        company.setOwnerId("someone-else");
        company.setMemberIds(new ArrayList<>(Collections.singletonList(account.Id)));
        app.server.state.groups.put(company.getId(), company);

        // Signing in with a last argument of 1 lands on home with the company as the certificate,
        // as the next asserts check.
        app.SignIn("13900000021", "pass21", 1);
        assertEquals(SCHomeActivity.class, app.current.getClass());
        assertEquals("company-21", SCAccountManager.getCertificateId());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("企业钱包"), 10000));
        // A company identity shows 企业钱包 and hides 创建企业, the reverse of the personal home.
        assertFalse(AppDriver.Texts(app.current).contains("创建企业"));
        android.widget.GridView grid = app.View(R.id.gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("企业钱包".equals(((com.cjj.sungocar.adapter.HomeGVAdapter) grid.getAdapter()).getItem(i).getName()))
                grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("com.cjj.sungocar.view.activity.CompanyWalletActivity",
                org.robolectric.Shadows.shadowOf(AppDriver.App()).getNextStartedActivity().getComponent().getClassName());

        app.Click(R.id.jkivUser);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // Row 1 is the company; tapping it shows the company's name with the participant role.
        app.ClickRow(R.id.jkrvList, 1, 0);
        assertTrue(AppDriver.Texts(app.current).toString(), AppDriver.Texts(app.current).contains("Sunrise Trading（参与者）"));
        // Row 0 is the personal identity; choosing it returns home with the account's own id as
        // the certificate.
        app.ClickRow(R.id.jkrvList, 0, 0);
        assertEquals(SCHomeActivity.class, app.Follow(10000).getClass());
        assertEquals(account.Id, SCAccountManager.getCertificateId());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("创建企业"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("我的钱包"));
    }

    @Test
    public void IdentityRowCallsCompanyAndChangesPassword() throws Exception
    {
        ReplacementServer.State.Account account = server.AccountApi.CreateAccount(app.server, "13900000024", "pass24", "Liu");
        SCGroupBean company = new SCGroupBean();
        company.setId("company-24");
        company.setGroupName("Harbour Freight");
        company.setGroupType(1);
        // This account owns the company, and the enterprise info holds the contact phone that the
        // long-press menu dials.
        company.setOwnerId(account.Id);
        company.setMemberIds(new ArrayList<>(Collections.singletonList(account.Id)));
        SCIMInfoBean info = new SCIMInfoBean();
        info.setCompanyLinkManCellphone("13700000024");
        company.setEnterpriseInfo(info);
        // The company is stored before sign-in, so the identity list includes it.
        app.server.state.groups.put(company.getId(), company);
        app.SignIn("13900000024", "pass24", 0);
        app.Click(R.id.jkivUser);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());

        Row(R.id.jkrvList, 1).performLongClick();     // a long press on the company's row offers its phone
        // Gives the choice dialog time to show before it is read.
        app.Idle(200);
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(Texts(choices.getWindow().getDecorView()).contains("拨打手机号"));
        Click(choices.getWindow().getDecorView(), "拨打手机号");
        Intent dial = org.robolectric.Shadows.shadowOf(AppDriver.App()).getNextStartedActivity();
        // The intent is ACTION_DIAL with tel: followed by the company's number, so no call is
        // placed without the user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000024", dial.getData().toString());

        // Password change goes through the forgot-password screen.
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvReplace);
        assertEquals(SCForgotActivity.class, app.Follow(10000).getClass());
    }

    /** Row position of a RecyclerView, laid out as on the screen */
    private android.view.View Row(int listId, int position)
    {
        android.support.v7.widget.RecyclerView list = app.View(listId);
        // Measures and lays out on every try, because RecyclerView creates row holders only during
        // layout and the adapter may fill after the screen opens.
        assertTrue(app.WaitFor(() -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the item of a list that shows this text */
    private static boolean Click(android.view.View view, String text)
    {
        // On a TextView that shows exactly this text, climbs to the nearest clickable ancestor,
        // since rows take clicks rather than their labels. The first match found depth-first wins.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
        {
            android.view.View item = view;
            // If no ancestor is clickable, the climb ends at the window's root view.
            while (!item.isClickable() && item.getParent() instanceof android.view.View)
                item = (android.view.View) item.getParent();
            return item.performClick();
        }
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (Click(((android.view.ViewGroup) view).getChildAt(i), text))
                    return true;
        // False when no TextView under view shows the text.
        return false;
    }

    @Test
    public void LoggedInElsewhereShowsDialog() throws Exception
    {
        ReplacementServer.State.Account account = app.SignIn("13900000022", "pass22", 0);
        // IM must be connected as this user before the kick can reach it.
        assertTrue(app.WaitFor(() -> account.Id.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
        RongIMClient.Kick(account.Id);     // the IM service: the same user connected on another device
        // The kick sends the app to login and shows a dialog saying that another device has signed
        // in.
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(Texts(dialog.getWindow().getDecorView()).contains("其它设备登录！"));
    }

    /**
     * Collects the text of every TextView under view, depth-first.
     */
    private static java.util.List<String> Texts(android.view.View view)
    {
        java.util.List<String> texts = new ArrayList<>();
        if (view instanceof android.widget.TextView)
            texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.addAll(Texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void LogoutFromUserCenter() throws Exception
    {
        app.SignIn("13900000023", "pass23", 0);
        app.Click(R.id.jkivUser);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // The jktvInfo view of row 0 opens the account's user center.
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvInfo);
        assertEquals(SCUserCenterActivity.class, app.Follow(10000).getClass());
        assertTrue(AppDriver.Texts(app.current).contains("本人帐号详情"));
        app.Click(R.id.vlLogout);
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
        // No sessions left means the logout reached the server, not only the app.
        assertTrue(app.server.state.sessions.isEmpty());
        // Launching the splash again shows that the cached login was cleared as well.
        app.Launch(SCLoadingActivity.class, new Intent());
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
    }
}
