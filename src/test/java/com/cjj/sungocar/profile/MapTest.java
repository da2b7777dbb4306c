/*
 * Tests choosing my GPS position on the map from my profile, and the screen that shows a given
 * point. LocationClient is given a device position before the map opens. Tapping the map centre,
 * submitting from the menu and handing the result back with Screens.Return lets the profile save
 * the point on its own submit. The saved point is checked against the server's stored profile,
 * including an address text built from the coordinates.
 */
package com.cjj.sungocar.profile;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.view.activity.SCGpsShowActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ProfileApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking my address on the map (the Baidu stand-in locates and geocodes), and the GPS point screen */
@RunWith(RobolectricTestRunner.class)
public class MapTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        // The location is cleared both here and in TearDown, so a position set by one test never
        // reaches the next.
        LocationClient.ClearLocation();
        app = new AppDriver();
        me = app.SignIn("13800000401", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        LocationClient.ClearLocation();
        app.Stop();
    }

    /** My profile (as the user center starts it) > GPS position > the map */
    private Activity OpenMap(Activity info) throws Exception
    {
        // Waits until the profile shows my number, meaning its data has loaded, before the GPS row
        // is clicked.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(info).contains(String.valueOf(me.Number)), 10000));
        app.Click(R.id.vlGPS);
        Activity map = app.Follow(5000);
        assertEquals(SCSelectAddressActivity.class, map.getClass());
        return map;
    }

    @Test
    public void PickMyAddressOnTheMap() throws Exception
    {
        // Set before the profile opens, so the map has a position to report when it starts.
        LocationClient.SetLocation(22.5431, 114.0578, 15);
        Activity info = app.Launch(SCUserInfoActivity.class, new Intent());
        Activity map = OpenMap(info);
        app.Idle(1500);                          // the device reports where it is
        app.Click(R.id.bmapView);                // tap the map where it is centred
        shadowOf(map).clickMenuItem(R.id.miSubmit);
        assertTrue(app.WaitFor(map::isFinishing, 5000));
        // The map finished with a result; handing that result to the profile makes the profile the
        // current screen again.
        Screens.Return(app, info, map);
        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(info::isFinishing, 10000));
        SCIMInfoBean saved = ProfileApi.Info(app.server.state, me);
        assertEquals(22.5431, saved.getLatitude(), 1e-6);
        assertEquals(114.0578, saved.getLongitude(), 1e-6);
        // Each coordinate is written with six decimals, so 22.5431 becomes 22.543100.
        assertEquals("纬度 22.543100, 经度 114.057800", saved.getGPSAddress());
    }

    @Test
    public void SubmitWithoutAPointShowsMessage() throws Exception
    {
        Activity info = app.Launch(SCUserInfoActivity.class, new Intent());
        Activity map = OpenMap(info);
        // No idle and no tap came first, so no point has been chosen yet.
        shadowOf(map).clickMenuItem(R.id.miSubmit);
        assertEquals("请选择GPS位置", ShadowToast.getTextOfLatestToast());
        assertTrue(!map.isFinishing());
    }

    @Test
    public void GpsPointScreen() throws Exception
    {
        // The point arrives as Longitude and Latitude extras and ends up in the public fields
        // checked below.
        Activity gps = app.Launch(SCGpsShowActivity.class, new Intent().putExtra("Longitude", 114.0578).putExtra("Latitude", 22.5431));
        assertTrue(AppDriver.Texts(gps).contains("位置"));
        assertEquals(114.0578, ((SCGpsShowActivity) gps).dLongitude, 1e-9);
        assertEquals(22.5431, ((SCGpsShowActivity) gps).dLatitude, 1e-9);
    }
}
