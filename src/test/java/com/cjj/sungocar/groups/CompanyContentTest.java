/*
 * Exercises the company edit screen for a group owned by the signed-in account, checking each
 * result in the server's group state. The first test edits business content through
 * SCCompanyJYNRActivity, with input over the limit, plain text, then text plus a tag. It then
 * opens the number mini-app and clears the WeChat QR code. The second test removes one member
 * through the member grid and its delete picker, and only the grid's submit reaches the server.
 * The company helper returns the first group in server state, which is meaningful because the
 * first test creates only one group.
 */
package com.cjj.sungocar.groups;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.CompanyWechatCodeActivity;
import com.cjj.sungocar.view.activity.SCCompanyJYNRActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the company's edit screen: its business content and its WeChat codes */
@RunWith(RobolectricTestRunner.class)
public class CompanyContentTest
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

    @Test
    public void BusinessContentAndWechatCode() throws Exception
    {
        ReplacementServer.State.Account me = app.SignIn("13800000071", "secret", 0);
        SCGroupBean company = GroupApi.CreateGroup(app.server, "远航汽修", 1, null, me.Id);
        // The company starts with a QR code set, so the WeChat screen later has something to clear
        // and the null check means something.
        company.getEnterpriseInfo().setWeiXingErWeiMa("wechat-qr.png");
        // "ID" selects the company and "Talk" is passed as true.
        Activity edit = app.Launch(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", company.getId()).putExtra("Talk", true));
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("远航汽修"), 10000));

        app.Click(R.id.click_neirong);                                  // business content
        assertEquals(SCCompanyJYNRActivity.class, app.Follow(10000).getClass());
        app.Idle(500);
        app.Type(R.id.JingYingNeiRong, "专业钣金喷漆发动机维修变速箱保养");
        app.Click(R.id.save);
        // The typed text is 16 characters, one over the 15-character limit, so saving shows this
        // toast and stores nothing.
        assertEquals("填写的经营内容不能超过15字！", ShadowToast.getTextOfLatestToast());
        app.Type(R.id.JingYingNeiRong, "轮胎");                         // saved with no tag picked
        app.Click(R.id.save);
        // String.valueOf keeps the check from failing on a null value before the save reaches the
        // server.
        assertTrue(app.WaitFor(() -> String.valueOf(company(app).getEnterpriseInfo().getJingYingNeiRong()).contains("轮胎"), 10000));
        app.ReturnTo(edit);
        app.Click(R.id.click_neirong);
        app.Follow(10000);
        app.Idle(500);
        app.Type(R.id.JingYingNeiRong, "专业钣金");
        TextView repair = app.View(R.id.tv_qixiu);                      // tap the tag "机修"
        for (ClickableSpan span : ((Spanned) repair.getText()).getSpans(0, repair.getText().length(), ClickableSpan.class))
        {
            // Only the first ClickableSpan is clicked, and the loop then exits, which is the same
            // as tapping the tag once.
            span.onClick(repair);
            break;
        }
        app.Idle(200);
        app.Click(R.id.save);
        // The stored content must hold both the typed text and the "汽修/机修" tag text.
        assertTrue(app.WaitFor(() -> String.valueOf(company(app).getEnterpriseInfo().getJingYingNeiRong()).contains("专业钣金")
                && company(app).getEnterpriseInfo().getJingYingNeiRong().contains("汽修/机修"), 10000));
        app.ReturnTo(edit);

        app.Click(R.id.myNumber);                                       // "my number": the number mini-app
        Activity web = app.Follow(10000);
        assertEquals(com.cjj.sungocar.xtt.SDK_WebApp.class, web.getClass());
        // The mini-app is opened with a relative path in the "Url" extra.
        assertEquals("/apps/com.zlMax.xttNumber", web.getIntent().getStringExtra("Url"));
        web.finish();
        app.ReturnTo(edit);

        app.Click(R.id.wechatcode);                                     // the WeChat codes: clear the QR code
        assertEquals(CompanyWechatCodeActivity.class, app.Follow(10000).getClass());
        app.Idle(1000);
        // delete1 clears the QR code and sub submits; the screen finishing marks the save as done.
        app.Click(R.id.delete1);
        app.Click(R.id.sub);
        assertTrue(app.WaitFor(() -> app.current.isFinishing(), 10000));
        assertNull(company(app).getEnterpriseInfo().getWeiXingErWeiMa());
        // The content is stored as JSON whose "InputText" field holds the typed text; clearing the
        // QR code left the earlier content unchanged.
        assertEquals("专业钣金", new com.google.gson.Gson().fromJson(company(app).getEnterpriseInfo().getJingYingNeiRong(),
                com.google.gson.JsonObject.class).get("InputText").getAsString());
    }

    @Test
    public void MemberGridRemovesAMember() throws Exception
    {
        ReplacementServer.State.Account b = server.AccountApi.CreateAccount(app.server, "13800000072", "secret", "小白");
        ReplacementServer.State.Account c = server.AccountApi.CreateAccount(app.server, "13800000073", "secret", "小草");
        ReplacementServer.State.Account me = app.SignIn("13800000071", "secret", 0);
        // The group has three members: the signed-in owner and the two new accounts.
        SCGroupBean company = GroupApi.CreateGroup(app.server, "远航汽修", 1, null, me.Id, b.Id, c.Id);
        app.Launch(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", company.getId()).putExtra("Talk", true));
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("远航汽修"), 10000));

        app.Click(R.id.vlMember);                                        // the member and admin grid
        Activity grid = app.Follow(10000);
        assertEquals(com.cjj.sungocar.view.activity.SCMemberManagerActivity.class, grid.getClass());
        assertTrue(AppDriver.Texts(grid).contains("小草"));
        app.Click(R.id.vlDelMember);
        assertEquals(com.cjj.sungocar.view.activity.SCDelGroupMemberActivity.class, app.Follow(10000).getClass());
        app.ClickRow(R.id.jkrvList, 2, 0);                              // 小草 (row 0, the owner, is not shown)
        org.robolectric.Shadows.shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        app.ReturnTo(grid);
        // The grid drops the name before anything is submitted; the server still lists the member
        // at this point.
        assertTrue(app.WaitFor(() -> !AppDriver.Texts(grid).contains("小草"), 5000));
        app.Click(R.id.sub);                                             // submit the grid
        // Both conditions are checked so that only the picked member is removed and the other
        // stays.
        assertTrue(app.WaitFor(() -> !app.server.state.groups.get(company.getId()).getMemberIds().contains(c.Id) && app.server.state.groups.get(company.getId()).getMemberIds().contains(b.Id), 10000));
    }

    /**
     * Returns the first group the server holds, or null when there is none; with several groups,
     * which one comes first depends on the map's order.
     */
    private static SCGroupBean company(AppDriver app)
    {
        for (SCGroupBean g : app.server.state.groups.values())
            return g;
        return null;
    }
}
