// Stand-in for the app's API server (which can't be had): start-up, car rental and ride endpoints.
package com.jaltato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static com.jaltato.stub.StubState.array;
import static com.jaltato.stub.StubState.b;
import static com.jaltato.stub.StubState.d;
import static com.jaltato.stub.StubState.fmt;
import static com.jaltato.stub.StubState.l;
import static com.jaltato.stub.StubState.money;
import static com.jaltato.stub.StubState.obj;
import static com.jaltato.stub.StubState.parseNum;
import static com.jaltato.stub.StubState.parseTime;
import static com.jaltato.stub.StubState.pick;
import static com.jaltato.stub.StubState.round2;
import static com.jaltato.stub.StubState.s;
import static com.jaltato.stub.StubState.strings;

/**
 * Stand-in for the app's API server (not available): start-up, car rental and ride endpoints
 * (version, advert, coupon claim, customer phone, car lists and filters, car details, time slots,
 * cities and shops, settlement and rental orders, ride quotes and ride orders).
 */
class CarApi {

    private final StubState st;

    CarApi(StubState st) {
        this.st = st;
    }

    void register(Map<String, Call.Handler> r) {
        r.put("version/getandroid", this::version);
        r.put("car/get_index_advert_data", this::advert);
        r.put("coupon/create_coupon_receive", this::claimCoupon);
        r.put("user/get_customer_phone", c -> obj("customer_phone", st.setting("customer_phone")));
        r.put("user/get_customer_list", this::customerList);
        r.put("car/get_car_category_list", this::categoryList);
        r.put("brand/get_list", this::brandList);
        r.put("car/get_car_model_list", this::modelList);
        r.put("car/get_car_data", this::carData);
        r.put("car/get_time_list", this::timeList);
        r.put("car/get_city_list", this::cityList);
        r.put("car/get_is_shop", this::isShop);
        r.put("car/get_search_list", this::searchList);
        r.put("car/get_poi_info", this::poiInfo);
        r.put("car/get_pick_up_list", this::pickUpList);
        r.put("order/get_settlement_info", c -> settlement(c, c.userOrGuest(), false));
        r.put("order/create_order", this::createOrder);
        r.put("order/create_pick_up_order", this::createPickUpOrder);
    }

    static String plain(double v) {
        return java.math.BigDecimal.valueOf(round2(v)).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- start-up

    private JsonElement version(Call c) {
        return obj("ver_code", s(st.version, "ver_code"), "app_name", s(st.version, "app_name"),
                "link_url", st.host + "/files/" + s(st.version, "file"), "notice", s(st.version, "notice"));
    }

    /** The first advert that still has something to offer this user (a coupon advert stops once claimed). */
    private JsonElement advert(Call c) {
        JsonObject u = c.userOrGuest();
        for (JsonObject a : st.table("adverts")) {
            if (b(a, "disabled")) {
                continue;
            }
            if ("2".equals(s(a, "skip_type")) && u != null && st.first("coupon_receives",
                    r -> s(r, "user_id").equals(s(u, "id")) && s(r, "coupon_id").equals(s(a, "data_id"))) != null) {
                continue;
            }
            JsonObject o = pick(a, "pic_url", "skip_type", "data_id", "detail_url");
            o.addProperty("is_eject_advert", "1");
            return o;
        }
        return obj("is_eject_advert", "0", "pic_url", "", "skip_type", "", "data_id", "", "detail_url", "");
    }

    private JsonElement claimCoupon(Call c) {
        JsonObject u = c.user();
        JsonObject coupon = st.byId("coupons", c.get("id"));
        if (coupon == null) {
            throw new Call.Refused("优惠券不存在");
        }
        if (st.first("coupon_receives", r -> s(r, "user_id").equals(s(u, "id")) && s(r, "coupon_id").equals(s(coupon, "id"))) != null) {
            throw new Call.Refused("您已领取过该优惠券");
        }
        JsonObject r = st.giveCoupon(u, coupon);
        c.message = "领取成功";
        return obj("coupon_receive_id", s(r, "id"));
    }

    private JsonElement customerList(Call c) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject city : st.table("cities")) {
            for (JsonElement e : city.getAsJsonArray("shops")) {
                shops.add(pick(e.getAsJsonObject(), "pic_url", "shop_name", "address"));
            }
        }
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject o : st.table("customer_staff")) {
            staff.add(pick(o, "customer_name", "customer_number", "wx_pic_url", "pic_url"));
        }
        return obj("customer_phone", st.setting("customer_phone"), "customer_list", array(staff),
                "shop_list", array(shops), "shop_text", st.setting("shop_text"));
    }

    // ---------------------------------------------------------------- car lists

    private JsonElement categoryList(Call c) {
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject o : st.table("labels")) {
            labels.add(pick(o, "id", "title"));
        }
        return obj("label_list", array(labels),
                "price_list", array(copy("price_ranges", "category_name", "min_price", "max_price")),
                "category_list", array(copy("categories", "id", "category_name")),
                "ceiling_list", array(copy("ceilings", "id", "category_name")),
                "seat_list", array(copy("seats", "id", "category_name")));
    }

    private List<JsonObject> copy(String table, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.table(table)) {
            out.add(pick(o, keys));
        }
        return out;
    }

    private JsonElement brandList(Call c) {
        List<JsonObject> hot = new ArrayList<>();
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject o : st.table("brands")) {
            JsonObject item = pick(o, "id", "brand_name", "brand_logo");
            if ("1".equals(s(o, "is_hot"))) {
                hot.add(item);
            }
            groups.computeIfAbsent(s(o, "pinyin").toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(item);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            list.add(obj("brand_pinyin", g.getKey(), "list", array(g.getValue())));
        }
        return obj("hot_list", array(hot), "datalist", array(list));
    }

    List<JsonObject> carsOf(String modelId) {
        return st.where("cars", o -> s(o, "car_model_id").equals(modelId) && !b(o, "disabled"));
    }

    double minPrice(JsonObject model) {
        double min = Double.MAX_VALUE;
        for (JsonObject car : carsOf(s(model, "id"))) {
            min = Math.min(min, d(car, "price"));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** A card's label chips: the app binds each item as its text. */
    JsonArray labelsOf(JsonObject model) {
        JsonArray out = new JsonArray();
        for (String id : strings(model, "label_ids")) {
            JsonObject label = st.byId("labels", id);
            if (label != null) {
                out.add(s(label, "title"));
            }
        }
        return out;
    }

    private JsonElement modelList(Call c) {
        String key = c.get("key").toLowerCase(Locale.ROOT);
        String minP = c.get("min_price");
        String maxP = c.get("max_price");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : st.table("models")) {
            if (carsOf(s(m, "id")).isEmpty()) {
                continue;
            }
            JsonObject brand = st.byId("brands", s(m, "brand_id"));
            double price = minPrice(m);
            if (!key.isEmpty() && !s(m, "model_name").toLowerCase(Locale.ROOT).contains(key)
                    && !s(brand, "brand_name").toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            if ((!minP.isEmpty() && price < parseNum(minP)) || (!maxP.isEmpty() && price > parseNum(maxP))
                    || !matches(c.get("label_id"), strings(m, "label_ids"))
                    || !matches(c.get("seat_id"), List.of(s(m, "seat_id")))
                    || !matches(c.get("ceiling_id"), List.of(s(m, "ceiling_id")))
                    || !matches(c.get("category_id"), List.of(s(m, "category_id")))
                    || !matches(c.get("brand_id"), List.of(s(m, "brand_id")))) {
                continue;
            }
            found.add(m);
        }
        if ("1".equals(c.get("sort_type"))) {
            found.sort(Comparator.comparingDouble(this::minPrice));
        } else if ("2".equals(c.get("sort_type"))) {
            found.sort(Comparator.comparingDouble(this::minPrice).reversed());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : found) {
            rows.add(obj("id", s(m, "id"), "pic_url", s(m, "pic_url"), "model_name", s(m, "model_name"),
                    "min_price", plain(minPrice(m)), "car_count_text", carsOf(s(m, "id")).size() + "台可租",
                    "brand_name", s(st.byId("brands", s(m, "brand_id")), "brand_name"), "label_list", labelsOf(m)));
        }
        return c.page(rows);
    }

    /** "" matches all; else the wanted id must be among the record's ids. */
    private static boolean matches(String wanted, List<String> ids) {
        return wanted.isEmpty() || ids.contains(wanted);
    }

    // ---------------------------------------------------------------- car details and dates

    JsonObject car(String id, String modelId) {
        if (!id.isEmpty() && !"0".equals(id)) {
            JsonObject car = st.byId("cars", id);
            if (car == null || b(car, "disabled")) {
                throw new Call.Refused("车辆不存在或已下架");
            }
            return car;
        }
        List<JsonObject> cars = carsOf(modelId);
        if (cars.isEmpty()) {
            throw new Call.Refused("该车型暂无可租车辆");
        }
        cars.sort(Comparator.comparingDouble(o -> d(o, "price")));
        return cars.get(0);
    }

    String firstPic(JsonObject car) {
        List<String> pics = strings(car, "pics");
        return pics.isEmpty() ? "" : pics.get(0);
    }

    private JsonElement carData(Call c) {
        JsonObject car = car(c.get("id"), c.get("car_model_id"));
        JsonObject model = st.byId("models", s(car, "car_model_id"));
        List<JsonObject> units = new ArrayList<>();
        for (JsonObject lv : st.table("levels")) {
            units.add(obj("level_id", s(lv, "id"), "level_name", s(lv, "level_name"),
                    "unit_price", plain(d(car, "price") * d(lv, "rent_discount"))));
        }
        List<JsonObject> pics = new ArrayList<>();
        if (!s(car, "video_url").isEmpty()) {
            pics.add(obj("pic_url", firstPic(car), "is_video", "1", "video_url", s(car, "video_url")));
        }
        for (String p : strings(car, "pics")) {
            pics.add(obj("pic_url", p, "is_video", "0", "video_url", ""));
        }
        List<JsonObject> siblings = new ArrayList<>();
        for (JsonObject o : carsOf(s(car, "car_model_id"))) {
            siblings.add(obj("id", s(o, "id"), "list_pic", firstPic(o), "title", s(o, "title")));
        }
        List<JsonObject> services = new ArrayList<>();
        for (String sid : strings(car, "service_ids")) {
            JsonObject sv = st.byId("car_services", sid);
            if (sv != null) {
                services.add(pick(sv, "pic_url", "category_name", "contents"));
            }
        }
        String url = st.host + "/h5/car/info?id=" + s(car, "id");
        return obj("id", s(car, "id"), "car_model_id", s(car, "car_model_id"), "model_name", s(model, "model_name"),
                "title", s(car, "title"), "unit_list", array(units), "pic_url_arr", array(pics),
                "car_list", array(siblings), "car_service_list", array(services), "h5_car_info_url", url,
                "share_title", s(car, "title"), "share_image", firstPic(car), "share_url", url,
                "share_content", s(model, "model_name") + " 日租¥" + plain(d(car, "price")) + "起",
                "share_path", "pages/car/details?id=" + s(car, "id"));
    }

    private JsonElement timeList(Call c) {
        long start = parseTime(c.get("start_time"));
        long end = parseTime(c.get("end_time"));
        if (start < 0 || end < 0) {
            throw new Call.Refused("请选择日期");
        }
        return obj("start_list", array(slots(start)), "end_list", array(slots(end)));
    }

    /** Shop hours of a day in steps, leaving out the times already past (plus an hour to prepare). */
    private List<JsonObject> slots(long day) {
        long midnight = parseTime(fmt(day, "yyyy-MM-dd"));
        int step = Math.max(5, (int) st.settingNum("time_step_minutes"));
        long open = midnight + minutes(st.setting("shop_open")) * 60L;
        long close = midnight + minutes(st.setting("shop_close")) * 60L;
        List<JsonObject> out = new ArrayList<>();
        for (long t = open; t <= close; t += step * 60L) {
            if (t >= st.now() + 3600) {
                out.add(obj("time", fmt(t, "HH:mm")));
            }
        }
        return out;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // ---------------------------------------------------------------- cities and places

    static String cityKey(String name) {
        String n = name == null ? "" : name.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }

    JsonObject city(String name) {
        String key = cityKey(name);
        return key.isEmpty() ? null : st.first("cities", o -> cityKey(s(o, "city_name")).equals(key));
    }

    boolean served(String name) {
        JsonObject city = city(name);
        return city != null && city.getAsJsonArray("shops").size() > 0;
    }

    private JsonElement cityList(Call c) {
        String key = cityKey(c.get("city_name"));
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        List<JsonObject> hot = new ArrayList<>();
        List<String> served = new ArrayList<>();
        for (JsonObject o : st.table("cities")) {
            if (o.getAsJsonArray("shops").size() > 0) {
                served.add(s(o, "city_name"));
            }
            if (!key.isEmpty() && !s(o, "city_name").contains(key)) {
                continue;
            }
            groups.computeIfAbsent(s(o, "letter"), k -> new ArrayList<>()).add(pick(o, "id", "city_name", "lat", "lng"));
            if ("1".equals(s(o, "is_hot"))) {
                hot.add(pick(o, "city_name", "lat", "lng"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            list.add(obj("letter", g.getKey(), "list", array(g.getValue())));
        }
        return obj("shop_city_contents", "已开通门店城市：" + String.join("、", served),
                "datalist", array(list), "hot_list", array(hot));
    }

    private JsonElement isShop(Call c) {
        boolean ok = served(c.get("city")) && (c.get("start_city").isEmpty() || served(c.get("start_city")));
        return obj("is_shop", ok ? "1" : "0", "is_shop_text", ok ? "" : st.setting("not_shop_text"));
    }

    private JsonElement searchList(Call c) {
        String name = c.get("name");
        String city = cityKey(c.get("city"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.table("places")) {
            if ((city.isEmpty() || cityKey(s(p, "city")).equals(city)) && s(p, "name").contains(name)) {
                rows.add(pick(p, "name", "address", "city", "lat", "lng"));
            }
        }
        return c.page(rows);
    }

    private JsonElement poiInfo(Call c) {
        double lat = c.num("lat");
        double lng = c.num("lng");
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject p : st.table("places")) {
            double km = km(lat, lng, d(p, "lat"), d(p, "lng"));
            if (km < bestKm) {
                bestKm = km;
                best = p;
            }
        }
        if (best == null) {
            return JsonNull.INSTANCE;
        }
        return obj("name", s(best, "name"), "address", s(best, "address"), "city", s(best, "city"), "lat", c.get("lat"), "lng", c.get("lng"));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- rental settlement and order

    /**
     * The settlement of renting a car between two times at the user's level. When {@code strict},
     * an unusable coupon is refused (ordering); otherwise it is left out (showing the settlement).
     */
    JsonObject settlement(Call c, JsonObject u, boolean strict) {
        JsonObject car = car(c.require("car_id", "请选择车辆"), "");
        long start = parseTime(c.get("start_time"));
        long end = parseTime(c.get("end_time"));
        if (start < 0 || end < 0) {
            throw new Call.Refused("请选择取还车时间");
        }
        if (end <= start) {
            throw new Call.Refused("还车时间需晚于取车时间");
        }
        long days = Math.max(1, (long) Math.ceil((end - start) / 86400.0));
        JsonObject lv = st.level(u);
        double unit = round2(d(car, "price") * d(lv, "rent_discount"));
        double all = round2(unit * days);
        double first = days > 1 ? round2(all * st.settingNum("earnest_rate")) : all;
        JsonObject coupon = null;
        try {
            coupon = st.chosenCoupon(u, c.get("coupon_receive_id"), "1", all);
        } catch (Call.Refused e) {
            if (strict) {
                throw e;
            }
        }
        JsonObject tpl = coupon == null ? null : st.couponOf(coupon);
        long integral = st.usableIntegral(u, all);
        List<JsonObject> levelRent = new ArrayList<>();
        List<JsonObject> levelOffers = new ArrayList<>();
        for (JsonObject other : st.table("levels")) {
            levelRent.add(obj("id", s(other, "id"), "level_name", s(other, "level_name"),
                    "all_rent_price", plain(d(car, "price") * d(other, "rent_discount") * days)));
            if (d(other, "id") > d(lv, "id")) {
                levelOffers.add(obj("id", s(other, "id"), "discount_text", s(other, "level_name") + "租车享"
                        + plain(d(other, "rent_discount") * 10) + "折，本单省¥" + plain(all - d(car, "price") * d(other, "rent_discount") * days),
                        "user_level_url", st.levelUrl()));
            }
        }
        List<JsonObject> guarantees = new ArrayList<>();
        for (JsonObject g : st.table("guarantees")) {
            guarantees.add(obj("id", s(g, "id"), "title", s(g, "title"), "car_id", s(car, "id"),
                    "guarantee_price", plain(d(g, "day_price")), "all_guarantee_price", round2(d(g, "day_price") * days),
                    "guarantee_text", s(g, "guarantee_text"), "remark", s(g, "remark"),
                    "title_text", s(g, "title") + " ¥" + plain(d(g, "day_price")) + "/天", "is_select", "0"));
        }
        return obj("level_id", (int) d(lv, "id"), "id", s(car, "id"), "list_pic", firstPic(car), "title", s(car, "title"),
                "start_time", c.get("start_time"), "end_time", c.get("end_time"),
                "day_time", String.valueOf(days), "day_time_text", days + "天",
                "start_month_day", fmt(start, "MM月dd日"), "start_week_hour_min", StubState.weekHourMin(start),
                "end_month_day", fmt(end, "MM月dd日"), "end_week_hour_min", StubState.weekHourMin(end),
                "rent_car_title", "取还车说明", "rent_car_content", "请携带身份证和驾驶证到店取车，按时还车",
                "rent_price", plain(unit), "all_rent_price", money(all), "first_rent_price", money(first),
                "rent_price_text", "¥" + plain(unit) + "×" + days + "天",
                "rent_discount_text", d(lv, "rent_discount") < 1 ? s(lv, "level_name") + plain(d(lv, "rent_discount") * 10) + "折" : "",
                "coupon_count", String.valueOf(st.usableCoupons(u, "1", all).size()),
                "coupon_title", s(tpl, "title"), "coupon_discount_price", coupon == null ? "0" : plain(d(tpl, "money")),
                "coupon_receive_id", s(coupon, "id"),
                "gain_integral_text", "本单可获得" + st.gainIntegral(all) + "积分", "gain_integral_url", st.articleUrl("2100"),
                "user_integral", String.valueOf(u == null ? 0 : l(u, "user_integral")),
                "user_money", money(u == null ? 0 : d(u, "user_money")),
                "integral", String.valueOf(integral), "integral_rate", st.setting("integral_per_yuan"),
                "integral_price", money(st.integralValue(integral)), "pay_integral_url", st.articleUrl("2101"),
                "front_money_url", st.articleUrl("2102"), "guarantee_url", st.articleUrl("2103"),
                "car_deposit_price", plain(d(car, "deposit")), "car_deposit_return_time", "还车验车后7个工作日内退还",
                "car_violate_price", plain(d(car, "violate_deposit")), "car_violate_return_time", "还车后30天内无违章退还",
                "car_violate_url", st.articleUrl("2104"), "booking_service_url", st.articleUrl("2105"),
                "user_level_rent_list", array(levelRent), "user_level_discount_list", array(levelOffers),
                "guarantee_list", array(guarantees));
    }

    private JsonElement createOrder(Call c) {
        JsonObject u = c.user();
        String payType = c.get("pay_type");
        if (!List.of("1", "2", "3").contains(payType)) {
            throw new Call.Refused("请选择支付方式");
        }
        JsonObject set = settlement(c, u, true);
        if (parseTime(c.get("start_time")) < st.now()) {
            throw new Call.Refused("取车时间已过，请重新选择");
        }
        long days = (long) parseNum(s(set, "day_time"));
        boolean earnest = "2".equals(c.get("payment_type"));
        if (earnest && !(days > 1 && d(set, "level_id") <= 1)) {
            throw new Call.Refused("该订单不支持定金支付");
        }
        double all = d(set, "all_rent_price");
        double first = d(set, "first_rent_price");
        double guarantee = 0;
        List<String> guaranteeIds = new ArrayList<>();
        for (String gid : c.get("guarantee_ids").split(",")) {
            JsonObject g = st.byId("guarantees", gid.trim());
            if (g != null && !guaranteeIds.contains(gid.trim())) {
                guaranteeIds.add(gid.trim());
                guarantee += d(g, "day_price") * days;
            }
        }
        long integral = "1".equals(c.get("is_integral")) ? l(set, "integral") : 0;
        double integralPrice = st.integralValue(integral);
        JsonObject coupon = st.byId("coupon_receives", s(set, "coupon_receive_id"));
        double couponMoney = parseNum(s(set, "coupon_discount_price"));
        double firstPay = 0;
        double tail = 0;
        double total;
        if (earnest) {
            firstPay = round2(Math.max(0, first - integralPrice - couponMoney));
            tail = round2(all - first + guarantee);
            total = round2(firstPay + tail);
        } else {
            total = round2(Math.max(0, all - integralPrice + guarantee - couponMoney));
        }
        JsonObject car = st.byId("cars", s(set, "id"));
        JsonObject o = st.insert("orders", obj("order_no", st.serialNo("JT"), "user_id", s(u, "id"), "category_type", "1",
                "car_id", s(car, "id"), "car_model_id", s(car, "car_model_id"), "status", "1",
                "payment_type", earnest ? "2" : "1", "tail_status", "0", "pay_amount", total, "first_price", firstPay,
                "tail_price", tail, "days", days, "start_at", parseTime(c.get("start_time")), "end_at", parseTime(c.get("end_time")),
                "start_point", c.get("start_point"), "end_point", c.get("end_point"),
                "start_point_lat", c.get("start_point_lat"), "start_point_lng", c.get("start_point_lng"),
                "end_point_lat", c.get("end_point_lat"), "end_point_lng", c.get("end_point_lng"),
                "guarantee_ids", String.join(",", guaranteeIds), "guarantee_price", round2(guarantee),
                "coupon_receive_id", s(coupon, "id"), "coupon_money", couponMoney,
                "integral", integral, "integral_price", integralPrice, "all_rent_price", all, "paid_amount", 0.0,
                "is_xcx", c.get("is_xcx")));
        useCouponAndPoints(u, o, coupon, integral);
        st.message(u, "order", "", "订单" + s(o, "order_no") + "已提交，请在" + (long) st.settingNum("pay_timeout_minutes") + "分钟内完成支付", s(o, "id"));
        return st.pay(u, o, StubState.dueStage(o), payType);
    }

    private void useCouponAndPoints(JsonObject u, JsonObject o, JsonObject coupon, long integral) {
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        st.addIntegral(u, "2", "积分抵扣 " + s(o, "order_no"), integral);
    }

    // ---------------------------------------------------------------- rides

    /** The ride quote of a car model for the request's points, time, type and charter option. */
    JsonObject quote(Call c, JsonObject model, JsonObject u, String type, String charterId) {
        JsonObject p = model.getAsJsonObject("pickup");
        JsonObject lv = st.level(u);
        double disc = d(lv, "ride_discount");
        boolean charter = "5".equals(type);
        boolean hasStart = !c.get("start_point_lat").isEmpty() && !c.get("start_point_lng").isEmpty();
        boolean hasEnd = !c.get("end_point_lat").isEmpty() && !c.get("end_point_lng").isEmpty();
        long time = parseTime(c.get("pick_up_time"));
        boolean ready = charter ? hasStart && time > 0 : hasStart && hasEnd && time > 0;
        JsonArray charters = p.getAsJsonArray("charters");
        JsonObject chosen = null;
        for (JsonElement e : charters) {
            if (s(e.getAsJsonObject(), "id").equals(charterId)) {
                chosen = e.getAsJsonObject();
            }
        }
        if (chosen == null && charters.size() > 0) {
            chosen = charters.get(0).getAsJsonObject();
        }
        double basics = round2((charter && chosen != null ? d(chosen, "charter_price") : d(p, "basics_price")) * disc);
        double distance = 0;
        double duration = 0;
        double crossing = 0;
        double sooner = 0;
        long minutes = 0;
        if (ready) {
            if (!charter) {
                double km = km(c.num("start_point_lat"), c.num("start_point_lng"), c.num("end_point_lat"), c.num("end_point_lng"))
                        * st.settingNum("road_factor");
                minutes = (long) Math.ceil(km / Math.max(1, st.settingNum("pickup_speed_kmh")) * 60);
                distance = round2(Math.max(0, km - d(p, "included_km")) * d(p, "per_km") * disc);
                duration = round2(minutes * d(p, "per_minute") * disc);
                crossing = km > st.settingNum("crossing_km") ? round2(d(p, "crossing_fee") * disc) : 0;
            }
            int hour = Integer.parseInt(fmt(time, "H"));
            if (hour < st.settingNum("early_hour_before") || hour >= st.settingNum("late_hour_from")) {
                sooner = round2(d(p, "sooner_fee") * disc);
            }
        }
        double predict = ready ? round2(basics + distance + duration + crossing + sooner) : 0;
        long integral = ready ? st.usableIntegral(u, predict) : 0;
        List<JsonObject> coupons = st.usableCoupons(u, "2", basics);
        JsonObject best = null;
        for (JsonObject r : coupons) {
            if (best == null || d(st.couponOf(r), "money") > d(st.couponOf(best), "money")) {
                best = r;
            }
        }
        List<JsonObject> charterList = new ArrayList<>();
        for (JsonElement e : charters) {
            JsonObject o = e.getAsJsonObject();
            charterList.add(obj("id", s(o, "id"), "title", s(o, "title"), "remark", s(o, "remark"),
                    "charter_price", plain(d(o, "charter_price") * disc)));
        }
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject other : st.table("levels")) {
            if (d(other, "id") > d(lv, "id")) {
                offers.add(obj("id", s(other, "id"), "discount_text", s(other, "level_name") + "接送享" + plain(d(other, "ride_discount") * 10) + "折",
                        "discount_text2", "升级" + s(other, "level_name") + "，本单约省¥" + plain(predict * (disc - d(other, "ride_discount")) / Math.max(disc, 0.01)),
                        "user_level_url", st.levelUrl()));
            }
        }
        JsonObject q = obj("id", s(model, "id"), "model_name", s(model, "model_name"), "pic_url", s(model, "pic_url"),
                "loadable_text", s(p, "loadable_text"), "label_list", labelsOf(model),
                "car_basics_price", plain(d(p, "basics_price") * disc), "basics_remark", s(p, "basics_remark"),
                "pick_up_info_url", st.host + "/h5/pick_up/info?id=" + s(model, "id"),
                "advance_time_text", "需提前" + (long) st.settingNum("advance_hours") + "小时预约",
                "predict_price", plain(predict), "basics_price", plain(basics), "duration_price", plain(duration),
                "distance_price", plain(distance), "sooner_price", plain(sooner), "crossing_price", plain(crossing),
                "predict_duration_time", String.valueOf(minutes),
                "coupon_count", String.valueOf(coupons.size()),
                "coupon_price", best == null ? "0" : plain(d(st.couponOf(best), "money")),
                "coupon_title", best == null ? "" : s(st.couponOf(best), "title"),
                "gain_integral_text", "本单可获得" + st.gainIntegral(predict) + "积分", "gain_integral_url", st.articleUrl("2100"),
                "integral", String.valueOf(integral), "user_integral", String.valueOf(u == null ? 0 : l(u, "user_integral")),
                "integral_price", plain(st.integralValue(integral)), "pay_integral_url", st.articleUrl("2101"),
                "user_level_discount_list", array(offers), "charter_list", array(charterList),
                "charter_id", charter && chosen != null ? s(chosen, "id") : "");
        q.addProperty("ready", ready);
        return q;
    }

    private JsonElement pickUpList(Call c) {
        JsonObject u = c.userOrGuest();
        String key = c.get("key").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.table("models")) {
            if (!m.has("pickup") || (!key.isEmpty() && !s(m, "model_name").toLowerCase(Locale.ROOT).contains(key))) {
                continue;
            }
            JsonObject q = quote(c, m, u, c.get("type"), c.get("charter_id"));
            q.remove("ready");
            rows.add(q);
        }
        return c.page(rows);
    }

    private JsonElement createPickUpOrder(Call c) {
        JsonObject u = c.user();
        JsonObject model = st.byId("models", c.get("car_model_id"));
        if (model == null || !model.has("pickup")) {
            throw new Call.Refused("请选择车型");
        }
        String type = c.get("category_type");
        if (!List.of("2", "3", "4", "5").contains(type)) {
            throw new Call.Refused("用车类型不正确");
        }
        String payType = c.get("pay_type");
        if (!List.of("1", "2", "3").contains(payType)) {
            throw new Call.Refused("请选择支付方式");
        }
        boolean charter = "5".equals(type);
        if ("3".equals(type) && (c.get("ride_surname").isEmpty() || !c.get("ride_phone").matches("1\\d{10}"))) {
            throw new Call.Refused("请填写乘车人信息");
        }
        if (charter) {
            boolean known = false;
            for (JsonElement e : model.getAsJsonObject("pickup").getAsJsonArray("charters")) {
                known |= s(e.getAsJsonObject(), "id").equals(c.get("car_model_charter_id"));
            }
            if (!known) {
                throw new Call.Refused("请选择包车方案");
            }
        }
        if (c.get("start_point_lat").isEmpty()) {
            throw new Call.Refused("请选择出发地");
        }
        if (!charter && c.get("end_point_lat").isEmpty()) {
            throw new Call.Refused("请选择目的地");
        }
        long time = parseTime(c.get("pick_up_time"));
        if (time < 0) {
            throw new Call.Refused("请选择出发时间");
        }
        if (time < st.now()) {
            throw new Call.Refused("出发时间已过，请重新选择");
        }
        JsonObject q = quote(c, model, u, type, c.get("car_model_charter_id"));
        double predict = d(q, "predict_price");
        JsonObject coupon = st.chosenCoupon(u, c.get("coupon_receive_id"), "2", d(q, "basics_price"));
        double couponMoney = coupon == null ? 0 : d(st.couponOf(coupon), "money");
        long integral = "1".equals(c.get("is_integral")) ? l(q, "integral") : 0;
        double integralPrice = st.integralValue(integral);
        double total = round2(Math.max(0, predict - couponMoney - integralPrice));
        long minutes = (long) parseNum(s(q, "predict_duration_time"));
        JsonObject o = st.insert("orders", obj("order_no", st.serialNo("JS"), "user_id", s(u, "id"), "category_type", "2",
                "ride_type", type, "car_model_id", s(model, "id"), "charter_id", s(q, "charter_id"), "status", "1",
                "payment_type", "1", "tail_status", "0", "pay_amount", total, "first_price", 0.0, "tail_price", 0.0, "days", 0,
                "start_at", time, "end_at", time + minutes * 60, "start_point", c.get("start_point"), "end_point", c.get("end_point"),
                "start_point_lat", c.get("start_point_lat"), "start_point_lng", c.get("start_point_lng"),
                "end_point_lat", c.get("end_point_lat"), "end_point_lng", c.get("end_point_lng"), "message", c.get("message"),
                "ride_call", c.get("ride_call"), "ride_surname", c.get("ride_surname"), "ride_phone", c.get("ride_phone"),
                "predict_duration_time", c.get("predict_duration_time").isEmpty() ? String.valueOf(minutes) : c.get("predict_duration_time"),
                "basics_price", d(q, "basics_price"), "duration_price", d(q, "duration_price"), "distance_price", d(q, "distance_price"),
                "sooner_price", d(q, "sooner_price"), "crossing_price", d(q, "crossing_price"), "predict_price", predict,
                "coupon_receive_id", s(coupon, "id"), "coupon_money", couponMoney, "integral", integral, "integral_price", integralPrice,
                "paid_amount", 0.0, "is_xcx", c.get("is_xcx")));
        useCouponAndPoints(u, o, coupon, integral);
        st.message(u, "order", "", StubState.categoryText(o) + "订单" + s(o, "order_no") + "已提交，请尽快完成支付", s(o, "id"));
        return st.pay(u, o, "full", payType);
    }
}
