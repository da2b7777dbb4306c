/*
 * Places on the fake server a company group owned by the signed-in account, with only its name and
 * contact phone filled in. It then opens the add-order screen, whose company dialog appears
 * without a tap. The test fills the dialog's outlet through the outlet tree and its region through
 * an UpdatePCD event, then saves. It checks that the server's group now holds the outlet id and
 * region name, and that the order form shows the company as sender.
 */
package com.cjj.sungocar.logistics;

import android.app.Dialog;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.xttlc.XTTLCAddOrder1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.LogisticsApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Acting as a company: the company's own address and outlet as the sender */
@RunWith(RobolectricTestRunner.class)
public class CompanySenderTest
{
    private AppDriver app;
    private SCGroupBean company;

    @Before
    public void SetUp() throws Exception
    {
        // Reset together with Steps.NewProcess, so no connection or picker state carries over from
        // an earlier test.
        RongIMClient.Reset();
        Steps.NewProcess();
        app = new AppDriver();
        ReplacementServer.State.Account me = AccountApi.CreateAccount(app.server, "13800001501", "secret1", "李永福");
        // The company is built by hand: its owner and only member is the new account, and its
        // enterprise info lacks an outlet and region, which the test then fills in.
        company = new SCGroupBean();
        company.setId(UUID.randomUUID().toString());
        company.setGroupName("永福车料行");
        company.setGroupType(1);
        company.setNumberString("200001");
        company.setOwnerId(me.Id);
        company.setMemberIds(new ArrayList<>(Collections.singletonList(me.Id)));
        SCIMInfoBean info = new SCIMInfoBean();
        info.setCompanyName("永福车料行");
        info.setCompanyLinkManCellphone(me.Cellphone);
        company.setEnterpriseInfo(info);
        // The group goes straight into server state before sign-in, so the app sees it when it
        // loads after signing in.
        app.server.state.groups.put(company.getId(), company);
        app.SignIn(me.Cellphone, "secret1", 1);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void SavesCompanyAddressAndOutletForSending() throws Exception
    {
        Steps.OpenLogistics(app);
        app.Click(R.id.addOrder);
        XTTLCAddOrder1Activity add = (XTTLCAddOrder1Activity) app.Follow(10000);

        // No tap opens the dialog; the test only waits for the add-order screen to show it.
        assertTrue(app.WaitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.CompanyOutletName).performClick();
        app.Follow(10000);
        Steps.ClickOutlet(app, "广州三元里汽配城");
        // Following into the outlet picker moved app.current away, so it is pointed back at the
        // add-order screen before the next lookup.
        app.current = add;
        dialog.findViewById(R.id.CompanyPCDName).performClick();
        // The region comes back as an event rather than an activity result, answering the picker
        // the dialog started.
        Steps.AnswerRegion(app, 440111, "广东省广州市白云区");
        dialog.findViewById(R.id.Companysave).performClick();

        // The outlet name shown on the form is the sign that saving is done. The server checks
        // follow it.
        assertTrue(app.WaitFor(() -> "广州三元里汽配城".equals(((TextView) app.View(R.id.OutletName)).getText().toString()), 10000));
        SCIMInfoBean saved = app.server.state.groups.get(company.getId()).getEnterpriseInfo();
        // The outlet id saved on the group is the one the fake server holds for that name.
        assertEquals(LogisticsApi.FindOutlet(app.server, "广州三元里汽配城").Id, saved.getOutletId());
        assertEquals("广东省广州市白云区", saved.getPCDName());
        assertEquals("永福车料行", ((TextView) app.View(R.id.tv_sender)).getText().toString());
    }
}
