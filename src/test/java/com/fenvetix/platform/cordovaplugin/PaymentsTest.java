package com.fenvetix.platform.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.shopkeeper.activity.CashierActivity;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;
import com.fenvetix.testing.AppTestBase;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PaymentsTest extends AppTestBase {

    private WebHomeActivity home;
    private CordovaWebView webView;
    private String before;

    @Before
    public void openHome() {
        BusinessLauncher.getInstance().startModules();
        home = openHome("http://127.0.0.1:9/");
        webView = (CordovaWebView) home.findViewById(R$id.id_webview);
    }

    @After
    public void unpaid() {
        PayTask.answerPaid(false);
        WXAPIFactory.sentRequests.clear();
    }

    private void pay(String channel, String order) {
        before = shadowOf(webView).getLastLoadedUrl();
        webView.exec("Pay", "pay", "cb3", new org.json.JSONArray().put(channel).put(order).toString());
    }

    private String answer() throws Exception {
        // Polls until the last loaded URL differs from the one saved before the call. A reply
        // identical to the previous URL would therefore never be seen, which is why
        // payResultAnswersThePagesOwnResult refreshes before.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(webView).getLastLoadedUrl().equals(before);
            }
        });
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void alipayAnswersUnpaidOrPaidAsTheStandInSays() throws Exception {
        pay("239", "{\"payurl\":\"partner=1&out_trade_no=100001&total_fee=12.50\"}");
        assertEquals("javascript:cordova.callbackFromNative(\"cb3\",false,9,\"1\");", answer());

        PayTask.answerPaid(true);
        pay("239", "{\"payurl\":\"partner=1&out_trade_no=100001&total_fee=12.50\"}");
        assertEquals("javascript:cordova.callbackFromNative(\"cb3\",true,1,null);", answer());
    }

    @Test
    public void wechatPayNeedsWeChatInstalledAndSendsTheOrdersFields() throws Exception {
        String order = "{\"payurl\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"noncestr\":\"n1\","
                + "\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}}";
        pay("432", order);
        // The missing-app toast is posted to the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("微信"));
        // Without the package installed, the call fails and sends no request. That is why get(0)
        // below is the request from the second attempt.
        assertEquals("javascript:cordova.callbackFromNative(\"cb3\",false,9,\"false\");", answer());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package info under this name with the shadow package manager is enough for
        // the install check to pass.
        shadowOf(home.getPackageManager()).installPackage(weChat);
        pay("432", order);
        shadowOf(Looper.getMainLooper()).idle();
        // The request fields are copied from the order's payurl object, with package going into
        // packageValue.
        PayReq sent = WXAPIFactory.sentRequests.get(0);
        assertEquals("pre1", sent.prepayId);
        assertEquals("Sign=WXPay", sent.packageValue);
        assertEquals("s1", sent.sign);
    }

    @Test
    public void cardSwipePaymentLogsInAndOpensTheCashierWithTheServersOrder() throws Exception {
        // The test server answers the login and the order lookup. The page's transname does not
        // set the cashier's title; the server's order data does.
        startServer();
        pay("490", "{\"payurl\":{\"mobile\":\"13800000001\",\"password\":\"123456\",\"transname\":\"tea-order\",\"authtoken\":\"a1b2c3\"}}");
        // peek leaves the queued start in place for getNextStartedActivity below. The wait covers
        // the login round trip to the server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("Green tea", cashier.getStringExtra("Title"));
        assertEquals("13800000001", ApplicationEx.getInstance().getSession().getUser().getMobile());
        // A freshly built Session also reads as logged in, so the login is stored where a new
        // instance finds it, not only in ApplicationEx.
        assertTrue(new com.fenvetix.platform.bean.Session().isLoggedIn());

        CashierActivity page = Robolectric.buildActivity(CashierActivity.class, cashier).setup().get();
        // The cashier's content root is a LinearLayout. Its first child shows the title and its
        // second the amount, which comes from the server, since the page sent no amount.
        LinearLayout shown = (LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Green tea", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("12.50", ((TextView) shown.getChildAt(1)).getText().toString());
    }

    @Test
    public void cardSwipePaymentWithAWrongPasswordOrNoOrderFails() throws Exception {
        startServer();
        pay("490", "{\"payurl\":{\"mobile\":\"13800000001\",\"password\":\"000000\",\"transname\":\"tea-order\"}}");
        assertEquals("javascript:cordova.callbackFromNative(\"cb3\",false,9,\"false\");", answer());
        assertEquals("身份校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An empty order is rejected by the plugin's own check and reported only by a toast. So
        // the test idles the looper instead of waiting for a callback.
        pay("490", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单数据为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultAnswersThePagesOwnResult() throws Exception {
        // The pay call leaves callback cb3 pending. payResult then answers cb3 with the page's own
        // result, and before is refreshed so that answer waits for this reply rather than one from
        // pay.
        pay("239", "{\"payurl\":\"x\"}");
        before = shadowOf(webView).getLastLoadedUrl();
        webView.exec("Pay", "payResult", "cb4", "[true]");
        assertEquals("javascript:cordova.callbackFromNative(\"cb3\",true,1,null);", answer());
    }
}
