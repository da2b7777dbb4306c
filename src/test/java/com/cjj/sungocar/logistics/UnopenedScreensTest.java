/*
 * Drives two screens from the xttlc package, started directly with Launch, against the in-process
 * server while signed in as one account. The order test first saves a contact through LogisticsApi
 * and checks that the receiver picker lists it. It then picks a line and expects saving without a
 * receiver to be refused. The member test fills the add-member form and both remark forms, each
 * with a region, and checks what the server stored.
 */
package com.cjj.sungocar.logistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity;
import com.cjj.sungocar.xttlc.XTTLCAddMemerRemarkActivity;
import com.cjj.sungocar.xttlc.XTTLCAddMemerRemarkActivity1;
import com.cjj.sungocar.xttlc.XTTLCAddOrderActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectLineActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity;
import com.cjj.sungocar.xttlc.bean.ContactRemarkBean;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberLastFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.LogisticsApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens of older versions that nothing opens [U], started directly */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        // Clears IM client state left by an earlier test before the app starts.
        RongIMClient.Reset();
        Steps.NewProcess();
        app = new AppDriver();
        me = app.SignIn("13800001401", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void OldAddOrderChoosesLineAndListsReceivers() throws Exception
    {
        ReceiveOrSendUserBean contact = new ReceiveOrSendUserBean();
        contact.setCompanyName("长沙湘江汽配");
        contact.setPhone("13911114444");
        // Saved before the form opens, so the receiver picker has this contact to list.
        LogisticsApi.SaveUser(app.server, me.Id, contact);

        XTTLCAddOrderActivity add = app.Launch(XTTLCAddOrderActivity.class, new Intent());
        // The sender label is the account number followed by the cellphone in square brackets.
        // WaitFor polls for up to 10000 ms while the profile loads.
        assertTrue(app.WaitFor(() -> ((TextView) app.View(R.id.tv_sender)).getText().toString().equals(me.Number + "[" + me.Cellphone + "]"), 10000));

        app.Click(R.id.ll_receiver);
        XTTLCSelectMemerActivity members = (XTTLCSelectMemerActivity) app.Follow(10000);
        RecyclerView last = Steps.In(Steps.Part(members, XTTLCMemberLastFragment.class), R.id.last_list);
        assertTrue(Steps.Shows(app, last, "长沙湘江汽配"));
        // The picker is closed without a choice, so the order keeps no receiver; the refused save
        // at the end relies on this.
        members.finish();
        // View and Click act on app.current, so it is pointed back at the order form.
        app.current = add;

        app.Click(R.id.ll_LineId);
        XTTLCSelectLineActivity lines = (XTTLCSelectLineActivity) app.Follow(10000);
        Steps.ClickRow(app, (RecyclerView) app.View(R.id.list), "广州-长沙专线", 0);
        // Picking a row closes the line picker by itself.
        assertTrue(lines.isFinishing());
        app.current = add;
        // The label joins the line name with the carrier name in 【】 brackets.
        assertEquals("广州-长沙专线【顺达物流】", ((TextView) app.View(R.id.tv_LineId)).getText().toString());
        app.Click(R.id.btn_save);
        assertEquals("请选择收货人！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void OldMemberAndRemarkFormsSave() throws Exception
    {
        XTTLCAddMemberActivity member = app.Launch(XTTLCAddMemberActivity.class, new Intent());
        app.Type(R.id.CompanyName, "长沙湘江汽配");
        app.Type(R.id.Phone, "13911115555");
        app.Click(R.id.ll_select_pcd);
        Steps.PickRegion(app, member);
        app.Click(R.id.btn_save);
        assertTrue(app.WaitFor(member::isFinishing, 10000));
        // Takes the first stored user, which is valid because this form is the only thing that
        // saves a user in this test.
        ReceiveOrSendUserBean saved = LogisticsApi.Of(app.server).users.values().iterator().next();
        assertEquals("湖南省长沙市雨花区", saved.getPCDName());

        ReplacementServer.State.Account other = AccountApi.CreateAccount(app.server, "13800001402", "secret2", "红星配件");
        // Both remark form classes get the same steps. The remark name carries the class name, so
        // the two saved entries differ.
        for (Class<? extends Activity> form : java.util.Arrays.asList(XTTLCAddMemerRemarkActivity.class, XTTLCAddMemerRemarkActivity1.class))
        {
            Activity remark = app.Launch(form, new Intent().putExtra("ContactUserId", other.Id));
            app.Type(R.id.et_remark_name, "红星老李 " + form.getSimpleName());
            app.Click(R.id.ll_select_pcd);
            Steps.PickRegion(app, remark);
            app.Click(R.id.btn_save);
            assertTrue(app.WaitFor(remark::isFinishing, 10000));
        }
        // There is one remark per form, each bound to the account passed in as ContactUserId.
        assertEquals(2, LogisticsApi.Of(app.server).remarks.size());
        for (ContactRemarkBean remark : LogisticsApi.Of(app.server).remarks.values())
            assertEquals(other.Id, remark.getContactUserId());
    }
}
