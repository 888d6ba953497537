/*
 * Declares the app's HTTP endpoints as a Retrofit interface. A Retrofit instance builds the
 * implementation and turns each method into one request: the @Url argument gives the address, and
 * the annotated parameters become the request body. Two methods move raw bytes: a download read
 * from a streamed ResponseBody, and an upload sent as a multipart part. Every other method POSTs
 * form-encoded fields and returns the whole response body as one String. No state is kept here;
 * each subscription to a returned Observable issues its own request, and the subscriber decodes
 * the String.
 */
package com.jaltato.jaltato.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    @Streaming
    Observable<ResponseBody> downLoadFile(@Url String url);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Part MultipartBody.Part file);

    // 品牌获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> brand_get_list(@Url String url,  @Field("app_user_id") String app_user_id);

    // 车辆获取（分类列表）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_car_category_list(@Url String url,  @Field("app_user_id") String app_user_id);

    // 接驾单车辆获取（车辆列表）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_car_data(@Url String url, @Field("id") String id, @Field("car_model_id") String car_model_id, @Field("app_user_id") String app_user_id);

    // 车型获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_car_model_list(@Url String url, @Field("key") String key, @Field("min_price") String min_price, @Field("max_price") String max_price, @Field("label_id") String label_id, @Field("seat_id") String seat_id, @Field("ceiling_id") String ceiling_id, @Field("category_id") String category_id, @Field("brand_id") String brand_id, @Field("sort_type") String sort_type, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 城市获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_city_list(@Url String url, @Field("city_name") String city_name, @Field("app_user_id") String app_user_id);

    // 首页广告获取（广告）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_index_advert_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 判断是否是可开通门店
    @FormUrlEncoded
    @POST
    Observable<String> car_get_is_shop(@Url String url, @Field("city") String city, @Field("start_city") String start_city, @Field("app_user_id") String app_user_id);

    // 登录广告获取（轮播图）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_login_advert_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 代驾单搜索列表（地址列表）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_pick_up_list(@Url String url, @Field("key") String key, @Field("pick_up_time") String pick_up_time, @Field("charter_id") String charter_id, @Field("start_point_lat") String start_point_lat, @Field("end_point_lat") String end_point_lat, @Field("start_point_lng") String start_point_lng, @Field("end_point_lng") String end_point_lng, @Field("type") String type, @Field("app_user_id") String app_user_id);

    // 地图详情获取（地址）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_poi_info(@Url String url, @Field("lat") String lat, @Field("lng") String lng, @Field("app_user_id") String app_user_id);

    // 搜索列表获取
    @FormUrlEncoded
    @POST
    Observable<String> car_get_search_list(@Url String url, @Field("name") String name, @Field("city") String city, @Field("type") String type, @Field("app_user_id") String app_user_id);

    // 时间列表获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> car_get_time_list(@Url String url, @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("app_user_id") String app_user_id);

    // 优惠券领取接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> coupon_create_coupon_receive(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 评论操作接口（新增）
    @FormUrlEncoded
    @POST
    Observable<String> discover_comment_action(@Url String url, @Field("to_user_id") String to_user_id, @Field("comment_id") String comment_id, @Field("discover_id") String discover_id, @Field("contents") String contents, @Field("reply_id") String reply_id, @Field("app_user_id") String app_user_id);

    // 发现操作接口（新增）
    @FormUrlEncoded
    @POST
    Observable<String> discover_discover_action(@Url String url, @Field("id") String id, @Field("title") String title, @Field("contents") String contents, @Field("pic_url") String pic_url, @Field("video_url") String video_url, @Field("video_img") String video_img, @Field("app_user_id") String app_user_id);

    // 发现收藏接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> discover_discover_collect(@Url String url, @Field("discover_id") String discover_id, @Field("app_user_id") String app_user_id);

    // 发现评论点赞接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> discover_discover_comment_like(@Url String url, @Field("comment_id") String comment_id, @Field("app_user_id") String app_user_id);

    // 发现删除接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> discover_discover_delete(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 发现点赞接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> discover_discover_like(@Url String url, @Field("discover_id") String discover_id, @Field("app_user_id") String app_user_id);

    // 评论列表接口（分页）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_comment_list(@Url String url, @Field("id") String id, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 回复列表获取（分页）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_comment_reply_list(@Url String url, @Field("comment_id") String comment_id, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 发现获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_data(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 我的关注列表（分页）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_discover_follow_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 我关注的列表（分页）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_discover_gain_follow_list(@Url String url, @Field("is_new") String is_new, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取发现列表接口（分页）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_list(@Url String url, @Field("title") String title, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取我的发现列表接口（分页）
    @FormUrlEncoded
    @POST
    Observable<String> discover_get_my_discover_list(@Url String url, @Field("type") String type, @Field("user_id") String user_id, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 用户关注接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> discover_user_follow(@Url String url, @Field("to_user_id") String to_user_id, @Field("app_user_id") String app_user_id);

    // 文件上传
    @FormUrlEncoded
    @POST
    Observable<String> files_upload(@Url String url, @Field("file_contents") String file_contents);

    /**
     * Same request shape as files_upload: a single file_contents field, form URL-encoded, and no
     * app_user_id. The file therefore travels as text inside the form body rather than as a
     * multipart part like uploadFile. The caller must turn the file into a String before calling.
     * A null file_contents drops the only field, so the POST goes out with an empty form body. The
     * server's answer, such as any stored file address, arrives in the returned String for the
     * subscriber to parse.
     */
    @FormUrlEncoded
    @POST
    Observable<String> files_upload_pdf(@Url String url, @Field("file_contents") String file_contents);

    // 视频文件上传
    @FormUrlEncoded
    @POST
    Observable<String> files_video(@Url String url, @Field("file_contents_image") String file_contents_image, @Field("file_contents") String file_contents);

    // 手机登录（无）
    @FormUrlEncoded
    @POST
    Observable<String> login_login(@Url String url, @Field("phone") String phone, @Field("code") String code);

    // 微信登录接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> login_wx_login(@Url String url, @Field("unionid") String unionid);

    // 微信注册接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> login_wx_register(@Url String url, @Field("phone") String phone, @Field("code") String code, @Field("unionid") String unionid, @Field("head_portrait") String head_portrait, @Field("nickname") String nickname);

    // 一键已读接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> message_all_read(@Url String url, @Field("type") String type, @Field("app_user_id") String app_user_id);

    // 查看活动消息列表（分页）
    @FormUrlEncoded
    @POST
    Observable<String> message_get_message_activity_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取不同类型未读消息数量
    @FormUrlEncoded
    @POST
    Observable<String> message_get_message_count(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取发现评论信息（分页）
    @FormUrlEncoded
    @POST
    Observable<String> message_get_message_discover_comment_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取发现收藏点赞消息（分页）
    @FormUrlEncoded
    @POST
    Observable<String> message_get_message_discover_like_collect_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取订单信息（分页）
    @FormUrlEncoded
    @POST
    Observable<String> message_get_message_order_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 查看用户消息列表（分页）
    @FormUrlEncoded
    @POST
    Observable<String> message_get_message_user_list(@Url String url,  @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取子分类（列表）
    @FormUrlEncoded
    @POST
    Observable<String> news_get_category_list(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 获取父分类（列表）
    @FormUrlEncoded
    @POST
    Observable<String> news_get_parent_category_list(@Url String url,  @Field("app_user_id") String app_user_id);

    // 未支付过去支付（无）
    @FormUrlEncoded
    @POST
    Observable<String> order_again_pay_order(@Url String url, @Field("id") String id, @Field("pay_type") String pay_type, @Field("app_user_id") String app_user_id);

    // 预约订单再校验
    @FormUrlEncoded
    @POST
    Observable<String> order_check_order(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 预约下单（接口）
    @FormUrlEncoded
    @POST
    Observable<String> order_create_order(@Url String url, @Field("car_id") String car_id, @Field("coupon_receive_id") String coupon_receive_id, @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("start_point_lat") String start_point_lat, @Field("start_point_lng") String start_point_lng, @Field("end_point_lat") String end_point_lat, @Field("end_point_lng") String end_point_lng, @Field("start_point") String start_point, @Field("end_point") String end_point, @Field("category_type") String category_type, @Field("payment_type") String payment_type, @Field("pay_type") String pay_type, @Field("is_integral") String is_integral, @Field("guarantee_ids") String guarantee_ids, @Field("is_xcx") String is_xcx, @Field("app_user_id") String app_user_id);

    // 代驾下单（接口）
    @FormUrlEncoded
    @POST
    Observable<String> order_create_pick_up_order(@Url String url, @Field("car_model_id") String car_model_id, @Field("start_point_lat") String start_point_lat, @Field("start_point_lng") String start_point_lng, @Field("end_point_lat") String end_point_lat, @Field("end_point_lng") String end_point_lng, @Field("pick_up_time") String pick_up_time, @Field("start_point") String start_point, @Field("end_point") String end_point, @Field("message") String message, @Field("car_model_charter_id") String car_model_charter_id, @Field("category_type") String category_type, @Field("pay_type") String pay_type, @Field("is_integral") String is_integral, @Field("coupon_receive_id") String coupon_receive_id, @Field("ride_call") String ride_call, @Field("ride_surname") String ride_surname, @Field("ride_phone") String ride_phone, @Field("is_xcx") String is_xcx, @Field("predict_duration_time") String predict_duration_time, @Field("app_user_id") String app_user_id);

    // 订单删除（接口）
    @FormUrlEncoded
    @POST
    Observable<String> order_delete_order(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 订单获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> order_get_order_list(@Url String url, @Field("status") String status, @Field("category_type") String category_type, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 预约结算信息获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> order_get_settlement_info(@Url String url, @Field("car_id") String car_id, @Field("coupon_receive_id") String coupon_receive_id, @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("app_user_id") String app_user_id);

    // 尾款未支付过去支付（无）
    @FormUrlEncoded
    @POST
    Observable<String> order_tail_pay_order(@Url String url, @Field("id") String id, @Field("pay_type") String pay_type, @Field("app_user_id") String app_user_id);

    // 汇款银行列表（列表）
    @FormUrlEncoded
    @POST
    Observable<String> recharge_get_bank_list(@Url String url,  @Field("app_user_id") String app_user_id);

    // 充值规则获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> recharge_get_recharge_rule_list(@Url String url,  @Field("app_user_id") String app_user_id);

    // 充值接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> recharge_recharge_money(@Url String url, @Field("recharge_price") String recharge_price, @Field("pay_type") String pay_type, @Field("app_user_id") String app_user_id);

    // 短信发送接口（接口）
    @FormUrlEncoded
    @POST
    Observable<String> send_sms(@Url String url, @Field("phone") String phone);

    // 获取托管分类数据（列表）
    @FormUrlEncoded
    @POST
    Observable<String> trusteeship_get_category_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 托管获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> trusteeship_get_data(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    // 获取托管列表（列表）
    @FormUrlEncoded
    @POST
    Observable<String> trusteeship_get_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 托管操作接口（新增）
    @FormUrlEncoded
    @POST
    Observable<String> trusteeship_trusteeship_action(@Url String url, @Field("id") String id, @Field("realname") String realname, @Field("phone") String phone, @Field("brand_name") String brand_name, @Field("model_name") String model_name, @Field("car_year") String car_year, @Field("car_province") String car_province, @Field("car_city") String car_city, @Field("expected_price") String expected_price, @Field("contents") String contents, @Field("pic_url") String pic_url, @Field("pic_url2") String pic_url2, @Field("pic_url3") String pic_url3, @Field("pic_url4") String pic_url4, @Field("driving_license_just") String driving_license_just, @Field("driving_license_fit") String driving_license_fit, @Field("inspect_annually") String inspect_annually, @Field("compulsory_insurance") String compulsory_insurance, @Field("commercial_insurance") String commercial_insurance, @Field("endorsement_pic") String endorsement_pic, @Field("compulsory_insurance_pdf") String compulsory_insurance_pdf, @Field("commercial_insurance_pdf") String commercial_insurance_pdf, @Field("endorsement_pic_pdf") String endorsement_pic_pdf, @Field("app_user_id") String app_user_id);

    // 托管删除接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> trusteeship_trusteeship_delete(@Url String url, @Field("id") String id, @Field("app_user_id") String app_user_id);

    /**
     * Sends only app_user_id, so the server decides which account is affected purely from that
     * value. A null app_user_id leaves the form body empty instead of failing on the client.
     * Retrofit signals failure through onError only for transport or conversion problems; with a
     * String return type, any non-2xx status also arrives as an error. A refusal the server
     * reports inside a normal response body comes through as an ordinary String emission, and the
     * subscriber must check it.
     */
    @FormUrlEncoded
    @POST
    Observable<String> user_delete_user(@Url String url,  @Field("app_user_id") String app_user_id);

    // 用户优惠券获取（分页）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_coupon_receive_list(@Url String url, @Field("status") String status, @Field("category_type") String category_type, @Field("price_threshold") String price_threshold, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 客户联系方式列表获取（列表）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_customer_list(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取客服电话（列表）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_customer_phone(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取用户信息
    @FormUrlEncoded
    @POST
    Observable<String> user_get_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取司机信息（列表）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_drive_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 用户积分总额接口（分页）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_grand_total_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 获取代言人信息（列表）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_identity_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取邀请居间方信息（无）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_invite_data(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取我的邀请列表（分页）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_my_invite_list(@Url String url, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 用户订单统计接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_order_count(@Url String url,  @Field("app_user_id") String app_user_id);

    // 获取余额变化列表（分页）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_user_balance_list(@Url String url, @Field("type") String type, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 积分列表获取（分页）
    @FormUrlEncoded
    @POST
    Observable<String> user_get_user_integral_list(@Url String url, @Field("type") String type, @Field("page_no") String page_no, @Field("page_size") String page_size, @Field("app_user_id") String app_user_id);

    // 绑定邀请码（无）
    @FormUrlEncoded
    @POST
    Observable<String> user_invite_user_bind(@Url String url, @Field("invite_user_code") String invite_user_code, @Field("app_user_id") String app_user_id);

    // 添加用户初始参数（新增）
    @FormUrlEncoded
    @POST
    Observable<String> user_update_data(@Url String url, @Field("head_portrait") String head_portrait, @Field("nickname") String nickname, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("app_user_id") String app_user_id);

    // 修改用户信息（新增）
    @FormUrlEncoded
    @POST
    Observable<String> user_update_data2(@Url String url, @Field("discover_pic_url") String discover_pic_url, @Field("app_user_id") String app_user_id);

    // 用户驾驶证操作接口（新增）
    @FormUrlEncoded
    @POST
    Observable<String> user_user_drive_action(@Url String url, @Field("id") String id, @Field("realname") String realname, @Field("body_number") String body_number, @Field("position_just") String position_just, @Field("position_the") String position_the, @Field("app_user_id") String app_user_id);

    // 用户代言人信息操作接口（新增）
    @FormUrlEncoded
    @POST
    Observable<String> user_user_identity_action(@Url String url, @Field("id") String id, @Field("realname") String realname, @Field("body_number") String body_number, @Field("position_just") String position_just, @Field("position_the") String position_the, @Field("app_user_id") String app_user_id);

    // 用户微信绑定接口（无）
    @FormUrlEncoded
    @POST
    Observable<String> user_wx_band(@Url String url, @Field("unionid") String unionid, @Field("app_user_id") String app_user_id);

    // 用户微信登录接口（接口）
    @FormUrlEncoded
    @POST
    Observable<String> user_wx_login(@Url String url, @Field("unionid") String unionid);

    // 版本 获取
    @FormUrlEncoded
    @POST
    Observable<String> version_getandroid(@Url String url,  @Field("app_user_id") String app_user_id);
}
