// Stand-in for the app's API server (which can't be had): its in-memory state, seeded from stubs/server/seed.json.
package com.jaltato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Stand-in for the app's API server (not available): the in-memory state of {@link ApiStubServer},
 * seeded from stubs/server/seed.json, with the rules shared by several endpoints (users, coupons,
 * points, balance, payments, messages, orders). Records are Gson JsonObjects keyed as in the seed.
 */
public class StubState {

    final String host;
    final JsonObject settings;
    final JsonObject version;
    final JsonObject trusteeshipStatus;
    final JsonObject trusteeshipSamples;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();      // phone -> {code, expiry seconds}
    final Map<String, JsonObject> wxCodes = new HashMap<>();     // one-time auth code -> wx account
    final Map<String, JsonObject> wxTokens = new HashMap<>();    // access token -> wx account
    final Random random = new Random();
    long clockOffset;
    private long serial;

    StubState(String seedText, String host) {
        this.host = host;
        JsonObject seed = JsonParser.parseString(seedText.replace("${HOST}", host)).getAsJsonObject();
        long now = now();
        settings = seed.getAsJsonObject("settings");
        version = seed.getAsJsonObject("version");
        trusteeshipStatus = seed.getAsJsonObject("trusteeship_status");
        trusteeshipSamples = seed.getAsJsonObject("trusteeship_samples");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) {
                        if (f.getKey().endsWith("_at") && f.getValue().isJsonPrimitive()) {
                            o.addProperty(f.getKey(), seedTime(f.getValue().getAsString(), now));
                        }
                    }
                    rows.add(o);
                }
                tables.put(e.getKey(), rows);
                for (JsonObject o : rows) {
                    if (!o.has("id")) {
                        o.addProperty("id", nextId(e.getKey()));
                    }
                }
            }
        }
        JsonObject seedFiles = seed.getAsJsonObject("files");
        if (seedFiles != null) {
            for (Map.Entry<String, JsonElement> e : seedFiles.entrySet()) {
                files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        for (JsonObject w : table("wx_accounts")) {
            if (!s(w, "code").isEmpty()) {
                wxCodes.put(s(w, "code"), w);
            }
        }
    }

    // ---------------------------------------------------------------- plain helpers

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String s(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            String v = s(o, k).trim();
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
    }

    static double parseNum(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", round2(v));
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.addProperty(k, "");
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.add(k, new JsonPrimitive((Number) v));
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    /** Copies the named fields of a record as strings. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(from, k));
        }
        return o;
    }

    JsonObject byId(String table, String id) {
        return first(table, o -> s(o, "id").equals(id));
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : table(table)) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    String nextId(String table) {
        long max = 0;
        for (JsonObject o : table(table)) {
            max = Math.max(max, (long) parseNum(s(o, "id")));
        }
        return String.valueOf(max + 1);
    }

    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        if (!row.has("created_at")) {
            row.addProperty("created_at", now());
        }
        table(table).add(row);
        return row;
    }

    static Comparator<JsonObject> newestFirst() {
        return (a, b) -> {
            int c = Long.compare(l(b, "created_at"), l(a, "created_at"));
            return c != 0 ? c : Double.compare(parseNum(s(b, "id")), parseNum(s(a, "id")));
        };
    }

    String setting(String k) {
        return s(settings, k);
    }

    double settingNum(String k) {
        return d(settings, k);
    }

    // ---------------------------------------------------------------- time

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    static long seedTime(String v, long now) {
        v = v.trim();
        if (v.matches("[+-]\\d+[dhm]")) {
            long n = Long.parseLong(v.substring(1, v.length() - 1));
            long unit = v.endsWith("d") ? 86400 : v.endsWith("h") ? 3600 : 60;
            return v.startsWith("-") ? now - n * unit : now + n * unit;
        }
        long t = parseTime(v);
        return t < 0 ? now : t;
    }

    /** "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") to epoch seconds; -1 when it does not parse. */
    static long parseTime(String v) {
        if (v == null) {
            return -1;
        }
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.ROOT);
                fmt.setLenient(false);
                Date date = fmt.parse(v.trim());
                if (fmt.format(date).length() == v.trim().length()) {
                    return date.getTime() / 1000;
                }
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    static String fmt(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(seconds * 1000));
    }

    static String timeText(long seconds) {
        return fmt(seconds, "yyyy-MM-dd HH:mm");
    }

    static String weekHourMin(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return week[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + fmt(seconds, "HH:mm");
    }

    String serialNo(String prefix) {
        serial++;
        return prefix + fmt(now(), "yyyyMMddHHmmss") + String.format(Locale.ROOT, "%04d", serial % 10000);
    }

    // ---------------------------------------------------------------- users

    JsonObject user(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject u = byId("users", id);
        return u == null || b(u, "deleted") ? null : u;
    }

    JsonObject userByPhone(String phone) {
        return first("users", u -> !b(u, "deleted") && s(u, "phone").equals(phone));
    }

    JsonObject userByUnionid(String unionid) {
        return first("users", u -> !b(u, "deleted") && !unionid.isEmpty() && s(u, "unionid").equals(unionid));
    }

    JsonObject createUser(String phone, String nickname, String headPortrait, String unionid) {
        String id = nextId("users");
        JsonObject u = obj("id", id, "phone", phone,
                "nickname", nickname.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname,
                "head_portrait", headPortrait.isEmpty() ? host + "/img/avatar_" + id + ".png" : headPortrait,
                "province", "", "city", "", "area", "", "unionid", unionid, "level_id", 1,
                "user_money", 0.0, "user_integral", 0, "invite_code", "JT" + (1000 + Long.parseLong(id)),
                "invited_by", "", "discover_pic_url", "");
        return insert("users", u);
    }

    JsonObject level(JsonObject user) {
        int id = user == null ? 1 : (int) d(user, "level_id");
        JsonObject lv = first("levels", o -> (int) d(o, "id") == id);
        return lv != null ? lv : table("levels").get(0);
    }

    String levelUrl() {
        return host + "/h5/index/category_info?id=2107";
    }

    String articleUrl(String id) {
        return host + "/h5/index/category_info?id=" + id;
    }

    /** The entity the app stores after a login (App.saveAsPerson). */
    JsonObject loginAnswer(JsonObject u, boolean registered) {
        return obj("app_user_id", s(u, "id"), "user_id", s(u, "id"), "id", s(u, "id"),
                "phone", s(u, "phone"), "nickname", s(u, "nickname"), "head_portrait", s(u, "head_portrait"),
                "unionid", s(u, "unionid"), "invite_code", s(u, "invite_code"), "level_id", s(u, "level_id"),
                "is_register", registered ? "1" : "0");
    }

    // ---------------------------------------------------------------- money and points

    void addBalance(JsonObject u, String type, String title, double amount) {
        double now = d(u, "user_money");
        u.addProperty("user_money", round2("1".equals(type) ? now + amount : now - amount));
        insert("balance_records", obj("user_id", s(u, "id"), "type", type, "title", title, "amount", round2(amount)));
    }

    void addIntegral(JsonObject u, String type, String title, long integral) {
        if (integral <= 0) {
            return;
        }
        long now = l(u, "user_integral");
        u.addProperty("user_integral", "1".equals(type) ? now + integral : Math.max(0, now - integral));
        insert("integral_records", obj("user_id", s(u, "id"), "type", type, "title", title, "integral", integral));
    }

    /** Points usable on an amount: capped by the user's points and the share of the amount. */
    long usableIntegral(JsonObject u, double amount) {
        double perYuan = Math.max(1, settingNum("integral_per_yuan"));
        long maxYuan = (long) Math.floor(amount * settingNum("integral_max_ratio"));
        long ownYuan = u == null ? 0 : (long) Math.floor(d(u, "user_integral") / perYuan);
        return Math.max(0, Math.min(maxYuan, ownYuan)) * (long) perYuan;
    }

    double integralValue(long integral) {
        return integral / Math.max(1, settingNum("integral_per_yuan"));
    }

    long gainIntegral(double paid) {
        return (long) Math.floor(paid * settingNum("gain_integral_per_yuan"));
    }

    // ---------------------------------------------------------------- coupons

    JsonObject couponOf(JsonObject receive) {
        return byId("coupons", s(receive, "coupon_id"));
    }

    /** "1" unused, "2" used, "3" expired. */
    String couponStatus(JsonObject receive) {
        if (b(receive, "used")) {
            return "2";
        }
        return l(receive, "end_at") < now() ? "3" : "1";
    }

    /** Unused coupons of the user in a category whose threshold the amount reaches. */
    List<JsonObject> usableCoupons(JsonObject u, String categoryType, double amount) {
        if (u == null) {
            return new ArrayList<>();
        }
        return where("coupon_receives", r -> s(r, "user_id").equals(s(u, "id"))
                && couponStatus(r).equals("1")
                && s(couponOf(r), "category_type").equals(categoryType)
                && d(couponOf(r), "price_threshold") <= amount);
    }

    /** The chosen coupon if usable for the amount; refuses otherwise. "" means none. */
    JsonObject chosenCoupon(JsonObject u, String receiveId, String categoryType, double amount) {
        if (receiveId == null || receiveId.isEmpty() || "0".equals(receiveId)) {
            return null;
        }
        for (JsonObject r : usableCoupons(u, categoryType, amount)) {
            if (s(r, "id").equals(receiveId)) {
                return r;
            }
        }
        throw new Call.Refused("该优惠券不可用");
    }

    JsonObject giveCoupon(JsonObject u, JsonObject coupon) {
        long days = Math.max(1, l(coupon, "valid_days"));
        u.addProperty("new_coupon", true);
        return insert("coupon_receives", obj("user_id", s(u, "id"), "coupon_id", s(coupon, "id"), "used", false,
                "end_at", now() + days * 86400));
    }

    // ---------------------------------------------------------------- messages

    JsonObject message(JsonObject u, String kind, String title, String contents, String orderId) {
        return insert("messages", obj("user_id", s(u, "id"), "kind", kind, "is_open", "0", "title", title,
                "contents", contents, "order_id", orderId == null ? "" : orderId));
    }

    void discoverMessage(String toUserId, String type, String actorId, String discoverId, String commentId) {
        if (toUserId.isEmpty() || toUserId.equals(actorId) || user(toUserId) == null) {
            return;
        }
        insert("discover_messages", obj("user_id", toUserId, "type", type, "actor_id", actorId,
                "discover_id", discoverId, "comment_id", commentId == null ? "" : commentId, "seen", false));
    }

    void removeDiscoverMessage(String type, String actorId, String discoverId, String commentId) {
        table("discover_messages").removeIf(m -> s(m, "type").equals(type) && s(m, "actor_id").equals(actorId)
                && s(m, "discover_id").equals(discoverId) && s(m, "comment_id").equals(commentId == null ? "" : commentId));
    }

    // ---------------------------------------------------------------- orders and payment

    static final String[][] RENT_STATUS = {
            {"1", "待支付", "#FE2828"}, {"2", "待取车", "#FF6600"}, {"3", "用车中", "#1FB35A"}, {"4", "待还车", "#FF6600"},
            {"5", "已结束", "#666666"}, {"6", "用车中", "#1FB35A"}, {"7", "结算中", "#F22AFF"}, {"99", "已取消", "#666666"}};
    static final String[][] RIDE_STATUS = {
            {"1", "待支付", "#FE2828"}, {"2", "待接驾", "#FF6600"}, {"3", "行程中", "#1FB35A"}, {"5", "已完成", "#666666"},
            {"99", "已取消", "#666666"}};

    static String[] statusInfo(JsonObject order) {
        String[][] table = "1".equals(s(order, "category_type")) ? RENT_STATUS : RIDE_STATUS;
        for (String[] row : table) {
            if (row[0].equals(s(order, "status"))) {
                return row;
            }
        }
        return new String[]{s(order, "status"), "处理中", "#333333"};
    }

    static String categoryText(JsonObject order) {
        if ("1".equals(s(order, "category_type"))) {
            return "自驾租车";
        }
        switch (s(order, "ride_type")) {
            case "3":
                return "代叫用车";
            case "4":
                return "接送机";
            case "5":
                return "包车";
            default:
                return "预约用车";
        }
    }

    long payDeadline(JsonObject order) {
        return l(order, "created_at") + (long) settingNum("pay_timeout_minutes") * 60;
    }

    /** Cancels unpaid orders whose time to pay has run out, giving back coupon and points. */
    void expireOrders() {
        for (JsonObject o : table("orders")) {
            if ("1".equals(s(o, "status")) && now() > payDeadline(o)) {
                o.addProperty("status", "99");
                JsonObject u = byId("users", s(o, "user_id"));
                JsonObject r = byId("coupon_receives", s(o, "coupon_receive_id"));
                if (r != null) {
                    r.addProperty("used", false);
                }
                if (u != null) {
                    addIntegral(u, "1", "订单取消退回积分", l(o, "integral"));
                    message(u, "order", "", "订单" + s(o, "order_no") + "超时未支付，已自动取消", s(o, "id"));
                }
            }
        }
    }

    JsonObject order(String id, JsonObject u) {
        expireOrders();
        JsonObject o = byId("orders", id);
        if (o == null || b(o, "deleted") || u == null || !s(o, "user_id").equals(s(u, "id"))) {
            throw new Call.Refused("订单不存在");
        }
        return o;
    }

    /** Amount of the payment an order waits for: "full", "first" or "tail"; null when nothing is due. */
    static String dueStage(JsonObject o) {
        if ("1".equals(s(o, "status"))) {
            return "2".equals(s(o, "payment_type")) ? "first" : "full";
        }
        if ("2".equals(s(o, "status")) && "1".equals(s(o, "tail_status"))) {
            return "tail";
        }
        return null;
    }

    static double stageAmount(JsonObject o, String stage) {
        switch (stage) {
            case "first":
                return d(o, "first_price");
            case "tail":
                return d(o, "tail_price");
            default:
                return d(o, "pay_amount");
        }
    }

    /**
     * Starts paying the due stage of an order. Balance pays at once when it covers the amount;
     * Alipay and WeChat leave the payment pending (the stand-in of the payment services answers
     * unpaid) until a test calls {@link ApiStubServer#confirmPaid}. Returns the PayEntity shape.
     */
    JsonObject pay(JsonObject u, JsonObject o, String stage, String payType) {
        if (!"1".equals(payType) && !"2".equals(payType) && !"3".equals(payType)) {
            throw new Call.Refused("请选择支付方式");
        }
        double amount = stageAmount(o, stage);
        boolean paid = false;
        if ("3".equals(payType)) {
            if (d(u, "user_money") + 1e-9 >= amount) {
                addBalance(u, "2", categoryText(o) + "订单 " + s(o, "order_no"), amount);
                message(u, "user", "余额变动", "订单" + s(o, "order_no") + "余额支付" + money(amount) + "元", null);
                settle(o, stage, payType);
                paid = true;
            }
        } else {
            o.add("pending", obj("stage", stage, "pay_type", payType, "amount", amount));
        }
        JsonObject a = obj("order_id", s(o, "id"), "order_no", s(o, "order_no"), "status", paid ? "0" : "1",
                "pay_type", payType, "category_type_text", categoryText(o), "timestamp", String.valueOf(now()),
                "pay_amount", money(amount), "first_amount", money(d(o, "first_price")), "tail_amount", money(d(o, "tail_price")));
        if (!paid && !"3".equals(payType)) {
            payFields(a, s(o, "order_no"), amount, categoryText(o), payType);
        }
        return a;
    }

    /** Alipay order string or WeChat pay request fields for a pending payment. */
    void payFields(JsonObject a, String outTradeNo, double amount, String subject, String payType) {
        String ts = String.valueOf(now());
        String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        if ("1".equals(payType)) {
            String body = "app_id=" + setting("alipay_app_id") + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + outTradeNo + "&total_amount=" + money(amount) + "&subject=" + subject
                    + "&timestamp=" + ts;
            // The order string has no sign_type field, and its sign is Call.md5 over the other
            // fields. Alipay's app payment instead expects the order string to be signed with the
            // merchant's RSA key.
            a.addProperty("ali_sign", body + "&sign=" + Call.md5(body));
        } else {
            // The prepay id is made up here from the order number, whereas WeChat Pay issues it
            // when the merchant places a unified order.
            String prepay = "wx" + outTradeNo;
            a.addProperty("app_id", setting("wechat_app_id"));
            a.addProperty("partner", setting("wechat_partner"));
            a.addProperty("prepayid", prepay);
            a.addProperty("noncestr", nonce);
            a.addProperty("timestamp", ts);
            // The sign covers only these five fields, with no package=Sign=WXPay entry and no
            // merchant API key appended before hashing. WeChat Pay's app request signs all six
            // fields followed by that key.
            a.addProperty("sign", Call.md5("appid=" + setting("wechat_app_id") + "&noncestr=" + nonce + "&partnerid="
                    + setting("wechat_partner") + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase(Locale.ROOT));
        }
    }

    /** Applies a completed payment of one stage to the order. */
    void settle(JsonObject o, String stage, String payType) {
        JsonObject u = byId("users", s(o, "user_id"));
        double amount = stageAmount(o, stage);
        o.remove("pending");
        if ("tail".equals(stage)) {
            o.addProperty("tail_status", "2");
        } else {
            o.addProperty("status", "2");
            o.addProperty("tail_status", "first".equals(stage) && d(o, "tail_price") > 0 ? "1" : "0");
            o.addProperty("paid_at", now());
        }
        o.addProperty("paid_amount", round2(d(o, "paid_amount") + amount));
        insert("payments", obj("user_id", s(o, "user_id"), "order_id", s(o, "id"),
                "title_text", categoryText(o) + "订单 " + s(o, "order_no"), "amount", round2(amount), "pay_type", payType));
        if (u != null) {
            addIntegral(u, "1", "订单奖励 " + s(o, "order_no"), gainIntegral(amount));
            String what = "tail".equals(stage) ? "尾款" : "first".equals(stage) ? "定金" : "订单";
            message(u, "order", "", "您的订单" + s(o, "order_no") + what + "支付成功，支付金额" + money(amount) + "元", s(o, "id"));
        }
    }

    /** Credits a pending Alipay/WeChat payment (order or recharge). */
    boolean confirmPaid(String orderNo) {
        JsonObject o = first("orders", x -> s(x, "order_no").equals(orderNo) && x.has("pending"));
        if (o != null) {
            JsonObject p = o.getAsJsonObject("pending");
            if (!s(p, "stage").equals(dueStage(o))) {
                o.remove("pending");
                return false;
            }
            settle(o, s(p, "stage"), s(p, "pay_type"));
            return true;
        }
        JsonObject r = first("recharges", x -> s(x, "order_no").equals(orderNo) && !b(x, "paid"));
        if (r != null) {
            r.addProperty("paid", true);
            JsonObject u = byId("users", s(r, "user_id"));
            if (u != null) {
                double price = d(r, "amount");
                addBalance(u, "1", "充值", price);
                JsonObject reached = null;
                for (JsonObject lv : table("levels")) {
                    if (d(lv, "id") > d(u, "level_id") && price >= d(lv, "recharge_price") && d(lv, "recharge_price") > 0) {
                        reached = lv;
                    }
                }
                if (reached != null) {
                    u.addProperty("level_id", (int) d(reached, "id"));
                }
                JsonObject lv = level(u);
                if (d(lv, "id") > 1) {
                    addIntegral(u, "1", "充值赠送", (long) Math.floor(price * d(lv, "integral_rate") / 100.0));
                }
                message(u, "user", "充值到账", "充值" + money(price) + "元已到账，当前余额" + money(d(u, "user_money")) + "元", null);
            }
            return true;
        }
        return false;
    }
}
