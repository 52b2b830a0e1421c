/*
 * Crops a bitmap to a centered square and draws it as a filled circle into an ARGB_8888 bitmap,
 * with an optional stroked ring. The bitmap comes from the ImageCachePool when it has one for the
 * key, otherwise a new one is made. The border width and paint are fixed at construction and read
 * on every transform. The no-argument constructor passes width 0, which means no ring.
 */
package com.zalderix.driver2.impl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.heaven7.android.component.image.BitmapTransformer;
import com.heaven7.android.component.image.ImageCachePool;

public class CircleTransformer implements BitmapTransformer {

    private final float mBorderWidth;
    private final Paint mBorderPaint;

    public CircleTransformer(){
        this(0,0);
    }

    public CircleTransformer(float borderwidth, int borderColor){
        mBorderWidth = borderwidth;
        // A negative width throws before any paint is built.
        if(borderwidth < 0){
            throw new IllegalStateException();
        }
        // Width zero leaves the paint null, and transform then skips the ring.
        if(borderwidth == 0) {
            mBorderPaint = null;
        }else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mBorderPaint = paint;
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderwidth);
        }
    }

    @Override
    public Bitmap transform(String key, ImageCachePool pool,
                            Bitmap source, int width, int height) {

        if (source == null){
            return null;
        }

        // The side of the square: the smaller source side minus half the border. For example, a
        // 200x300 source with border 4 gives 198, and the crop starts at (1, 51).
        final int side = (int) (Math.min(source.getWidth(), source.getHeight()) - mBorderWidth/2);
        // Cuts a side by side square from the middle of the source, using the offsets traced
        // above.
        Bitmap squaredBitmap = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side,
                side);

        // The pool is asked for a side by side bitmap stored under the key, and a new bitmap is
        // made only when it returns null.
        Bitmap newBitmap = pool.get(key, side, side, Bitmap.Config.ARGB_8888);
        if (newBitmap == null) {
            newBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        /* 背景 */
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);//设置抗锯齿
        float r = side / 2f;
        canvas.drawCircle(r, r, r, paint);
        /* 画边 */
        if(mBorderPaint != null){
            // A stroke is centered on its path, so the radius is reduced by half the width to keep
            // it inside the bitmap. For side 198 and border 4, r is 99 and the ring is drawn at
            // 97, covering 95 to 99.
            canvas.drawCircle(r, r, r-mBorderWidth/2, mBorderPaint);
        }
        return newBitmap;
    }

    @Override
    public String getId() {
        // The id is a fixed string, the same whatever border was given.
        return "com.heaven7.android.CircleTransformer";
    }
}
