package com.galvitia.lbaluminium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the app against the content server on loopback. Each test starts MainActivity and polls the
 * stored preferences instead of sleeping.
 */
public class SyncTest extends AppTest {
    private static final String[] SECTIONS = {"SCREEN_POPUP", "ABOUT_US", "BAZAAR", "STANDARD", "PERFORMANCE",
            "ALLOY_SPECIFICATION", "PROJECT_REFERENCES", "MS"};

    @Test
    public void startupSyncStoresEverySectionThenStartsANewRoundWhenRefreshDateIsOld() throws Exception {
        start(MainActivity.class, new Intent(app, MainActivity.class));
        for (String section : SECTIONS) {
            // Sections are stored one at a time, so each one is awaited before its value is
            // compared. An empty value means the section is not stored yet.
            waitFor(() -> !app.getData(section).isEmpty());
            assertEquals(section, standIn(section), app.getData(section));
        }
        JSONObject about = new JSONObject(standIn("ABOUT_US"));
        // ABOUT_US is also split into these three keys, each stored under its own name.
        for (String key : new String[] {"Privacy_Policy", "PDPA", "TnC"}) {
            assertEquals(about.getString(key), app.getData(key));
        }
        long refreshed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(app.getData("REFRESH_DATE")).getTime();
        // The refresh stamp must be within two minutes (120000 ms) of now. The pattern is parsed
        // in the default time zone.
        assertTrue(Math.abs(System.currentTimeMillis() - refreshed) < 120000);

        // An old stamp plus an emptied SCREEN_POPUP make the next round visible, since only a
        // fresh fetch can refill the popup.
        app.updateSharedPreferences("REFRESH_DATE", "2000-01-01 00:00:00");
        app.updateSharedPreferences("SCREEN_POPUP", "");
        waitFor(() -> !app.getData("SCREEN_POPUP").isEmpty());
    }

    @Test
    public void errorAndFailedRepliesKeepTheStoredSectionAndTheLoopGoesOn() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            byte[] body = (ex.getRequestURI().getPath().endsWith("/screen_popup") ? "{\"error\":\"Server busy\"}"
                    : "{\"AppData\":{\"status\":\"fail\",\"message\":[\"No\"]},\"Data\":{\"About_Us\":{}}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Only the BAZAAR path gets HTTP 500. screen_popup gets a 200 body with no AppData,
            // and every other path gets a 200 with status fail.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/" + app.htAppInfo.get("BAZAAR")) ? 500 : 200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        own.start();
        try {
            app.htAppInfo.put("url", "http://localhost:" + own.getAddress().getPort() + "/");
            // Seeding old values lets the test see that none of the three bad replies overwrites
            // them.
            app.updateSharedPreferences("SCREEN_POPUP", "[{\"url\":\"old\"}]");
            app.updateSharedPreferences("ABOUT_US", "{\"old\":1}");
            app.updateSharedPreferences("BAZAAR", "[{\"old\":1}]");
            start(MainActivity.class, new Intent(app, MainActivity.class));
            // A request for STANDARD, which SECTIONS lists after the failing sections, shows the
            // loop went on past them.
            waitFor(() -> asked.contains("/" + app.htAppInfo.get("STANDARD")));
            assertEquals("[{\"old\":1}]", app.getData("BAZAAR"));
            assertEquals("[{\"url\":\"old\"}]", app.getData("SCREEN_POPUP"));
            assertEquals("{\"old\":1}", app.getData("ABOUT_US"));
        } finally {
            own.stop(0);
        }
    }

    /** The stand-in's Data for a section, as the app stores it. */
    private static String standIn(String section) throws Exception {
        // HOST is replaced the same way the content server does, so the expected links match what
        // the app received.
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data", section.toLowerCase() + ".json")),
                StandardCharsets.UTF_8).replace("HOST", "localhost:" + server.port());
        // Reparsing and reserializing gives the compact form, so the file's whitespace does not
        // affect the comparison.
        return new JSONTokener(text).nextValue().toString();
    }
}
