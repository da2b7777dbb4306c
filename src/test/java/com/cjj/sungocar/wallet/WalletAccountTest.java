/*
 * Drives the wallet screen end to end as a signed-in user against the replacement server. A
 * balance credited on the server shows first. Then the real-name, phone-check, pay-password and
 * phone-unbind screens are each opened from the wallet and filled in, and each result is checked
 * in the server's wallet and on the wallet screen. The order matters: the pay-password code goes
 * to the phone verified just before, and the unbind screen shows only because a phone is verified.
 * Each sub-screen is reached with Follow and left with Back(wallet), which points the driver back
 * at the wallet activity kept open below it.
 */
package com.cjj.sungocar.wallet;

import android.app.Activity;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.v.SetPhoneActivity;
import com.cjj.sungocar.v.SetRealNameActivity;
import com.cjj.sungocar.v.SetXTTPayPwdActivity;
import com.cjj.sungocar.view.activity.WalletActivity;
import com.dalbeto.algorithm.JKEncryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wallet's balance and flags, real name, phone check, pay password, stub buttons */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest extends WalletTestBase
{
    @Test
    public void RealNamePhoneAndPayPassword() throws Exception
    {
        SignIn("13800000011");
        // The credit goes into server state before the wallet opens, so the wallet's first load
        // already shows it.
        WalletApi.Credit(app.server, me.Id, new BigDecimal("25.50"));
        Activity wallet = OpenWallet();
        assertEquals(WalletActivity.class, wallet.getClass());
        assertEquals("25.50元", ((TextView) app.View(R.id.Account)).getText().toString());
        assertEquals("未实名认证", ((TextView) app.View(R.id.TrueName)).getText().toString());
        // The scan entry has no screen behind it, so only its toast is checked.
        app.Click(R.id.scan);
        assertTrue(WaitToast("功能未开放！"));

        // real name
        app.Click(R.id.tvIsRealName);
        assertEquals(SetRealNameActivity.class, app.Follow(5000).getClass());
        app.Type(R.id.TrueName, "张三");
        app.Type(R.id.IdentityNo, "110101199001011234");
        app.Click(R.id.submit);
        // No toast is asserted on success, so the test waits for the real-name screen to finish
        // instead.
        assertTrue(app.WaitFor(() -> app.current.isFinishing(), 10000));
        Back(wallet);
        assertTrue(app.WaitFor(() -> "张三".equals(((TextView) app.View(R.id.TrueName)).getText().toString()), 10000));

        // phone check; a wrong code first
        app.Click(R.id.tvIsCheckPhone);
        assertEquals(SetPhoneActivity.class, app.Follow(5000).getClass());
        app.Type(R.id.Cellphone, "13900000011");
        app.Click(R.id.SendVerificationCode);
        assertTrue(WaitToast("发送成功"));
        String code = app.server.GetSmsCode("13900000011");
        // Picks a code that surely differs from the real one: all ones if the server's code is all
        // zeros, otherwise all zeros.
        app.Type(R.id.AuthorizationCode, "000000".equals(code) ? "111111" : "000000");
        app.Click(R.id.submit);
        assertTrue(WaitToast("验证码错误"));
        // The same screen stays open, and typing the real code replaces the wrong one.
        app.Type(R.id.AuthorizationCode, code);
        app.Click(R.id.submit);
        assertTrue(WaitToast("手机验证成功！"));
        Back(wallet);
        assertTrue(app.WaitFor(() -> "13900000011".equals(((TextView) app.View(R.id.Cellphone)).getText().toString()), 10000));

        // pay password
        app.Click(R.id.set_pass_word);
        assertEquals(SetXTTPayPwdActivity.class, app.Follow(5000).getClass());
        app.Click(R.id.send);
        assertTrue(WaitToast("发送成功！"));
        app.Type(R.id.Code, app.server.GetSmsCode("13900000011"));
        app.Type(R.id.Password, "123456");
        app.Type(R.id.newPassword, "123456");
        app.Click(R.id.submit);
        assertTrue(app.WaitFor(() -> app.current.isFinishing(), 10000));
        // The server must hold the lowercased JKEncryption.MD5_32 of the typed password, the same
        // form that Ready writes directly.
        assertEquals(JKEncryption.MD5_32("123456").toLowerCase(), WalletApi.Of(app.server, me.Id).PayPwd);
        Back(wallet);
        // Once a pay password exists, the wallet's button changes to the modify wording.
        assertTrue(WaitText("修改支付密码"));

        // unbind the phone
        app.Click(R.id.tvIsCheckPhone);
        assertEquals(SetPhoneActivity.class, app.Follow(5000).getClass());
        // With a verified phone, the same entry opens SetPhoneActivity in its unbind mode, which
        // is told apart by its text.
        assertTrue(WaitText("解除手机验证"));
        app.Click(R.id.SendVerificationCode);
        assertTrue(WaitToast("发送成功"));
        app.Type(R.id.AuthorizationCode, app.server.GetSmsCode("13900000011"));
        app.Click(R.id.submit);
        assertTrue(WaitToast("手机解除验证成功！"));
        // Unbinding clears the server's cellphone to null, not to an empty string.
        assertNull(WalletApi.Of(app.server, me.Id).Cellphone);
        Back(wallet);
        assertTrue(app.WaitFor(() -> "未验证".equals(((TextView) app.View(R.id.Cellphone)).getText().toString()), 10000));

        // 验证手机 opens the phone check again, not the unbind screen
        app.Click(R.id.tvIsCheckPhone);
        assertEquals(SetPhoneActivity.class, app.Follow(5000).getClass());
        // Both modes use the same activity class, so only the title shows that the check mode is
        // back.
        assertEquals("手机验证", ((TextView) app.View(R.id.jktvTitle)).getText().toString());
    }
}
