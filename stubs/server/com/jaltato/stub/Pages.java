// Stand-in for the app's API server (which can't be had): its H5 pages and placeholder pictures, and a stand-in of WeChat's sign-in service.
package com.jaltato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.jaltato.stub.StubState.d;
import static com.jaltato.stub.StubState.l;
import static com.jaltato.stub.StubState.money;
import static com.jaltato.stub.StubState.obj;
import static com.jaltato.stub.StubState.s;
import static com.jaltato.stub.StubState.timeText;

/**
 * Stand-in for the app's API server (not available): the GET side of it — the H5 pages the app's
 * web screen opens (with buttons calling the page bridge "android"), plain one-colour PNG
 * placeholders for the seed's pictures, and a stand-in of WeChat's sign-in service
 * (/sns/oauth2/access_token and /sns/userinfo).
 */
class Pages {

    private final StubState st;
    private final CarApi cars;
    private final UserApi users;
    private final CircleApi circle;

    Pages(StubState st, CarApi cars, UserApi users, CircleApi circle) {
        this.st = st;
        this.cars = cars;
        this.users = users;
        this.circle = circle;
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String js(String v) {
        return esc(v.replace("\\", "\\\\").replace("'", "\\'"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String button(String label, String call) {
        return "<p><button onclick=\"" + call + "\">" + esc(label) + "</button></p>";
    }

    /** An HTML page for a /h5/ path, or null when there is none. */
    String h5(String path, Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        switch (path) {
            case "/h5/index/category_info": {
                JsonObject a = st.byId("articles", id);
                return a == null ? null : page(s(a, "title"), "<p>" + esc(s(a, "content")) + "</p>");
            }
            case "/h5/car/info": {
                JsonObject car = st.byId("cars", id);
                if (car == null) {
                    return null;
                }
                JsonObject model = st.byId("models", s(car, "car_model_id"));
                StringBuilder b = new StringBuilder("<p>" + esc(s(model, "model_name")) + "</p>");
                for (JsonObject lv : st.table("levels")) {
                    b.append("<p>").append(esc(s(lv, "level_name"))).append(" ¥")
                            .append(CarApi.plain(d(car, "price") * d(lv, "rent_discount"))).append("/日</p>");
                }
                b.append("<p>车辆押金 ¥").append(CarApi.plain(d(car, "deposit"))).append("，违章押金 ¥")
                        .append(CarApi.plain(d(car, "violate_deposit"))).append("</p>");
                b.append(button("选择用车时间", "android.AppChoiceTime('" + js(id) + "')"));
                b.append(button("车辆服务", "android.AppCarServiceList()"));
                b.append(button("分享", "android.AppCarShare('" + js(s(car, "title")) + "','" + js(cars.firstPic(car)) + "','"
                        + js(st.host + "/h5/car/info?id=" + id) + "','" + js(s(model, "model_name")) + "')"));
                b.append(button("联系客服", "android.AppCustomerService()"));
                return page(s(car, "title"), b.toString());
            }
            case "/h5/order/info": {
                JsonObject o = st.byId("orders", id);
                if (o == null || !s(o, "user_id").equals(q.getOrDefault("uid", ""))) {
                    return null;
                }
                JsonObject m = st.byId("messages", q.getOrDefault("msg", ""));
                if (m != null && s(m, "user_id").equals(s(o, "user_id"))) {
                    m.addProperty("is_open", "1");
                }
                st.expireOrders();
                JsonObject row = users.orderRow(o);
                JsonObject u = st.byId("users", s(o, "user_id"));
                StringBuilder b = new StringBuilder();
                String[][] lines = {{"order_no", "订单号"}, {"status_str", "状态"}, {"category_type_text", "类型"}, {"car_name", "车辆"},
                        {"start_time", "开始时间"}, {"end_time", "结束时间"}, {"start_point", "起点"}, {"end_point", "终点"},
                        {"pay_amount", "订单金额"}, {"first_price", "定金"}, {"tail_price", "尾款"}, {"remark_text", "说明"}};
                for (String[] line : lines) {
                    b.append("<p>").append(line[1]).append("：").append(esc(s(row, line[0]))).append("</p>");
                }
                String stage = StubState.dueStage(o);
                if (stage != null) {
                    String mode = "tail".equals(stage) ? "2" : "1";
                    b.append(button("tail".equals(stage) ? "支付尾款" : "去支付", "android.AppPay('" + js(s(o, "id")) + "','" + mode + "','"
                            + money(StubState.stageAmount(o, stage)) + "','" + money(d(u, "user_money")) + "')"));
                }
                b.append(button("复制订单号", "android.AppCopy('" + js(s(o, "order_no")) + "')"));
                b.append(button("联系客服", "android.AppCustomerService()"));
                b.append(button("返回", "android.AppGoBack()"));
                return page("订单详情", b.toString());
            }
            case "/h5/activity/info": {
                JsonObject a = st.byId("activities", id);
                if (a == null) {
                    return null;
                }
                if (st.user(q.getOrDefault("uid", "")) != null) {
                    circle.readActivity(q.get("uid"), id);
                }
                return page(s(a, "title"), "<p>" + esc(s(a, "contents")) + "</p>" + button("联系客服", "android.AppCustomerService()"));
            }
            case "/h5/pick_up/info": {
                JsonObject model = st.byId("models", id);
                if (model == null || !model.has("pickup")) {
                    return null;
                }
                JsonObject p = model.getAsJsonObject("pickup");
                String body = "<p>起步价 ¥" + CarApi.plain(d(p, "basics_price")) + "（" + esc(s(p, "basics_remark")) + "）</p>"
                        + "<p>里程费 ¥" + CarApi.plain(d(p, "per_km")) + "/公里，时长费 ¥" + CarApi.plain(d(p, "per_minute")) + "/分钟</p>"
                        + "<p>跨城费 ¥" + CarApi.plain(d(p, "crossing_fee")) + "，早晚服务费 ¥" + CarApi.plain(d(p, "sooner_fee")) + "</p>"
                        + "<p>积分抵扣：" + ("1".equals(q.get("is_integral")) ? "使用" : "不使用") + "</p>";
                return page(s(model, "model_name") + " 计价规则", body);
            }
            case "/h5/discover/info": {
                JsonObject p = st.byId("posts", id);
                return p == null ? null : page(s(p, "title"), "<p>" + esc(s(p, "contents")) + "</p><p>"
                        + timeText(l(p, "created_at")) + "</p>");
            }
            case "/h5/invite": {
                String code = q.getOrDefault("code", "");
                JsonObject u = st.first("users", o -> s(o, "invite_code").equals(code));
                return u == null ? null : page("邀请有礼", "<p>" + esc(s(u, "nickname")) + "邀请你加入，邀请码：" + esc(code) + "</p>");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- WeChat sign-in stand-in

    /** The answer of /sns/oauth2/access_token or /sns/userinfo (WeChat's own JSON, not the app envelope). */
    JsonElement wechat(String path, Map<String, String> q) {
        // The request's appid, secret and grant_type are ignored here, unlike WeChat's endpoint,
        // which requires and checks them; only a code issued by wxAuthCode is accepted.
        if (path.equals("/sns/oauth2/access_token")) {
            JsonObject account = st.wxCodes.remove(q.getOrDefault("code", ""));
            if (account == null) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String token = "wxtoken_" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
            // Tokens stay in wxTokens with no expiry, so they keep working past the 7200 seconds
            // reported, unlike WeChat's access tokens, which lapse; the refresh_token given back
            // is accepted by no path here.
            st.wxTokens.put(token, account);
            // The scope is always snsapi_userinfo in this stub, whatever scope the sign-in asked
            // for, whereas WeChat reports the scope actually granted.
            return obj("access_token", token, "expires_in", 7200, "refresh_token", "wxrefresh_" + token.substring(8),
                    "openid", s(account, "openid"), "scope", "snsapi_userinfo", "unionid", s(account, "unionid"));
        }
        if (path.equals("/sns/userinfo")) {
            JsonObject account = st.wxTokens.get(q.getOrDefault("access_token", ""));
            if (account == null || !s(account, "openid").equals(q.getOrDefault("openid", s(account, "openid")))) {
                return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            }
            // In this stub, sex, province, city and country are fixed values and privilege is
            // always empty, whereas WeChat returns the signed-in account's own profile data.
            return obj("openid", s(account, "openid"), "nickname", s(account, "nickname"), "sex", 0, "province", "", "city", "",
                    "country", "CN", "headimgurl", s(account, "headimgurl"), "privilege", new JsonArray(),
                    "unionid", s(account, "unionid"));
        }
        return obj("errcode", 40066, "errmsg", "invalid url");
    }

    /** A one-time auth code for a WeChat account of the seed (tests stand in for the WeChat app). */
    String wxAuthCode(String unionid) {
        JsonObject account = st.first("wx_accounts", w -> s(w, "unionid").equals(unionid));
        if (account == null) {
            throw new IllegalArgumentException("no WeChat account " + unionid);
        }
        String code = "wxcode_" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
        st.wxCodes.put(code, account);
        return code;
    }

    // ---------------------------------------------------------------- placeholder pictures

    /** A plain PNG of one colour (taken from the name) of w×h pixels. */
    static byte[] png(String name, int w, int h) {
        int hash = name.hashCode();
        byte r = (byte) (80 + ((hash >> 16) & 0x7f));
        byte g = (byte) (80 + ((hash >> 8) & 0x7f));
        byte bl = (byte) (80 + (hash & 0x7f));
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = r;
                raw[row + 2 + x * 3] = g;
                raw[row + 3 + x * 3] = bl;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
