/*
 * Works the senders/receivers tab of the logistics screen against the fake server. The first test
 * adds an entry through the full form, edits its phone, finds it by search and deletes it. After
 * each step it checks the server's users map and the list's row texts. The second test lets
 * another account place an order addressed to the signed-in user. Then both the remark button and
 * the row itself must open that sender's profile. Each test signs in anew and stops the driver
 * afterwards.
 */
package com.cjj.sungocar.logistics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.xttlc.XTTLCActivity;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberNoRegFragment;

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

/** The senders/receivers tab: add, edit, search and delete a sender/receiver, open a member's profile */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        Steps.NewProcess();
        app = new AppDriver();
        // The account is kept because the profile test uses its id and phone as the order's
        // receiver.
        me = app.SignIn("13800001301", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void AddsEditsSearchesAndDeletesSenderOrReceiver() throws Exception
    {
        XTTLCActivity logistics = Steps.OpenLogistics(app);
        Steps.Tab(app, logistics, R.id.men);
        // The list is read from the fragment's own view because the screen holds several fragments
        // with their own lists.
        XTTLCMemberNoRegFragment men = Steps.Part(logistics, XTTLCMemberNoRegFragment.class);
        RecyclerView list = Steps.In(men, R.id.last_list);

        // add: an empty name is refused, then the full form is saved
        app.Click(R.id.addOrder);
        XTTLCAddMemberActivity1 add = (XTTLCAddMemberActivity1) app.Follow(10000);
        // Saving with no company name is refused with this toast before any other field is
        // checked.
        app.Click(R.id.btn_save);
        assertEquals("公司名称不能为空！", ShadowToast.getTextOfLatestToast());
        app.Type(R.id.CompanyName, "长沙湘江汽配");
        app.Type(R.id.TrueName, "张湘");
        app.Type(R.id.Phone, "13911113333");
        app.Type(R.id.CountryName, "中国");
        app.Type(R.id.adress, "劳动东路8号");
        // The outlet picker opens as its own screen. Afterwards app.current is set back to the
        // form.
        app.Click(R.id.ll_select_qpc);
        app.Follow(10000);
        Steps.ClickOutlet(app, "长沙红星汽配城");
        app.current = add;
        app.Click(R.id.ll_select_pcd);
        // The region picker answers with province 430000, city 430100 and district 430111, which
        // the server saves as "湖南省长沙市雨花区".
        Steps.PickRegion(app, add);
        app.Click(R.id.btn_save);
        // The form closing is the sign that the save succeeded.
        assertTrue(app.WaitFor(add::isFinishing, 10000));
        // Exactly one record means the save added the entry and did not duplicate it.
        assertEquals(1, LogisticsApi.Of(app.server).users.size());
        ReceiveOrSendUserBean saved = LogisticsApi.Of(app.server).users.values().iterator().next();
        assertEquals("湖南省长沙市雨花区", saved.getPCDName());
        assertEquals("长沙红星汽配城", saved.getOutletName());
        // The finished form was current, so the list screen is made current again before the list
        // is read.
        app.current = logistics;
        assertTrue(Steps.Shows(app, list, "长沙湘江汽配"));

        // open it and change its phone
        Steps.ClickRow(app, list, "长沙湘江汽配", 0);
        // Tapping the row opens the same form class, now for editing.
        XTTLCAddMemberActivity1 edit = (XTTLCAddMemberActivity1) app.Follow(10000);
        EditText tel = app.View(R.id.Tel);
        // Waits until the form has been filled from the saved record before changing a field.
        assertTrue(app.WaitFor(() -> "13911113333".equals(((EditText) app.View(R.id.Phone)).getText().toString()), 10000));
        tel.setText("0731-88886666");
        app.Click(R.id.btn_save);
        assertTrue(app.WaitFor(edit::isFinishing, 10000));
        // Looking up by the first record's id shows that editing updated that record rather than
        // adding a new one.
        assertEquals("0731-88886666", LogisticsApi.Of(app.server).users.get(saved.getId()).getTel());
        app.current = logistics;
        assertTrue(Steps.Shows(app, list, "0731-88886666"));

        // search by name
        ((EditText) Steps.In(men, R.id.et_last)).setText("湘江");
        // Search results show in a separate list, not in last_list.
        RecyclerView found = Steps.In(men, R.id.search_list);
        assertTrue(Steps.Shows(app, found, "长沙湘江汽配"));
        ((EditText) Steps.In(men, R.id.et_last)).setText("");

        // delete it
        Steps.ClickRow(app, list, "长沙湘江汽配", R.id.del);
        // Deleting asks for confirmation; the positive button is tapped.
        Steps.Confirm(app);
        // The server's map empties first, then the row leaves the list, so each has its own wait.
        assertTrue(app.WaitFor(() -> LogisticsApi.Of(app.server).users.isEmpty(), 10000));
        assertTrue(app.WaitFor(() -> !Steps.Texts(list).stream().anyMatch(t -> t.contains("长沙湘江汽配")), 10000));
    }

    @Test
    public void OpensProfileOfMemberWhoSentToMe() throws Exception
    {
        // A second account acts as the sender, so the signed-in user appears on the tab as someone
        // who sent to them.
        ReplacementServer.State.Account other = AccountApi.CreateAccount(app.server, "13800001302", "secret2", "红星配件");
        LogisticsApi.Outlet changsha = LogisticsApi.FindOutlet(app.server, "长沙红星汽配城"), yongfu = LogisticsApi.FindOutlet(app.server, "广州永福汽配城");
        ReceiveAndSendUserBean sender = new ReceiveAndSendUserBean(), receiver = new ReceiveAndSendUserBean();
        sender.setCompanyName("红星配件");
        sender.setPhone(other.Cellphone);
        sender.setOutletId(changsha.Id);
        receiver.setCompanyName("永福车料行");
        receiver.setPhone(me.Cellphone);
        receiver.setMemberID(me.Id);
        // The receiver carries the signed-in user's member id, which is what makes the order count
        // as sent to them.
        LogisticsApi.PlaceOrder(app.server, other.Id, sender, receiver, changsha.Id, yongfu.Id, 1, "机油");

        XTTLCActivity logistics = Steps.OpenLogistics(app);
        Steps.Tab(app, logistics, R.id.men);
        RecyclerView list = Steps.In(Steps.Part(logistics, XTTLCMemberNoRegFragment.class), R.id.last_list);
        Steps.ClickRow(app, list, "红星配件", R.id.addRemark);
        Activity profile = app.Follow(10000);
        assertEquals(SCUserDetailInfoActivity.class, profile.getClass());
        // The profile screen takes the member's id from the "ID" extra.
        assertEquals(other.Id, profile.getIntent().getStringExtra("ID"));
        app.current = logistics;
        // After coming back from the profile, the test pauses before tapping the list again.
        app.Idle(600);
        Steps.ClickRow(app, list, "红星配件", 0);            // the row itself opens his profile too
        assertEquals(SCUserDetailInfoActivity.class, app.Follow(10000).getClass());
        assertEquals(other.Id, app.current.getIntent().getStringExtra("ID"));
    }
}
