/*
 * A stand-in for the company's content server, written from the app's callers (NetworkPost requests, AppDelegate's
 * sync loop and the screens that read its replies). Every api/<path> of src/main/assets/*.afc answers 200 JSON
 * {"AppData":{"status":...,"message":[...]},"Data":...}; the content sections come from data/<section>.json
 * (directory: system property content.dir, default stubs/server/data), with HOST replaced by localhost:<port>.
 * PASSWORD refuses every password; GET_PASSWORD and PT record their request bodies.
 * GET /img/* serves a plain grey-blue PNG, /zip/<name>.zip a zip holding index.html, *.html a tiny page.
 * Run from the repo root: java stubs/server/ContentServer.java [port]   (default 8089)
 * Tests: ContentServer.start(0), url(), stop(); getPasswordRequests and pushTokens.
 */
package com.galvitia.lbaluminium.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    public final List<String> getPasswordRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> pushTokens = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final byte[] png;

    private ContentServer(HttpServer server) throws IOException {
        this.server = server;
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0xB0BEC5));
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
    }

    public static ContentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer s = new ContentServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png);
        } else if (path.startsWith("/zip/") && name.endsWith(".zip")) {
            send(ex, 200, "application/zip", zip(name.substring(0, name.length() - 4)));
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", page(name.substring(0, name.length() - 5)).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/api/")) {
            String reply = api(name, body);
            if (reply == null) {
                send(ex, 404, "text/plain", ("No such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(String name, String body) throws IOException {
        switch (name) {
            case "password":
                return envelope("fail", "\"Invalid password.\"", "{}");
            case "get_password":
                getPasswordRequests.add(body);
                return envelope("success", "", "{}");
            case "pt":
                pushTokens.add(body);
                return envelope("success", "", "{}");
        }
        Path file = Paths.get(System.getProperty("content.dir", "stubs/server/data"), name + ".json");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        String data = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("HOST", "localhost:" + port());
        return envelope("success", "", data.trim());
    }

    private static String envelope(String status, String messages, String data) {
        return "{\"AppData\":{\"status\":\"" + status + "\",\"message\":[" + messages + "]},\"Data\":" + data + "}";
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>LB Aluminium (content server stand-in).</p></body></html>";
    }

    private static byte[] zip(String base) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(page("Specification " + base).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
