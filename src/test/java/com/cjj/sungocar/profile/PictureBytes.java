package com.cjj.sungocar.profile;

/** A small real picture, as a camera, the gallery or another app gives it */
public final class PictureBytes
{
    private PictureBytes()
    {
    }

    public static byte[] Jpeg() throws Exception
    {
        // 32×32 RGB without alpha, which ImageIO's JPEG writer can encode; one red pixel keeps the
        // picture from being uniform.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xFF0000);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
