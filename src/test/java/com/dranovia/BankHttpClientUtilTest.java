/*
 * Checks BankHttpClientUtil.GsBankHttpClient against a local JDK HttpServer. The server echoes the
 * request body read as UTF-8, plus its Content-Type, and replies in GB2312 bytes. The matching
 * string shows that the text goes out as text/plain UTF-8 and that the reply is decoded as GB2312.
 */
package com.dranovia;

import com.dranovia.util.BankHttpClientUtil;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class BankHttpClientUtilTest {

    @Test
    void postsTheTextAndDecodesTheReplyAsGb2312() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for the URL.
        HttpServer bank = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bank.createContext("/bank", ex -> {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = ("收到：" + text + "|" + ex.getRequestHeaders().getFirst("Content-Type")).getBytes("GB2312");
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        bank.start();
        try {
            String url = "http://127.0.0.1:" + bank.getAddress().getPort() + "/bank";
            assertEquals("收到：转账 100元|text/plain; charset=UTF-8", BankHttpClientUtil.GsBankHttpClient(url, "转账 100元"));
        } finally {
            // stop(0) closes at once. The finally block frees the port even when the assertion
            // fails.
            bank.stop(0);
        }
        // Nothing listens on port 1, so the connection fails, and the util then returns an empty
        // string instead of throwing.
        assertEquals("", BankHttpClientUtil.GsBankHttpClient("http://127.0.0.1:1/bank", "转账"));
    }
}
