package com.solnoro.test;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A server on this machine for the tests: every request gets the given status and body. */
class TestServer {

    static HttpServer start(int port, final String body) throws IOException {
        // Defaults the status to 200.
        return start(port, 200, body);
    }

    static HttpServer start(int port, final int status, final String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // The byte length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(status, bytes.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
