// Part of the stand-in shop server (test side): one HTTP request as the app sent it (host, path,
// query / form / multipart parameters, uploaded files, cookies) and the reply being built for it.
package com.garterex.tianshi.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    /** An uploaded file of a multipart request. */
    public static class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** Host without port, e.g. "api.shop.example". */
    public final String host;
    /** Path, percent-decoded, with duplicate slashes collapsed, e.g. "/mmjmanager/member/login.action". */
    public final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    private final Map<String, Part> files = new HashMap<String, Part>();
    private final Map<String, String> cookies = new HashMap<String, String>();

    // the reply
    int status = 200;
    String contentType = "application/json;charset=UTF-8";
    byte[] body;
    final List<String> setCookies = new ArrayList<String>();

    private Req(String host, String path) {
        this.host = host;
        this.path = path;
    }

    static Req read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
        }
        Req req = new Req(host, ShopServer.clean(uri.getPath()));
        req.parseForm(uri.getRawQuery());
        String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookieHeader != null) {
            for (String pair : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        byte[] data = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            req.parseForm(new String(data, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                req.parseMultipart(data, m.group(1));
            }
        }
        return req;
    }

    // ---------------------------------------------------------------- reading

    /** The parameter's first value, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The parameter as an int, or fallback when missing or not a number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** All values of a repeated parameter. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** The page the request asks for by "page" (from 1) and "rows" (rows when missing). */
    public <T> List<T> page(List<T> all, int rows) {
        return page(all, "page", "rows", rows);
    }

    /** The page named by pageKey (from 1) of sizeKey items (size when missing); empty past the end. */
    public <T> List<T> page(List<T> all, String pageKey, String sizeKey, int size) {
        int rows = Math.max(1, intParam(sizeKey, size));
        long from = (Math.max(1, intParam(pageKey, 1)) - 1L) * rows;
        return from >= all.size() ? new ArrayList<T>()
                : new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + rows)));
    }

    /** The uploaded file of that form field, or null. */
    public Part file(String name) {
        return files.get(name);
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    // ---------------------------------------------------------------- replying

    /** Answers raw bytes (an image); the route then returns null. */
    public void binary(byte[] data, String type) {
        body = data;
        contentType = type;
    }

    /** Answers a bare status (e.g. 404); the route then returns null. */
    public void status(int code) {
        status = code;
    }

    // ---------------------------------------------------------------- parsing

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(name, values);
        }
        values.add(value);
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, marker, 0);
        while (at >= 0) {
            int start = at + marker.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break; // closing boundary
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(data, marker, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headersEnd + 4;
            int bodyEnd = Math.max(bodyStart, next - 2); // CRLF before the next boundary
            byte[] content = new byte[bodyEnd - bodyStart];
            System.arraycopy(data, bodyStart, content, 0, content.length);
            String name = header(headers, "[;\\s]name=\"([^\"]*)\"");
            String fileName = header(headers, "filename=\"([^\"]*)\"");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Part(fileName, content));
                } else {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
