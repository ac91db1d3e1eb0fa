package com.galvitia.lbaluminium.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkPost {
    private Map<String, Vector> responses = new ConcurrentHashMap<String, Vector>();

    public NetworkPost() {
    }

    public String createNetworkToken() {
        return UUID.randomUUID().toString();
    }

    public void postMethod(String baseUrl, String path, JSONObject data, Vector extra, String token) {
        responses.put(token, result("NODATA", path));
        String strResult;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream os = connection.getOutputStream();
            os.write(data.toString().getBytes("UTF-8"));
            os.close();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                strResult = "ERROR";
            } else {
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                }
                is.close();
                strResult = bos.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            strResult = "ERROR";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        responses.put(token, result(strResult, path));
    }

    public Vector getResponse(String token) {
        Vector vcData = responses.get(token);
        if (vcData == null) {
            return result("NODATA", "");
        }
        if (!vcData.elementAt(0).equals("NODATA")) {
            responses.remove(token);
        }
        return vcData;
    }

    private Vector result(String strData, String path) {
        Vector vcData = new Vector();
        vcData.add(strData);
        vcData.add(path);
        return vcData;
    }
}
