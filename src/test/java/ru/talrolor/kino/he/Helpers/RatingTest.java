/*
 * Runs Rating against a local HttpServer. fetch starts the task, waits up to ten seconds for its
 * background result, and then drains the main looper so the delegate runs before the captured
 * value is returned.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/** A text page fetched in the background and handed to the callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static String fetch(String url) throws Exception {
        // A one-element array lets the lambda store the output, because it can only capture an
        // effectively final reference.
        final String[] result = new String[1];
        Rating rating = new Rating();
        rating.delegate = output -> result[0] = output;
        rating.execute(url);
        // get waits only for the background work; the delegate still has to run on the main
        // looper.
        rating.get(10, TimeUnit.SECONDS);
        // Tasks posted by the finished task run here, which is when result[0] gets set.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void pageIsDecodedAsWindows1251LineByLine() throws Exception {
        // Two lines separated by CRLF, encoded as windows-1251 bytes.
        byte[] page = "Рейтинг: 8.1\r\nГолосов: 100".getBytes("windows-1251");
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/rating", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // Lines are re-joined with "\n", including after the last one, so CRLF turns into LF
            // and a trailing newline appears.
            assertEquals("Рейтинг: 8.1\nГолосов: 100\n", fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/rating"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void addressThatDoesNotAnswerGivesErr() throws Exception {
        // Binding and then closing leaves a port with no listener, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        assertEquals("err", fetch("http://127.0.0.1:" + closed.getLocalPort() + "/rating"));
    }
}
