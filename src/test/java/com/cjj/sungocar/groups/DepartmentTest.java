/*
 * Drives the department flow under Robolectric against the in-process server: it seeds a company
 * with one department, opens the company's child-group list, and follows the header's add action
 * into the edit screen. There it types a name, posts a country and an outlet on the default
 * EventBus as the pickers would, answers the address picker with a fixed result, and submits. It
 * then polls the server's group map for the new department and returns to the list to see it
 * there.
 */
package com.cjj.sungocar.groups;

import android.app.Activity;
import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.SCChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's departments: the list (as the company screen opens it) and creating one from its header */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest
{
    /**
     * Rebuilt before each test and stopped after it; its server field is the in-process server
     * whose state the assertions read.
     */
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        // Runs before the driver is created, so the new app starts against a reset IM client.
        RongIMClient.Reset();
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void ListAndCreateDepartment() throws Exception
    {
        // Last argument 0 signs in with the personal identity; the returned account's Id belongs
        // to both groups below.
        ReplacementServer.State.Account me = app.SignIn("13800000051", "secret", 0);
        // Type 1 with no parent is the company; its id is what the list is opened with and what
        // the new department's parent must match.
        SCGroupBean company = GroupApi.CreateGroup(app.server, "远航物流", 1, null, me.Id);
        // A department seeded under the company gives the list a row to wait for before the add
        // flow starts.
        GroupApi.CreateGroup(app.server, "调度部", 1, company.getId(), me.Id);

        // The list is kept so the test can return to it after the edit screen.
        Activity list = app.Launch(SCChildGroupActivity.class, new Intent().putExtra("ID", company.getId()));
        // The message argument dumps the screen's texts, so a timeout reports what was shown
        // instead.
        assertTrue(AppDriver.Texts(app.current).toString(), app.WaitFor(() -> String.join(" ", AppDriver.Texts(app.current)).contains("调度部"), 10000));

        // Row 0 of the list is the company's header row, and the click lands on its add view.
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvAdd);          // the company's header: add a department
        Activity edit = app.Follow(10000);
        assertEquals(SCEditPrivateChildGroupActivity.class, edit.getClass());
        // The company reaches the edit screen as ParentID; the server check below expects the same
        // id as the new group's parent enterprise id.
        assertEquals(company.getId(), edit.getIntent().getStringExtra("ParentID"));
        app.Type(R.id.jketName, "财务部");
        // The edit screen receives country and outlet as EventBus posts, so posting these beans
        // here has the effect of choosing in the pickers.
        SCCountryBean country = new SCCountryBean();           // what the country and outlet pickers post
        country.setCountryName("中国");
        EventBus.getDefault().post(country);
        ListOutLetBean outlet = new ListOutLetBean();
        outlet.setId("outlet-1");
        outlet.setName("广州汽配城");
        EventBus.getDefault().post(outlet);
        app.Click(R.id.vlAddress);
        // The address row starts the region picker for a result; the shadow hands back that
        // pending request so the test can answer it.
        ShadowActivity.IntentForResult region = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(region.intent, Activity.RESULT_OK, new Intent().putExtra("ProvinceID", 19)
                .putExtra("CityID", 197).putExtra("DistrictID", 1950).putExtra("Address", "广东省 广州市 天河区"));
        app.Type(R.id.jketContactPhone, "13800000051");
        // Clicks the submit menu item through the shadow, without opening the menu.
        shadowOf(edit).clickMenuItem(R.id.miSubmit);
        // The first group named 财务部 decides: it must have the company as parent and a true part
        // flag; with no such group the poll keeps waiting until 10000 ms.
        assertTrue(app.WaitFor(() -> {
            for (SCGroupBean g : app.server.state.groups.values())
                if ("财务部".equals(g.getGroupName()))
                    return company.getId().equals(g.getParentEnterpriseId()) && Boolean.TRUE.equals(g.getPart());
            return false;
        }, 10000));
        app.ReturnTo(list);                                     // the list reloads with it
        assertTrue(app.WaitFor(() -> String.join(" ", AppDriver.Texts(app.current)).contains("财务部"), 10000));
    }
}
