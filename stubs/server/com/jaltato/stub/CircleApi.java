// Stand-in for the app's API server (which can't be had): car circle, trusteeship and message endpoints.
package com.jaltato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.jaltato.stub.StubState.array;
import static com.jaltato.stub.StubState.b;
import static com.jaltato.stub.StubState.l;
import static com.jaltato.stub.StubState.obj;
import static com.jaltato.stub.StubState.pick;
import static com.jaltato.stub.StubState.s;
import static com.jaltato.stub.StubState.timeText;

/**
 * Stand-in for the app's API server (not available): the car circle (posts, comments, replies,
 * likes, collects, follows), trusteeships and the message centre.
 */
class CircleApi {

    private final StubState st;

    CircleApi(StubState st) {
        this.st = st;
    }

    void register(Map<String, Call.Handler> r) {
        r.put("discover/get_list", this::postList);
        r.put("discover/discover_like", c -> togglePost(c, "post_likes", "like"));
        r.put("discover/discover_collect", c -> togglePost(c, "post_collects", "collect"));
        r.put("discover/get_data", this::postData);
        r.put("discover/get_comment_list", this::commentList);
        r.put("discover/get_comment_reply_list", this::replyList);
        r.put("discover/comment_action", this::commentAction);
        r.put("discover/discover_comment_like", this::commentLike);
        r.put("discover/discover_delete", this::deletePost);
        r.put("discover/discover_action", this::postAction);
        r.put("discover/get_my_discover_list", this::myList);
        r.put("discover/user_follow", this::follow);
        r.put("discover/get_discover_follow_list", c -> followList(c, false));
        r.put("discover/get_discover_gain_follow_list", c -> followList(c, true));
        r.put("trusteeship/get_list", this::trusteeshipList);
        r.put("trusteeship/get_data", this::trusteeshipData);
        r.put("trusteeship/trusteeship_action", this::trusteeshipAction);
        r.put("trusteeship/trusteeship_delete", this::trusteeshipDelete);
        r.put("trusteeship/get_category_data", c -> st.trusteeshipSamples.deepCopy());
        r.put("message/get_message_count", this::messageCount);
        r.put("message/get_message_order_list", this::orderMessages);
        r.put("message/get_message_user_list", this::userMessages);
        r.put("message/get_message_activity_list", this::activityMessages);
        r.put("message/all_read", this::allRead);
        r.put("message/get_message_discover_like_collect_list", this::likeMessages);
        r.put("message/get_message_discover_comment_list", this::commentMessages);
    }

    // ---------------------------------------------------------------- posts

    private JsonObject post(String id) {
        JsonObject p = st.byId("posts", id);
        if (p == null) {
            throw new Call.Refused("内容不存在或已删除");
        }
        return p;
    }

    private int count(String table, String key, String value) {
        return st.where(table, o -> s(o, key).equals(value)).size();
    }

    private boolean has(String table, String userId, String key, String value) {
        return st.first(table, o -> s(o, "user_id").equals(userId) && s(o, key).equals(value)) != null;
    }

    private static String flag(boolean v) {
        return v ? "1" : "0";
    }

    /** "url|W*H;url|W*H" to [{pic_url, width, height, is_video}]. */
    private static List<JsonObject> pics(String spec, String isVideo) {
        List<JsonObject> out = new ArrayList<>();
        for (String part : spec.split(";")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            int bar = part.lastIndexOf('|');
            String url = bar < 0 ? part : part.substring(0, bar);
            String[] wh = bar < 0 ? new String[0] : part.substring(bar + 1).split("\\*");
            out.add(obj("pic_url", url.trim(), "width", wh.length == 2 ? wh[0].trim() : "0",
                    "height", wh.length == 2 ? wh[1].trim() : "0", "is_video", isVideo));
        }
        return out;
    }

    /** The video cover first (is_video "1"), then the pictures. */
    private static List<JsonObject> picArr(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (!s(p, "video_url").isEmpty()) {
            List<JsonObject> cover = pics(s(p, "video_img"), "1");
            out.add(cover.isEmpty() ? obj("pic_url", "", "width", "0", "height", "0", "is_video", "1") : cover.get(0));
        }
        out.addAll(pics(s(p, "pic_url"), "0"));
        return out;
    }

    private JsonObject postItem(JsonObject p, String viewerId) {
        JsonObject author = st.byId("users", s(p, "user_id"));
        List<JsonObject> arr = picArr(p);
        JsonObject first = arr.isEmpty() ? obj("pic_url", "", "width", "0", "height", "0") : arr.get(0);
        return obj("id", s(p, "id"), "user_id", s(p, "user_id"), "title", s(p, "title"),
                "list_pic", s(first, "pic_url"), "width", s(first, "width"), "height", s(first, "height"),
                "head_portrait", s(author, "head_portrait"), "nickname", s(author, "nickname"),
                "level_pic_url", s(st.level(author), "pic_url"), "video_url", s(p, "video_url"),
                "like_count", String.valueOf(count("post_likes", "discover_id", s(p, "id"))),
                "is_like", flag(has("post_likes", viewerId, "discover_id", s(p, "id"))),
                "create_time_text", timeText(l(p, "created_at")));
    }

    private List<JsonObject> posts(String title) {
        List<JsonObject> list = st.where("posts", p -> title.isEmpty() || s(p, "title").contains(title));
        list.sort(StubState.newestFirst());
        return list;
    }

    private JsonElement postList(Call c) {
        String viewer = c.get("app_user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts(c.get("title"))) {
            rows.add(postItem(p, viewer));
        }
        return c.page(rows);
    }

    private JsonElement togglePost(Call c, String table, String kind) {
        JsonObject u = c.user();
        JsonObject p = post(c.get("discover_id"));
        String uid = s(u, "id");
        String pid = s(p, "id");
        boolean on = !has(table, uid, "discover_id", pid);
        if (on) {
            st.insert(table, obj("user_id", uid, "discover_id", pid));
            st.discoverMessage(s(p, "user_id"), kind, uid, pid, "");
        } else {
            st.table(table).removeIf(o -> s(o, "user_id").equals(uid) && s(o, "discover_id").equals(pid));
            st.removeDiscoverMessage(kind, uid, pid, "");
        }
        String prefix = "like".equals(kind) ? "like" : "collect";
        return obj("is_" + prefix, flag(on), prefix + "_count", String.valueOf(count(table, "discover_id", pid)));
    }

    private JsonElement postData(Call c) {
        JsonObject p = post(c.get("id"));
        String viewer = c.get("app_user_id");
        p.addProperty("open_num", l(p, "open_num") + 1);
        JsonObject author = st.byId("users", s(p, "user_id"));
        List<JsonObject> cover = pics(s(p, "video_img"), "1");
        String share = st.host + "/h5/discover/info?id=" + s(p, "id");
        List<JsonObject> arr = picArr(p);
        return obj("id", s(p, "id"), "user_id", s(p, "user_id"), "nickname", s(author, "nickname"),
                "head_portrait", s(author, "head_portrait"), "level_pic_url", s(st.level(author), "pic_url"),
                "title", s(p, "title"), "contents", s(p, "contents"),
                "update_time_text", timeText(p.has("updated_at") ? l(p, "updated_at") : l(p, "created_at")),
                "open_num", String.valueOf(l(p, "open_num")),
                "is_follow", flag(st.first("follows", f -> s(f, "user_id").equals(viewer) && s(f, "to_user_id").equals(s(p, "user_id"))) != null),
                "is_like", flag(has("post_likes", viewer, "discover_id", s(p, "id"))),
                "like_count", String.valueOf(count("post_likes", "discover_id", s(p, "id"))),
                "is_collect", flag(has("post_collects", viewer, "discover_id", s(p, "id"))),
                "collect_count", String.valueOf(count("post_collects", "discover_id", s(p, "id"))),
                "video_url", s(p, "video_url"),
                "video_img", cover.isEmpty() ? "" : s(cover.get(0), "pic_url"),
                "video_img_width", cover.isEmpty() ? "" : s(cover.get(0), "width"),
                "video_img_height", cover.isEmpty() ? "" : s(cover.get(0), "height"),
                "pic_url", s(p, "pic_url"), "pic_url_arr", array(arr),
                "share_title", s(p, "title"), "share_content", s(p, "contents"), "share_url", share,
                "share_image", arr.isEmpty() ? st.setting("share_image") : s(arr.get(0), "pic_url"),
                "share_path", "pages/discover/details?id=" + s(p, "id"));
    }

    private JsonElement postAction(Call c) {
        JsonObject u = c.user();
        String title = c.require("title", "请输入标题");
        JsonObject p;
        if (c.get("id").isEmpty()) {
            p = st.insert("posts", obj("user_id", s(u, "id"), "open_num", 0));
            c.message = "发布成功";
        } else {
            p = post(c.get("id"));
            if (!s(p, "user_id").equals(s(u, "id"))) {
                throw new Call.Refused("只能编辑自己的内容");
            }
            p.addProperty("updated_at", st.now());
            c.message = "修改成功";
        }
        p.addProperty("title", title);
        p.addProperty("contents", c.get("contents"));
        p.addProperty("pic_url", c.get("pic_url"));
        p.addProperty("video_url", c.get("video_url"));
        p.addProperty("video_img", c.get("video_img"));
        return obj("id", s(p, "id"));
    }

    private JsonElement deletePost(Call c) {
        JsonObject u = c.user();
        JsonObject p = post(c.get("id"));
        if (!s(p, "user_id").equals(s(u, "id"))) {
            throw new Call.Refused("只能删除自己的内容");
        }
        String pid = s(p, "id");
        List<String> commentIds = new ArrayList<>();
        for (JsonObject cm : st.where("comments", o -> s(o, "discover_id").equals(pid))) {
            commentIds.add(s(cm, "id"));
        }
        st.table("posts").remove(p);
        st.table("comments").removeIf(o -> s(o, "discover_id").equals(pid));
        st.table("comment_likes").removeIf(o -> commentIds.contains(s(o, "comment_id")));
        st.table("post_likes").removeIf(o -> s(o, "discover_id").equals(pid));
        st.table("post_collects").removeIf(o -> s(o, "discover_id").equals(pid));
        st.table("discover_messages").removeIf(o -> s(o, "discover_id").equals(pid));
        c.message = "删除成功";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- comments

    private JsonObject comment(String id) {
        JsonObject cm = st.byId("comments", id);
        if (cm == null) {
            throw new Call.Refused("评论不存在或已删除");
        }
        return cm;
    }

    private List<JsonObject> replies(String commentId) {
        List<JsonObject> list = st.where("comments", o -> s(o, "comment_id").equals(commentId));
        list.sort(StubState.newestFirst());
        Collections.reverse(list);
        return list;
    }

    private JsonObject commentItem(JsonObject cm, String viewer) {
        JsonObject author = st.byId("users", s(cm, "user_id"));
        JsonObject to = st.byId("users", s(cm, "to_user_id"));
        return obj("id", s(cm, "id"), "discover_id", s(cm, "discover_id"), "comment_id", s(cm, "comment_id"),
                "user_id", s(cm, "user_id"), "nickname", s(author, "nickname"), "head_portrait", s(author, "head_portrait"),
                "to_user_id", s(cm, "to_user_id").isEmpty() ? "0" : s(cm, "to_user_id"), "to_nickname", s(to, "nickname"),
                "contents", s(cm, "contents"), "create_time_text", timeText(l(cm, "created_at")),
                "like_count", String.valueOf(count("comment_likes", "comment_id", s(cm, "id"))),
                "is_like", flag(has("comment_likes", viewer, "comment_id", s(cm, "id"))));
    }

    private JsonElement commentList(Call c) {
        JsonObject p = post(c.get("id"));
        String viewer = c.get("app_user_id");
        List<JsonObject> top = st.where("comments", o -> s(o, "discover_id").equals(s(p, "id")) && "0".equals(s(o, "comment_id")));
        top.sort(StubState.newestFirst());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : top) {
            JsonObject item = commentItem(cm, viewer);
            List<JsonObject> rs = replies(s(cm, "id"));
            List<JsonObject> preview = new ArrayList<>();
            for (JsonObject r : rs.subList(0, Math.min(2, rs.size()))) {
                preview.add(obj("nickname", s(st.byId("users", s(r, "user_id")), "nickname"), "contents", s(r, "contents")));
            }
            item.addProperty("reply_comment_count", String.valueOf(rs.size()));
            item.add("reply_comment_list", array(preview));
            rows.add(item);
        }
        int all = count("comments", "discover_id", s(p, "id"));
        return c.page(obj("all_comment_count", String.valueOf(all)), rows);
    }

    private JsonElement replyList(Call c) {
        JsonObject cm = comment(c.get("comment_id"));
        String viewer = c.get("app_user_id");
        JsonObject author = st.byId("users", s(cm, "user_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : replies(s(cm, "id"))) {
            rows.add(commentItem(r, viewer));
        }
        return c.page(obj("comment_id", s(cm, "id"), "discover_id", s(cm, "discover_id"),
                "comment_user_id", s(cm, "user_id"), "comment_head_portrait", s(author, "head_portrait"),
                "comment_nickname", s(author, "nickname"), "comment_contents", s(cm, "contents"),
                "comment_create_time", timeText(l(cm, "created_at")),
                "comment_is_like", flag(has("comment_likes", viewer, "comment_id", s(cm, "id"))),
                "comment_like_count", String.valueOf(count("comment_likes", "comment_id", s(cm, "id")))), rows);
    }

    /** A comment on a post (no comment_id), or a reply under top comment comment_id answering reply_id. */
    private JsonElement commentAction(Call c) {
        JsonObject u = c.user();
        String contents = c.require("contents", "请输入评论内容");
        String uid = s(u, "id");
        if (c.get("comment_id").isEmpty() || "0".equals(c.get("comment_id"))) {
            JsonObject p = post(c.get("discover_id"));
            JsonObject cm = st.insert("comments", obj("discover_id", s(p, "id"), "user_id", uid, "comment_id", "0",
                    "reply_id", "0", "to_user_id", "0", "contents", contents));
            st.discoverMessage(s(p, "user_id"), "comment", uid, s(p, "id"), s(cm, "id"));
        } else {
            JsonObject top = comment(c.get("comment_id"));
            if (!"0".equals(s(top, "comment_id"))) {
                top = comment(s(top, "comment_id"));
            }
            String replyId = c.get("reply_id").isEmpty() ? s(top, "id") : c.get("reply_id");
            JsonObject answered = comment(replyId);
            String to = c.get("to_user_id").isEmpty() ? "0" : c.get("to_user_id");
            if (!"0".equals(to) && st.byId("users", to) == null) {
                throw new Call.Refused("回复的用户不存在");
            }
            JsonObject cm = st.insert("comments", obj("discover_id", s(top, "discover_id"), "user_id", uid,
                    "comment_id", s(top, "id"), "reply_id", s(answered, "id"), "to_user_id", to, "contents", contents));
            st.discoverMessage("0".equals(to) ? s(answered, "user_id") : to, "reply", uid, s(top, "discover_id"), s(cm, "id"));
        }
        c.message = "评论成功";
        return new JsonObject();
    }

    private JsonElement commentLike(Call c) {
        JsonObject u = c.user();
        JsonObject cm = comment(c.get("comment_id"));
        String uid = s(u, "id");
        String cid = s(cm, "id");
        boolean on = !has("comment_likes", uid, "comment_id", cid);
        if (on) {
            st.insert("comment_likes", obj("user_id", uid, "comment_id", cid));
            st.discoverMessage(s(cm, "user_id"), "comment_like", uid, s(cm, "discover_id"), cid);
        } else {
            st.table("comment_likes").removeIf(o -> s(o, "user_id").equals(uid) && s(o, "comment_id").equals(cid));
            st.removeDiscoverMessage("comment_like", uid, s(cm, "discover_id"), cid);
        }
        return obj("is_like", flag(on), "like_count", String.valueOf(count("comment_likes", "comment_id", cid)));
    }

    // ---------------------------------------------------------------- profiles and follows

    private JsonElement myList(Call c) {
        String userId = c.get("user_id").isEmpty() ? c.get("app_user_id") : c.get("user_id");
        JsonObject owner = st.user(userId);
        if (owner == null) {
            throw new Call.Refused("用户不存在");
        }
        String viewer = c.get("app_user_id");
        List<JsonObject> own = st.where("posts", p -> s(p, "user_id").equals(userId));
        own.sort(StubState.newestFirst());
        int likesGot = 0;
        int collectsGot = 0;
        for (JsonObject p : own) {
            likesGot += count("post_likes", "discover_id", s(p, "id"));
            collectsGot += count("post_collects", "discover_id", s(p, "id"));
        }
        List<JsonObject> liked = new ArrayList<>();
        List<JsonObject> likes = st.where("post_likes", o -> s(o, "user_id").equals(userId));
        likes.sort(StubState.newestFirst());
        for (JsonObject like : likes) {
            JsonObject p = st.byId("posts", s(like, "discover_id"));
            if (p != null) {
                liked.add(p);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : "2".equals(c.get("type")) ? liked : own) {
            rows.add(postItem(p, viewer));
        }
        String background = s(owner, "discover_pic_url").isEmpty() ? st.setting("discover_pic_url") : s(owner, "discover_pic_url");
        return c.page(obj("user_id", userId, "head_portrait", s(owner, "head_portrait"), "nickname", s(owner, "nickname"),
                "level_pic_url", s(st.level(owner), "pic_url"), "discover_pic_url", background,
                "user_follow_count", String.valueOf(count("follows", "user_id", userId)),
                "gain_follow_count", String.valueOf(count("follows", "to_user_id", userId)),
                "like_collect_count", String.valueOf(likesGot + collectsGot), "discover_count", String.valueOf(own.size()),
                "like_count", String.valueOf(likesGot), "collect_count", String.valueOf(collectsGot),
                "user_like_discover_count", String.valueOf(liked.size()),
                "is_follow", flag(st.first("follows", f -> s(f, "user_id").equals(viewer) && s(f, "to_user_id").equals(userId)) != null)), rows);
    }

    private JsonElement follow(Call c) {
        JsonObject u = c.user();
        String to = c.get("to_user_id");
        if (to.isEmpty() || "0".equals(to) || st.user(to) == null) {
            throw new Call.Refused("用户不存在");
        }
        if (to.equals(s(u, "id"))) {
            throw new Call.Refused("不能关注自己");
        }
        String uid = s(u, "id");
        JsonObject f = st.first("follows", o -> s(o, "user_id").equals(uid) && s(o, "to_user_id").equals(to));
        if (f == null) {
            st.insert("follows", obj("user_id", uid, "to_user_id", to, "seen", false));
            c.message = "关注成功";
        } else {
            st.table("follows").remove(f);
            c.message = "已取消关注";
        }
        return obj("is_follow", flag(f == null));
    }

    private JsonElement followList(Call c, boolean fans) {
        JsonObject u = c.user();
        String uid = s(u, "id");
        List<JsonObject> follows = st.where("follows", o -> s(o, fans ? "to_user_id" : "user_id").equals(uid));
        follows.sort(StubState.newestFirst());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : follows) {
            String other = s(f, fans ? "user_id" : "to_user_id");
            JsonObject o = st.user(other);
            if (o == null) {
                continue;
            }
            rows.add(obj("go_user_id", other, "nickname", s(o, "nickname"), "head_portrait", s(o, "head_portrait"),
                    "level_pic_url", s(st.level(o), "pic_url"),
                    "is_follow", flag(!fans || st.first("follows", x -> s(x, "user_id").equals(uid) && s(x, "to_user_id").equals(other)) != null),
                    "discover_count", String.valueOf(count("posts", "user_id", other)),
                    "user_follow_count", String.valueOf(count("follows", "user_id", other)),
                    "gain_follow_count", String.valueOf(count("follows", "to_user_id", other)),
                    "create_time_text", timeText(l(f, "created_at"))));
        }
        JsonObject page = c.page(rows);
        if (fans && "1".equals(c.get("is_new"))) {
            for (JsonObject f : follows) {
                f.addProperty("seen", true);
            }
        }
        return page;
    }

    // ---------------------------------------------------------------- trusteeship

    private static final String[] TRUST_FIELDS = {"realname", "phone", "brand_name", "model_name", "car_year", "car_province",
            "car_city", "expected_price", "contents", "pic_url", "pic_url2", "pic_url3", "pic_url4", "driving_license_just",
            "driving_license_fit", "inspect_annually", "compulsory_insurance", "commercial_insurance", "endorsement_pic",
            "compulsory_insurance_pdf", "commercial_insurance_pdf", "endorsement_pic_pdf"};

    private JsonObject trusteeship(Call c, JsonObject u) {
        JsonObject t = st.byId("trusteeships", c.get("id"));
        if (t == null || !s(t, "user_id").equals(s(u, "id"))) {
            throw new Call.Refused("托管记录不存在");
        }
        return t;
    }

    private JsonObject trustItem(JsonObject t) {
        JsonObject status = st.trusteeshipStatus.getAsJsonObject(s(t, "status"));
        JsonObject o = pick(t, "id", "number_no", "status", "model_name", "realname", "car_year", "car_province", "car_city",
                "expected_price", "pic_url", "reason");
        o.addProperty("status_text", s(status, "text"));
        o.addProperty("status_color", s(status, "color"));
        o.addProperty("create_time_text", timeText(l(t, "created_at")));
        return o;
    }

    private JsonElement trusteeshipList(Call c) {
        JsonObject u = c.user();
        List<JsonObject> list = st.where("trusteeships", t -> s(t, "user_id").equals(s(u, "id")));
        list.sort(StubState.newestFirst());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list) {
            rows.add(trustItem(t));
        }
        return c.page(rows);
    }

    private static JsonArray split(String joined) {
        JsonArray a = new JsonArray();
        for (String part : joined.split(";")) {
            if (!part.trim().isEmpty()) {
                a.add(part.trim());
            }
        }
        return a;
    }

    private JsonElement trusteeshipData(Call c) {
        JsonObject t = trusteeship(c, c.user());
        JsonObject o = trustItem(t);
        for (String k : TRUST_FIELDS) {
            o.addProperty(k, s(t, k));
        }
        o.addProperty("user_id", s(t, "user_id"));
        o.addProperty("is_delete", "0");
        o.addProperty("create_time", timeText(l(t, "created_at")));
        o.addProperty("update_time", timeText(l(t, "updated_at")));
        o.addProperty("update_time_text", timeText(l(t, "updated_at")));
        for (String k : new String[]{"compulsory_insurance", "commercial_insurance", "endorsement_pic",
                "compulsory_insurance_pdf", "commercial_insurance_pdf", "endorsement_pic_pdf"}) {
            o.add(k + "_arr", split(s(t, k)));
        }
        return o;
    }

    private JsonElement trusteeshipAction(Call c) {
        JsonObject u = c.user();
        c.require("realname", "请输入车主姓名");
        if (!c.get("phone").matches("1\\d{10}")) {
            throw new Call.Refused("请输入正确的手机号");
        }
        for (String[] need : new String[][]{{"brand_name", "请输入车辆品牌"}, {"model_name", "请输入车辆型号"},
                {"car_year", "请选择车辆年份"}, {"car_city", "请选择车辆所在城市"}, {"expected_price", "请输入期望价格"}}) {
            c.require(need[0], need[1]);
        }
        JsonObject t;
        if (c.get("id").isEmpty()) {
            t = st.insert("trusteeships", obj("user_id", s(u, "id"), "number_no", st.serialNo("TG")));
            c.message = "提交成功，请等待审核";
        } else {
            t = trusteeship(c, u);
            if (!"3".equals(s(t, "status"))) {
                throw new Call.Refused("当前状态不可编辑");
            }
            c.message = "修改成功，请等待审核";
        }
        for (String k : TRUST_FIELDS) {
            t.addProperty(k, c.get(k));
        }
        t.addProperty("status", "1");
        t.addProperty("reason", "");
        t.addProperty("updated_at", st.now());
        return obj("id", s(t, "id"));
    }

    private JsonElement trusteeshipDelete(Call c) {
        JsonObject t = trusteeship(c, c.user());
        st.table("trusteeships").remove(t);
        c.message = "删除成功";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- messages

    private List<JsonObject> messages(JsonObject u, String kind) {
        List<JsonObject> list = st.where("messages", m -> s(m, "user_id").equals(s(u, "id")) && s(m, "kind").equals(kind));
        list.sort(StubState.newestFirst());
        return list;
    }

    private boolean activityRead(JsonObject u, JsonObject a) {
        return st.first("activity_reads", r -> s(r, "user_id").equals(s(u, "id")) && s(r, "activity_id").equals(s(a, "id"))) != null;
    }

    private List<JsonObject> activities() {
        List<JsonObject> list = new ArrayList<>(st.table("activities"));
        list.sort(StubState.newestFirst());
        return list;
    }

    /** Like, collect and comment-like messages (or comment and reply ones) whose post still exists. */
    private List<JsonObject> discoverMessages(JsonObject u, List<String> types) {
        List<JsonObject> list = st.where("discover_messages", m -> s(m, "user_id").equals(s(u, "id"))
                && types.contains(s(m, "type")) && st.byId("posts", s(m, "discover_id")) != null
                && (s(m, "comment_id").isEmpty() || st.byId("comments", s(m, "comment_id")) != null));
        list.sort(StubState.newestFirst());
        return list;
    }

    private static final List<String> LIKE_TYPES = Arrays.asList("like", "collect", "comment_like");
    private static final List<String> COMMENT_TYPES = Arrays.asList("comment", "reply");

    private String actorName(JsonObject m) {
        return s(st.byId("users", s(m, "actor_id")), "nickname");
    }

    private JsonElement messageCount(Call c) {
        JsonObject u = c.user();
        String uid = s(u, "id");
        List<JsonObject> order = messages(u, "order");
        List<JsonObject> user = messages(u, "user");
        List<JsonObject> acts = activities();
        List<JsonObject> likes = discoverMessages(u, LIKE_TYPES);
        List<JsonObject> comments = discoverMessages(u, COMMENT_TYPES);
        List<JsonObject> fans = st.where("follows", f -> s(f, "to_user_id").equals(uid) && st.user(s(f, "user_id")) != null);
        fans.sort(StubState.newestFirst());
        int orderN = (int) order.stream().filter(m -> !"1".equals(s(m, "is_open"))).count();
        int userN = (int) user.stream().filter(m -> !"1".equals(s(m, "is_open"))).count();
        int actN = (int) acts.stream().filter(a -> !activityRead(u, a)).count();
        int likeN = (int) likes.stream().filter(m -> !b(m, "seen")).count();
        int commentN = (int) comments.stream().filter(m -> !b(m, "seen")).count();
        int fansN = (int) fans.stream().filter(f -> !b(f, "seen")).count();
        String likeText = "";
        if (!likes.isEmpty()) {
            JsonObject m = likes.get(0);
            String what = "like".equals(s(m, "type")) ? "赞了你的作品" : "collect".equals(s(m, "type")) ? "收藏了你的作品" : "赞了你的评论";
            likeText = actorName(m) + what;
        }
        String commentText = comments.isEmpty() ? "" : actorName(comments.get(0)) + "：" + s(st.byId("comments", s(comments.get(0), "comment_id")), "contents");
        return obj("all_message_count", orderN + userN + actN + likeN + commentN + fansN,
                "message_order_count", orderN, "message_order_text", order.isEmpty() ? "" : s(order.get(0), "contents"),
                "message_user_count", userN, "message_user_text", user.isEmpty() ? "" : s(user.get(0), "contents"),
                "message_activity_count", actN, "message_activity_text", acts.isEmpty() ? "" : s(acts.get(0), "title"),
                "message_like_collect_count", likeN, "message_like_collect_text", likeText,
                "message_comment_count", commentN, "message_comment_text", commentText,
                "message_follow_count", fansN,
                "message_follow_text", fans.isEmpty() ? "" : s(st.byId("users", s(fans.get(0), "user_id")), "nickname") + "关注了你");
    }

    private JsonElement orderMessages(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(u, "order")) {
            JsonObject o = st.byId("orders", s(m, "order_id"));
            boolean rent = "1".equals(s(o, "category_type"));
            JsonObject car = st.byId("cars", s(o, "car_id"));
            String pic = !rent ? s(st.byId("models", s(o, "car_model_id")), "pic_url")
                    : car == null || StubState.strings(car, "pics").isEmpty() ? "" : StubState.strings(car, "pics").get(0);
            rows.add(obj("id", s(m, "id"), "is_open", s(m, "is_open"), "pic_url", pic,
                    "category_type_text", o == null ? "订单消息" : StubState.categoryText(o),
                    "release_time_text", timeText(l(m, "created_at")), "contents", s(m, "contents"),
                    "detail_url", o == null ? "" : st.host + "/h5/order/info?id=" + s(o, "id") + "&uid=" + s(u, "id") + "&msg=" + s(m, "id")));
        }
        return c.page(rows);
    }

    private JsonElement userMessages(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(u, "user")) {
            rows.add(obj("id", s(m, "id"), "is_open", s(m, "is_open"), "title", s(m, "title"),
                    "release_time_text", timeText(l(m, "created_at")), "contents", s(m, "contents")));
        }
        JsonObject page = c.page(rows);
        // the app offers no "all read" for account messages: what is listed is read
        for (JsonElement listed : page.getAsJsonArray("datalist")) {
            st.byId("messages", s(listed.getAsJsonObject(), "id")).addProperty("is_open", "1");
        }
        return page;
    }

    private JsonElement activityMessages(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : activities()) {
            rows.add(obj("id", s(a, "id"), "is_open", flag(activityRead(u, a)), "pic_url", s(a, "pic_url"), "title", s(a, "title"),
                    "abstract_text", s(a, "abstract_text"), "release_time_text", timeText(l(a, "created_at")),
                    "activity_info_url", st.host + "/h5/activity/info?id=" + s(a, "id") + "&uid=" + s(u, "id")));
        }
        return c.page(rows);
    }

    void readActivity(String userId, String activityId) {
        if (st.first("activity_reads", r -> s(r, "user_id").equals(userId) && s(r, "activity_id").equals(activityId)) == null) {
            st.insert("activity_reads", obj("user_id", userId, "activity_id", activityId));
        }
    }

    private JsonElement allRead(Call c) {
        JsonObject u = c.user();
        switch (c.get("type")) {
            case "1":
            case "2":
                for (JsonObject m : messages(u, "1".equals(c.get("type")) ? "order" : "user")) {
                    m.addProperty("is_open", "1");
                }
                break;
            case "3":
                for (JsonObject a : activities()) {
                    readActivity(s(u, "id"), s(a, "id"));
                }
                break;
            default:
                throw new Call.Refused("消息类型不正确");
        }
        c.message = "已全部标为已读";
        return new JsonObject();
    }

    private String coverOf(String discoverId) {
        List<JsonObject> arr = picArr(st.byId("posts", discoverId));
        return arr.isEmpty() ? "" : s(arr.get(0), "pic_url");
    }

    private JsonElement likeMessages(Call c) {
        JsonObject u = c.user();
        List<JsonObject> list = discoverMessages(u, LIKE_TYPES);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : list) {
            JsonObject actor = st.byId("users", s(m, "actor_id"));
            String type = "like".equals(s(m, "type")) ? "1" : "collect".equals(s(m, "type")) ? "2" : "3";
            rows.add(obj("id", s(m, "id"), "type", type, "head_portrait", s(actor, "head_portrait"), "nickname", s(actor, "nickname"),
                    "create_time_text", timeText(l(m, "created_at")), "pic_url", coverOf(s(m, "discover_id")),
                    "contents", "3".equals(type) ? s(st.byId("comments", s(m, "comment_id")), "contents") : "",
                    "discover_id", s(m, "discover_id"), "comment_id", s(m, "comment_id"), "to_user_id", s(m, "actor_id")));
        }
        JsonObject page = c.page(rows);
        for (JsonObject m : list) {
            m.addProperty("seen", true);
        }
        return page;
    }

    private JsonElement commentMessages(Call c) {
        JsonObject u = c.user();
        List<JsonObject> list = discoverMessages(u, COMMENT_TYPES);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : list) {
            JsonObject actor = st.byId("users", s(m, "actor_id"));
            JsonObject cm = st.byId("comments", s(m, "comment_id"));
            boolean reply = "reply".equals(s(m, "type"));
            JsonObject answered = reply ? st.byId("comments", s(cm, "reply_id")) : null;
            rows.add(obj("id", s(m, "id"), "type", reply ? "2" : "1", "type_text", reply ? "回复了你的评论" : "评论了你的作品",
                    "head_portrait", s(actor, "head_portrait"), "nickname", s(actor, "nickname"), "contents", s(cm, "contents"),
                    "reply_contents", s(answered, "contents"), "pic_url", coverOf(s(m, "discover_id")),
                    "create_time_text", timeText(l(m, "created_at")),
                    "is_like", flag(has("comment_likes", s(u, "id"), "comment_id", s(cm, "id"))),
                    "to_user_id", s(m, "actor_id"), "comment_id", s(cm, "id"),
                    "discover_comment_id", "0".equals(s(cm, "comment_id")) ? s(cm, "id") : s(cm, "comment_id"),
                    "discover_id", s(m, "discover_id")));
        }
        JsonObject page = c.page(rows);
        for (JsonObject m : list) {
            m.addProperty("seen", true);
        }
        return page;
    }
}
