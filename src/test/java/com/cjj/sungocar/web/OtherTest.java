/*
 * Checks three separate app paths, each on a fresh AppDriver that SetUp builds and signs in and
 * TearDown stops. The guide test creates a shop group on the server, waits for its name in the
 * guide list, then follows the first row to the location screen. The home test inspects the
 * permission request made by the screen that sign-in lands on. The migration test runs
 * UpdateOldVersion and reads the base URL it stores in the JKPreferences shared preferences.
 */
package com.cjj.sungocar.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.config.SCConfig;
import com.cjj.sungocar.config.SCVersion;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.SCGuideActivity;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop guide, home's call permission, the version migration */
@RunWith(RobolectricTestRunner.class)
public class OtherTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        // RongIMClient is reset before a new driver is built, so each test starts from its own
        // client state.
        RongIMClient.Reset();
        app = new AppDriver();
        // After sign-in app.current is expected to be the home screen, which
        // HomeAsksForTheCallPermission asserts first.
        me = app.SignIn("13800000701", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void ShopGuideOpensAShopsLocation() throws Exception
    {
        SCGroupBean shop = GroupApi.CreateGroup(app.server, "永福汽配行", 1, null, me.Id, me.Id);
        Activity guide = app.Launch(SCGuideActivity.class, new Intent());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(guide).contains("永福汽配行"), 10000));
        // Row 0 is tapped because the shop created above is the one whose name the test waited
        // for.
        app.ClickRow(R.id.jkrvList, 0, 0);
        Activity location = app.Follow(5000);
        assertEquals(SCLocationActivity.class, location.getClass());
        assertTrue(app.WaitFor(() -> "永福汽配行".equals(((android.widget.TextView) app.View(R.id.jktvName)).getText().toString()), 10000));
    }

    @Test
    public void HomeAsksForTheCallPermission() throws Exception
    {
        assertEquals(SCHomeActivity.class, app.current.getClass());
        // Robolectric records the last requestPermissions call, and its list must include
        // CALL_PHONE.
        assertTrue(Arrays.asList(shadowOf(app.current).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void VersionMigrationOfAFreshInstall() throws Exception
    {
        // No preferences are written beforehand, so this runs the migration as on a fresh install
        // and expects it to store the server base URL.
        SCVersion.UpdateOldVersion();
        assertEquals("http://www.appserver.example:9000/zim/",
                AppDriver.App().getSharedPreferences("JKPreferences", Context.MODE_PRIVATE).getString(SCConfig.SUNGOCAR_BASEURL, null));
    }
}
