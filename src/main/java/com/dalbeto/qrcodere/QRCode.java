/*
 * Encodes text into a black-and-white QR bitmap and reads a code from an image file with ZXing.
 * Scanning first reads only the image bounds, picks a power-of-two sample size so both sides fit
 * within MAX_SCAN_SIZE, decodes the image and copies its pixels out. It recycles the bitmap before
 * running the decoder. Both paths pass UTF-8 hints and return null when ZXing raises its decode or
 * encode exception.
 */
package com.dalbeto.qrcodere;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成与识别
 */
public class QRCode
{
    private static final int MAX_SCAN_SIZE = 1024;   //识别前把图片缩到不超过此边长

    /**
     * 识别图片文件中的二维码
     *
     * @param tPath 图片文件路径
     * @return 二维码内容，识别不到时返回null
     */
    public static String ScanImage(String tPath)
    {
        if (tPath == null) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this mode only outWidth and outHeight are filled in, and no pixel memory is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tPath, options);
        int nSample = 1;
        // The factor doubles until both sides fit; for example 3000x2000 gives 1500x1000 at 2,
        // still too wide, then 750x500 at 4, so 4 is used.
        while (options.outWidth / nSample > MAX_SCAN_SIZE || options.outHeight / nSample > MAX_SCAN_SIZE)
        {
            nSample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = nSample;
        Bitmap bm = BitmapFactory.decodeFile(tPath, options);
        if (bm == null) return null;

        // The real size is read from the decoded bitmap instead of being worked out from the
        // options.
        int nWidth = bm.getWidth();
        int nHeight = bm.getHeight();
        int[] a_nPixels = new int[nWidth * nHeight];
        bm.getPixels(a_nPixels, 0, nWidth, 0, 0, nWidth, nHeight);
        // The bitmap is recycled once its pixels are copied; from here on only a_nPixels holds the
        // image.
        bm.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time looking for a code; with no format hint, MultiFormatReader
        // tries every reader it has, so other barcode types can be returned too.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap bbImage = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(nWidth, nHeight, a_nPixels)));
        try
        {
            Result result = new MultiFormatReader().decode(bbImage, hints);
            return result.getText();
        }
        catch (ReaderException e)
        {
            // The not-found, checksum and format failures are all ReaderException subclasses, so
            // each of them ends as null.
            return null;
        }
    }

    /**
     * 生成二维码图片
     *
     * @param tContent 内容(UTF-8)
     * @param nWidth 宽度(像素)
     * @param nHeight 高度(像素)
     * @return 黑白二维码图片，内容为空或生成失败时返回null
     */
    public static Bitmap BuildImage(String tContent, int nWidth, int nHeight)
    {
        if (tContent == null || tContent.length() == 0) return null;

        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module replaces QRCodeWriter's default of four, so the code fills
        // more of the image.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bmMatrix;
        try
        {
            bmMatrix = new QRCodeWriter().encode(tContent, BarcodeFormat.QR_CODE, nWidth, nHeight, hints);
        }
        catch (WriterException e)
        {
            e.printStackTrace();
            return null;
        }

        // The matrix can be larger than nWidth by nHeight when the code needs more modules than
        // fit, so its own size is used for the pixels.
        int nMatrixWidth = bmMatrix.getWidth();
        int nMatrixHeight = bmMatrix.getHeight();
        int[] a_nPixels = new int[nMatrixWidth * nMatrixHeight];
        for (int y = 0; y < nMatrixHeight; y++)
        {
            for (int x = 0; x < nMatrixWidth; x++)
            {
                // The row-major index y * width + x matches the stride of nMatrixWidth passed to
                // setPixels.
                a_nPixels[y * nMatrixWidth + x] = bmMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bm = Bitmap.createBitmap(nMatrixWidth, nMatrixHeight, Bitmap.Config.ARGB_8888);
        bm.setPixels(a_nPixels, 0, nMatrixWidth, 0, 0, nMatrixWidth, nMatrixHeight);
        return bm;
    }
}
