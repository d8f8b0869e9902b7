/*
 * Draws the bitmap clipped to a rounded rectangle: the constructor attaches a clamped shader to
 * the drawable's own paint, and draw fills a bitmap-sized rectangle with that paint.
 */
package com.tnkfactory.ad.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public final class RoundedBitmapDrawable extends BitmapDrawable {
    private RectF rect;
    private float radius;
    private Paint paint;
    /**
     * Field initializers run after super(), so getBitmap already returns the constructor's bitmap
     * here.
     */
    private BitmapShader shader = new BitmapShader(getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    public RoundedBitmapDrawable(Context context, Bitmap bitmap) {
        super(context.getResources(), bitmap);
        paint = getPaint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        rect = new RectF(0.0F, 0.0F, width, height);
        // The corner radius is 19% of the shorter side, e.g. a 100x60 bitmap gets 60 × 0.19 = 11.4
        // px.
        radius = Math.min(width, height) * 0.19F;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
