/*
 * Robolectric tests of getting into the app from the login screen: registering with an SMS code,
 * logging in by password or by code, opening the separate code-login screen, and resetting a
 * forgotten password. Each test starts from the splash, which routes to login because no login is
 * cached. The tests type into fields and read SMS codes straight from the server, then check both
 * the app's toasts and the accounts and sessions the server stores.
 */
package com.cjj.sungocar.account;

import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCCodeLoginActivity;
import com.cjj.sungocar.view.activity.SCForgotActivity;
import com.cjj.sungocar.view.activity.SCLoadingActivity;
import com.cjj.sungocar.view.activity.SCLoginActivity;
import com.cjj.sungocar.view.activity.SCRegisterActivity;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, password login, SMS-code login and forgot password, from the login screen that the splash opens */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        // Each test begins on login, and SetUp fails at once if the splash routes anywhere else.
        app.Launch(SCLoadingActivity.class, new Intent());
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** The toast shown once the app has answered */
    private String Toast(String expected)
    {
        // The result of the wait is ignored; the latest toast is returned either way, so on a
        // timeout the assertion failure shows the actual text.
        app.WaitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void RegisterThenPasswordLogin() throws Exception
    {
        app.Click(R.id.login);                       // the password tab
        app.Click(R.id.jktvRegister);
        assertEquals(SCRegisterActivity.class, app.Follow(10000).getClass());
        app.Type(R.id.jketPhone, "13900000011");
        // Asks the server for a code; the test then reads that code from the server rather than
        // from a phone.
        app.Click(R.id.jktvCountDown);
        assertEquals("发送成功！", Toast("发送成功！"));
        String code = app.server.GetSmsCode("13900000011");
        app.Type(R.id.jketPassword, "pass11");
        app.Type(R.id.jketPasswordAgain, "pass11");
        // Picks a code that surely differs: 111111 when the real code is 000000, and 000000
        // otherwise.
        app.Type(R.id.jketCode, code.equals("000000") ? "111111" : "000000");
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertEquals("验证码错误", Toast("验证码错误"));
        // A wrong code must leave no account behind.
        assertNull(app.server.state.FindByLogin("13900000011"));
        app.Type(R.id.jketCode, code);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertEquals("注册成功", Toast("注册成功"));
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
        assertNotNull(app.server.state.FindByLogin("13900000011"));

        app.Click(R.id.login);
        app.Type(R.id.jketPhone, "13900000011");
        // A login with an empty password must be refused with a toast.
        app.Click(R.id.jktvLogin);
        assertEquals("密码不能为空", Toast("密码不能为空"));
        app.Type(R.id.jketPassword, "pass11");
        app.Idle(500);                               // the button takes one click in 500 ms
        app.Click(R.id.jktvLogin);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // Exactly one session shows that the refused attempt created none.
        assertEquals(1, app.server.state.sessions.size());
    }

    @Test
    public void CodeLogin() throws Exception
    {
        // The account is made directly on the server, so only the login itself is exercised.
        ReplacementServer.State.Account account = server.AccountApi.CreateAccount(app.server, "13900000012", "pass12", "Chen");
        // the code tab is the login screen's default
        app.Type(R.id.jketPhone, "13900000012");
        app.Click(R.id.jktvCountDown);
        assertEquals("发送成功！", Toast("发送成功！"));
        String code = app.server.GetSmsCode("13900000012");
        // Uses the same wrong-code choice as in registration.
        app.Type(R.id.jketCode, code.equals("000000") ? "111111" : "000000");
        app.Click(R.id.jktvLogin);
        assertEquals("验证码错误", Toast("验证码错误"));
        app.Type(R.id.jketCode, code);
        app.Idle(500);                               // the button takes one click in 500 ms
        app.Click(R.id.jktvLogin);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // Both the server session and the IM connection are awaited, since they may finish after
        // the screen changes.
        assertTrue(app.WaitFor(() -> app.server.state.sessions.containsValue(account), 5000));
        assertTrue(app.WaitFor(() -> account.Id.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
    }

    @Test
    public void CodeLoginScreenFromPasswordTab() throws Exception
    {
        server.AccountApi.CreateAccount(app.server, "13900000014", "pass14", "Zhou");
        app.Click(R.id.login);
        app.Click(R.id.code);                        // the password tab's "code login" link opens its own screen
        assertEquals(SCCodeLoginActivity.class, app.Follow(10000).getClass());
        app.Type(R.id.jketPhone, "13900000014");
        app.Click(R.id.jktvCountDown);
        assertEquals("发送成功！", Toast("发送成功！"));
        app.Type(R.id.jketCode, app.server.GetSmsCode("13900000014"));
        app.Click(R.id.jktvLogin);
        // There is no wrong-code step here; one correct code leads straight to identity selection.
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
    }

    @Test
    public void ForgotPassword() throws Exception
    {
        // The account starts with password old13, so the change to new13 can be seen in the stored
        // hash.
        ReplacementServer.State.Account account = server.AccountApi.CreateAccount(app.server, "13900000013", "old13", "Lin");
        app.Click(R.id.login);
        app.Click(R.id.jktvForgot);
        assertEquals(SCForgotActivity.class, app.Follow(10000).getClass());
        app.Type(R.id.jketPhone, "13900000013");
        app.Click(R.id.jktvCountDown);
        assertEquals("发送成功！", Toast("发送成功！"));
        app.Type(R.id.jketPassword, "new13");
        // A deliberate mismatch between the two password fields.
        app.Type(R.id.jketPasswordAgain, "new14");
        app.Type(R.id.jketCode, app.server.GetSmsCode("13900000013"));
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertEquals("两次密码输入不一致", Toast("两次密码输入不一致"));
        app.Type(R.id.jketPasswordAgain, "new13");
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertEquals("修改成功!", Toast("修改成功!"));
        // On success the forgot-password screen closes itself.
        assertTrue(app.current.isFinishing());
        // The server stores the MD5 of the password, so the new password is compared in that form.
        assertEquals(server.AccountApi.MD5("new13"), account.Password);
    }
}
