/*
 * Tests the mini-app launch, the three-tab price compare and the in-app browser on a fresh
 * signed-in AppDriver per test. OpenApp taps a home-grid entry by its shown name, and WebViews
 * collects every WebView under a view. Under Robolectric the tests can read the URL each WebView
 * was asked to load, but they do not read the page from the WebView. Page therefore fetches the
 * same URL with OkHttp, so the served content can be checked on its own.
 */
package com.cjj.sungocar.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.HomeGVAdapter;
import com.cjj.sungocar.qpq.DYCompareActivity;
import com.cjj.sungocar.view.activity.SCWebviewActivity;
import com.cjj.sungocar.xtt.SDK_WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sections 13 and 14: mini-apps, the in-app browser and the price compare (pages come from the replacement server) */
@RunWith(RobolectricTestRunner.class)
public class WebTest
{
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        app.SignIn("13800000501", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** Taps the home grid's app with this name */
    private void OpenApp(String name)
    {
        // The grid is read only after the name is on screen, waiting up to 10000 first.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains(name), 10000));
        GridView grid = app.View(R.id.gv);
        // The loop does not stop at a match, so every entry with that name is clicked.
        // getChildAt(i) lines up with adapter position i only while the grid is unscrolled. If no
        // name matches, nothing is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (name.equals(((HomeGVAdapter) grid.getAdapter()).getItem(i).getName()))
                grid.performItemClick(grid.getChildAt(i), i, i);
    }

    /**
     * The walk is depth-first: a WebView is added before its children are searched, and the same
     * list is filled and returned. Passing a new list each time gives a fresh count.
     */
    static List<WebView> WebViews(View view, List<WebView> found)
    {
        if (view instanceof WebView)
            found.add((WebView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                WebViews(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** What the server answers for a page (through the same proxy settings as the app) */
    static String Page(String url) throws Exception
    {
        // The call is synchronous, and the whole response body is read into one string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void MiniAppFromHome() throws Exception
    {
        OpenApp("商号市场");
        Activity mini = app.Follow(5000);
        assertEquals(SDK_WebApp.class, mini.getClass());
        // Passing the shown texts as the assertion message prints them if the mini-app text is
        // missing.
        assertTrue(AppDriver.Texts(mini).toString(), AppDriver.Texts(mini).contains("小程序：/apps/com.zlMax.xttNumber\naction：numberMarket"));
    }

    @Test
    public void PriceCompare() throws Exception
    {
        OpenApp("全球比价");
        Activity compare = app.Follow(5000);
        assertEquals(DYCompareActivity.class, compare.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(compare).containsAll(java.util.Arrays.asList("汽配商城", "配件市场", "轮胎直营")), 10000));
        // One WebView is expected for each of the three compare tabs.
        assertTrue(app.WaitFor(() -> WebViews(compare.getWindow().getDecorView(), new ArrayList<>()).size() == 3, 10000));
        app.Type(R.id.jketInput, "刹车片");
        app.Click(R.id.jktvSearch);
        List<String> asked = new ArrayList<>();
        // After the search each WebView's last loaded URL is collected, and at least two of them
        // must be the shop search URLs carrying the keyword.
        for (WebView web : WebViews(compare.getWindow().getDecorView(), new ArrayList<>()))
            asked.add(shadowOf(web).getLastLoadedUrl());
        String parts = "http://compare.service.example:8080/shop/parts-market/Search?Keyword=刹车片";
        assertTrue(asked.toString(), asked.contains(parts));
        assertTrue(asked.contains("http://compare.service.example:8080/shop/autoparts/Search?Keyword=刹车片"));
        assertTrue(Page(parts).contains("博世刹车片 前轮 ¥245.00"));
    }

    @Test
    public void InAppBrowser() throws Exception
    {
        String url = "http://compare.service.example:8080/shop/tyre-direct/Search?Keyword=轮胎";
        Activity browser = app.Launch(SCWebviewActivity.class, new Intent().putExtra("Url", url));
        // Idle gives the activity time to create its WebView and ask it to load the URL from the
        // Url extra.
        app.Idle(200);
        List<WebView> webs = WebViews(browser.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(1, webs.size());
        assertEquals(url, shadowOf(webs.get(0)).getLastLoadedUrl());
        String page = Page(url);
        // Comparing the two positions requires the first tyre listing to come earlier in the page
        // than the second.
        assertTrue(page, page.indexOf("固特异轮胎 205/55R16 ¥489.00") < page.indexOf("米其林轮胎 205/55R16 ¥569.00"));
    }
}
