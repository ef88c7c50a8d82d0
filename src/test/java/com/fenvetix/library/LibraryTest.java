/*
 * Tests the library helpers on their own: the digest, the device id, cache writes, JSON request
 * bodies and a blocking hand-over queue. Only the id and cache tests use the Robolectric
 * application that AppTestBase supplies.
 */
package com.fenvetix.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvetix.cswiper5.util.SyncQueue;
import com.fenvetix.library.encryption.Digest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.library.util.FileUtil;
import com.fenvetix.testing.AppTestBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.http.HttpEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LibraryTest extends AppTestBase {

    @Test
    public void digestIsTheMd5OfTheText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Digest.digest("abc"));
    }

    @Test
    public void uniqueIdFallsBackToTheDigestOfTheDeviceFields() {
        String id = DeviceUtil.getUniqueId(RuntimeEnvironment.getApplication());
        // Even under Robolectric, the id must come out as 32 lowercase hex characters. The id is
        // also passed as the failure message, so a wrong value shows up in the report.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        // A repeat call must give the same id, so the id can't be random. A null context gives an
        // empty string rather than an exception.
        assertEquals(id, DeviceUtil.getUniqueId(RuntimeEnvironment.getApplication()));
        assertEquals("", DeviceUtil.getUniqueId(null));
    }

    @Test
    public void saveToCacheWritesTheDataUnderTheGivenFolder() throws Exception {
        String path = FileUtil.saveToCache(RuntimeEnvironment.getApplication(), "receipt".getBytes(), "bills");
        // The returned path must name the folder as a directory. Reading the file back proves the
        // bytes were written unchanged.
        assertTrue(path, path.contains("/bills/"));
        assertEquals("receipt", new String(Files.readAllBytes(new File(path).toPath())));
    }

    @Test
    public void requestParamsAreSentAsAJsonBody() throws Exception {
        HttpRequestParams params = new HttpRequestParams();
        params.put("mobile", "13800000001");
        params.put("order", "{\"id\":7}");
        params.put("items", "[1,2]");
        // order and items hold JSON text. The checks below show that the body nests them as an
        // object and an array, not as quoted strings, while getParam still returns the stored
        // value.
        HttpEntity entity = params.getEntity(null);
        assertEquals("application/json", entity.getContentType().getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        JSONObject body = new JSONObject(out.toString("UTF-8"));
        assertEquals("13800000001", body.getString("mobile"));
        assertEquals(7, body.getJSONObject("order").getInt("id"));
        assertEquals(2, body.getJSONArray("items").length());
        assertEquals("13800000001", params.getParam("mobile"));
    }

    @Test
    public void syncQueueHandsOverInOrderAndTimesOutWhenEmpty() throws Exception {
        final SyncQueue queue = new SyncQueue();
        Thread producer = new Thread(new Runnable() {
            public void run() {
                queue.offer("a");
                queue.offer("b");
            }
        });
        producer.start();
        // Each poll blocks for up to two seconds while the producer thread offers, and values come
        // out in offer order. Once the queue is drained, a short poll returns null after its
        // timeout.
        assertEquals("a", queue.poll(2000));
        assertEquals("b", queue.poll(2000));
        assertNull(queue.poll(50));
    }
}
