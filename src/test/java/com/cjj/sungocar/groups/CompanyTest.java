/*
 * Runs a full company lifecycle from the my-companies list: create, list, edit, then delete. The
 * picker screens are not driven: the test posts the beans the country and outlet pickers would
 * post on the default EventBus. It also answers the region and member pickers' start-for-result
 * intents itself. Each step waits on server state or a toast, and the Company helper finds a group
 * in server state by name.
 */
package com.cjj.sungocar.groups;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.SCCompanyActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Companies from the home app "创建企业": create, list, edit and delete */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest
{
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /**
     * A linear scan over server groups that returns the first name match, or null when none
     * matches.
     */
    private SCGroupBean Company(String name)
    {
        for (SCGroupBean g : app.server.state.groups.values())
            if (name.equals(g.getGroupName()))
                return g;
        return null;
    }

    @Test
    public void CreateEditAndDeleteCompany() throws Exception
    {
        ReplacementServer.State.Account me = app.SignIn("13800000021", "secret", 0);
        Activity companies = app.Launch(SCCompanyActivity.class, new Intent().putExtra("HeadImage", ""));

        app.Click(R.id.jktvAdd);                           // create: the edit screen without an ID
        assertEquals(SCEditPrivateGroupActivity.class, app.Follow(10000).getClass());
        app.Type(R.id.jketName, "新星汽配");
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        // With only a name filled in, submitting fails on the country check and nothing is saved.
        assertTrue(app.WaitFor(() -> "国家不能为空！".equals(ShadowToast.getTextOfLatestToast()), 5000));

        SCCountryBean country = new SCCountryBean();       // what the country and outlet pickers post
        country.setCountryName("中国");
        // The bean is posted on the default bus, so any subscribed screen, here the open edit
        // screen, receives it.
        EventBus.getDefault().post(country);
        ListOutLetBean outlet = new ListOutLetBean();
        outlet.setId("outlet-1");
        outlet.setName("广州汽配城");
        EventBus.getDefault().post(outlet);
        app.Click(R.id.vlAddress);                         // the region picker answers
        // Unlike peek, this removes the intent from the queue. The answer carries region ids 19,
        // 197 and 1950 plus the address text, and that text is what getPCDName returns later.
        ShadowActivity.IntentForResult region = shadowOf(app.current).getNextStartedActivityForResult();
        assertEquals(SCSelectProvinceActivity.class.getName(), region.intent.getComponent().getClassName());
        shadowOf(app.current).receiveResult(region.intent, Activity.RESULT_OK, new Intent().putExtra("ProvinceID", 19)
                .putExtra("CityID", 197).putExtra("DistrictID", 1950).putExtra("Address", "广东省 广州市 天河区"));
        app.Type(R.id.jketContactPhone, "13800000021");
        app.Click(R.id.guowai);                            // industry: 跨境电商
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        // The wait needs both a saved group and a finishing screen, so it cannot end on the
        // earlier failed submit.
        assertTrue(ShadowToast.getTextOfLatestToast(), app.WaitFor(() -> Company("新星汽配") != null && app.current.isFinishing(), 10000));
        SCGroupBean company = Company("新星汽配");
        // Exactly one group shows the failed first submit created nothing.
        assertEquals(1, app.server.state.groups.size());
        assertEquals(me.Id, company.getOwnerId());
        assertEquals("广东省 广州市 天河区", company.getEnterpriseInfo().getPCDName());

        // Finished screens are destroyed and current is set back to the list, and the search tap
        // reloads it so the new company appears.
        app.DestroyFinished();
        app.current = companies;                            // back on my companies: the list shows it
        app.Click(R.id.jktvSearch);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("新星汽配"), 10000));

        app.ClickRow(R.id.jkrvList, 1, R.id.vlParent);      // mine: opens the edit screen with its ID
        assertEquals(SCEditPrivateGroupActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("新星汽配"), 10000));
        // The industry picked at creation is restored when the company is reopened.
        assertTrue(((android.widget.RadioButton) app.View(R.id.guowai)).isChecked());
        app.Type(R.id.jketName, "新星汽配有限公司");
        // The member result only needs the bean's id.
        com.cjj.sungocar.data.bean.SCIMUserBean clerk = new com.cjj.sungocar.data.bean.SCIMUserBean();
        clerk.setId(server.AccountApi.CreateAccount(app.server, "13800000022", "secret", "小王").Id);
        app.Click(R.id.vlMember);                          // the member screen answers with him as an admin
        ShadowActivity.IntentForResult members = shadowOf(app.current).getNextStartedActivityForResult();
        // The same account is returned in both MemberList and AdminList, which is why the admin
        // check below can pass.
        shadowOf(app.current).receiveResult(members.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("MemberList", new java.util.ArrayList<>(java.util.Arrays.asList(clerk)))
                .putParcelableArrayListExtra("AdminList", new java.util.ArrayList<>(java.util.Arrays.asList(clerk))));
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        // The rename is checked by id, since the name it would be found by has changed.
        assertTrue(app.WaitFor(() -> "新星汽配有限公司".equals(app.server.state.groups.get(company.getId()).getGroupName()), 10000));
        assertTrue(app.server.state.groups.get(company.getId()).getAdminUserIds().contains(clerk.getId()));

        app.DestroyFinished();
        app.current = companies;
        app.Idle(600);                                      // the row ignores taps within 500 ms of the last
        app.ClickRow(R.id.jkrvList, 1, R.id.vlParent);
        app.Follow(10000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("新星汽配有限公司"), 10000));
        app.Click(R.id.jktvDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.WaitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the confirmed delete, the server holds no group under that id.
        assertNull(app.server.state.groups.get(company.getId()));
    }
}
