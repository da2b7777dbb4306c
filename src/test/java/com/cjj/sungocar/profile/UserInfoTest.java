/*
 * Tests the user center and my profile, reached from home through the identity picker, against the
 * in-process server. Each test edits something, submits, and reads the stored profile back through
 * Saved. Picture tests answer the camera or gallery request with the Screens helpers, and find
 * uploads in the server's file store. OpenUserCenter and OpenUserInfo walk from home and wait for
 * loaded data, so tests start from a filled screen.
 */
package com.cjj.sungocar.profile;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.view.activity.AlipayCodeActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCJYNRActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectHeadActivity;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;
import com.cjj.sungocar.view.activity.SCUserCenterActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;
import com.cjj.sungocar.view.activity.WechatCodeActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center and my own profile, reached from home through the identity screen */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        me = app.SignIn("13800000101", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    private SCIMInfoBean Saved()
    {
        // Reads the server's stored profile anew on each call.
        return ProfileApi.Info(app.server.state, me);
    }

    /** Home avatar > identities > "info" of the personal row > user center; returns the user center */
    private Activity OpenUserCenter() throws Exception
    {
        app.Click(R.id.jkivUser);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // Clicks the jktvInfo view inside the first row, not the row itself.
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvInfo);
        Activity center = app.Follow(10000);
        assertEquals(SCUserCenterActivity.class, center.getClass());
        // The center shows the account phone once its data has loaded.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(center).contains("13800000101"), 10000));
        assertTrue(AppDriver.Texts(center).contains("本人帐号管理"));
        return center;
    }

    /** ... > my profile, loaded from the server */
    private Activity OpenUserInfo() throws Exception
    {
        OpenUserCenter();
        app.Click(R.id.vlUserInfo);
        Activity info = app.Follow(10000);
        assertEquals(SCUserInfoActivity.class, info.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(info).contains(String.valueOf(me.Number)), 10000));
        return info;
    }

    @Test
    public void EditMyProfile() throws Exception
    {
        // Opens the center here instead of using OpenUserInfo, because the center is needed later
        // to receive the profile's result.
        Activity center = OpenUserCenter();
        app.Click(R.id.vlUserInfo);
        Activity info = app.Follow(10000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(info).contains(String.valueOf(me.Number)), 10000));
        app.Type(R.id.jketNickName, "张小明");
        app.Type(R.id.jketSign, "诚信经营");
        app.Type(R.id.jketQQ, "123456");
        app.Click(R.id.guowai);                 // industry: 跨境电商
        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(info::isFinishing, 10000));
        assertEquals("张小明", Saved().getNickName());
        assertEquals("诚信经营", Saved().getPersonRemark());
        assertEquals("123456", Saved().getPersonQQ());
        // Handing the result back makes the center current again, after which the new nickname
        // shows up there.
        Screens.Return(app, center, info);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(center).contains("张小明"), 10000));
        app.Click(R.id.vlUserInfo);             // reopened, the saved industry comes back checked
        Activity again = app.Follow(10000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(again).contains("诚信经营"), 10000));
        assertTrue(((android.widget.RadioButton) app.View(R.id.guowai)).isChecked());
    }

    @Test
    public void EmptyNickNameIsRefused() throws Exception
    {
        Activity info = OpenUserInfo();
        // An empty nickname must be refused: the screen stays open and the stored nickname remains
        // the phone number 13800000101.
        app.Type(R.id.jketNickName, "");
        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!info.isFinishing());
        assertEquals("13800000101", Saved().getNickName());
    }

    @Test
    public void HeadPictureFromCamera() throws Exception
    {
        Activity info = OpenUserInfo();
        app.Click(R.id.jkivHead);
        Screens.PickInDialog(app, 1);       // 拍照
        // Answers the camera request that the dialog choice started, with a 32 by 32 bitmap as its
        // "data".
        Screens.AnswerCamera(app, info);
        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(info::isFinishing, 10000));
        assertNotNull(Saved().getHeadImgUrl());
        // The saved head URL is a key of the server's file store, so the photo was uploaded as
        // part of saving.
        assertTrue(app.server.state.files.containsKey(Saved().getHeadImgUrl()));
    }

    @Test
    public void PresetHead() throws Exception
    {
        // Started directly with an empty Head extra; the result is read from the finished screen
        // rather than handed back.
        Activity heads = app.Launch(SCSelectHeadActivity.class, new android.content.Intent().putExtra("Head", ""));
        app.ClickRow(R.id.jkrvGrid, 2, 0);
        shadowOf(heads).clickMenuItem(R.id.miSubmit);
        assertTrue(app.WaitFor(heads::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(heads).getResultCode());
        // The result is one more than the clicked grid position: position 2 gives Head 3.
        assertEquals(3, shadowOf(heads).getResultIntent().getIntExtra("Head", 0));
    }

    @Test
    public void BusinessTags() throws Exception
    {
        Activity info = OpenUserInfo();
        app.Click(R.id.click_neirong);
        // The class of this first screen is not checked; only the second opening below is asserted
        // to be the tag screen.
        Activity plain = app.Follow(10000);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(plain).contains("名称：13800000101"), 10000));
        app.Type(R.id.JingYingNeiRong, "轮胎");           // saved with no tag picked
        app.Click(R.id.save);
        // Waits for both the screen closing and the stored text containing the typed word.
        assertTrue(app.WaitFor(() -> plain.isFinishing() && String.valueOf(Saved().getJingYingNeiRong()).contains("轮胎"), 10000));
        app.current = info;
        app.Click(R.id.click_neirong);
        Activity tags = app.Follow(10000);
        assertEquals(SCJYNRActivity.class, tags.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(tags).contains("名称：13800000101"), 10000));
        TextView qipei = app.View(R.id.tv_qipei);
        // The tags are clickable spans inside one TextView, so the second span's onClick is called
        // directly instead of through a touch.
        ClickableSpan[] spans = ((Spanned) qipei.getText()).getSpans(0, qipei.getText().length(), ClickableSpan.class);
        spans[1].onClick(qipei);         // 易损件
        app.Idle(200);
        app.Type(R.id.JingYingNeiRong, "刹车片批发");
        app.Click(R.id.save);
        assertTrue(app.WaitFor(tags::isFinishing, 10000));
        // A picked tag is stored as its group and tag joined by a slash, followed by the 、
        // separator.
        assertTrue(Saved().getJingYingNeiRong(), Saved().getJingYingNeiRong().contains("汽配/易损件、"));
        assertTrue(Saved().getJingYingNeiRong().contains("刹车片批发"));
    }

    @Test
    public void WechatCodeFromGalleryAndViewer() throws Exception
    {
        OpenUserInfo();
        app.Click(R.id.wechatcode);
        Activity wechat = app.Follow(10000);
        assertEquals(WechatCodeActivity.class, wechat.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(wechat).contains("个人商号" + me.Number + "的微信二维码"), 10000));
        app.Click(R.id.photo1);
        Screens.AnswerGallery(app, wechat);
        // The picture is uploaded as soon as it is picked, before submit. It is the only file in
        // this test, so the first key belongs to it.
        assertTrue(app.WaitFor(() -> app.server.state.files.size() == 1, 10000));
        String saved = app.server.state.files.keySet().iterator().next();
        app.Click(R.id.WeiXingErWeiMa);
        Activity viewer = app.Follow(5000);
        assertEquals(SCImageActivity.class, viewer.getClass());
        // The viewer gets a path that ends in the uploaded file's key.
        assertTrue(viewer.getIntent().getStringExtra("ImagePath").endsWith(saved));
        // The viewer is left open, and the WeChat screen is made current again for its submit
        // button.
        app.current = wechat;
        app.Click(R.id.sub);
        assertTrue(app.WaitFor(wechat::isFinishing, 10000));
        assertEquals(saved, Saved().getWeiXingErWeiMa());
    }

    @Test
    public void AlipayCodeFromCamera() throws Exception
    {
        OpenUserInfo();
        app.Click(R.id.alipaycode);
        Activity alipay = app.Follow(10000);
        assertEquals(AlipayCodeActivity.class, alipay.getClass());
        // Gives the screen a second to settle before the camera button is tapped.
        app.Idle(1000);
        app.Click(R.id.camera2);
        Screens.AnswerCamera(app, alipay);
        assertTrue(app.WaitFor(() -> app.server.state.files.size() == 1, 10000));
        String saved = app.server.state.files.keySet().iterator().next();
        app.Click(R.id.sub);
        assertTrue(app.WaitFor(alipay::isFinishing, 10000));
        // The same uploaded key is stored as the Alipay code picture.
        assertEquals(saved, Saved().getZFBShouKuanMa());
    }

    @Test
    public void ChooseMyOutlet() throws Exception
    {
        Activity info = OpenUserInfo();
        app.Click(R.id.ll_qpc);
        Activity outlets = app.Follow(5000);
        assertEquals(com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity.class, outlets.getClass());
        assertTrue(AppDriver.Texts(outlets).contains("选择所属市场"));
        android.widget.ExpandableListView list = app.View(R.id.list);
        // The outlet groups are loaded into the list, so the test waits until at least one group
        // is present.
        assertTrue(app.WaitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0, 10000));
        list.expandGroup(0);
        String name = ((com.cjj.sungocar.xttlc.bean.ListOutLetBean) list.getExpandableListAdapter().getChild(0, 0)).getName();
        // With group 0 expanded, flat position 0 is its header and position 1 is its first child.
        list.performItemClick(null, 1, 0);      // the first outlet under the first group
        assertTrue(outlets.isFinishing());
        app.current = info;
        // The chosen outlet's name shows on the profile right away, before submit.
        assertTrue(AppDriver.Texts(info).contains(name));
        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(info::isFinishing, 10000));
        assertEquals(name, Saved().getOutletName());
        // The stored outlet id is the id the server holds for that outlet name.
        assertEquals(server.LogisticsApi.FindOutlet(app.server, name).Id, Saved().getOutletId());
    }

    @Test
    public void MyQRCode() throws Exception
    {
        OpenUserInfo();
        app.Click(R.id.jkvrQRCode);
        Activity qr = app.Follow(10000);
        assertEquals(SCMyQRCodeActivity.class, qr.getClass());
        // The QR code content is the account id, passed to the screen as the Content extra.
        assertEquals(me.Id, qr.getIntent().getStringExtra("Content"));
        assertTrue(AppDriver.Texts(qr).toString(), AppDriver.Texts(qr).toString().contains(String.valueOf(me.Number)));
        // A drawable on the image view shows that a code picture was set.
        assertNotNull(((android.widget.ImageView) app.View(R.id.jkivQRCode)).getDrawable());
    }
}
