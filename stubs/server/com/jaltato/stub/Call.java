// Stand-in for the app's API server (which can't be had): one API request and its paging.
package com.jaltato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server (not available): one form-encoded request to
 * {@code /app/<comp>/<method>.html}, with the acting user (form field app_user_id) and paging.
 */
public class Call {

    /** A refused request: answered as {code:1, message, data:{}}. */
    public static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Refused(String message) {
            super(message);
        }
    }

    /** One endpoint. */
    public interface Handler {
        JsonElement handle(Call c);
    }

    final StubState st;
    final Map<String, String> form;
    String message = "操作成功";

    Call(StubState st, Map<String, String> form) {
        this.st = st;
        this.form = form;
    }

    String get(String k) {
        String v = form.get(k);
        return v == null ? "" : v.trim();
    }

    String raw(String k) {
        String v = form.get(k);
        return v == null ? "" : v;
    }

    double num(String k) {
        return StubState.parseNum(get(k));
    }

    String require(String k, String message) {
        String v = get(k);
        if (v.isEmpty()) {
            throw new Refused(message);
        }
        return v;
    }

    /** The logged-in user, or a refusal asking to log in. */
    JsonObject user() {
        JsonObject u = st.user(get("app_user_id"));
        if (u == null) {
            throw new Refused("请先登录");
        }
        return u;
    }

    /** The logged-in user, or null for a guest. */
    JsonObject userOrGuest() {
        return st.user(get("app_user_id"));
    }

    int pageNo() {
        return Math.max(1, (int) num("page_no"));
    }

    int pageSize() {
        int n = (int) num("page_size");
        return n <= 0 ? 20 : n;
    }

    /** {datalist:[page of rows], page:{tp, page_no, page_size, total}}. */
    JsonObject page(List<JsonObject> rows) {
        return page(new JsonObject(), rows);
    }

    JsonObject page(JsonObject into, List<JsonObject> rows) {
        int size = pageSize();
        int no = pageNo();
        int total = rows.size();
        int tp = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(total, no * size); i++) {
            list.add(rows.get(i));
        }
        into.add("datalist", list);
        into.add("page", StubState.obj("tp", tp, "page_no", no, "page_size", size, "total", total));
        return into;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
