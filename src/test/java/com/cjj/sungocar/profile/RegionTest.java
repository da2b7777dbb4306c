/*
 * Tests the region pickers opened from my profile. The country picker returns at once, while the
 * province, city and district pickers open one after another. Submitting the district closes it,
 * and Screens.Return then hands each result back up the chain in reverse order, each parent
 * closing as it receives its child's result. The profile ends up showing the joined names, and its
 * submit saves names and ids, checked through the server's stored profile. A second pass from the
 * saved profile submits the district picker untouched.
 */
package com.cjj.sungocar.profile;

import android.app.Activity;
import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.view.activity.SCSelectCityActivity;
import com.cjj.sungocar.view.activity.SCSelectCountryActivity;
import com.cjj.sungocar.view.activity.SCSelectDistrictActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;
import com.cjj.sungocar.view.activity.SelectPQCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ProfileApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Country, province, city and district pickers, as my profile opens them */
@RunWith(RobolectricTestRunner.class)
public class RegionTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        me = app.SignIn("13800000301", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** My profile, started as the user center starts it */
    private Activity OpenUserInfo()
    {
        Activity info = app.Launch(SCUserInfoActivity.class, new Intent());
        // Waits for my number on screen so the profile has loaded before anything is clicked.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(info).contains(String.valueOf(me.Number)), 10000));
        return info;
    }

    private SCIMInfoBean Saved()
    {
        // Reads the stored profile fresh on each call, so checks made after a submit see the saved
        // values.
        return ProfileApi.Info(app.server.state, me);
    }

    @Test
    public void CountryProvinceCityDistrict() throws Exception
    {
        Activity info = OpenUserInfo();
        app.Click(R.id.click_country);
        Activity countries = app.Follow(5000);
        assertEquals(SCSelectCountryActivity.class, countries.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(countries).contains("日本"), 10000));
        app.ClickRow(R.id.jkrvList, 2, 0);       // 日本
        // Picking a country closes the picker at once with no submit, and app.current goes back to
        // the profile.
        assertTrue(countries.isFinishing());
        app.current = info;

        app.Click(R.id.vlAddress);
        Activity provinces = app.Follow(5000);
        assertEquals(SCSelectProvinceActivity.class, provinces.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(provinces).contains("广东省"), 10000));
        app.ClickRow(R.id.jkrvList, 3, 0);       // 广东省
        Activity cities = app.Follow(5000);
        assertEquals(SCSelectCityActivity.class, cities.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(cities).contains("深圳市"), 10000));
        app.ClickRow(R.id.jkrvList, 1, 0);       // 深圳市
        Activity districts = app.Follow(5000);
        assertEquals(SCSelectDistrictActivity.class, districts.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(districts).contains("南山区"), 10000));
        app.ClickRow(R.id.jkrvList, 2, 0);       // 南山区
        // Nothing travels back until the district picker's menu submit is clicked.
        org.robolectric.Shadows.shadowOf(districts).clickMenuItem(R.id.miSubmit);
        assertTrue(districts.isFinishing());
        // Results travel back one level at a time: from district to city, city to province, and
        // province to profile.
        Screens.Return(app, cities, districts);
        assertTrue(cities.isFinishing());
        Screens.Return(app, provinces, cities);
        assertTrue(provinces.isFinishing());
        Screens.Return(app, info, provinces);
        // The three picked names are joined with no separator.
        assertTrue(AppDriver.Texts(info).contains("广东省深圳市南山区"));

        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(info::isFinishing, 10000));
        assertEquals("日本", Saved().getCountryName());
        assertEquals("广东省深圳市南山区", Saved().getPCDName());
        // The ids nest by digits: the city id 4403 starts with the province id 44, and the
        // district id 440305 starts with 4403.
        assertEquals(Integer.valueOf(44), Saved().getProvinceId());
        assertEquals(Integer.valueOf(4403), Saved().getCityId());
        assertEquals(Integer.valueOf(440305), Saved().getDistrictId());

        // again from the saved profile: the district list opens on 南山区, and submitting it untouched keeps it
        OpenUserInfo();
        app.Click(R.id.vlAddress);
        Activity provinces2 = app.Follow(5000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(provinces2).contains("广东省"), 10000));
        app.ClickRow(R.id.jkrvList, 3, 0);
        Activity cities2 = app.Follow(5000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(cities2).contains("深圳市"), 10000));
        app.ClickRow(R.id.jkrvList, 1, 0);
        Activity districts2 = app.Follow(5000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(districts2).contains("南山区"), 10000));
        // Submitted with no row clicked, so the picker relies on the district taken from the saved
        // profile in order to close.
        org.robolectric.Shadows.shadowOf(districts2).clickMenuItem(R.id.miSubmit);
        assertTrue(districts2.isFinishing());
    }

    @Test
    public void ProvinceFilterScreen() throws Exception
    {
        Activity pqc = app.Launch(SelectPQCActivity.class, new Intent());
        // When started with an empty intent, the keyword field is shown and the screen stays open.
        assertTrue(app.View(R.id.jketKeyword).isShown());
        assertTrue(!pqc.isFinishing());
    }
}
