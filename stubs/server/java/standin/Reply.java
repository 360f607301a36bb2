/*
 * Server stand-in (test code): a reply of the stand-in backend. The JSON replies use the envelope the app parses:
 * {"status":"OK"|"ERROR"|"FAILURE"|"NOAUTH","msg":...,"data":...}; "data" is always present (the legacy parsers
 * read it unconditionally), null when there is none.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

public final class Reply {
    /** The message the app's parsers compare with ("未登陆", sic) to send the driver back to the login screen. */
    public static final String NOT_LOGGED_IN = "未登陆";

    final int code;
    final String contentType;
    final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(Object data) {
        return ok(data, "成功");
    }

    public static Reply ok(Object data, String msg) {
        return envelope("OK", msg, data);
    }

    public static Reply error(String msg) {
        return envelope("ERROR", msg, null);
    }

    public static Reply failure(String msg) {
        return envelope("FAILURE", msg, null);
    }

    public static Reply noAuth() {
        return envelope("NOAUTH", NOT_LOGGED_IN, null);
    }

    public static Reply text(String contentType, String body) {
        return new Reply(200, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] b) {
        return new Reply(200, contentType, b);
    }

    static Reply notFound(String what) {
        return new Reply(404, "text/plain; charset=utf-8", ("no stand-in endpoint for " + what).getBytes(StandardCharsets.UTF_8));
    }

    static Reply serverError(Throwable t) {
        return new Reply(500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply envelope(String status, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        o.put("data", data);
        String json = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        return text("application/json; charset=utf-8", json);
    }

    /** The body as text (for logs and test assertions). */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
