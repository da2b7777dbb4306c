/*
 * Drives the order-creation screen end to end with an AppDriver against a ReplacementServer,
 * signing in again before each test and stopping the driver after it. The first test starts from a
 * profile with no outlet. It fills the completion dialog (outlet, region, GPS from the map screen,
 * address), picks an arrival outlet and a saved receiver, checks the form's validation toasts, and
 * checks the single order the server stores. The other two tests share two helpers: one preloads
 * both profiles with outlets and picks a member receiver found by phone, and one submits the form
 * and returns the server's order. One of these tests then replaces that receiver with a posted
 * contact.
 */
package com.cjj.sungocar.logistics;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.xttlc.XTTLCActivity;
import com.cjj.sungocar.xttlc.XTTLCAddOrder1Activity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberLastFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.LogisticsApi;
import server.ProfileApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an order: the sender's own address, outlet and GPS, the arrival outlet and a receiver */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest
{
    /**
     * Holds the screens and the server; it is built anew in SetUp, so no state crosses tests.
     */
    private AppDriver app;
    /**
     * The signed-in account; its Id keys the saved receiver and is loaded with a profile in the
     * remark helper.
     */
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        Steps.NewProcess();
        app = new AppDriver();
        // The returned account is kept so server-side setup can target my profile and contacts.
        me = app.SignIn("13800001201", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** The receiver 长沙湘江汽配 at 长沙红星汽配城, no member */
    private ReceiveOrSendUserBean Xiangjiang()
    {
        // Region IDs, PCD name and outlet come from the server's own outlet record, so they match
        // what the outlet picker offers; each call builds a fresh bean, so callers may change it.
        LogisticsApi.Outlet changsha = LogisticsApi.FindOutlet(app.server, "长沙红星汽配城");
        ReceiveOrSendUserBean receiver = new ReceiveOrSendUserBean();
        receiver.setCompanyName("长沙湘江汽配");
        receiver.setPhone("13911112222");
        receiver.setCountryName("中国");
        receiver.setPCDName(changsha.PCDName);
        receiver.setProvinceID(changsha.Province);
        receiver.setCityID(changsha.City);
        receiver.setDistrictID(changsha.District);
        receiver.setOutletId(changsha.Id);
        receiver.setOutletName(changsha.Name);
        return receiver;
    }

    @Test
    public void CreatesOrderAfterCompletingOwnAddress() throws Exception
    {
        // Saved under my account, so it later appears in the member picker's last-used list
        // without any search.
        LogisticsApi.SaveUser(app.server, me.Id, Xiangjiang());

        XTTLCActivity logistics = Steps.OpenLogistics(app);
        app.Click(R.id.addOrder);
        // Kept as a variable because later steps open other screens and must point app.current
        // back at this form.
        XTTLCAddOrder1Activity add = (XTTLCAddOrder1Activity) app.Follow(10000);

        // the own profile has no outlet yet: the screen asks to complete it
        assertTrue(app.WaitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // The dialog is kept: the outlet picker and map screen opened from it return to this same
        // dialog, whose fields are read afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.OutletName).performClick();
        app.Follow(10000);
        Steps.ClickOutlet(app, "广州永福汽配城");
        // Picking an outlet leaves the picker, but the driver's current screen is not moved back
        // on its own, so it is reset to the form for the next lookups.
        app.current = add;
        assertEquals("广州永福汽配城", ((TextView) dialog.findViewById(R.id.OutletName)).getText().toString());

        dialog.findViewById(R.id.PCDName).performClick();
        // The region is answered with this district code and name; the saved profile later reads
        // as country plus this name, e.g. "中国" + "广东省广州市越秀区".
        Steps.AnswerRegion(app, 440104, "广东省广州市越秀区");

        // Location permissions are granted before the GPS row is tapped, which then opens the map
        // screen.
        shadowOf(AppDriver.App()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        dialog.findViewById(R.id.ll_GPS).performClick();
        SCSelectAddressActivity map = (SCSelectAddressActivity) app.Follow(10000);
        // Idling lets the map screen finish its start-up before the tap.
        app.Idle(500);
        app.Click(R.id.bmapView);     // a tap on the map where it shows the user
        shadowOf(map).clickMenuItem(R.id.miSubmit);
        app.Idle(300);
        // The map's result code and intent are replayed into the form's onActivityResult by hand,
        // which is what fills the dialog's GPS field.
        shadowOf(add).receiveResult(new Intent(add, SCSelectAddressActivity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        app.current = add;
        String gps = ((TextView) dialog.findViewById(R.id.GPSName)).getText().toString();
        // Any non-empty place passes; the exact text is kept to compare with the reopened dialog
        // below.
        assertTrue(gps, gps.length() > 0);

        ((EditText) dialog.findViewById(R.id.CountryName)).setText("中国");
        ((EditText) dialog.findViewById(R.id.Address)).setText("解放北路1号");
        dialog.findViewById(R.id.save).performClick();
        // The check waits rather than reading at once, because the form updates only after the
        // save's reply.
        assertTrue(app.WaitFor(() -> "广州永福汽配城".equals(((TextView) app.View(R.id.OutletName)).getText().toString()), 10000));
        // the profile as the server now gives it: the screen shows it, and its dialog the saved GPS place
        assertEquals("中国广东省广州市越秀区", ((TextView) app.View(R.id.PCDName)).getText().toString());
        assertEquals("解放北路1号", ((TextView) app.View(R.id.Address)).getText().toString());
        app.Click(R.id.edit_send);
        // Checking for a dialog other than the first one proves the sender editor opened a new
        // dialog, and the test then checks that it kept the GPS text picked on the map.
        assertTrue(app.WaitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(gps, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.GPSName)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // the arrival outlet, then a receiver of that outlet
        app.Click(R.id.ll_receiver);
        // The receiver row first opens the outlet picker; choosing the arrival outlet then opens
        // the member picker for that outlet.
        app.Follow(10000);
        Steps.ClickOutlet(app, "长沙红星汽配城");
        XTTLCSelectMemerActivity1 members = (XTTLCSelectMemerActivity1) app.Follow(10000);
        RecyclerView last = Steps.In(Steps.Part(members, XTTLCMemberLastFragment.class), R.id.last_list);
        Steps.ClickRow(app, last, "长沙湘江汽配", 0);
        // Tapping the saved receiver closes the picker at once, with no remark dialog, unlike the
        // member without a country in the helper below.
        assertTrue(members.isFinishing());
        app.current = add;
        assertEquals("长沙湘江汽配", ((TextView) app.View(R.id.tv_receiver)).getText().toString());
        // The line field shows the arrival outlet's name.
        assertEquals("长沙红星汽配城", ((TextView) app.View(R.id.tv_LineId)).getText().toString());

        // a quantity is needed
        app.Click(R.id.IsNeedReceiveMemberPay2);
        app.Click(R.id.btn_save);
        assertEquals("请输入物品数量！", ShadowToast.getTextOfLatestToast());
        // Picking this quantity button is what later makes the order carry a goods quantity of 2.
        app.Click(R.id.num2);
        app.Type(R.id.MemberPayFee, ".");                  // a fee that is no number is refused, nothing sent
        app.Click(R.id.btn_save);
        assertEquals("请输入正确的回付金额！", ShadowToast.getTextOfLatestToast());
        // An empty fee is accepted, so clearing the field lets the save go through.
        app.Type(R.id.MemberPayFee, "");
        app.Click(R.id.btn_save);
        assertTrue(app.WaitFor(add::isFinishing, 10000));
        // Exactly one order reached the server; its bean is compared with what the form showed.
        assertEquals(1, LogisticsApi.Of(app.server).orders.size());
        LogisticsOrderBean order = LogisticsApi.Of(app.server).orders.values().iterator().next().bean;
        assertEquals("长沙湘江汽配", order.getReceiveFullName());
        assertEquals("广州永福汽配城", order.getStartOutletName());
        assertEquals("广州-长沙专线【顺达物流】", order.getLineName());
        assertEquals(Integer.valueOf(2), order.getGoodsTotalQuantity());

        // Back on the list screen, the sent tab must list the new order's receiver.
        app.current = logistics;
        RecyclerView sent = Steps.In(Steps.Part(logistics, XTTLCSendFragment.class), R.id.list);
        assertTrue(Steps.Shows(app, sent, "长沙湘江汽配"));
    }

    /** Opens a new order and picks as its receiver the member 红星配件, through the remark that the picker asks for */
    private ReplacementServer.State.Account PickMemberThroughRemark() throws Exception
    {
        LogisticsApi.Outlet changsha = LogisticsApi.FindOutlet(app.server, "长沙红星汽配城"), yongfu = LogisticsApi.FindOutlet(app.server, "广州永福汽配城");
        ReplacementServer.State.Account other = AccountApi.CreateAccount(app.server, "13800001202", "secret2", "红星配件");
        // ProfileApi.Info hands back the server's profile bean, and these setters change it in
        // place, so the app reads them on its next load; country stays unset, which is what makes
        // the picker ask for a remark.
        for (ReplacementServer.State.Account account : new ReplacementServer.State.Account[] {me, other})
        {   // profiles with an outlet and a region, no country: mine at 永福, his at 红星
            LogisticsApi.Outlet outlet = account == me ? yongfu : changsha;
            SCIMInfoBean info = ProfileApi.Info(app.server.state, account);
            info.setPCDName(outlet.PCDName);
            info.setProvinceId(outlet.Province);
            info.setCityId(outlet.City);
            info.setDistrictId(outlet.District);
            info.setOutletId(outlet.Id);
            info.setOutletName(outlet.Name);
        }

        Steps.OpenLogistics(app);
        app.Click(R.id.addOrder);
        XTTLCAddOrder1Activity add = (XTTLCAddOrder1Activity) app.Follow(10000);
        // Waiting for the outlet label proves the preloaded profile has loaded before the receiver
        // is chosen.
        assertTrue(app.WaitFor(() -> "广州永福汽配城".equals(((TextView) app.View(R.id.OutletName)).getText().toString()), 10000));

        // a member found by his phone lacks a country: the picker asks for a remark, whose save picks him
        app.Click(R.id.ll_receiver);
        app.Follow(10000);
        Steps.ClickOutlet(app, "长沙红星汽配城");
        XTTLCSelectMemerActivity1 members = (XTTLCSelectMemerActivity1) app.Follow(10000);
        XTTLCMemberLastFragment last = Steps.Part(members, XTTLCMemberLastFragment.class);
        ((EditText) Steps.In(last, R.id.et_last)).setText(other.Cellphone);
        // The phone typed above fills the search list, from which his row is tapped.
        Steps.ClickRow(app, Steps.In(last, R.id.search_list), "红星配件", 0);
        assertTrue(app.WaitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // Saving the remark dialog, with nothing typed, is what selects him and closes the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertTrue(app.WaitFor(members::isFinishing, 10000));
        app.current = add;
        assertEquals("红星配件", ((TextView) app.View(R.id.tv_receiver)).getText().toString());
        // His account is returned so callers can compare his Id with the order's member ID.
        return other;
    }

    /** Saves the open order, whose receiver is chosen; the order as the server holds it */
    private LogisticsOrderBean Save()
    {
        // The form is captured before the clicks, because the wait below needs that activity and
        // not whatever is current later.
        android.app.Activity add = app.current;
        app.Click(R.id.IsNeedReceiveMemberPay2);
        app.Click(R.id.num2);
        app.Click(R.id.btn_save);
        assertTrue(app.WaitFor(add::isFinishing, 10000));
        // The first order is taken, since each test that uses this helper creates only one.
        return LogisticsApi.Of(app.server).orders.values().iterator().next().bean;
    }

    @Test
    public void OrderToMemberPickedThroughRemarkGoesToHim() throws Exception
    {
        ReplacementServer.State.Account other = PickMemberThroughRemark();
        // The member ID on the stored order must be his account's Id.
        assertEquals(other.Id, Save().getReceiveMemberID());
    }

    @Test
    public void ReceiverChangedFromMemberToNewContactDropsTheMember() throws Exception
    {
        PickMemberThroughRemark();
        // then a receiver just added on the contacts screen, which posts it with its chosen region (XTTLCAddMemberActivity1)
        ReceiveOrSendUserBean receiver = Xiangjiang();
        receiver.setChoosePCD(receiver.getPCDName());
        // Posted on the default EventBus as the contacts screen would post it; the next line reads
        // the label without waiting, so the form must update on this post.
        org.greenrobot.eventbus.EventBus.getDefault().post(receiver);
        assertEquals("长沙湘江汽配", ((TextView) app.View(R.id.tv_receiver)).getText().toString());
        LogisticsOrderBean order = Save();
        // The member ID from the earlier pick must be cleared, not kept alongside the new
        // contact's name.
        assertEquals(null, order.getReceiveMemberID());
        assertEquals("长沙湘江汽配", order.getReceiveShortName());
    }
}
