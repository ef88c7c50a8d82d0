/*
 * Checks that TouchDisableView sizes its content to its own bounds and stops passing touches on
 * once it is disabled.
 */
package com.fenvetix.ui.residemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TouchDisableViewTest extends AppTestBase {

    @Test
    public void contentFillsTheViewAndTouchesStopWhenDisabled() {
        TouchDisableView container = new TouchDisableView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        // A one-slot array, because the anonymous view can change a captured local but not
        // reassign it. It counts the ACTION_DOWN events that reach the content.
        final int[] touches = new int[1];
        View content = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) touches[0]++;
                return true;
            }
        };
        container.setContent(content);
        // Exact specs of 300 by 200, so the content must fill that full size.
        container.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 300, 200);
        assertEquals(300, content.getWidth());
        assertEquals(200, content.getHeight());

        long now = SystemClock.uptimeMillis();
        assertTrue(container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(1, touches[0]);

        // Once disabled, dispatch returns false and the same down event never reaches the content,
        // so the count stays at 1.
        container.setTouchDisabled(true);
        assertFalse(container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(1, touches[0]);
    }
}
