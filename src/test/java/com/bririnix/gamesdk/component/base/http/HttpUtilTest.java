/*
 * Tests HttpUtil against a RecordingServer that answers every request with a fixed code, body and
 * error text. The server records each request as an array of method, query, content type and body,
 * which the assertions read by index.
 */
package com.bririnix.gamesdk.component.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririnix.gamesdk.SdkTestSupport.RecordingServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private RecordingServer server;
    private HashMap<String, String> params;

    @Before
    public void setUp() throws Exception {
        // Answers 200 with a small JSON body and no error text.
        server = new RecordingServer(200, "{\"ret\":200}", null);
        params = new HashMap<>();
        // The space and ampersand test encoding: "a b&c" must arrive as name=a+b%26c, and the null
        // value as "empty=".
        params.put("name", "a b&c");
        params.put("empty", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getPutsParamsInTheQuery() {
        HttpResponse response = HttpUtil.request(HttpRequest.requestGet(server.url() + "/x?k=1", params));
        assertEquals(200, response.mCode);
        assertEquals("{\"ret\":200}", response.mBody);
        String[] received = server.requests.get(0);
        assertEquals("GET", received[0]);
        // Params are appended after the URL's own query with an ampersand, so k=1 stays first.
        assertTrue(received[1], received[1].startsWith("k=1&"));
        assertTrue(received[1], received[1].contains("name=a+b%26c"));
        assertTrue(received[1], received[1].contains("empty="));
    }

    @Test
    public void postSendsFormBodyAndPostJsonSendsJson() {
        HttpUtil.request(HttpRequest.requestPost(server.url() + "/form", params));
        HttpUtil.request(HttpRequest.requestPostJson(server.url() + "/json", "{\"a\":1}"));
        String[] form = server.requests.get(0);
        assertEquals("POST", form[0]);
        assertTrue(form[3], form[3].contains("name=a+b%26c"));
        String[] json = server.requests.get(1);
        assertEquals("POST", json[0]);
        assertEquals("{\"a\":1}", json[3]);
        assertEquals("application/json; charset=UTF-8", json[2]);
    }

    @Test
    public void errorCodeGivesErrorHeaderAndUnknownMethodGivesMinusOne() throws Exception {
        // A 403 carries its error text in mError while mBody stays null and isSucceed is false.
        RecordingServer refusing = new RecordingServer(403, "", "denied");
        try {
            HttpResponse response = HttpUtil.request(HttpRequest.requestPost(refusing.url(), params));
            assertEquals(403, response.mCode);
            assertEquals("denied", response.mError);
            assertNull(response.mBody);
            assertTrue(!response.isSucceed());
        } finally {
            refusing.stop();
        }
        // A PUT is rejected before any connection: code -1, the Chinese error text, and the server
        // records nothing.
        HttpResponse unknown = HttpUtil.request(new HttpRequest(server.url(), "PUT", params));
        assertEquals(-1, unknown.mCode);
        assertEquals("内部请求方式不正确：PUT", unknown.mError);
        assertTrue(server.requests.isEmpty());
    }
}
