/*
 * Server stand-in (test code): one request the stand-in backend received, with its query and form parameters
 * (application/x-www-form-urlencoded, or the text parts of multipart/form-data; a file part gives its file name).
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Req {
    private final String method;
    private final boolean secure;
    private final String host;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final byte[] body;
    private final State state;

    Req(String method, boolean secure, String host, String path, String query, Map<String, List<String>> headers, byte[] body,
            State state) {
        this.method = method;
        this.secure = secure;
        this.host = host;
        this.path = path;
        this.body = body;
        this.state = state;
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                this.headers.put(h.getKey(), h.getValue().get(0));
            }
        }
        parseForm(query);
        String type = header("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return method;
    }

    /** Whether it came over HTTPS (:443). */
    public boolean secure() {
        return secure;
    }

    /** The Host header without a port. */
    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public String header(String name) {
        return headers.get(name);
    }

    public byte[] body() {
        return body;
    }

    /**
     * The account whose token and secret came with the request: as headers (ApiClient, HttpUtils2), or else as
     * parameters. Throws NoAuth (the stand-in answers NOAUTH / "未登陆") when they match no logged-in account.
     */
    public State.Account account() {
        State.Account a = state.byToken(header("token"), header("secret"));
        if (a == null) {
            a = state.byToken(param("token"), param("secret"));
        }
        if (a == null) {
            throw new NoAuth();
        }
        return a;
    }

    /** One page of a list by the paging params pageIndex (from 1) and pageSize (10 without it, as BasePageParams). */
    public List<Object> page(List<?> all) {
        int index = intParam("pageIndex", 1);
        int size = intParam("pageSize", 10);
        List<Object> page = new ArrayList<Object>();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** A whole-number parameter; otherwise when it is missing or not a number. */
    public int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(param(name));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                params.put(decode(k), decode(v));
            }
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (end < 0 || nameAt < 0 || nameAt > end) {
                continue;
            }
            String head = part.substring(0, end);
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            int fileAt = head.indexOf("filename=\"");
            String value = fileAt >= 0
                    ? head.substring(fileAt + 10, head.indexOf('"', fileAt + 10))
                    : part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
