/*
 * Copies the bitmap's ARGB pixels into a luminance source and runs ZXing's MultiFormatReader,
 * limited to QR codes with extra effort and UTF-8 text. If the first binarizer finds nothing, it
 * tries a second one.
 */
package com.zalderix.driver2.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code from a picture.
 */
public final class QRCodeDecoder {

    /**
     * Shared by every call: filled once in the static block and afterwards only read through
     * setHints.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QRCodeDecoder() {
    }

    /**
     * Decodes on the calling thread (call it off the main thread). Returns the text of the code,
     * or null when the bitmap is null or holds no readable QR code.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The buffer holds one int per pixel, e.g. a 1000x1000 bitmap needs 1,000,000 ints, about
        // 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(HINTS);
        Result result;
        try {
            // HybridBinarizer uses local thresholds, which suits uneven lighting.
            // GlobalHistogramBinarizer uses one threshold for the whole image and can succeed
            // where the first fails.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (NotFoundException e2) {
                return null;
            }
        }
        return result.getText();
    }
}
