/*
 * Renders QR codes to ARGB bitmaps with ZXing: QRCodeWriter produces a module matrix at the
 * requested pixel size, each matrix cell becomes one pixel in a row-major int array, and that
 * array is copied into a new bitmap. createQRCodeBitmap lets the caller choose colors, error
 * correction, margin, a fill image for dark modules and a centered logo drawn by addLogo.
 * createQRCode produces a black-and-white square with low error correction and no margin. Both
 * return null for empty content or when encoding throws WriterException.
 */
package com.zalderix.driver2.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * QR code utils.
 *
 */
public final class QRCodeUtils {

    /**
     * 生成二维码图片
     *
     * @param content         二维码内容字符串
     * @param width           二维码图片的宽
     * @param height          二维码图片的高
     * @param eccLevel        ECC level ,maybe null
     * @param margin          二维码边框留白宽度
     * @param color_black     二维码黑色点的颜色值
     * @param color_white     二维码白色点的颜色值
     * @param logoBitmap      二维码中心logo的图片
     * @param logoPercent     二维码中心logo的大小相对于整个二维码的比例
     * @param bitmap_black    二维码黑色点所填充的图片
     * @return 二维码图片;null,二维码生成失败
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, ErrorCorrectionLevel eccLevel , int margin, int color_black, int color_white, Bitmap logoBitmap, float logoPercent, Bitmap bitmap_black) {
        if (TextUtils.isEmpty(content))
            return null;
        // Negative sizes are rejected here; the content is encoded as UTF-8, and a null eccLevel
        // leaves error correction to the writer's default.
        if (width < 0 || height < 0)
            return null;
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            if(eccLevel != null){
                hst.put(EncodeHintType.ERROR_CORRECTION, eccLevel);
            }

            //二维码边框留白宽度
            hst.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            if (bitmap_black != null) {
                // Scaling the fill image to exactly width by height lets getPixel(x, y) below read
                // the pixel at the same position as each dark module without going out of bounds.
                bitmap_black = Bitmap.createScaledBitmap(bitmap_black, width, height, false);
            }
            // Index y * width + x stores the image row by row, matching the stride of width passed
            // to setPixels; with width 300, the pixel at x 5, y 2 lands at index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    if (matrix.get(x, y)) {
                        if (bitmap_black != null)
                            pixels[y * width + x] = bitmap_black.getPixel(x, y);
                        else
                            pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // addLogo draws onto a new bitmap, so the returned bitmap replaces the plain code.
            if (logoBitmap != null)
                bitmap = addLogo(bitmap, logoBitmap, logoPercent);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成二维码图片
     *
     * @param content        二维码内容字符串
     * @param width          二维码图片的宽高
     * @return 二维码图片;null,二维码生成失败
     */
    public static Bitmap createQRCode(String content, int width) {
        if (TextUtils.isEmpty(content))
            return null;
        try {

            int square = 0;
            int square_half = square / 2; // 矩形宽度的一半
            int center_x = width / 2; // 二维码中心坐标x
            int center_y = width / 2; // 二维码中心坐标y

            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hst.put(EncodeHintType.MIN_SIZE, width - 10);
            hst.put(EncodeHintType.MAX_SIZE, width);
            //二维码边框留白宽度
            hst.put(EncodeHintType.MARGIN, 0);
            // The width is passed for both dimensions, so the result is a width by width square.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hst);
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; ++y) {
                for (int x = 0; x < width; ++x) {
                    if ((x >= center_x - square_half && x < center_x + square_half)
                            && (y >= center_y - square_half && y < center_y + square_half)) {
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    } else {
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 在二维码中间添加Logo图案
     * @param srcBitmap    原bitmap
     * @param logoBitmap   logo bitmap
     * @param logoPercent  logo占比
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap, float logoPercent) {
        if (srcBitmap == null) return null;
        if (logoBitmap == null) return srcBitmap;
        // A ratio outside 0 to 1 falls back to 0.2, so the logo then takes a fifth of the code's
        // width and height.
        if (logoPercent < 0 || logoPercent > 1) logoPercent = 0.2f;

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        // Drawing onto a fresh bitmap leaves srcBitmap itself unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);

        int cx = srcWidth / 2;
        int cy = srcHeight / 2;

        //计算缩放比例
        float sx = srcWidth * logoPercent / logoWidth;
        float sy = srcHeight * logoPercent / logoHeight;
        // Scaling the canvas about the center and then drawing the logo centered at its own size
        // makes it cover logoPercent of each side. For example, a 400x400 code, ratio 0.2 and a
        // 100x50 logo give sx 0.8 and sy 1.6. The logo is drawn over 150..250 by 175..225, and the
        // scale maps that to 160..240 on both axes, an 80x80 square, so the logo's aspect ratio is
        // not kept.
        canvas.scale(sx, sy, cx, cy); //对画布进行缩放

        canvas.drawBitmap(logoBitmap, cx - (logoWidth / 2), cy - (logoHeight / 2), null);
        return bitmap;
    }
}
