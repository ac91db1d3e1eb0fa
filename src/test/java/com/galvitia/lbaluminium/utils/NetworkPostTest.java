/*
 * Checks NetworkPost's token-keyed replies. getResponse gives a sequence whose first item is the
 * body or a status word, and whose second item is the requested path. An unused token gives
 * NODATA. A request held by a slow server gives NODATA with its path, and after it finishes, the
 * body. A port with nothing listening gives ERROR.
 */
package com.galvitia.lbaluminium.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetworkPostTest {
    @Test
    public void repliesAreNodataWhilePendingErrorWhenUnreachableAndCarryThePath() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 takes a free loopback port. The handler blocks until release is counted down, so
        // the pending state can be read in between.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            arrived.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = "{\"Data\":[]}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        slow.start();
        int closedPort;
        // The socket is bound and closed at once, which leaves a port with nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            NetworkPost post = new NetworkPost();
            assertEquals("NODATA", post.getResponse(post.createNetworkToken()).elementAt(0));

            String token = post.createNetworkToken();
            // postMethod runs on its own thread because it blocks until the held server answers.
            Thread request = new Thread(() -> post.postMethod("http://localhost:" + slow.getAddress().getPort() + "/",
                    "api/bazaar", new JSONObject(), null, token));
            request.start();
            arrived.await(10, TimeUnit.SECONDS);
            assertEquals(Arrays.asList("NODATA", "api/bazaar"), post.getResponse(token));
            release.countDown();
            request.join(10000);
            assertEquals(Arrays.asList("{\"Data\":[]}", "api/bazaar"), post.getResponse(token));

            String down = post.createNetworkToken();
            // Called on the test thread, and the reply is read right after, so postMethod has
            // recorded ERROR by the time it returns.
            post.postMethod("http://localhost:" + closedPort + "/", "api/ms", new JSONObject(), null, down);
            assertEquals(Arrays.asList("ERROR", "api/ms"), post.getResponse(down));
        } finally {
            slow.stop(0);
        }
    }
}
