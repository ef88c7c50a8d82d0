/*
 * Builds the app's dialogs and custom views in a Robolectric FragmentActivity, taps or draws them,
 * and checks their layout, their text and which listeners fire. Within a test, taps from every
 * dialog append to the one clicks list, so its assertions spell out the full tap order.
 * Fragment-based dialogs change only when the main looper is idled, because their fragment
 * transactions are queued there.
 */
package com.fenvetix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.platform.common.DialogController;
import com.fenvetix.testing.AppTestBase;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.CustomDialog;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.module.PasswordEditText;
import com.fenvetix.ui.module.WaterDropView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UiComponentsTest extends AppTestBase {

    private FragmentActivity activity;
    /**
     * Fired listeners in firing order. JUnit makes a new test instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> clicks = new ArrayList<String>();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Records only its name. Passing null in its place gives a button whose tap records nothing.
     */
    private CustomDialog.OnAlertViewClickListener click(final String name) {
        return new CustomDialog.OnAlertViewClickListener() {
            public void onClick() {
                clicks.add(name);
            }
        };
    }

    private LinearLayout buttons(Dialog dialog) {
        return (LinearLayout) dialog.findViewById(R.id.buttonLayout);
    }

    @Test
    public void customAlertLaysOutItsButtonsByCountAndCallsEachListener() {
        // Empty title and no extra buttons: the title view is hidden and the row holds only 'OK'.
        // Its tap records 'ok' and closes the dialog.
        Dialog none = CustomDialog.showAlertDialog(activity, "", "Saved", "OK", click("ok"), null, true, null);
        assertEquals(View.GONE, none.findViewById(R.id.titleTextView).getVisibility());
        assertEquals(1, buttons(none).getChildCount());
        buttons(none).getChildAt(0).performClick();
        assertFalse(none.isShowing());

        // One extra button: the row is horizontal with 'Pay' at index 1, which is the button the
        // tap below hits. The empty message hides the message view.
        Dialog one = CustomDialog.showAlertDialog(activity, "Pay", "", "Cancel", click("cancel"),
                new String[] {"Pay"}, true, new CustomDialog.OnAlertViewClickListener[] {click("pay")});
        assertEquals(LinearLayout.HORIZONTAL, buttons(one).getOrientation());
        assertEquals(View.GONE, one.findViewById(R.id.messageTextView).getVisibility());
        buttons(one).getChildAt(1).performClick();

        // Three extra buttons stack vertically, four buttons in all with cancel. The second extra
        // button and cancel have null listeners, so the four taps add only 'a' and 'c'. Unlike the
        // first dialog, which was passed true, this one was passed false and is still showing
        // after the taps.
        Dialog three = CustomDialog.showAlertDialog(activity, "Share", "Where?", "Cancel", null,
                new String[] {"a", "b", "c"}, false,
                new CustomDialog.OnAlertViewClickListener[] {click("a"), null, click("c")});
        assertEquals(LinearLayout.VERTICAL, buttons(three).getOrientation());
        assertEquals(4, buttons(three).getChildCount());
        for (int i = 0; i < 4; i++) {
            buttons(three).getChildAt(i).performClick();
        }
        assertTrue(three.isShowing());
        assertEquals("[ok, pay, a, c]", clicks.toString());
    }

    @Test
    public void progressDialogShowsItsMessageUntilDismissed() {
        // The singleton controller shows a fragment tagged ProgressDialog. Idling runs the queued
        // transaction, and dismissing needs the same idle before the fragment is gone.
        DialogController.getInstance().showProgressDialog(activity, "Wait", "Connecting");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        TextView message = (TextView) activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog")
                .getView().findViewById(R.id.progress_dialog_layout_message);
        assertEquals("Connecting", message.getText().toString());

        DialogController.getInstance().dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
    }

    @Test
    public void twoButtonAlertReportsTheTappedButtonWithItsRequestCode() {
        // Code 7 comes back with each tap. 'Get it' becomes the right button at index 1, asserted
        // cut to 'Get', and 'Later' is the left button at index 0.
        AlertDialog alert = DialogUtil.showAlertDialogWithButtons(activity.getSupportFragmentManager(), 7,
                "Upgrade", "A new version is out", "Get it", "Later", "3",
                new AlertDialog.Builder.AlertDialogClickListener() {
                    public void onClick(int requestCode, AlertDialog.Builder.ButtonTypeEnum buttonType) {
                        clicks.add(requestCode + " " + buttonType);
                    }
                });
        alert.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = (ViewGroup) alert.getView().findViewById(R.id.buttonLayout);
        assertEquals("Later", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Get", ((Button) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7 RIGHT_BUTTON]", clicks.toString());
        // The right tap also removed the dialog's fragment.
        assertFalse(alert.isAdded());
    }

    /**
     * Shows a fresh alert on each call, with code 17, 'Stay' on the left and 'Yes, leave' on the
     * right. It returns the root view once the transaction has run, so callers can find and tap
     * its children.
     */
    private ViewGroup showAlert(String title, String message) {
        AlertDialog alert = DialogUtil.showAlertDialog(activity.getSupportFragmentManager(), 17, title, message, 4,
                "Yes, leave", "Stay", new AlertDialog.Builder.AlertDialogClickListener() {
                    public void onClick(int requestCode, AlertDialog.Builder.ButtonTypeEnum buttonType) {
                        clicks.add(requestCode + " " + buttonType);
                    }
                });
        alert.show();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) alert.getView();
    }

    @Test
    public void alertShowsItsOwnTextsAndReportsEachButton() {
        ViewGroup view = showAlert("Sign out", "Sign out of shop 17?");
        assertEquals("Sign out", ((TextView) view.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Sign out of shop 17?", ((TextView) view.findViewById(R.id.messageTextView)).getText().toString());
        ViewGroup buttons = (ViewGroup) view.findViewById(R.id.buttonLayout);
        assertEquals("Stay", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Yes,", ((Button) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(0).performClick();
        ((ViewGroup) showAlert("Sign out", "").findViewById(R.id.buttonLayout)).getChildAt(1).performClick();
        assertEquals("[17 LEFT_BUTTON, 17 RIGHT_BUTTON]", clicks.toString());
    }

    @Test
    public void passwordInputDrawsOneDotPerDigitUpToSix() {
        PasswordEditText input = new PasswordEditText(activity, Robolectric.buildAttributeSet().build());
        input.setText("1234");
        input.layout(0, 0, 600, 100);
        final int[] drawn = new int[1];
        // Counts only the drawBitmap(Bitmap, float, float, Paint) overload. Four digits giving
        // four calls means one bitmap is drawn per digit through it; any other drawing goes
        // uncounted.
        input.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0]++;
            }
        });
        assertEquals(4, drawn[0]);
        // Seven digits are kept as six.
        input.setText("1234567");
        assertEquals(6, input.getText().length());
    }

    @Test
    public void waterDropHeightIsClampedToTwoAndAHalfTimesItsMinimumAndMeasuredFromItsSpecsSizes() {
        // setHeight clamps the layout height between min, the dimen_60 size in pixels, and (int)
        // (min * 2.5). With a min of 60, 10000 gives 150 and -10000 gives 60.
        WaterDropView drop = new WaterDropView(activity, Robolectric.buildAttributeSet().build());
        drop.setLayoutParams(new ViewGroup.LayoutParams(100, 10));
        int min = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_60);
        drop.setHeight(10000);
        assertEquals((int) (min * 2.5), drop.getLayoutParams().height);
        drop.setHeight(-10000);
        assertEquals(min, drop.getLayoutParams().height);

        // The AT_MOST 300 width is taken whole, while the EXACTLY 10 height still measures as min.
        drop.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        assertEquals(300, drop.getMeasuredWidth());
        assertEquals(min, drop.getMeasuredHeight());
    }
}
