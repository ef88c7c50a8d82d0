/*
 * Drives BusinessRequest against the local business server and checks how each outcome reaches its
 * callbacks: a successful login, a wrong password, an unreachable server, and a request cancelled
 * from its progress dialog. Requests report either through the IHttpRequestEvents recorder or
 * through overridden onSuccess and onFailure. Every outcome is appended to outcomes, which
 * answered polls while waitFor runs the main looper. HttpCancelHandler.pendingRequest must be null
 * once a request has finished or been cancelled, and the last test relies on that before it sends
 * a second request.
 */
package com.fenvetix.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.exception.HttpException;
import com.fenvetix.platform.request.SwipeRequest;
import com.fenvetix.testing.AppTestBase;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

public class BusinessRequestTest extends AppTestBase {

    /**
     * Filled by callbacks that run on the main looper while waitFor idles it. It holds the result
     * data on success or the BaseException on failure, in arrival order.
     */
    private final List<Object> outcomes = new ArrayList<Object>();

    /**
     * True once any outcome has arrived; the first three tests use it as their waitFor condition.
     */
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        public Boolean call() {
            return !outcomes.isEmpty();
        }
    };

    /**
     * Each callback stores exactly one entry, so outcomes.get(0) is the first answer, whichever
     * way it went.
     */
    private IHttpRequestEvents recorder() {
        return new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                outcomes.add(httpRequest.getResponse().getResultData());
            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException exception) {
                outcomes.add(exception);
            }
        };
    }

    @Test
    public void loginIsAnsweredWithTheUserAndAFreshToken() throws Exception {
        startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessRequest request = SwipeRequest.createLoginRequest(activity, "13800000001", "123456");
        request.setRequestEvents(recorder());
        request.execute();
        waitFor(answered);
        JSONObject user = new JSONObject(outcomes.get(0).toString());
        assertEquals("13800000001", user.getString("Mobile"));
        // Only the token's length is predictable, so the test checks for 32 characters rather than
        // a value.
        assertEquals(32, user.getString("AccessToken").length());
    }

    @Test
    public void aWrongPasswordReachesOnFailureAndShowsItsTip() throws Exception {
        startServer();
        // The request overrides onFailure on itself instead of setting request events, which shows
        // the failure still reaches the subclass hook; the toast is still shown alongside it.
        BusinessRequest request = new BusinessRequest(RuntimeEnvironment.getApplication()) {
            @Override
            public void onFailure(BaseException exception) {
                outcomes.add(exception);
            }
        };
        request.setUrl(server.getBaseUrl() + "user/login");
        request.getRequestParams().put("mobile", "13800000001");
        request.getRequestParams().put("password", "000000");
        request.send();
        waitFor(answered);
        assertEquals("wrong mobile or password", ((BaseException) outcomes.get(0)).getMessage());
        assertEquals("wrong mobile or password", ShadowToast.getTextOfLatestToast());
        // No request is left pending for cancellation once the failure has been delivered.
        assertNull(HttpCancelHandler.pendingRequest);
    }

    @Test
    public void aServerThatIsNotThereGivesAnHttpException() throws Exception {
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves a
        // local address where nothing listens, so the request cannot connect.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        setServerAddress("http://127.0.0.1:" + port + "/");
        BusinessRequest request = SwipeRequest.createCashierRequest("tea-order", "x");
        request.setRequestEvents(recorder());
        request.execute();
        waitFor(answered);
        assertTrue(outcomes.get(0) instanceof HttpException);
    }

    @Test
    public void backOnTheProgressDialogDropsTheAnswerAndTheNextRequestIsAnswered() throws Exception {
        startServer();
        final List<String> calls = new ArrayList<String>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessRequest first = new BusinessRequest(activity) {
            @Override
            public void onSuccess() {
                calls.add("first answered");
            }

            @Override
            public void onFailure(BaseException exception) {
                calls.add("first failed");
            }
        };
        first.setUrl(server.getBaseUrl() + "app/version");
        first.send();
        // The dialog is shown before the main looper can take the answer.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment progress = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        // The back key goes to the dialog itself. Idling the main looper lets the dismissal and
        // the cancellation run before the assertions.
        progress.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isCancelled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        // Waiting for pendingRequest to clear lets the first request finish winding down before
        // the second is sent.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HttpCancelHandler.pendingRequest == null;
            }
        });

        BusinessRequest second = new BusinessRequest(activity) {
            @Override
            public void onSuccess() {
                calls.add("second answered");
            }
        };
        second.setUrl(server.getBaseUrl() + "app/version");
        second.send();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !calls.isEmpty();
            }
        });
        // Only the second request's callback ran, so the dropped answer reached neither onSuccess
        // nor onFailure of the first request.
        assertEquals("[second answered]", calls.toString());
    }
}
