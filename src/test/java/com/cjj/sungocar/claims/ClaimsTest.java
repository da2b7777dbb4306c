/*
 * Robolectric tests of company expense claims, reached from the home grid entry 报销管理. A member
 * files a claim with numbers, an option, a region and a receipt picture, then edits and deletes
 * it. An admin reads and applies templates, adds, renames and deletes items, then approves and
 * pays a claim from the company wallet. SetUp puts one company with both users on the driver's
 * server, and ClaimApi seeds and reads data there, so each step is checked both on screen and on
 * the server. The helpers find views by text or id in a window laid out at 1080 by 1920.
 */
package com.cjj.sungocar.claims;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.HomeGVAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.ea.activity.EAAddReimbursementActivity;
import com.cjj.sungocar.ea.activity.EAMainActivity;
import com.cjj.sungocar.ea.activity.EAReadReimbursementActivity;
import com.cjj.sungocar.ea.activity.EAReimbursementModelsActivity;
import com.cjj.sungocar.ea.activity.EAReimbursementSetActivity;
import com.cjj.sungocar.ea.activity.EASelectActivity;
import com.cjj.sungocar.ea.activity.PlusImageActivity;
import com.cjj.sungocar.ea.bean.GetReimbursementBean;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.ClaimApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company expense claims (home "报销管理"): a member files, edits and deletes a claim; an admin sets up items and templates, approves and pays */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest
{
    private AppDriver app;
    /**
     * Created in SetUp; admin owns and administers the company, while member only belongs to it.
     */
    private ReplacementServer.State.Account admin, member;
    private SCGroupBean company;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        // Accounts are made directly on the server with a cellphone, a password and a name.
        admin = AccountApi.CreateAccount(app.server, "13900000001", "admin1", "王经理");
        member = AccountApi.CreateAccount(app.server, "13900000002", "member2", "李司机");
        company = new SCGroupBean();
        company.setId("company-1");
        company.setGroupName("顺路物流");
        company.setNumberString("800001");
        company.setGroupType(1);
        company.setPart(false);
        company.setOwnerId(admin.Id);
        company.setCreatorId(admin.Id);
        // Only admin is listed as an administrator; the tests expect the settings button for admin
        // and not for member.
        company.setAdminUserIds(new ArrayList<>(Collections.singletonList(admin.Id)));
        company.setMemberIds(new ArrayList<>(Arrays.asList(admin.Id, member.Id)));
        // The company is stored before any sign-in, so the claims screen can list it.
        app.server.state.groups.put(company.getId(), company);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void MemberFilesEditsAndDeletesAClaim() throws Exception
    {
        ClaimApi.ApplyTemplate(app.server, company.getId(), 1);     // the company has the items 油费 and 路桥费
        app.SignIn(member.Cellphone, "member2", 0);     // the personal identity: the claims screen asks for the company
        // Opens claims from home and keeps the main claims activity, so the test can return to it
        // later.
        Activity main = OpenClaims();
        assertTrue(Shown("操作人：" + member.Number + "  李司机/员工"));
        // A plain member gets no settings button.
        assertEquals(View.GONE, app.View(R.id.btn_ea_set).getVisibility());
        // the claims by category: 全部 and one tab per item
        assertTrue(app.WaitFor(() -> Shown("全部") && Shown("油费") && Shown("路桥费"), 10000));

        // create: a main category must be chosen first
        app.Click(R.id.addOrder);
        assertEquals(EAAddReimbursementActivity.class, app.Follow(10000).getClass());
        // Kept so the test can return to this screen after the chooser, the picker and the viewer.
        Activity add = app.current;
        // Two categories appear in the grid, matching the items the template added.
        assertTrue(app.WaitFor(() -> ((GridView) app.View(R.id.gv)).getCount() == 2, 10000));
        // Saving before a category is chosen must be refused.
        app.Click(R.id.btn_save);
        assertEquals("请选择要报销的主分类", ShadowToast.getTextOfLatestToast());
        Category("油费");
        Type("加油量", "50");
        Type("单价", "7.2");
        assertEquals("360", Number("油费").getText().toString());      // the item's formula C = A*B

        // options: the select item opens its choices
        Line(R.id.selectItemName, "加油站").findViewById(R.id.selectItemValue).performClick();
        assertEquals(EASelectActivity.class, app.Follow(10000).getClass());
        ((ListView) app.View(R.id.list)).performItemClick(null, 0, 0);
        // After the first choice is picked, points the driver back at the claim screen, which the
        // next check reads for 中石化.
        app.current = add;
        app.Idle(200);
        assertEquals("中石化", ((TextView) Line(R.id.selectItemName, "加油站").findViewById(R.id.selectItemValue)).getText().toString());
        // region: the province picker is asked for, its result is shown
        Shown(R.id.tv_pcdname).performClick();
        Intent picker = shadowOf(AppDriver.App()).getNextStartedActivity();
        assertEquals(SCSelectProvinceActivity.class.getName(), picker.getComponent().getClassName());
        // Hands back the picker's result as if a place had been chosen: ids for province, city and
        // district, plus the address text.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ProvinceID", 44).putExtra("CityID", 4401)
                .putExtra("DistrictID", 440106).putExtra("Address", "广东省广州市天河区"));
        assertEquals("广东省广州市天河区", ((TextView) Shown(R.id.tv_pcdname)).getText().toString());

        // receipts: a picture from the gallery is uploaded and shown
        Shown(R.id.btn_headImage).performClick();
        // Row 0 of the menu asks for the gallery.
        MenuRow(0);
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Returns a file URI of a generated picture as the gallery's answer.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Picture())));
        GridView pictures = (GridView) Shown(R.id.gridView);
        assertTrue(app.WaitFor(() -> pictures.getAdapter().getCount() == 2, 10000));     // the picture and the add button
        // Lays out the screen so that the grid's child 0 exists for the click.
        Layout(add);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);     // the picture opens in the viewer
        assertEquals(PlusImageActivity.class, app.Follow(10000).getClass());
        // The viewer counts one picture out of one.
        assertTrue(Shown("1/1"));
        // Back to the claim screen, leaving the viewer behind.
        app.current = add;

        app.Click(R.id.btn_save);
        // Saving asks for confirmation first.
        Confirm();
        assertTrue(app.WaitFor(add::isFinishing, 10000));
        List<GetReimbursementBean> claims = ClaimApi.Claims(app.server, company.getId());
        assertEquals(1, claims.size());
        GetReimbursementBean claim = claims.get(0);
        // compareTo is used because BigDecimal equals also compares scale, so 360 and 360.0 would
        // not be equal.
        assertEquals(0, new BigDecimal("360").compareTo(claim.getTotalAmount()));
        assertEquals("广东省广州市天河区", claim.getDetail().getPCDName());
        assertTrue(claim.getDetail().getSelectItems().contains("中石化"));
        // Takes the first Name value in the images JSON, which is the stored file's name, and
        // checks that the server keeps that file.
        String saved = claim.getImages().split("\"Name\":\"")[1].split("\"")[0];
        assertNotNull(app.server.state.files.get(saved));

        // the claim is listed; opening it shows it for editing
        app.current = main;
        // The row text joins the claim number with its status, and a new claim starts as 【未审核
        // 未报销】.
        assertTrue(app.WaitFor(() -> Row(main, "报销单号：" + claim.getNumber() + "【未审核 未报销】") != null, 10000));
        assertTrue(Shown("报销总额：360"));
        // Clicking the row opens the same add screen, this time in edit mode.
        Row(main, claim.getNumber()).performClick();
        assertEquals(EAAddReimbursementActivity.class, app.Follow(10000).getClass());
        Activity edit = app.current;
        assertTrue(app.WaitFor(() -> Shown("保存(合计:360)"), 10000));
        assertTrue(Shown("报销单修改"));
        assertEquals("50", Number("加油量").getText().toString());
        // 60 litres at 7.2 makes 432, the total checked after saving.
        Type("加油量", "60");
        app.Click(R.id.btn_save);
        Confirm();
        assertTrue(app.WaitFor(edit::isFinishing, 10000));
        assertEquals(0, new BigDecimal("432").compareTo(ClaimApi.Claims(app.server, company.getId()).get(0).getTotalAmount()));

        // delete: a long press asks first
        app.current = main;
        assertTrue(app.WaitFor(() -> Shown("报销总额：432"), 10000));
        Row(main, claim.getNumber()).performLongClick();
        // The long press asks first, and BUTTON_POSITIVE confirms the delete.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The claim must be gone both from the server and from the list.
        assertTrue(app.WaitFor(() -> ClaimApi.Claims(app.server, company.getId()).isEmpty() && Row(main, claim.getNumber()) == null, 10000));
    }

    @Test
    public void AdminSetsUpItemsApprovesAndPays() throws Exception
    {
        app.SignIn(admin.Cellphone, "admin1", 0);
        Activity main = OpenClaims();
        // The admin's operator line carries the 管理员 role.
        assertTrue(Shown("操作人：" + admin.Number + "  王经理/管理员"));
        // Settings switch the main screen to item management, where addOrder opens the templates.
        app.Click(R.id.btn_ea_set);
        assertTrue(Shown("报销设置"));

        // the templates: read one, then add an item directly
        app.Click(R.id.addOrder);
        assertEquals(EAReimbursementModelsActivity.class, app.Follow(10000).getClass());
        Activity models = app.current;
        // Waits for the 运输车队 template and its numbered items to load.
        assertTrue(app.WaitFor(() -> Shown("运输车队") && Shown("1.1、油费") && Shown("2.1、住宿费"), 10000));
        // Opens the read view from the row that shows 1.1、油费.
        Parent(Text(models, "1.1、油费")).findViewById(R.id.tv_read).performClick();
        assertEquals(EAReadReimbursementActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> Shown("加油量") && Shown("单价") && Shown("加油站"), 10000));
        app.Click(R.id.btn_save);       // 使用: the template's item opens prefilled for adding
        assertEquals(EAReimbursementSetActivity.class, app.Follow(10000).getClass());
        // The name and the first number field come prefilled from 油费.
        assertEquals("油费", ((TextView) app.View(R.id.Name)).getText().toString());
        assertEquals("加油量", ((TextView) app.View(R.id.numberInput1)).getText().toString());
        // Back to the template list without saving the prefilled item.
        app.current = models;
        app.Click(R.id.ll_add);
        assertEquals(EAReimbursementSetActivity.class, app.Follow(10000).getClass());
        Activity set = app.current;
        assertTrue(Shown("直接新增报销条目项"));
        app.Click(R.id.btn_save);
        // An item without a name is refused with a toast.
        assertEquals("请输入报销条目名称！", ShadowToast.getTextOfLatestToast());
        app.Click(R.id.ll_name);
        app.Type(R.id.Name, "餐费");
        app.Click(R.id.ll_click_numberInput);
        app.Type(R.id.numberInput1, "餐费");
        app.Type(R.id.numberInputValue1, "元");
        app.Idle(600);
        app.Click(R.id.btn_save);
        // Saving closes both the set screen and the template list.
        assertTrue(app.WaitFor(() -> set.isFinishing() && models.isFinishing(), 10000));
        app.current = main;
        assertTrue(app.WaitFor(() -> Row(main, "餐费") != null, 10000));

        // apply a template: its items join the company's
        app.Click(R.id.addOrder);
        assertEquals(EAReimbursementModelsActivity.class, app.Follow(10000).getClass());
        Activity models2 = app.current;
        assertTrue(app.WaitFor(() -> Shown("运输车队"), 10000));
        // The tv_use view on the template's row applies the whole template.
        Parent(Text(models2, "运输车队")).findViewById(R.id.tv_use).performClick();
        assertTrue(app.WaitFor(models2::isFinishing, 10000));
        app.current = main;
        assertTrue(app.WaitFor(() -> Row(main, "油费") != null && Row(main, "路桥费") != null, 10000));

        // A claim filed by member directly on the server: 20 litres at 4.4 make 88.
        GetReimbursementBean claim = ClaimApi.File(app.server, member, company.getId(), "油费", Fuel("20", "4.4", "88"));
        // Puts 500 in the company wallet with pay password 654321, which is used later.
        ClaimApi.Fund(app.server, company.getId(), new BigDecimal("500"), "654321");

        // edit an item
        Row(main, "餐费").findViewById(R.id.manager).performClick();
        // The manager button on the item's row opened the item for editing.
        assertEquals(EAReimbursementSetActivity.class, app.Follow(10000).getClass());
        Activity edit = app.current;
        assertTrue(app.WaitFor(() -> "餐费".equals(((TextView) app.View(R.id.Name)).getText().toString()), 10000));
        assertTrue(Shown("报销条目修改"));
        // Renames 餐费 to 业务餐费, and the list must then show the new name.
        app.Type(R.id.Name, "业务餐费");
        app.Click(R.id.btn_save);
        assertTrue(app.WaitFor(edit::isFinishing, 10000));
        app.current = main;
        assertTrue(app.WaitFor(() -> Row(main, "业务餐费") != null, 10000));

        // delete an item
        Row(main, "路桥费").findViewById(R.id.delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted item must vanish from the list.
        assertTrue(app.WaitFor(() -> Row(main, "路桥费") == null, 10000));
        // After the rename and the delete, the server keeps exactly 业务餐费 and 油费, in this order.
        assertEquals(Arrays.asList("业务餐费", "油费"), new ArrayList<>(ClaimApi.Items(app.server, company.getId()).keySet()));

        // approve the member's claim (filed meanwhile), then pay it from the company's wallet
        app.Click(R.id.btn_ea_order);
        assertTrue(app.WaitFor(() -> Row(main, claim.getNumber() + "【未审核 未报销】") != null, 10000));
        Row(main, claim.getNumber()).performClick();
        assertEquals(EAAddReimbursementActivity.class, app.Follow(10000).getClass());
        Activity review = app.current;
        assertTrue(app.WaitFor(() -> Shown("保存(合计:88)"), 10000));
        // IsAgree1 marks the claim as approved.
        Shown(R.id.IsAgree1).performClick();
        app.Click(R.id.btn_save);
        Confirm();
        assertTrue(app.WaitFor(review::isFinishing, 10000));
        assertEquals(Boolean.TRUE, ClaimApi.Claim(app.server, company.getId(), claim.getNumber()).getAgree());
        app.current = main;
        assertTrue(app.WaitFor(() -> Row(main, claim.getNumber() + "【审核通过 未报销】") != null, 10000));
        // A row that is approved but not paid carries a pay button.
        Row(main, claim.getNumber()).findViewById(R.id.pay).performClick();
        android.support.v7.app.AlertDialog pay = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the password field empty must be refused.
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.Idle(100);
        assertEquals("支付密码不能为空!", ShadowToast.getTextOfLatestToast());
        // Reopens the pay dialog and reads the newest one.
        Row(main, claim.getNumber()).findViewById(R.id.pay).performClick();
        pay = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = Edit(pay.getWindow().getDecorView());
        // 654321 matches the pay password set with Fund above.
        password.setText("654321");
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.WaitFor(() -> Row(main, claim.getNumber() + "【审核通过 已报销】") != null, 10000));
        // The company's 500 minus the 88 paid leaves 412, and the member's wallet receives the 88.
        assertEquals("412", ClaimApi.Balance(app.server, company.getId()).toPlainString());
        assertEquals("88", ClaimApi.Balance(app.server, member.Id).toPlainString());
    }

    // ---------------------------------------------------------------- helpers

    /** Home "报销管理": picks the company in the list it shows, ending on the claims screen */
    private Activity OpenClaims() throws Exception
    {
        GridView apps = app.View(R.id.gv2);
        // A one-element array is used because the lambda cannot assign to a local; it ends up
        // holding the last index named 报销管理.
        int[] at = {-1};
        assertTrue(app.WaitFor(() -> {
            HomeGVAdapter adapter = (HomeGVAdapter) apps.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if ("报销管理".equals(adapter.getItem(i).getName()))
                    at[0] = i;
            return at[0] >= 0;
        }, 10000));
        apps.performItemClick(null, at[0], at[0]);
        // The entry shows a dialog listing the user's companies; the test waits until its list
        // exists.
        assertTrue(app.WaitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null, 10000));
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("顺路物流", ((SCGroupBean) companies.getAdapter().getItem(0)).getGroupName());
        // Choosing 顺路物流 opens the claims screen.
        companies.performItemClick(null, 0, 0);
        assertEquals(EAMainActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> Shown("公司名：800001  顺路物流"), 10000));
        return app.current;
    }

    /** Chooses a main category in the grid of the claim screen */
    private void Category(String name)
    {
        GridView grid = app.View(R.id.gv);
        // Lays out first so the grid has child views to search.
        Layout(app.current);
        // Clicks every grid child whose name matches, then checks that the name is shown.
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            TextView item = grid.getChildAt(i).findViewById(R.id.FirstCategoryName);
            if (name.equals(item.getText().toString()))
                item.performClick();
        }
        // Idles so the chosen category's page can appear before the check.
        app.Idle(200);
        assertTrue(Shown(name));
    }

    /** The value field of a number item on the page shown */
    private EditText Number(String name)
    {
        return Line(R.id.numberItemName, name).findViewById(R.id.numberItemValue);
    }

    /** The line of the page shown whose name view nameId shows name */
    private View Line(int nameId, String name)
    {
        Layout(app.current);
        List<View> found = new ArrayList<>();
        // Matches only shown views, so lines with the same name on hidden pages are skipped; the
        // first match in tree order wins.
        Collect(app.current.getWindow().getDecorView(), v -> v.getId() == nameId && v.isShown() && name.equals(((TextView) v).getText().toString()), found);
        assertFalse("no line " + name, found.isEmpty());
        return Parent(found.get(0));
    }

    private void Type(String name, String value)
    {
        Number(name).setText(value);
        // A short idle lets the app respond to the new text before the next read.
        app.Idle(50);
    }

    /** Clicks 确定 on the confirmation that the claim screen shows */
    private void Confirm()
    {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.Idle(100);
    }

    /** Chooses a row in the list menu that is shown */
    private void MenuRow(int position)
    {
        // The list menu is a MaterialDialog, and its rows live in a RecyclerView that needs a
        // layout pass before any row holder exists.
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // An AT_MOST height lets the list take only the rows it needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Throws a NullPointerException when the position still has no holder after layout.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.Idle(100);
    }

    /**
     * Values for the 油费 item, keyed by field name: litres, unit price, and the amount the formula
     * would give.
     */
    private static java.util.Map<String, String> Fuel(String litres, String price, String amount)
    {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        values.put("加油量", litres);
        values.put("单价", price);
        values.put("油费", amount);
        return values;
    }

    /** A picture in the app's files, as the gallery would hand it */
    private File Picture() throws Exception
    {
        // A 40 by 40 solid-colour PNG written to the app's cache, real enough for the upload and
        // the viewer.
        File file = new File(AppDriver.App().getCacheDir(), "receipt.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Measures and lays out the whole window at 1080 by 1920, so grids and lists create the child
     * views that the helpers search.
     */
    private static void Layout(Activity activity)
    {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether the screen shows this text */
    private boolean Shown(String text)
    {
        Layout(app.current);
        // Checks for an exact match against AppDriver's text list for the current screen.
        return AppDriver.Texts(app.current).contains(text);
    }

    /** The view with this id on the claim page shown (the page of the chosen category) */
    private View Shown(int id)
    {
        Layout(app.current);
        List<View> found = new ArrayList<>();
        // Each category page holds a view with id ll, and the first shown one marks the page on
        // screen.
        Collect(app.current.getWindow().getDecorView(), v -> v.getId() == R.id.ll && v.isShown(), found);
        assertFalse("no page shown", found.isEmpty());
        View page = found.get(0);
        // Climbs to the ViewPager's direct child, which is the whole page, so id lookups stay
        // inside it even when other pages reuse the same id.
        while (!(page.getParent() instanceof android.support.v4.view.ViewPager))
            page = (View) page.getParent();
        // Null when the page has no view with this id.
        return page.findViewById(id);
    }

    /** The shown text view whose text is this */
    private static TextView Text(Activity activity, String text)
    {
        Layout(activity);
        List<View> found = new ArrayList<>();
        Collect(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()), found);
        // The first match in tree order, or null.
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** The row (of a list, or a line of a claim page) that shows a text containing this, or null */
    private static View Row(Activity activity, String text)
    {
        Layout(activity);
        List<View> found = new ArrayList<>();
        // EditTexts are skipped so typed values do not count as row text, and the text must sit
        // inside a row.
        Collect(activity.getWindow().getDecorView(), v -> v instanceof TextView && !(v instanceof EditText) && v.isShown()
                && ((TextView) v).getText().toString().contains(text) && Parent(v) != null, found);
        // A substring match, so a claim number finds its row whatever status follows it.
        return found.isEmpty() ? null : Parent(found.get(0));
    }

    /** The row that holds this view: the child of a list, or the item layout inflated for a claim page */
    private static View Parent(View view)
    {
        // Climbs until the parent is a RecyclerView, an AbsListView or a view with id ll, and
        // returns the child just below it; returns null if the root is reached first.
        View child = view;
        while (child.getParent() instanceof View)
        {
            View parent = (View) child.getParent();
            if (parent instanceof RecyclerView || parent instanceof android.widget.AbsListView
                    || parent.getId() == R.id.ll)
                return child;
            child = parent;
        }
        return null;
    }

    /**
     * The first EditText under root; fails with an index error when there is none.
     */
    private static EditText Edit(View root)
    {
        List<View> found = new ArrayList<>();
        Collect(root, v -> v instanceof EditText, found);
        return (EditText) found.get(0);
    }

    /**
     * Pre-order and depth-first: a view is tested before its children, so found keeps tree order.
     */
    private static void Collect(View view, java.util.function.Predicate<View> test, List<View> found)
    {
        if (test.test(view))
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Collect(((ViewGroup) view).getChildAt(i), test, found);
    }
}
