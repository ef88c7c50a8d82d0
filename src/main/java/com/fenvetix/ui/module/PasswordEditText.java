/*
 * A numeric input limited to maxCharacter digits, six by default, painted as a row of equal cells
 * with a bitmap marking each entered digit instead of the text itself. Cell width is (width − (n −
 * 1) × spacing) / n; for a 600px view with 24px spacing and six cells that is 80px. A positive
 * spacing draws a separate box per cell, while zero spacing joins the cells with left, middle and
 * right bitmaps.
 */
package com.fenvetix.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

public class PasswordEditText extends EditText {
    private int maxCharacter;
    private Paint paint = new Paint();
    private float spacing;
    private Context context;
    private Bitmap leftBitmap, middleBitmap, rightBitmap, boxBitmap, passwordBitmap;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        spacing = Dimension.dpToPx(12f, context);
        this.setBackgroundColor(Color.TRANSPARENT);
        // Replaces any existing input filters with a single length filter.
        this.setMaxCharacter(6);
        this.setSingleLine(true);
        this.setCursorVisible(false);
        this.setLongClickable(false);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_pw_is_set);
        leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_input_left);
        middleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_input_middle);
        rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_input_right);
        boxBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_input_box);
    }

    /**
     * Takes dp; there is no invalidate here, so the new gap appears at the next redraw.
     */
    public void setSpacingWidth(float spacingWidth) {
        spacing = Dimension.dpToPx(spacingWidth, context);
    }

    public void setMaxCharacter(int maxCharacter) {
        this.maxCharacter = maxCharacter;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacter)});
    }

    /**
     * Does not call super.onDraw, so the EditText's own text and cursor are never painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        float measureWidth = getWidth();
        float measureHeight = getHeight();

        float passwordViewWidth = (measureWidth - (maxCharacter - 1) * spacing) / maxCharacter;
        // Leading and trailing spaces are not counted as entered characters.
        int length = getText().toString().trim().length();

        boolean mustDrawBox = spacing > 0;
        // 起始绘制位置
        float left = 0;
        for (int i = 0; i < maxCharacter; i++) {
            RectF rectF = new RectF(left, 0, left + passwordViewWidth, measureHeight);
            // 画背景
            paint.setColor(getResources().getColor(R.color.color_gray_d3e0e3));
            if (mustDrawBox) {
                canvas.drawBitmap(boxBitmap, null, rectF, paint);
            } else {
                // 画边框
                if (i == 0) {
                    // With maxCharacter of 1, only the left bitmap is drawn.
                    canvas.drawBitmap(leftBitmap, null, rectF, paint);
                } else if (i == maxCharacter - 1) {
                    canvas.drawBitmap(rightBitmap, null, rectF, paint);
                } else {
                    canvas.drawBitmap(middleBitmap, null, rectF, paint);
                }
            }
            // 画密码
            if (i < length) {
                // Reset clears the gray color before the mark is drawn; the next cell sets the
                // color again before its background.
                paint.reset();
                // Centers the mark in the cell: for a cell at left 104 with width 80 and a 30px
                // bitmap, x is 104 + 40 − 15 = 129.
                canvas.drawBitmap(passwordBitmap, passwordViewWidth / 2 - passwordBitmap.getWidth() / 2 + left, measureHeight / 2 - passwordBitmap.getHeight() / 2, paint);
            }
            // The next cell starts after this one plus the gap, giving 0, 104, 208 and so on in
            // the example above.
            left += spacing + passwordViewWidth;
        }

    }
}
