/*
 * Draws a vertical drop: a circular head at the top and a smaller circular tail at the bottom,
 * joined by two quadratic curves, with a drawable painted over the head and optionally rotated.
 * setHeight stretches the view by an offset above minHeight, clamped between minHeight and 2.5 ×
 * minHeight, and the tail shrinks as the height grows. onMeasure enforces the minimum size and
 * lays out the head and tail rectangles that onDraw reads.
 */
package com.fenvetix.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.ui.R;

public class WaterDropView extends View {
    private Path path;
    private RectF headRect = new RectF();
    private RectF tailRect = new RectF();
    private Rect boundsRect = new Rect();

    private Drawable dropDrawable;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point center = new Point();

    /**
     * Fixed at 2.5 × the initial minHeight; setMinimumHeight does not recompute it.
     */
    private float maxHeight;
    private float minHeight;
    private float circleSize;
    private float tailSize;

    private int width;
    private int height;

    private OnStateChangedListener stateChangedListener;

    // 旋转加载
    private boolean rotating;
    private float rotation;
    private Handler handler;

    /**
     * 一些变化的监听器
     *
     */
    public interface OnStateChangedListener {

    }

    public void setOnStateChangeListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public OnStateChangedListener getOnStateChangeListener() {
        return stateChangedListener;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public WaterDropView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    public WaterDropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(0xff999999);
        path = new Path();

        dropDrawable = context.getResources().getDrawable(R.drawable.ui_waterdrop);
        minHeight = context.getResources().getDimensionPixelOffset(R.dimen.dimen_60);
        maxHeight = (float) (minHeight * 2.5);
        circleSize = context.getResources().getDimensionPixelOffset(R.dimen.dimen_80);
        tailSize = circleSize;

        rotating = false;
        rotation = 0;

        handler = new Handler();
    }

    /**
     * Does not call super, so the View's own minimum height is unchanged; only the drop's limits
     * use this value.
     */
    @Override
    public void setMinimumHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Needs layout params, so the view must already be in a parent. With minHeight 60 and
     * maxHeight 150, a change of 200 clamps to 150 and a change of −10 clamps to 60.
     */
    public void setHeight(int change) {
        int height = (int) (change + minHeight);
        if (height > maxHeight) {
            height = (int) (maxHeight);
        }
        if (height < minHeight) {
            height = (int) (minHeight);
        }
        this.height = height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getSize(heightMeasureSpec) < this.minHeight) {
            height = (int) (this.minHeight);
            setMeasuredDimension(getMeasuredWidth(), this.height);
        }
        // Width is also floored at minHeight, not at a separate minimum width.
        if (MeasureSpec.getSize(widthMeasureSpec) < this.minHeight) {
            width = (int) (this.minHeight);
            setMeasuredDimension(this.width, getMeasuredHeight());
        }
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        layoutRects(width, height);
    }

    private void layoutRects(int width, int height) {
        center.x = width / 2;
        center.y = height / 2;
        headRect.left = center.x - circleSize / 2f;
        // Centers the head in a band minHeight tall at the top; a circle larger than the band
        // starts above the view, so 60 and 80 give a top of −10.
        headRect.top = (minHeight - circleSize) / 2f;
        headRect.right = headRect.left + circleSize;
        headRect.bottom = headRect.top + circleSize;

        // The tail shrinks linearly with the stretch: with a circle of 80 and heights from 60 to
        // 150, tailSize runs from 80 down to 80 × 60/150 = 32.
        tailSize = circleSize * ((maxHeight - (height - minHeight)) / (maxHeight));
        tailRect.left = center.x - tailSize / 2f;
        // Centers the tail in a band minHeight tall at the bottom; height 150 with a tail of 32
        // gives a top of 150 − 32 − 14 = 104.
        tailRect.top = height - tailSize - (minHeight - tailSize) / 2f;
        tailRect.right = tailRect.left + tailSize;
        tailRect.bottom = tailRect.top + tailSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.moveTo(headRect.left, minHeight / 2f);
        // Angles run clockwise from the positive x axis, so this sweep covers the head's upper
        // half from left to right.
        path.arcTo(headRect, 180, 180);

        path.quadTo(tailRect.right, center.y, tailRect.right, height - minHeight / 2);
        // Covers the tail's lower half from right to left, before the curve returns up the left
        // side.
        path.arcTo(tailRect, 0, 180);

        path.quadTo(tailRect.left, center.y, headRect.left, minHeight / 2);

        canvas.drawPath(path, paint);
        headRect.round(boundsRect);

        dropDrawable.setBounds(boundsRect);
        if (rotating) {
            canvas.save();
            // Save and restore confine the rotation to the drawable, which turns around its own
            // center.
            canvas.rotate(rotation, dropDrawable.getBounds().centerX(), dropDrawable.getBounds().centerY());
            dropDrawable.draw(canvas);
            canvas.restore();
        } else {
            dropDrawable.draw(canvas);
        }
    }
}
