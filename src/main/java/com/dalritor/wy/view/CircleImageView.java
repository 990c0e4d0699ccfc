/*
 * Draws the view's bitmap as a circle. onDraw builds a centerCrop matrix for a clamped
 * BitmapShader and fills the largest circle that fits the padded content area. It skips drawing
 * when there is no bitmap or no room.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像），图片按centerCrop方式铺满后裁成圆形
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }

        // centerCrop：按较大的缩放比铺满，再居中
        float scale = Math.max(width / (float) bitmap.getWidth(),
                height / (float) bitmap.getHeight());
        // Example: a 100x100 content area and a 200x100 bitmap give scale max(0.5, 1) = 1, and the
        // translate below shifts x by (100 - 200) / 2 = -50, so the middle of the bitmap is shown.
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(left + (width - bitmap.getWidth() * scale) / 2f,
                top + (height - bitmap.getHeight() * scale) / 2f);

        // After centerCrop the scaled bitmap already covers the content area, so CLAMP only
        // matters at rounding edges.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);

        // The radius is half the shorter side, so on a non-square view the circle touches only the
        // two shorter edges.
        canvas.drawCircle(left + width / 2f, top + height / 2f,
                Math.min(width, height) / 2f, mBitmapPaint);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
