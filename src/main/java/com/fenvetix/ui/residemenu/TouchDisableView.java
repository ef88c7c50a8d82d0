/*
 * Hosts a single content view that always fills this container and can stop touch events from
 * reaching it. setContent must run before the first measure or layout pass, since both use the
 * content view directly.
 */
package com.fenvetix.ui.residemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图容器，添加了禁用touchevent
 */
class TouchDisableView extends ViewGroup {
    private View contentView;
    private boolean touchDisabled = false;

    public TouchDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 保存View 的大小
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);
        // With the measured size as an exact child dimension, the child spec becomes EXACTLY that
        // size, so the content matches this view; getDefaultSize gives 0 for an UNSPECIFIED parent
        // spec.
        w = getChildMeasureSpec(widthMeasureSpec, 0, w);
        h = getChildMeasureSpec(heightMeasureSpec, 0, h);
        contentView.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentView.layout(0, 0, r - l, b - t);// 布局子View
    }

    public void setContent(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(contentView);
    }

    public void setTouchDisabled(boolean disabled) {
        touchDisabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every gesture away from the content view, which gets a cancel event
        // instead.
        return touchDisabled;
    }
}
