/*
 * Runs HttpAccessClientImpl against a local com.sun HttpServer. The server echoes the method, the
 * body and the x-tx-host header, and turns /jump into a 302 to /echo. Each test first calls
 * initScheduler through init, optionally with scheduler addresses or a SamplingConfig, then posts
 * 'order=7' to that server. Reports are read from the static HttpEventReporter.reports list
 * through waitFor, since they arrive asynchronously. One test serves the redirect from a raw
 * socket to see when its connection closes.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvetix.testing.AppTestBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.beacon.scheduler.AccessIP;
import com.tencent.beacon.scheduler.core.report.HttpEventReporter;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpAccessResponse;
import com.tencent.beacon.scheduler.ext.http.exception.AccessRequestCreateException;
import com.tencent.config.SamplingConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpAccessClientTest extends AppTestBase {

    private HttpServer http;
    private int port;
    private final HttpAccessClientImpl client = new HttpAccessClientImpl();

    @Before
    public void startHttp() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back before the /jump
        // handler builds its Location.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = http.getAddress().getPort();
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/jump")) {
                    exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + port + "/echo");
                    // -1 tells HttpExchange there is no body.
                    exchange.sendResponseHeaders(302, -1);
                    exchange.close();
                    return;
                }
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1;) {
                    body.write(b);
                }
                byte[] answer = ("got " + exchange.getRequestMethod() + " " + body + " for " + exchange.getRequestHeaders().getFirst("x-tx-host")).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        http.start();
    }

    @After
    public void stopHttp() {
        http.stop(0);
    }

    private void init(Object... addresses) throws Exception {
        // The addresses are copied into an ArrayList, so the client gets a resizable list rather
        // than the fixed-size view from Arrays.asList.
        client.initScheduler(RuntimeEnvironment.getApplication(), "shop", "key", "ch", new ArrayList<Object>(Arrays.asList(addresses)));
    }

    /**
     * The resource may be given with or without a leading slash; the asserted URLs show both
     * resolving under the root.
     */
    private HttpAccessResponse post(String resource, boolean autoRedirect, int retryTimes) throws Exception {
        HttpAccessRequest request = client.createHttpPostRequest("127.0.0.1", new int[] {port}, resource, "order=7".getBytes("UTF-8"));
        request.setAutoRedirect(autoRedirect);
        request.setRetryTimes(retryTimes);
        return client.doRequest(request);
    }

    @Test
    public void aPostIsAnsweredAndReportedThroughTheScheduler() throws Exception {
        init();
        HttpAccessResponse response = post("echo", true, 2);
        assertEquals(0, response.getErrorCode());
        assertEquals("got POST order=7 for 127.0.0.1", new String(response.getData(), "UTF-8"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HttpEventReporter.reports.size() == 1;
            }
        });
        assertEquals("http://127.0.0.1:" + port + "/echo", HttpEventReporter.reports.get(0).url);
        assertEquals(1, HttpEventReporter.reports.get(0).defaultIp);

        SamplingConfig sampling = new SamplingConfig();
        // A rate of 0 for error code 0 keeps the successful post out of the reports. The 300 ms
        // sleep gives a late report time to appear before the empty check.
        sampling.codeRates.put(0, (byte) 0);
        init(sampling);
        assertEquals(0, post("echo", true, 2).getErrorCode());
        Thread.sleep(300);
        assertTrue(HttpEventReporter.reports.isEmpty());
    }

    @Test
    public void aRedirectIsFollowedOrItsUrlReturned() throws Exception {
        init();
        HttpAccessResponse followed = post("/jump", true, 0);
        assertEquals(0, followed.getErrorCode());
        assertEquals("got POST order=7 for 127.0.0.1", new String(followed.getData(), "UTF-8"));

        HttpAccessResponse returned = post("/jump", false, 0);
        // Without autoRedirect the 302 is not followed: the response has error code -7 and the
        // Location header as its jump URL.
        assertEquals(-7, returned.getErrorCode());
        assertEquals("http://127.0.0.1:" + port + "/echo", returned.getJumpUrl());
    }

    @Test
    public void aStreamedAnswerAfterARedirectLeavesTheRedirectsConnectionClosed() throws Exception {
        init();
        // A raw socket serves the 302. It then reads until the client closes the connection and
        // records when that happened.
        final ServerSocket jumper = new ServerSocket(0);
        final long[] closedAt = new long[1];
        Thread server = new Thread(new Runnable() {
            public void run() {
                try (Socket socket = jumper.accept()) {
                    // Three seconds bound the read. If the client never closes, the read times
                    // out, closedAt stays 0 and the last assertion fails.
                    socket.setSoTimeout(3000);
                    socket.getOutputStream().write(("HTTP/1.1 302 Found\r\nLocation: http://127.0.0.1:" + port
                            + "/echo\r\nContent-Length: 0\r\n\r\n").getBytes("UTF-8"));
                    while (socket.getInputStream().read() != -1) {
                    }
                    closedAt[0] = System.nanoTime();
                } catch (java.io.IOException e) {
                }
            }
        });
        server.start();
        HttpAccessRequest request = client.createHttpPostRequest("127.0.0.1", new int[] {jumper.getLocalPort()}, "jump", "order=7".getBytes("UTF-8"));
        // The answer becomes a stream that is still unread when doRequest returns, yet the
        // redirect's socket must already be closed by then.
        request.setReadToBuffer(false);
        HttpAccessResponse response = client.doRequest(request);
        long answeredAt = System.nanoTime();
        assertEquals(0, response.getErrorCode());
        assertEquals("got POST order=7 for 127.0.0.1", new String(response.getInputStream().readAllBytes(), "UTF-8"));
        // Joining the thread makes its write to closedAt visible here.
        server.join();
        jumper.close();
        // The redirect's connection is closed before the jump is followed, not left to the GC.
        assertTrue(closedAt[0] != 0 && closedAt[0] < answeredAt);
    }

    @Test
    public void aRefusingSchedulerAddressIsFollowedByTheNext() throws Exception {
        // Binding to port 0 and closing again gives a port with no listener, so the scheduler
        // address refuses the connection.
        ServerSocket free = new ServerSocket(0);
        final int deadPort = free.getLocalPort();
        free.close();
        init(new AccessIP("127.0.0.1", deadPort));
        HttpAccessResponse response = post("echo", true, 1);
        assertEquals(0, response.getErrorCode());
        // Retry index 1: the first attempt went to the dead scheduler address, and the second
        // reached the echo server.
        assertEquals(1, response.getRetryIndex());
        assertEquals("got POST order=7 for 127.0.0.1", new String(response.getData(), "UTF-8"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One report for each attempt, the failed one included.
                return HttpEventReporter.reports.size() == 2;
            }
        });
        List<String> urls = new ArrayList<String>();
        for (HttpEventReporter.HttpEvent event : HttpEventReporter.reports) {
            urls.add(event.url);
        }
        assertTrue(urls.toString(), urls.contains("http://127.0.0.1:" + deadPort + "/echo"));
    }

    @Test
    public void anEmptyDomainIsRefused() {
        try {
            client.createHttpPostRequest("", new int[] {80}, "x", null);
            fail();
        } catch (AccessRequestCreateException e) {
            assertTrue(e.getMessage().contains("empty"));
        }
    }
}
