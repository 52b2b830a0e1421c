package com.zalderix.driver2.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Text measuring helpers for custom drawing.
 */
public final class DrawingUtils {

    private DrawingUtils() {
    }

    /**
     * Returns the bounds of the text drawn with the paint.
     */
    public static Rect measure(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Puts into out the box in which the text is drawn centred in bounds: its left is the x to
     * draw at and its top is the top of the text line (the baseline is top - ascent).
     */
    public static void computeTextDrawingCoordinate(String text, Paint paint, Rect bounds, RectF out) {
        float textWidth = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        out.left = bounds.left + (bounds.width() - textWidth) / 2;
        out.top = bounds.top + (bounds.height() - textHeight) / 2;
        out.right = out.left + textWidth;
        out.bottom = out.top + textHeight;
    }
}
