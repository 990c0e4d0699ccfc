/*
 * A zoomable image view built on two matrices: a base matrix that fits the drawable centered, and
 * a user matrix that collects pinches, double-tap zooms and drags. Every change goes through
 * applyDrawMatrix, which first clamps the user matrix in checkMatrixBounds and then sets base
 * followed by user as the image matrix. Touches feed both a platform GestureDetector for double
 * taps and the nested ScaleDragDetector, which calls back onScale and onDrag. The edge state left
 * by clamping decides when a drag is handed to the parent.
 */
package com.dalritor.wy.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dalritor.wy.view.photoview.gestures.OnGestureListener;
import com.dalritor.wy.view.photoview.gestures.TouchGestureDetector;

/**
 * 可缩放的ImageView：双指缩放、双击放大/还原、放大后单指拖动。
 * 图片先按FIT_CENTER摆放，用户的缩放和拖动叠加在其上。
 * 放在HackyViewPager里时，图片拖到左右边缘后再拖动就交给ViewPager翻页。
 */
public class PhotoView extends ImageView implements OnGestureListener {

    /**
     * These limits apply to the user matrix alone, so 1.0 means the fit-centered size, not the
     * drawable's pixel size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * These record which horizontal edges of the image touch the view's sides after clamping;
     * checkMatrixBounds writes them and onDrag reads them.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /** 按FIT_CENTER摆放图片的矩阵 */
    private Matrix mBaseMatrix;
    /** 用户缩放、拖动的矩阵 */
    private Matrix mSuppMatrix;
    /**
     * A working matrix shared by checkMatrixBounds, to measure the current rect, and by
     * applyDrawMatrix, as the final image matrix.
     */
    private Matrix mDrawMatrix;
    private RectF mDisplayRect;
    private float[] mMatrixValues;
    private int mScrollEdge = EDGE_BOTH;

    private TouchGestureDetector mScaleDragDetector;
    private android.view.GestureDetector mDoubleTapDetector;

    public PhotoView(Context context) {
        super(context);
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        mDisplayRect = new RectF();
        mMatrixValues = new float[9];
        // Calls the superclass directly, because this class's own setScaleType ignores every
        // request.
        super.setScaleType(ScaleType.MATRIX);

        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mDoubleTapDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Below 1.75, a double tap zooms to 1.75 around the tapped point;
                        // otherwise it returns to 1 around the view center.
                        if (getScale() < MID_SCALE) {
                            setScale(MID_SCALE, e.getX(), e.getY());
                        } else {
                            setScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                        }
                        return true;
                    }
                });
        // At construction there is no drawable yet, so this returns early; onSizeChanged and
        // setImageDrawable set the fit later.
        updateBaseMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 实际绘制始终用MATRIX，图片总是按FIT_CENTER摆放
    }

    @Override
    public ScaleType getScaleType() {
        return ScaleType.FIT_CENTER;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable resets the fit and discards any zoom or pan of the previous image.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getDrawable() == null) {
            return false;
        }
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // 先不让ViewPager拦截，拖到边缘时再放开（见onDrag）
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // 缩得比原图还小时还原
            if (getScale() < MIN_SCALE) {
                setScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
            }
            break;
        }
        mDoubleTapDetector.onTouchEvent(ev);
        mScaleDragDetector.onTouchEvent(ev);
        // Returning true keeps the whole gesture coming here, and each event goes to the
        // double-tap detector before the scale and drag detector.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Focus movement during a pinch is handled by onScale, so drags while scaling are ignored.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        applyDrawMatrix();

        // 已到左右边缘并继续往外拖时，交给父容器（ViewPager）处理
        ViewParent parent = getParent();
        // EDGE_LEFT means the image's left edge is showing, so a drag to the right of at least 1
        // px lets the pager go back. EDGE_RIGHT is the mirror case, and EDGE_BOTH releases on any
        // drag.
        if (parent != null && (mScrollEdge == EDGE_BOTH
                || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                || (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // 不做惯性滑动
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Growth stops once the scale reaches 3, but the step that crosses 3 is applied whole: 2.9
        // times 1.1 gives 3.19. Shrinking always passes, even below 1, and lifting the fingers
        // restores 1.
        if (getScale() < MAX_SCALE || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyDrawMatrix();
        }
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Reading only the x scale is enough, since the user matrix only ever gets uniform scales
        // and translations.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private void setScale(float scale, float focusX, float focusY) {
        // Replaces the whole user matrix and drops any pan; clamping then recenters or aligns the
        // result.
        mSuppMatrix.setScale(scale, scale, focusX, focusY);
        applyDrawMatrix();
    }

    /** 按FIT_CENTER重新计算摆放矩阵，并清除用户的缩放和拖动 */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }

        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Example: a 1080x1920 content area and a 500x500 drawable give scale 2.16 and a top
        // offset of (1920 - 1080) / 2 = 420.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // Because the user matrix is reset here, any size change also undoes the user's zoom.
        mSuppMatrix.reset();
        applyDrawMatrix();
    }

    private void applyDrawMatrix() {
        // Clamping must come first, because it edits mSuppMatrix, which the composition below
        // reads.
        checkMatrixBounds();
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the base one, so user scales and moves work in
        // view coordinates, the same space as touch points.
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * 限制拖动范围：图片比控件小的方向居中，比控件大的方向不留空白；同时记下左右边缘状态
     */
    private void checkMatrixBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);

        float height = mDisplayRect.height();
        float width = mDisplayRect.width();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float deltaX = 0, deltaY = 0;

        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2f - mDisplayRect.top;
        } else if (mDisplayRect.top > 0) {
            deltaY = -mDisplayRect.top;
        } else if (mDisplayRect.bottom < viewHeight) {
            deltaY = viewHeight - mDisplayRect.bottom;
        }

        if (width <= viewWidth) {
            // Example: with a content width of 1080, an image 2160 wide whose left is at 100 gets
            // deltaX -100 and EDGE_LEFT. An image 800 wide is centered at left 140 with EDGE_BOTH.
            deltaX = (viewWidth - width) / 2f - mDisplayRect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (mDisplayRect.left >= 0) {
            deltaX = -mDisplayRect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (mDisplayRect.right <= viewWidth) {
            deltaX = viewWidth - mDisplayRect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }

        // The correction goes into the user matrix, so the composition that follows already lies
        // within bounds.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 双指缩放交给ScaleGestureDetector，单指（或多指的中心点）移动超过touchSlop后作为拖动
     */
    private static class ScaleDragDetector implements TouchGestureDetector {

        private final ScaleGestureDetector mDetector;
        private final float mTouchSlop;
        private OnGestureListener mListener;
        private float mLastTouchX;
        private float mLastTouchY;
        /**
         * Stays true from crossing the touch slop until the gesture ends, so later small moves
         * still drag.
         */
        private boolean mIsDragging;

        ScaleDragDetector(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // Returning true makes each factor relative to the previous event, so
                            // postScale can multiply these incremental factors together.
                            mListener.onScale(detector.getScaleFactor(), detector.getFocusX(),
                                    detector.getFocusY());
                            return true;
                        }
                    });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            mDetector.onTouchEvent(ev);

            int action = ev.getActionMasked();
            // 抬起的手指不计入中心点
            int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            float sumX = 0, sumY = 0;
            int count = 0;
            for (int i = 0; i < ev.getPointerCount(); i++) {
                if (i == skipIndex) {
                    continue;
                }
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                count++;
            }
            if (count == 0) {
                return true;
            }
            float x = sumX / count;
            float y = sumY / count;

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsDragging = false;
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Resetting the last point when a finger is added or lifted keeps the center's
                // jump from being taken as a drag.
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // The last point is not updated until dragging starts, so movement builds up
                    // from the down point until its distance reaches the slop.
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }
}
