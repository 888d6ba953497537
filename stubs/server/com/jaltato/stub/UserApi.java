// Stand-in for the app's API server (which can't be had): account, mine, money, order and upload endpoints.
package com.jaltato.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.jaltato.stub.StubState.array;
import static com.jaltato.stub.StubState.b;
import static com.jaltato.stub.StubState.d;
import static com.jaltato.stub.StubState.fmt;
import static com.jaltato.stub.StubState.l;
import static com.jaltato.stub.StubState.money;
import static com.jaltato.stub.StubState.obj;
import static com.jaltato.stub.StubState.pick;
import static com.jaltato.stub.StubState.s;
import static com.jaltato.stub.StubState.timeText;

/**
 * Stand-in for the app's API server (not available): account endpoints (SMS code, login, WeChat
 * login and binding, invite code), the mine tab (profile, verification, invites), money (balance,
 * points, consumption, coupons, recharge), orders (list, pay, tail, delete, check) and uploads.
 */
class UserApi {

    private final StubState st;
    private final CarApi cars;
    private int uploads;

    UserApi(StubState st, CarApi cars) {
        this.st = st;
        this.cars = cars;
    }

    void register(Map<String, Call.Handler> r) {
        r.put("sms/send_sms", this::sendSms);
        r.put("login/login", this::login);
        r.put("login/wx_login", this::wxLogin);
        r.put("login/wx_register", this::wxRegister);
        r.put("user/invite_user_bind", this::inviteBind);
        r.put("user/get_data", this::userData);
        r.put("user/update_data", this::updateData);
        r.put("user/wx_band", this::wxBand);
        r.put("user/delete_user", this::deleteUser);
        r.put("user/get_identity_data", c -> identity(c, "identity"));
        r.put("user/get_drive_data", c -> identity(c, "drive"));
        r.put("user/user_identity_action", c -> identityAction(c, "identity"));
        r.put("user/user_drive_action", c -> identityAction(c, "drive"));
        r.put("user/get_my_invite_list", this::inviteList);
        r.put("user/get_invite_data", this::inviteData);
        r.put("user/get_user_balance_list", this::balanceList);
        r.put("user/get_user_integral_list", this::integralList);
        r.put("user/get_grand_total_list", this::grandTotalList);
        r.put("user/get_coupon_receive_list", this::couponList);
        r.put("recharge/get_recharge_rule_list", this::rechargeRules);
        r.put("recharge/get_bank_list", c -> c.page(copy("banks", "bank_pic_url", "bank_user_number", "bank_name", "bank_user_name")));
        r.put("recharge/recharge_money", this::recharge);
        r.put("order/get_order_list", this::orderList);
        r.put("order/again_pay_order", c -> payOrder(c, false));
        r.put("order/tail_pay_order", c -> payOrder(c, true));
        r.put("order/delete_order", this::deleteOrder);
        r.put("order/check_order", this::checkOrder);
        r.put("files/upload", c -> obj("pic_url", store(c.raw("file_contents"), true)));
        r.put("files/upload_pdf", c -> obj("pic_url", store(c.raw("file_contents"), true)));
        r.put("files/video", c -> obj("video_url", store(c.raw("file_contents"), true),
                "pic_url", store(c.raw("file_contents_image"), false)));
    }

    private List<JsonObject> copy(String table, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.table(table)) {
            out.add(pick(o, keys));
        }
        return out;
    }

    // ---------------------------------------------------------------- SMS and login

    private String phone(Call c) {
        String phone = c.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Call.Refused("请输入正确的手机号");
        }
        return phone;
    }

    private JsonElement sendSms(Call c) {
        String phone = phone(c);
        String code = String.format(Locale.ROOT, "%06d", st.random.nextInt(1000000));
        st.smsCodes.put(phone, new String[]{code, String.valueOf(st.now() + 300)});
        c.message = "验证码已发送";
        return obj("code", code);
    }

    /** Checks and uses up the SMS code sent to the phone. */
    private void checkCode(String phone, String code) {
        String[] sent = st.smsCodes.get(phone);
        if (code.isEmpty() || sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < st.now()) {
            throw new Call.Refused("验证码错误或已过期");
        }
        st.smsCodes.remove(phone);
    }

    private JsonElement login(Call c) {
        String phone = phone(c);
        checkCode(phone, c.get("code"));
        JsonObject u = st.userByPhone(phone);
        boolean registered = u == null;
        if (registered) {
            u = st.createUser(phone, "", "", "");
        }
        c.message = registered ? "注册成功" : "登录成功";
        return st.loginAnswer(u, registered);
    }

    private JsonElement wxLogin(Call c) {
        String unionid = c.require("unionid", "微信授权失败");
        JsonObject u = st.userByUnionid(unionid);
        if (u == null) {
            throw new Call.Refused("该微信尚未绑定手机号");
        }
        c.message = "登录成功";
        return st.loginAnswer(u, false);
    }

    private JsonElement wxRegister(Call c) {
        String phone = phone(c);
        String unionid = c.require("unionid", "微信授权失败");
        checkCode(phone, c.get("code"));
        JsonObject bound = st.userByUnionid(unionid);
        JsonObject u = st.userByPhone(phone);
        if (bound != null && bound != u) {
            throw new Call.Refused("该微信已绑定其他手机号");
        }
        if (u != null && !s(u, "unionid").isEmpty() && !s(u, "unionid").equals(unionid)) {
            throw new Call.Refused("该手机号已绑定其他微信");
        }
        boolean registered = u == null;
        if (registered) {
            u = st.createUser(phone, c.get("nickname"), c.get("head_portrait"), unionid);
        } else {
            u.addProperty("unionid", unionid);
        }
        c.message = "绑定成功";
        return st.loginAnswer(u, registered);
    }

    private JsonElement inviteBind(Call c) {
        JsonObject u = c.user();
        String code = c.require("invite_user_code", "请输入邀请码");
        JsonObject inviter = st.first("users", o -> !b(o, "deleted") && s(o, "invite_code").equalsIgnoreCase(code));
        if (inviter == null) {
            throw new Call.Refused("邀请码不存在");
        }
        if (inviter == u) {
            throw new Call.Refused("不能填写自己的邀请码");
        }
        if (!s(u, "invited_by").isEmpty()) {
            throw new Call.Refused("您已绑定过邀请码");
        }
        u.addProperty("invited_by", s(inviter, "id"));
        long integral = (long) st.settingNum("invite_reward_integral");
        st.addIntegral(inviter, "1", "邀请好友 " + s(u, "nickname"), integral);
        JsonObject coupon = st.byId("coupons", st.setting("invite_reward_coupon_id"));
        if (coupon != null) {
            st.giveCoupon(inviter, coupon);
        }
        st.insert("invites", obj("user_id", s(inviter, "id"), "invitee_id", s(u, "id"), "integral", integral,
                "coupon_money", coupon == null ? 0 : d(coupon, "money")));
        inviter.addProperty("new_invite", true);
        st.message(inviter, "user", "邀请奖励", "好友" + s(u, "nickname") + "已接受邀请，奖励" + integral + "积分", null);
        c.message = "绑定成功";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- mine

    private String verifyState(JsonObject u, String kind) {
        JsonObject r = st.first("identities", o -> s(o, "user_id").equals(s(u, "id")) && s(o, "kind").equals(kind));
        return r == null ? "0" : s(r, "status");
    }

    private JsonElement userData(Call c) {
        JsonObject u = c.user();
        String id = s(u, "id");
        st.expireOrders();
        JsonObject lv = st.level(u);
        List<JsonObject> levels = new ArrayList<>();
        for (JsonObject o : st.table("levels")) {
            levels.add(obj("id", s(o, "id"), "level_name", s(o, "level_name"), "pic_url", s(o, "pic_url"),
                    "describe", s(o, "describe"), "user_level_url", st.levelUrl()));
        }
        double total = 0;
        for (JsonObject p : st.where("payments", o -> s(o, "user_id").equals(id))) {
            total += d(p, "amount");
        }
        JsonObject m = obj("user_id", id, "head_portrait", s(u, "head_portrait"), "nickname", s(u, "nickname"),
                "phone", s(u, "phone"), "province", s(u, "province"), "city", s(u, "city"), "area", s(u, "area"),
                "unionid", s(u, "unionid"), "invite_code", s(u, "invite_code"), "level_id", s(lv, "id"),
                "level_name", s(lv, "level_name"), "level_pic_url", s(lv, "pic_url"), "level_list", array(levels),
                "question_category_url", st.articleUrl("2106"), "customer_phone", st.setting("customer_phone"),
                "is_identity", verifyState(u, "identity"), "is_drive", verifyState(u, "drive"),
                "user_money", money(d(u, "user_money")), "grand_total_price", money(total),
                "user_integral", String.valueOf(l(u, "user_integral")),
                "coupon_receive_count", String.valueOf(st.where("coupon_receives",
                        r -> s(r, "user_id").equals(id) && st.couponStatus(r).equals("1")).size()),
                "is_coupon_receive", b(u, "new_coupon") ? "1" : "0",
                "my_like_count", String.valueOf(st.where("post_likes", o -> s(o, "user_id").equals(id)).size()),
                "my_follow_count", String.valueOf(st.where("follows", o -> s(o, "user_id").equals(id)).size()),
                "my_fans_count", String.valueOf(st.where("follows", o -> s(o, "to_user_id").equals(id)).size()),
                "my_rim_count", String.valueOf(st.where("posts", o -> s(o, "user_id").equals(id)).size()),
                "my_invite_count", String.valueOf(st.where("invites", o -> s(o, "user_id").equals(id)).size()),
                "is_like", st.first("discover_messages", o -> s(o, "user_id").equals(id) && !b(o, "seen")
                        && List.of("like", "collect", "comment_like").contains(s(o, "type"))) != null ? "1" : "0",
                "is_follow", "0",
                "is_fans", st.first("follows", o -> s(o, "to_user_id").equals(id) && !b(o, "seen")) != null ? "1" : "0",
                "is_invite", b(u, "new_invite") ? "1" : "0");
        String[] tabs = {"1", "2", "3", "6", "5"};
        for (int i = 0; i < tabs.length; i++) {
            String status = tabs[i];
            m.addProperty("order_status_count" + (i + 1), st.where("orders", o -> s(o, "user_id").equals(id)
                    && !b(o, "deleted") && s(o, "status").equals(status)).size());
        }
        return m;
    }

    /** Changes only the fields that are sent with a value (also serves user_update_data2). */
    private JsonElement updateData(Call c) {
        JsonObject u = c.user();
        for (String k : new String[]{"head_portrait", "nickname", "province", "city", "area", "discover_pic_url"}) {
            if (!c.get(k).isEmpty()) {
                u.addProperty(k, c.get(k));
            }
        }
        c.message = "保存成功";
        return new JsonObject();
    }

    private JsonElement wxBand(Call c) {
        JsonObject u = c.user();
        String unionid = c.require("unionid", "微信授权失败");
        JsonObject other = st.userByUnionid(unionid);
        if (other != null && other != u) {
            throw new Call.Refused("该微信已绑定其他账号");
        }
        u.addProperty("unionid", unionid);
        c.message = "绑定成功";
        return new JsonObject();
    }

    private JsonElement deleteUser(Call c) {
        JsonObject u = c.user();
        u.addProperty("deleted", true);
        c.message = "账号已注销";
        return new JsonObject();
    }

    private JsonElement identity(Call c, String kind) {
        JsonObject u = c.user();
        JsonObject r = st.first("identities", o -> s(o, "user_id").equals(s(u, "id")) && s(o, "kind").equals(kind));
        return r == null ? JsonNull.INSTANCE : pick(r, "id", "status", "realname", "body_number", "reason", "position_just", "position_the");
    }

    private JsonElement identityAction(Call c, String kind) {
        JsonObject u = c.user();
        String name = c.require("realname", "请输入真实姓名");
        String number = c.get("body_number");
        if (number.length() != 18) {
            throw new Call.Refused("请输入18位身份证号");
        }
        if (c.get("position_just").isEmpty() || c.get("position_the").isEmpty()) {
            throw new Call.Refused("请上传证件正反面照片");
        }
        JsonObject r = st.first("identities", o -> s(o, "user_id").equals(s(u, "id")) && s(o, "kind").equals(kind));
        if (r != null && "2".equals(s(r, "status"))) {
            throw new Call.Refused("已认证通过，无需重复提交");
        }
        if (r == null) {
            r = st.insert("identities", obj("user_id", s(u, "id"), "kind", kind));
        }
        r.addProperty("status", "1");
        r.addProperty("reason", "");
        r.addProperty("realname", name);
        r.addProperty("body_number", number);
        r.addProperty("position_just", c.get("position_just"));
        r.addProperty("position_the", c.get("position_the"));
        st.message(u, "user", "认证提交", ("drive".equals(kind) ? "驾驶证" : "身份") + "认证资料已提交，请等待审核", null);
        c.message = "提交成功，请等待审核";
        return new JsonObject();
    }

    private JsonElement inviteList(Call c) {
        JsonObject u = c.user();
        u.remove("new_invite");
        List<JsonObject> invites = st.where("invites", o -> s(o, "user_id").equals(s(u, "id")));
        invites.sort(StubState.newestFirst());
        double coupons = 0;
        long integral = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : invites) {
            coupons += d(i, "coupon_money");
            integral += l(i, "integral");
            JsonObject friend = st.byId("users", s(i, "invitee_id"));
            boolean ordered = st.first("payments", p -> s(p, "user_id").equals(s(friend, "id"))) != null;
            rows.add(obj("head_portrait", s(friend, "head_portrait"), "level_pic_url", s(st.level(friend), "pic_url"),
                    "nickname", s(friend, "nickname"), "create_time_text", timeText(l(i, "created_at")),
                    "coupon_integral", "+" + l(i, "integral") + "积分" + (d(i, "coupon_money") > 0 ? " +" + CarApi.plain(d(i, "coupon_money")) + "元券" : ""),
                    "type_text", ordered ? "已下单" : "已注册"));
        }
        return c.page(obj("invite_pic_url", st.setting("invite_pic_url"), "invite_count", String.valueOf(invites.size()),
                "all_coupon_price", CarApi.plain(coupons), "all_integral", String.valueOf(integral)), rows);
    }

    private JsonElement inviteData(Call c) {
        JsonObject u = c.user();
        String code = s(u, "invite_code");
        return obj("invite_code", code, "share_title", s(u, "nickname") + "邀请你一起来本森租车",
                "share_content", "填写邀请码" + code + "，注册即享新人礼包", "share_url", st.host + "/h5/invite?code=" + code,
                "share_image", st.setting("share_image"), "share_path", "pages/index/index?invite_code=" + code,
                "xcx_share_image", st.setting("xcx_share_image"));
    }

    // ---------------------------------------------------------------- money

    private List<JsonObject> records(String table, JsonObject u, String type) {
        List<JsonObject> rows = st.where(table, o -> s(o, "user_id").equals(s(u, "id")) && (type.isEmpty() || s(o, "type").equals(type)));
        rows.sort(StubState.newestFirst());
        return rows;
    }

    private JsonElement balanceList(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records("balance_records", u, c.get("type"))) {
            rows.add(obj("title", s(r, "title"), "create_time_text", timeText(l(r, "created_at")),
                    "balance_price", ("1".equals(s(r, "type")) ? "+" : "-") + money(d(r, "amount"))));
        }
        return c.page(obj("user_money", money(d(u, "user_money"))), rows);
    }

    private JsonElement integralList(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records("integral_records", u, c.get("type"))) {
            rows.add(obj("title", s(r, "title"), "create_time_text", timeText(l(r, "created_at")),
                    "integral", ("1".equals(s(r, "type")) ? "+" : "-") + l(r, "integral")));
        }
        return c.page(obj("user_integral", String.valueOf(l(u, "user_integral")), "pay_integral_url", st.articleUrl("2101")), rows);
    }

    private JsonElement grandTotalList(Call c) {
        JsonObject u = c.user();
        double total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : records("payments", u, "")) {
            total += d(p, "amount");
            rows.add(obj("title_text", s(p, "title_text"), "create_time_text", timeText(l(p, "created_at")),
                    "balance_price", money(d(p, "amount"))));
        }
        return c.page(obj("grand_total_price", money(total)), rows);
    }

    private JsonElement couponList(Call c) {
        JsonObject u = c.user();
        String status = c.get("status").isEmpty() ? "1" : c.get("status");
        String category = c.get("category_type");
        String threshold = c.get("price_threshold");
        if ("1".equals(status)) {
            u.remove("new_coupon");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records("coupon_receives", u, "")) {
            JsonObject cp = st.couponOf(r);
            if (cp == null || !st.couponStatus(r).equals(status) || (!category.isEmpty() && !s(cp, "category_type").equals(category))
                    || (!threshold.isEmpty() && d(cp, "price_threshold") > StubState.parseNum(threshold))) {
                continue;
            }
            rows.add(obj("id", s(r, "id"), "coupon_id", s(cp, "id"), "money", s(cp, "money"), "title", s(cp, "title"),
                    "describe", s(cp, "describe"), "end_time", fmt(l(r, "end_at"), "yyyy-MM-dd"),
                    "category_type", s(cp, "category_type"), "category_type_text", "1".equals(s(cp, "category_type")) ? "租车券" : "接送券",
                    "price_threshold", CarApi.plain(d(cp, "price_threshold"))));
        }
        return c.page(rows);
    }

    private JsonElement rechargeRules(Call c) {
        JsonObject u = c.user();
        JsonObject lv = st.level(u);
        double rate = d(lv, "integral_rate");
        List<JsonObject> levels = new ArrayList<>();
        for (JsonObject o : st.table("levels")) {
            if (d(o, "recharge_price") > 0) {
                // the app shows level_name + "会员"
                levels.add(obj("id", s(o, "id"), "level_name", s(o, "level_name").replaceAll("会员$", ""), "describe", s(o, "describe"),
                        "recharge_price", s(o, "recharge_price")));
            }
        }
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject o : st.table("recharge_options")) {
            options.add(obj("money", s(o, "money"), "gain_integral", String.valueOf((long) Math.floor(d(o, "money") * rate / 100.0))));
        }
        return obj("level_id", (int) d(lv, "id"), "level_name", s(lv, "level_name"), "integral_rate", rate,
                "user_money", money(d(u, "user_money")), "level_pic_url", s(lv, "pic_url"),
                "recharge_text", st.setting("recharge_text"), "level_list", array(levels), "datalist", array(options));
    }

    /** A pending recharge; the balance rises only once the payment is confirmed paid. */
    private JsonElement recharge(Call c) {
        JsonObject u = c.user();
        double price = c.num("recharge_price");
        if (!c.get("recharge_price").matches("\\d+(\\.\\d{1,2})?") || price <= 0) {
            throw new Call.Refused("请输入正确的充值金额");
        }
        String payType = c.get("pay_type");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Call.Refused("请选择支付方式");
        }
        JsonObject r = st.insert("recharges", obj("order_no", st.serialNo("CZ"), "user_id", s(u, "id"),
                "amount", StubState.round2(price), "pay_type", payType, "paid", false));
        JsonObject a = obj("order_id", s(r, "id"), "order_no", s(r, "order_no"), "status", "1", "pay_type", payType,
                "category_type_text", "余额充值", "pay_amount", money(price), "timestamp", String.valueOf(st.now()));
        st.payFields(a, s(r, "order_no"), price, "余额充值", payType);
        return a;
    }

    // ---------------------------------------------------------------- orders

    JsonObject orderRow(JsonObject o) {
        String[] info = StubState.statusInfo(o);
        boolean rent = "1".equals(s(o, "category_type"));
        JsonObject car = st.byId("cars", s(o, "car_id"));
        JsonObject model = st.byId("models", s(o, "car_model_id"));
        String status = s(o, "status");
        String start = timeText(l(o, "start_at"));
        String end = timeText(l(o, "end_at"));
        String remark = "";
        if (rent) {
            switch (status) {
                case "2":
                    remark = "1".equals(s(o, "tail_status")) ? "请在取车前支付尾款" : "请于" + start + "到店取车";
                    break;
                case "3":
                    remark = "请于" + end + "前还车";
                    break;
                case "4":
                    remark = "请尽快还车并结清费用";
                    break;
                case "5":
                    remark = "订单已完成，押金将按规则退还";
                    break;
                default:
                    break;
            }
        } else if ("1".equals(status)) {
            remark = "请在" + timeText(st.payDeadline(o)) + "前完成支付";
        }
        return obj("id", s(o, "id"), "order_no", s(o, "order_no"), "status", status, "status_str", info[1],
                "status_color", info[2], "category_type", s(o, "category_type"), "category_type_text", StubState.categoryText(o),
                "payment_type", s(o, "payment_type"), "tail_status", s(o, "tail_status"),
                "car_name", rent ? s(car, "title") : s(model, "model_name"),
                "car_img", rent ? cars.firstPic(car) : s(model, "pic_url"),
                "create_time_text", timeText(l(o, "created_at")), "pay_amount", money(d(o, "pay_amount")),
                "first_price", money(d(o, "first_price")), "tail_price", money(d(o, "tail_price")),
                "start_time", start, "end_time", end, "day_time_text", l(o, "days") + "天",
                "start_point", s(o, "start_point"), "end_point", s(o, "end_point"), "remark_text", remark,
                "detail_url", st.host + "/h5/order/info?id=" + s(o, "id") + "&uid=" + s(o, "user_id"),
                "time_remain", "1".equals(status) ? Math.max(0, st.payDeadline(o) - st.now()) : 0L,
                "time_car_surplus", "6".equals(status) ? Math.max(0, l(o, "end_at") - st.now()) : 0L);
    }

    private JsonElement orderList(Call c) {
        JsonObject u = c.user();
        st.expireOrders();
        String status = c.get("status");
        String category = c.get("category_type");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = st.where("orders", o -> s(o, "user_id").equals(s(u, "id")) && !b(o, "deleted")
                && (status.isEmpty() || s(o, "status").equals(status)) && (category.isEmpty() || s(o, "category_type").equals(category)));
        orders.sort(StubState.newestFirst());
        for (JsonObject o : orders) {
            rows.add(orderRow(o));
        }
        return c.page(rows);
    }

    private JsonElement payOrder(Call c, boolean tail) {
        JsonObject u = c.user();
        JsonObject o = st.order(c.get("id"), u);
        String stage = StubState.dueStage(o);
        if (tail ? !"tail".equals(stage) : stage == null || "tail".equals(stage)) {
            throw new Call.Refused(tail ? "该订单无需支付尾款" : "该订单当前无需支付");
        }
        return st.pay(u, o, stage, c.get("pay_type"));
    }

    private JsonElement deleteOrder(Call c) {
        JsonObject o = st.order(c.get("id"), c.user());
        if (!"5".equals(s(o, "status")) && !"99".equals(s(o, "status"))) {
            throw new Call.Refused("当前订单状态不可删除");
        }
        o.addProperty("deleted", true);
        c.message = "删除成功";
        return new JsonObject();
    }

    private JsonElement checkOrder(Call c) {
        JsonObject o = st.order(c.get("id"), c.user());
        if (!"1".equals(s(o, "status"))) {
            throw new Call.Refused("订单已失效，请重新下单");
        }
        return obj("status", s(o, "status"), "time_remain", Math.max(0, st.payDeadline(o) - st.now()));
    }

    // ---------------------------------------------------------------- uploads

    /** Decodes a base64 file, keeps it and returns the URL that serves it. */
    private String store(String base64, boolean required) {
        String text = base64 == null ? "" : base64.trim();
        int comma = text.indexOf("base64,");
        if (comma >= 0) {
            text = text.substring(comma + 7);
        }
        if (text.isEmpty()) {
            if (required) {
                throw new Call.Refused("请选择要上传的文件");
            }
            return "";
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text.replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            throw new Call.Refused("文件格式不正确");
        }
        if (bytes.length == 0) {
            throw new Call.Refused("文件格式不正确");
        }
        uploads++;
        String name = "up" + uploads + "_" + Long.toHexString(st.now()) + extension(bytes);
        st.files.put(name, bytes);
        return st.host + "/files/" + name;
    }

    static String extension(byte[] b) {
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return ".png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            return ".jpg";
        }
        if (b.length > 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return ".gif";
        }
        if (b.length > 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') {
            return ".pdf";
        }
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            return ".mp4";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') {
            return ".webp";
        }
        return ".bin";
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".webp")) {
            return "image/webp";
        } else if (n.endsWith(".pdf")) {
            return "application/pdf";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }
}
