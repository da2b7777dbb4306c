/*
 * Tests the logistics order screens against the fake server, with orders placed directly on it
 * through LogisticsApi. The first test fakes a bonded Bluetooth printer and picks it on the
 * printer tab, checking that its MAC is stored in preferences. It then prints a sent order's label
 * and checks the printer helper's output and the server's printed flag. The second filters sent
 * orders by a company line and then by keyword, and lists received orders. The third edits an
 * order's quantity and deletes it. The printer helper keeps static state, so it is closed and
 * cleared around each test.
 */
package com.cjj.sungocar.logistics;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.Activity_DeviceList;
import com.cjj.sungocar.xttlc.XTTLCActivity;
import com.cjj.sungocar.xttlc.XTTLCAddLineActivity;
import com.cjj.sungocar.xttlc.XTTLCAddOrder1Activity;
import com.cjj.sungocar.xttlc.XTTLCSearchCompanyLineActivity;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.fragment.XTTLCReceiveFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSendFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSetPrintFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

import HPRTAndroidSDK.HPRTPrinterHelper;
import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.LogisticsApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sent and received orders: list, filter, print and mark printed, open, edit and delete; printer setup */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        Steps.NewProcess();
        // The printer helper's port and captured output are static, so both are reset before each
        // test.
        HPRTPrinterHelper.PortClose();
        HPRTPrinterHelper.ClearPrinted();
        app = new AppDriver();
        me = app.SignIn("13800001101", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        // The port is closed again after the test so that it is not left open for the next one.
        HPRTPrinterHelper.PortClose();
        app.Stop();
    }

    /**
     * Builds one party of an order. The company, name and true name all take the same value, and
     * the region and outlet fields are copied from the outlet, so they always agree.
     */
    private ReceiveAndSendUserBean Party(String name, String phone, LogisticsApi.Outlet outlet, String memberId)
    {
        ReceiveAndSendUserBean bean = new ReceiveAndSendUserBean();
        bean.setCompanyName(name);
        bean.setName(name);
        bean.setTrueName(name);
        bean.setPhone(phone);
        bean.setCountryName("中国");
        bean.setPCDName(outlet.PCDName);
        bean.setProvinceID(outlet.Province);
        bean.setCityID(outlet.City);
        bean.setDistrictID(outlet.District);
        bean.setOutletId(outlet.Id);
        bean.setOutletName(outlet.Name);
        bean.setMemberID(memberId);
        return bean;
    }

    /**
     * Places an order from the signed-in user, who is also the sender member. The receiver has no
     * member id, and the goods are fixed. The order bean is returned so tests can use its id and
     * number.
     */
    private LogisticsOrderBean Send(String receiver, String from, String to, int quantity)
    {
        LogisticsApi.Outlet start = LogisticsApi.FindOutlet(app.server, from), end = LogisticsApi.FindOutlet(app.server, to);
        return LogisticsApi.PlaceOrder(app.server, me.Id, Party("永福车料行", me.Cellphone, start, me.Id),
                Party(receiver, "13911110000", end, null), start.Id, end.Id, quantity, "刹车片");
    }

    @Test
    public void SetsUpPrinterAndPrintsSentOrderLabel() throws Exception
    {
        LogisticsOrderBean order = Send("长沙湘江汽配", "广州永福汽配城", "长沙红星汽配城", 2);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is switched on with one bonded device, and the permissions are granted, so the
        // device list has exactly one entry to pick.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("HM-A300");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        shadowOf(AppDriver.App()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);

        XTTLCActivity logistics = Steps.OpenLogistics(app);
        RecyclerView sent = Steps.In(Steps.Part(logistics, XTTLCSendFragment.class), R.id.list);
        assertTrue(Steps.Shows(app, sent, "长沙湘江汽配"));

        // printer tab: pick the paired printer
        Steps.Tab(app, logistics, R.id.print);
        XTTLCSetPrintFragment setPrint = Steps.Part(logistics, XTTLCSetPrintFragment.class);
        Steps.In(setPrint, R.id.print).performClick();
        // The printer button only asks for a device list activity, so the test launches that
        // screen itself with the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(logistics).getNextStartedActivityForResult();
        assertEquals(Activity_DeviceList.class.getName(), pick.intent.getComponent().getClassName());
        Activity_DeviceList devices = app.Launch(Activity_DeviceList.class, pick.intent);
        // Position 0 is the single bonded device.
        Steps.ClickItem(app, (ListView) app.View(R.id.lvDevices), 0);
        // The device list reports the pick with result code 999, which is passed back to the
        // logistics screen unchanged.
        assertEquals(999, shadowOf(devices).getResultCode());
        shadowOf(logistics).receiveResult(pick.intent, 999, shadowOf(devices).getResultIntent());
        app.current = logistics;
        app.Idle(300);
        // After the result, the state indicator is shown and the MAC is saved under "PrinterMac".
        assertTrue(Steps.In(setPrint, R.id.printstate).isShown());
        assertEquals("00:11:22:33:44:55", logistics.getSharedPreferences("XTTLCPrinter", Context.MODE_PRIVATE).getString("PrinterMac", null));

        // send tab: print the order's label; the order is marked printed
        Steps.Tab(app, logistics, R.id.send);
        // R.id.print names both the printer tab and a row button; here it is the row button.
        Steps.ClickRow(app, sent, "长沙湘江汽配", R.id.print);
        assertTrue(app.WaitFor(() -> Boolean.TRUE.equals(LogisticsApi.Of(app.server).orders.get(order.getId()).bean.getIsPrintTag()), 10000));
        String printed = HPRTPrinterHelper.GetPrinted();
        // For an order of 2 items the label reads "件数：2/2", and the output must also hold the
        // order number and the print command.
        assertTrue(printed, printed.contains(order.getOrderNumber()) && printed.contains("件数：2/2") && printed.contains("PRINT"));
        // The row then shows the printed flag from the server.
        assertTrue(Steps.Shows(app, sent, "已打印标签"));
    }

    @Test
    public void FiltersSentOrdersByLineAndKeywordAndListsReceived() throws Exception
    {
        // The sent orders have 1 and 4 items, so the sum reads 物品:5. The received order's 3 items
        // are not counted.
        Send("长沙湘江汽配", "广州永福汽配城", "长沙红星汽配城", 1);
        Send("北京京通汽配", "广州三元里汽配城", "北京新发地汽配城", 4);
        ReplacementServer.State.Account other = server.AccountApi.CreateAccount(app.server, "13800001102", "secret2", "红星配件");
        LogisticsApi.Outlet changsha = LogisticsApi.FindOutlet(app.server, "长沙红星汽配城"), yongfu = LogisticsApi.FindOutlet(app.server, "广州永福汽配城");
        LogisticsApi.PlaceOrder(app.server, other.Id, Party("红星配件", other.Cellphone, changsha, other.Id),
                Party("永福车料行", me.Cellphone, yongfu, me.Id), changsha.Id, yongfu.Id, 3, "机油");

        XTTLCActivity logistics = Steps.OpenLogistics(app);
        XTTLCSendFragment send = Steps.Part(logistics, XTTLCSendFragment.class);
        RecyclerView sent = Steps.In(send, R.id.list);
        assertTrue(Steps.Shows(app, sent, "北京京通汽配"));
        assertTrue(Steps.Shows(app, sent, "长沙湘江汽配"));
        assertTrue(((TextView) Steps.In(send, R.id.SumGoodsQuantity)).getText().toString().contains("物品:5"));

        // filter by the company line 广州-长沙
        Steps.In(send, R.id.show).performClick();
        Steps.In(send, R.id.ll_LineId).performClick();
        XTTLCSearchCompanyLineActivity lines = (XTTLCSearchCompanyLineActivity) app.Follow(10000);
        // The add-line screen is only checked to open. The test then returns to the line list
        // without adding a line.
        app.View(R.id.tv_addLine).performClick();
        assertEquals(XTTLCAddLineActivity.class, app.Follow(10000).getClass());
        app.current = lines;
        // The first line row is 广州-长沙专线. Picking it closes the search screen and fills the line
        // field.
        app.ClickRow(R.id.list, 0, 0);
        assertTrue(lines.isFinishing());
        app.current = logistics;
        assertEquals("广州-长沙专线", ((TextView) Steps.In(send, R.id.tv_LineId)).getText().toString());
        Steps.In(send, R.id.btn_save).performClick();
        // With the line filter, the Beijing order leaves the list and the Changsha one stays.
        assertTrue(app.WaitFor(() -> !Steps.Texts(sent).stream().anyMatch(t -> t.contains("北京京通汽配")), 10000));
        assertTrue(Steps.Shows(app, sent, "长沙湘江汽配"));

        // keyword, without a line
        Steps.In(send, R.id.show).performClick();
        // The clear button removes the line before the keyword is set, so only the keyword
        // filters.
        Steps.In(send, R.id.clear).performClick();
        ((EditText) Steps.In(send, R.id.Keyword)).setText("京通");
        Steps.In(send, R.id.btn_save).performClick();
        assertTrue(app.WaitFor(() -> !Steps.Texts(sent).stream().anyMatch(t -> t.contains("长沙湘江汽配")), 10000));
        assertTrue(Steps.Shows(app, sent, "北京京通汽配"));

        // received orders
        Steps.Tab(app, logistics, R.id.receive);
        // Received orders come only from others. The order from the second account shows there,
        // and the user's own sent orders do not.
        RecyclerView received = Steps.In(Steps.Part(logistics, XTTLCReceiveFragment.class), R.id.list);
        assertTrue(Steps.Shows(app, received, "红星配件"));
        assertFalse(Steps.Texts(received).stream().anyMatch(t -> t.contains("北京京通汽配")));
    }

    @Test
    public void OpensEditsAndDeletesOrder() throws Exception
    {
        LogisticsOrderBean order = Send("长沙湘江汽配", "广州永福汽配城", "长沙红星汽配城", 1);
        // A second order is placed so the list still has a row after the delete, which shows that
        // only the chosen order went.
        Send("北京京通汽配", "广州三元里汽配城", "北京新发地汽配城", 4);
        XTTLCActivity logistics = Steps.OpenLogistics(app);
        RecyclerView sent = Steps.In(Steps.Part(logistics, XTTLCSendFragment.class), R.id.list);

        // open the order, change its quantity and save
        Steps.ClickRow(app, sent, "长沙湘江汽配", 0);
        XTTLCAddOrder1Activity edit = (XTTLCAddOrder1Activity) app.Follow(10000);
        EditText quantity = app.View(R.id.GoodsTotalQuantity);
        // Waits for the form to load the saved quantity before changing it.
        assertTrue(app.WaitFor(() -> "1".equals(quantity.getText().toString()), 10000));
        // The order number is shown with its status suffix, [未接单] for an order not yet taken.
        assertTrue(AppDriver.Texts(edit).contains(order.getOrderNumber() + "[未接单]"));
        quantity.setText("6");
        app.Click(R.id.btn_save);
        assertTrue(app.WaitFor(edit::isFinishing, 10000));
        // The server holds the new quantity.
        assertEquals(Integer.valueOf(6), LogisticsApi.Of(app.server).orders.get(order.getId()).bean.getGoodsTotalQuantity());
        app.current = logistics;
        // The list row reflects the new quantity as "6件".
        assertTrue(Steps.Shows(app, sent, "6件"));

        // delete it from the list
        Steps.ClickRow(app, sent, "长沙湘江汽配", R.id.delete);
        // Deleting asks for confirmation first.
        Steps.Confirm(app);
        // The server entry goes first, then the row. The other order must still show.
        assertTrue(app.WaitFor(() -> !LogisticsApi.Of(app.server).orders.containsKey(order.getId()), 10000));
        assertTrue(app.WaitFor(() -> !Steps.Texts(sent).stream().anyMatch(t -> t.contains("长沙湘江汽配")), 10000));
        assertTrue(Steps.Shows(app, sent, "北京京通汽配"));
    }
}
