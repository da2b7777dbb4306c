// Stand-in for HPRTAndroidSDK.HPRTPrinterHelper of the HPRT printer SDK, not the real SDK.
// No Bluetooth and no printer: PortOpen("Bluetooth,<MAC>") opens a port when the MAC is a
// well-formed Bluetooth address, and everything sent while the port is open is kept in memory,
// where a test reads it with GetPrinted(). Unlike the SDK, nothing here throws checked exceptions.
package HPRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class HPRTPrinterHelper {

    private static boolean bOpened = false;
    private static String tPortSetting = null;
    private static String tPrinterName = null;
    private static int nPaperType = 0;
    private static final StringBuilder m_Printed = new StringBuilder();

    public HPRTPrinterHelper(Context context, String printerName) {
        synchronized (HPRTPrinterHelper.class) {
            tPrinterName = printerName;
        }
    }

    /** 打开端口，portSetting 形如 "Bluetooth,00:11:22:33:44:55"；成功返回 0，失败返回 -1 */
    public static synchronized int PortOpen(String portSetting) {
        if (portSetting == null)
            return -1;
        String[] parts = portSetting.split(",", 2);
        if (parts.length != 2 || !"Bluetooth".equalsIgnoreCase(parts[0].trim())
                || !BluetoothAdapter.checkBluetoothAddress(parts[1].trim().toUpperCase()))
            return -1;
        bOpened = true;
        tPortSetting = portSetting;
        return 0;
    }

    public static synchronized boolean PortClose() {
        boolean wasOpened = bOpened;
        bOpened = false;
        tPortSetting = null;
        return wasOpened;
    }

    public static synchronized boolean IsOpened() {
        return bOpened;
    }

    /** 设置 CPCL 纸张类型；端口未打开时返回 -1 */
    public static synchronized int papertype_CPCL(int page) {
        if (!bOpened)
            return -1;
        nPaperType = page;
        return 0;
    }

    /** 发送文本（CPCL 指令）到打印机；端口未打开时返回 -1 */
    public static synchronized int printText(String text) {
        if (!bOpened || text == null)
            return -1;
        m_Printed.append(text);
        return 0;
    }

    /** 替身专用（测试用）：端口打开期间发给打印机的全部文本，按发送顺序相连 */
    public static synchronized String GetPrinted() {
        return m_Printed.toString();
    }

    /** 替身专用（测试用）：清空已打印的内容 */
    public static synchronized void ClearPrinted() {
        m_Printed.setLength(0);
    }

    /** 替身专用（测试用）：当前打开的端口（如 "Bluetooth,00:11:22:33:44:55"），未打开时为 null */
    public static synchronized String GetPort() {
        return tPortSetting;
    }
}
