/*
 * Tests reaching another account's profile by scanning its id from home, the message for an
 * unknown code, and the map and navigation opened from that profile. SetUp creates the other
 * account with a remark, an address and coordinates on its profile info, then signs in as a second
 * account. Scan plays the scanner: it takes the request home made and answers it with RESULT_OK
 * and the code as SCAN_RESULT. The navigation test installs a Baidu Map package record and checks
 * the intent that gets built.
 */
package com.cjj.sungocar.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCUserDetailActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.ProfileApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile (the old user detail), and showing an address and opening navigation */
@RunWith(RobolectricTestRunner.class)
public class OtherUserTest
{
    private AppDriver app;
    private ReplacementServer.State.Account other;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        other = AccountApi.CreateAccount(app.server, "13800000202", "secret2", "李四");
        // The other account's profile gets the values that the detail and map screens are expected
        // to show.
        SCIMInfoBean info = ProfileApi.Info(app.server.state, other);
        info.setPersonRemark("专营轮胎");
        info.setGPSAddress("深圳市福田区深南大道");
        info.setLongitude(114.0578);
        info.setLatitude(22.5431);
        // Signs in as a different account, so the profile opened later belongs to someone else.
        app.SignIn("13800000201", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** Home's scan button asks the scanner; the scanner answers with what it read */
    private void Scan(String code)
    {
        Activity home = app.current;
        // Only home's scan button is driven here, so the current screen must be home.
        assertEquals(SCHomeActivity.class, home.getClass());
        app.Click(R.id.scan);
        // This is the request home started for a result, and it is the one answered below.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(asked.intent, shadowOf(AppDriver.App()).getNextStartedActivity());     // the scanner: answered here, not shown
        // SCAN_RESULT carries the scanned text, which here is either an account id or an unknown
        // code.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    @Test
    public void ScanOpensAnotherUsersProfile() throws Exception
    {
        Scan(other.Id);
        Activity detail = app.Follow(10000);
        assertEquals(SCUserDetailInfoActivity.class, detail.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(detail).contains("李四"), 10000));
        assertTrue(AppDriver.Texts(detail).contains(String.valueOf(other.Number)));
        assertTrue(AppDriver.Texts(detail).contains("专营轮胎"));
    }

    @Test
    public void ScanUnknownCodeShowsMessage() throws Exception
    {
        Scan("no-such-id");
        assertTrue(app.WaitFor(() -> "对象不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void ShowAddressAndNavigateWithBaidu() throws Exception
    {
        Scan(other.Id);
        Activity detail = app.Follow(10000);
        // On failure the message shows the latest toast together with the screen's texts.
        assertTrue(ShadowToast.getTextOfLatestToast() + AppDriver.Texts(detail), app.WaitFor(() -> AppDriver.Texts(detail).contains("李四"), 15000));
        app.Click(R.id.vlGPS);
        Activity map = app.Follow(5000);
        assertEquals(SCSelectAddressActivity.class, map.getClass());
        // The map is opened with the other account's coordinates as extras; the test reads 0 if an
        // extra is missing.
        assertEquals(114.0578, map.getIntent().getDoubleExtra("Longitude", 0), 1e-9);
        assertEquals(22.5431, map.getIntent().getDoubleExtra("Latitude", 0), 1e-9);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // With this package record installed, picking Baidu Map in the dialog starts that package.
        shadowOf(map.getPackageManager()).installPackage(baidu);
        app.Click(R.id.ll_daohang);
        Screens.PickInDialog(app, 1);        // 百度地图
        Intent navi = shadowOf(AppDriver.App()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        // The URI gives latitude before longitude, then the saved address as the name.
        assertTrue(navi.toUri(0), navi.toUri(0).contains("latlng:22.5431,114.0578|name:深圳市福田区深南大道"));
    }

    @Test
    public void OldUserDetail() throws Exception
    {
        // The old detail screen takes the account id as the ID extra and shows that account's
        // phone number once loaded.
        Activity detail = app.Launch(SCUserDetailActivity.class, new Intent().putExtra("ID", other.Id));
        assertTrue(app.WaitFor(() -> AppDriver.Texts(detail).contains("13800000202"), 10000));
    }
}
