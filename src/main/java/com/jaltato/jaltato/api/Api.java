/*
 * Builds signed relative request paths for a car-rental backend and hands out one shared Retrofit
 * service for it. Callers pick an endpoint from the WsMethod enum and pass the same parameter list
 * they will send; getUrl maps the constant to a component and method pair and appends an MD5 sign
 * computed from that list plus the token. getApiService lazily creates the Retrofit ApiService
 * once, against HOST, and caches it in a static field. That service is then reused by every later
 * caller, so HOST must be set before the first call.
 */
package com.jaltato.jaltato.api;

import com.jaltato.jaltato.base.BaseApi;
import com.jaltato.jaltato.utils.StringUtils;

import java.util.List;

import org.apache.http.NameValuePair;

import retrofit2.Retrofit;

public class Api {
    /**
     * Never placed in the URL; it is appended after the serialized parameters as "&token=" before
     * hashing, so the same value must be used by whatever checks the sign.
     */
    public static final String Token = "YOUR_API_TOKEN";
    /**
     * Read only once, when the private constructor runs on the first getApiService call, so later
     * changes do not reach the cached service. The trailing "/app/" matters: the paths from getUrl
     * have no leading slash, so Retrofit resolves "login/login.html" beneath it.
     */
    public static String HOST = "http://api.carrental.example/app/";
    public static String HOST_H5 = "http://api.carrental.example";

    /**
     * Volatile is required by the double-checked locking in getApiService; without it another
     * thread could see a non-null reference before the proxy is fully published.
     */
    private static volatile ApiService apiService = null;

    /**
     * Maps each enum constant to a component and method name and delegates to the three-argument
     * overload. For example, login_login with a list gives "login/login.html?sign=" followed by
     * the digest. A constant with no case falls through and returns the empty string, and a null
     * wsMethod throws NullPointerException when the switch evaluates it.
     */
    public static String getUrl(WsMethod wsMethod, List<NameValuePair> list) {
        String url = "";
        switch (wsMethod) {
            case login_login:
                url = getUrl("login", "login", list);
                break;
            case login_wx_login:
                url = getUrl("login", "wx_login", list);
                break;
            case login_wx_register:
                url = getUrl("login", "wx_register", list);
                break;
            case send_sms:
                url = getUrl("sms", "send_sms", list);
                break;
            case user_invite_user_bind:
                url = getUrl("user", "invite_user_bind", list);
                break;
            case user_get_data:
                url = getUrl("user", "get_data", list);
                break;
            case user_get_my_invite_list:
                url = getUrl("user", "get_my_invite_list", list);
                break;
            case user_get_invite_data:
                url = getUrl("user", "get_invite_data", list);
                break;
            case user_get_customer_list:
                url = getUrl("user", "get_customer_list", list);
                break;
            case user_get_user_balance_list:
                url = getUrl("user", "get_user_balance_list", list);
                break;
            case user_get_user_integral_list:
                url = getUrl("user", "get_user_integral_list", list);
                break;
            case message_get_message_count:
                url = getUrl("message", "get_message_count", list);
                break;
            case message_get_message_order_list:
                url = getUrl("message", "get_message_order_list", list);
                break;
            case message_all_read:
                url = getUrl("message", "all_read", list);
                break;
            case message_get_message_user_list:
                url = getUrl("message", "get_message_user_list", list);
                break;
            case message_get_message_activity_list:
                url = getUrl("message", "get_message_activity_list", list);
                break;
            case message_get_message_discover_like_collect_list:
                url = getUrl("message", "get_message_discover_like_collect_list", list);
                break;
            case message_get_message_discover_comment_list:
                url = getUrl("message", "get_message_discover_comment_list", list);
                break;
            case brand_get_list:
                url = getUrl("brand", "get_list", list);
                break;
            case car_get_car_category_list:
                url = getUrl("car", "get_car_category_list", list);
                break;
            case car_get_car_data:
                url = getUrl("car", "get_car_data", list);
                break;
            case car_get_pick_up_list:
                url = getUrl("car", "get_pick_up_list", list);
                break;
            case car_get_search_list:
                url = getUrl("car", "get_search_list", list);
                break;
            case car_get_poi_info:
                url = getUrl("car", "get_poi_info", list);
                break;
            case car_get_city_list:
                url = getUrl("car", "get_city_list", list);
                break;
            case car_get_index_advert_data:
                url = getUrl("car", "get_index_advert_data", list);
                break;
            case recharge_get_recharge_rule_list:
                url = getUrl("recharge", "get_recharge_rule_list", list);
                break;
            case recharge_get_bank_list:
                url = getUrl("recharge", "get_bank_list", list);
                break;
            case user_get_grand_total_list:
                url = getUrl("user", "get_grand_total_list", list);
                break;
            case user_delete_user:
                url = getUrl("user", "delete_user", list);
                break;
            case user_update_data:
                url = getUrl("user", "update_data", list);
                break;
            case version_getandroid:
                url = getUrl("version", "getandroid", list);
                break;
            case user_get_identity_data:
                url = getUrl("user", "get_identity_data", list);
                break;
            case user_user_identity_action:
                url = getUrl("user", "user_identity_action", list);
                break;
            case user_get_drive_data:
                url = getUrl("user", "get_drive_data", list);
                break;
            case user_user_drive_action:
                url = getUrl("user", "user_drive_action", list);
                break;
            // Produces exactly the same path as user_update_data. The two constants differ only in
            // name, because the sign depends solely on the list.
            case user_update_data2:
                url = getUrl("user", "update_data", list);
                break;
            case car_get_time_list:
                url = getUrl("car", "get_time_list", list);
                break;
            case car_get_login_advert_data:
                url = getUrl("car", "get_login_advert_data", list);
                break;
            case user_get_coupon_receive_list:
                url = getUrl("user", "get_coupon_receive_list", list);
                break;
            case coupon_create_coupon_receive:
                url = getUrl("coupon", "create_coupon_receive", list);
                break;
            case order_get_order_list:
                url = getUrl("order", "get_order_list", list);
                break;
            case order_get_settlement_info:
                url = getUrl("order", "get_settlement_info", list);
                break;
            case order_create_order:
                url = getUrl("order", "create_order", list);
                break;
            case order_again_pay_order:
                url = getUrl("order", "again_pay_order", list);
                break;
            case recharge_recharge_money:
                url = getUrl("recharge", "recharge_money", list);
                break;
            case discover_get_list:
                url = getUrl("discover", "get_list", list);
                break;
            case discover_discover_like:
                url = getUrl("discover", "discover_like", list);
                break;
            case discover_get_data:
                url = getUrl("discover", "get_data", list);
                break;
            case discover_discover_collect:
                url = getUrl("discover", "discover_collect", list);
                break;
            case discover_get_comment_list:
                url = getUrl("discover", "get_comment_list", list);
                break;
            case discover_get_comment_reply_list:
                url = getUrl("discover", "get_comment_reply_list", list);
                break;
            case discover_discover_delete:
                url = getUrl("discover", "discover_delete", list);
                break;
            case discover_comment_action:
                url = getUrl("discover", "comment_action", list);
                break;
            case discover_discover_comment_like:
                url = getUrl("discover", "discover_comment_like", list);
                break;
            case discover_discover_action:
                url = getUrl("discover", "discover_action", list);
                break;
            case discover_get_my_discover_list:
                url = getUrl("discover", "get_my_discover_list", list);
                break;
            case discover_get_discover_follow_list:
                url = getUrl("discover", "get_discover_follow_list", list);
                break;
            case discover_get_discover_gain_follow_list:
                url = getUrl("discover", "get_discover_gain_follow_list", list);
                break;
            case discover_user_follow:
                url = getUrl("discover", "user_follow", list);
                break;
            case trusteeship_get_list:
                url = getUrl("trusteeship", "get_list", list);
                break;
            case trusteeship_trusteeship_delete:
                url = getUrl("trusteeship", "trusteeship_delete", list);
                break;
            case trusteeship_get_data:
                url = getUrl("trusteeship", "get_data", list);
                break;
            case trusteeship_trusteeship_action:
                url = getUrl("trusteeship", "trusteeship_action", list);
                break;
            case trusteeship_get_category_data:
                url = getUrl("trusteeship", "get_category_data", list);
                break;
            case order_tail_pay_order:
                url = getUrl("order", "tail_pay_order", list);
                break;
            case order_create_pick_up_order:
                url = getUrl("order", "create_pick_up_order", list);
                break;
            // Although the constant is prefixed "user_", the path goes to the "order" component,
            // as "order/get_order_count.html".
            case user_get_order_count:
                url = getUrl("order", "get_order_count", list);
                break;
            case car_get_car_model_list:
                url = getUrl("car", "get_car_model_list", list);
                break;
            case user_get_customer_phone:
                url = getUrl("user", "get_customer_phone", list);
                break;
            case order_check_order:
                url = getUrl("order", "check_order", list);
                break;
            case order_delete_order:
                url = getUrl("order", "delete_order", list);
                break;
            case files_video:
                url = getUrl("files", "video", list);
                break;
            case files_upload:
                url = getUrl("files", "upload", list);
                break;
            case files_upload_pdf:
                url = getUrl("files", "upload_pdf", list);
                break;
            case car_get_is_shop:
                url = getUrl("car", "get_is_shop", list);
                break;
            case user_wx_band:
                url = getUrl("user", "wx_band", list);
                break;
        }
        // Holds either the signed path or "" when no case matched. Callers get no exception for an
        // unmapped constant.
        return url;
    }

    // The sign is the MD5 of the serialized parameters followed by the API token.
    public static String getUrl(String comp, String method, List<NameValuePair> list) {
        // Only the sign travels in the URL, not the parameters themselves, so the list passed here
        // must be exactly the one sent with the request. Any added, dropped or changed pair
        // changes the digest.
        String sing = StringUtils.getSing(list);
        // The token goes last, after the serialized parameters. Moving it or changing the
        // "&token=" separator yields a different digest for the same parameters.
        sing += "&token=" + Token;
        String md5 = StringUtils.getMD5Str(sing);
        // comp and method are inserted without URL-encoding, which works for the fixed lowercase
        // names used above. The result is relative, so it is meant to be resolved against the
        // Retrofit base URL rather than used on its own.
        return String.format("%s/%s.html?sign=%s", comp, method, md5);
    }

    /**
     * Double-checked locking. The unsynchronized check skips the lock once the service exists, and
     * the check inside the lock stops two threads that both saw null from building two services.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null) {
                    // The instance is discarded; the constructor is called only for its side
                    // effect of assigning the static apiService field.
                    new Api();
                }
            }
        }
        return apiService;
    }

    /**
     * Private so the service is created only through getApiService. It reads HOST at this moment
     * and stores the Retrofit-generated ApiService proxy in the shared static field.
     */
    private Api() {
        BaseApi baseApi = new BaseApi();
        Retrofit retrofit = baseApi.getRetrofit(HOST);
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Constant names mostly follow component_method, but getUrl's switch, not the name, decides
     * the path. Renaming or adding a constant therefore needs a matching case, or getUrl returns
     * "". Declaration order has no effect on the mapping.
     */
    public enum WsMethod {
        login_login, login_wx_login, login_wx_register, send_sms,
        user_invite_user_bind, user_get_data, user_get_my_invite_list, user_get_invite_data,
        user_get_customer_list, user_get_user_balance_list, user_get_user_integral_list,
        user_get_grand_total_list, user_delete_user, user_update_data,
        user_get_identity_data, user_user_identity_action, user_get_drive_data, user_user_drive_action,
        user_update_data2, user_get_coupon_receive_list, user_get_order_count, user_get_customer_phone, user_wx_band,
        files_upload, files_video, files_upload_pdf,
        message_get_message_count, message_get_message_order_list, message_all_read,
        message_get_message_user_list, message_get_message_activity_list, message_get_message_discover_like_collect_list, message_get_message_discover_comment_list,
        discover_comment_action, discover_discover_comment_like, discover_get_discover_gain_follow_list, discover_user_follow,
        discover_get_list, discover_discover_like, discover_get_data, discover_discover_collect,
        discover_get_comment_list, discover_get_comment_reply_list, discover_discover_delete,
        discover_discover_action, discover_get_my_discover_list, discover_get_discover_follow_list,
        car_get_car_model_list, brand_get_list, car_get_car_category_list, car_get_car_data, car_get_pick_up_list,
        car_get_search_list, car_get_poi_info, car_get_city_list, car_get_index_advert_data,
        car_get_login_advert_data, car_get_time_list, car_get_is_shop,
        trusteeship_get_list, trusteeship_trusteeship_delete, trusteeship_get_data, trusteeship_trusteeship_action, trusteeship_get_category_data,
        order_get_order_list, order_get_settlement_info, order_create_order, order_again_pay_order,
        order_tail_pay_order, order_create_pick_up_order, order_check_order, order_delete_order,
        recharge_get_recharge_rule_list, recharge_get_bank_list, recharge_recharge_money,
        coupon_create_coupon_receive, version_getandroid
    }
}
