/*
 * Wraps one IWXAPI handle in a process-wide instance and uses it to start WeChat login,
 * customer-service chat, payment and message shares. initializeInstance must run before
 * getInstance, which otherwise throws. Each later call stores the new Context, releases the
 * earlier handle and registers a fresh one. The public share methods each build one media object
 * and scale the thumbnail. They then pass to the five-argument share, which builds the message and
 * request and returns the result of sendReq.
 */
package com.jaltato.jaltato.utils.wxUnit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.jaltato.jaltato.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareUtils {

    /**
     * Set by initializeInstance and reused afterwards; being public and static, it can also be
     * read directly, bypassing the null check in getInstance.
     */
    public static WeChatShareUtils weChatShareUtils;

    /**
     * Created by regToWx; every instance method dereferences it, so it is non-null only after
     * initializeInstance has run.
     */
    private IWXAPI api;

    private Context context;

    //判断是否支持分享
    private static final int TIMELINE_SUPPORTED_VERSION = 654314752;


    /**
     * Passed to the mini-program object as its userName.
     */
    private static final String id = "YOUR_MINI_PROGRAM_ID";
    /**
     * Used only as the mini-program object's webpageUrl.
     */
    private static final String pageUrl = "http://www.qq.com";

    /**
     * Keeps the existing instance instead of replacing it, so anyone holding an earlier
     * getInstance result sees the new context and api; unregisterApp runs on the old handle before
     * regToWx overwrites it.
     */
    public static synchronized void initializeInstance(Context context) {
        if (weChatShareUtils == null){
            weChatShareUtils = new WeChatShareUtils();
        }
        if(weChatShareUtils.api != null){
            weChatShareUtils.api.unregisterApp();
        }
        weChatShareUtils.context = context;
        weChatShareUtils.regToWx();
    }

    /**
     * Shares the class lock with initializeInstance and throws IllegalStateException until that
     * method has run at least once.
     */
    public static synchronized WeChatShareUtils getInstance() {
        if (weChatShareUtils == null) {
            throw new IllegalStateException(WeChatShareUtils.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return weChatShareUtils;
    }


    /**
     * 注册应用到微信
     */
    private void regToWx(){
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",true);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        //建议动态监听微信启动广播进行注册到微信
        context.registerReceiver(new BroadcastReceiver() {

            // Reads the outer api field each time the broadcast arrives, so it re-registers
            // whichever handle the instance holds at that moment.
            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Sends the authorization request only when the client app is installed; otherwise it shows a
     * toast and returns without sending, and the boolean from sendReq is not kept.
     */
    public void loginWx(){
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("您的手机未安装微信app");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 客服
     */
    public void toWxService(){
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("您的手机未安装微信app");
            return;
        }
        // Customer-service chat opens only when the client reports an API level at or above this
        // threshold; any lower level gets the toast in the else branch.
        if(api.getWXAppSupportAPI() >= 0x2800073A){
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业 ID；
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服链接地址；
            api.sendReq(req);
        }else {
            ToastUtil.showShortToast("您的手机微信版本不支持客服会话");
        }

    }


    /**
     * The caller's partner, prepay, nonce, timestamp and sign values go into the PayReq unchanged,
     * while the app id and package value are fixed here.
     */
    public void onWxPay(String orderId,String partnerId,String prepayId,String nonceStr,String timeStamp,String sign){
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = partnerId;
        request.prepayId= prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr= nonceStr;
        request.timeStamp= timeStamp;
        request.sign= sign;

        // Registers the app id again immediately before sending, so the request goes out on a
        // registered handle even if no refresh broadcast has arrived.
        api.registerApp("YOUR_WX_APP_ID");

        api.sendReq(request);

    }

    /**
     * 分享文本
     * @param text
     * @param wxsds
     * 聊天界面 WXSceneSession
     * 朋友圈  WXSceneTimeline
     * 收藏 WXScene
     * @return
     */
    public boolean shareText(String text, final int wxsds){
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        // The same text is also passed as the message description through the three-argument
        // share, so the title and thumbnail stay unset.
        textObj.text = text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        return share(textObj, text, wxsds);
    }

    /**
     * 分享图片
     * @param bitmap
     * @param wxsds
     * @return
     */
    public boolean sharePic(Bitmap bitmap, final int wxsds){
        //初始化一个WXImageObject对象
        WXImageObject imageObj = new WXImageObject(bitmap);
        //初始化WXMediaMessage对象，并添加图片数据
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        // The caller's bitmap is recycled here, and the caller must not draw or reuse it after the
        // call. The 200x200 copy is recycled later in share.
        bitmap.recycle();
        // This overload passes null title and description, so apart from the image object only the
        // thumbnail is set.
        return share(imageObj, scaledBitmap, wxsds);
    }

    /**
     * 分享链接
     * @param url
     * @param title
     * @param bitmap
     * @param description
     * @param wxsds
     * @return
     */
    public boolean shareUrl(String url,String title, Bitmap bitmap, String description,final int wxsds){
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // The caller's bitmap is recycled right after scaling and must not be used after this
        // call; link thumbnails are 240x240, image ones 200x200.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 240, 240, true);
        bitmap.recycle();
        return share(webpage, title, scaledBitmap, description, wxsds);
    }

    public boolean shareMiniProgram(String url, String title, Bitmap bitmap, String description, final int wxsds){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = pageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = id;     // 小程序原始id
        miniProgramObj.path = url;            //小程序页面路径
        // Mini-program thumbnails are 300x240, wider than the square thumbnails used for images
        // and links.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 300, 240, true);
        bitmap.recycle();
        return share(miniProgramObj, title, scaledBitmap, description, wxsds);
    }

    /**
     * 简化之后的调用
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, Bitmap bitmap, int wxsds){
        // Image shares carry a thumbnail but no title or description.
        return share(mediaObject,null,bitmap,null,wxsds);
    }

    private boolean share(WXMediaMessage.IMediaObject mediaObject, String description,int wxsds){
        // Text shares carry only a description, with no title or thumbnail.
        return share(mediaObject,null,null,description,wxsds);
    }

    /**
     * A null title, description or bitmap leaves that message field unset. A non-null bitmap is
     * JPEG-encoded into thumbData and then recycled.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap bitmap, String description, int wxsds) {
        WXMediaMessage message = new WXMediaMessage(mediaObject);
        if (title != null) {
            message.title = title;
        }
        if (description != null) {
            message.description = description;
        }
        if (bitmap != null) {
            message.setThumbImage(bitmap);
            bitmap.recycle();
        }

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current millisecond clock as a string, e.g. a reading of 123456
        // gives "123456", so two shares in the same millisecond get equal values.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // wxsds is passed through unchecked; the scene codes are the ones listed in the shareText
        // Javadoc.
        req.scene = wxsds;
        //调用api接口发送数据到微信
        return api.sendReq(req);
    }

    /**
     * True when the client's reported API level is at or above TIMELINE_SUPPORTED_VERSION;
     * toWxService checks the same reading against its own threshold.
     */
    public boolean isSupportWX() {
        if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            return true;
        }
        return false;
    }

}
