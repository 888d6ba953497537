/*
 * Exposes methods that page JavaScript calls through a WebView bridge, each forwarding to an
 * activity. The tasks covered are back navigation, clipboard copy, date selection, payment,
 * recharge, car details and sharing, order refresh, customer service, and video or picture
 * viewing. Most calls reach other screens through their static instance fields and do nothing when
 * those fields are null. The constructor finds the WebView by id in the given activity, so that
 * activity's content view must already be set.
 */
package com.jaltato.jaltato.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SelectDateActivity;
import com.jaltato.jaltato.main.tab2.playVideo.PlayVideoActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.PayActivity;
import com.jaltato.jaltato.main.tab5.order.OrderActivity;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.LookPictureUtils;
import com.jaltato.jaltato.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * js 调用安卓本地方法
 */

public class MJavascriptInterface {
	private Activity mContext;
	private WebView webView;
	private View view;
	private boolean isRefresh;

	/**
	 * Flag exposed to callers through this getter and the setter below; the bridge methods do not
	 * read it.
	 */
	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean refresh) {
		this.isRefresh = refresh;
	}



	public MJavascriptInterface(Activity mContext) {
		this.mContext = mContext;
		this.webView = mContext.findViewById(R.id.mWebView);
	}



	@JavascriptInterface
	public void AppGoBackSystem() {

		// Bridge methods run off the UI thread, so the history check and goBack are posted to the
		// WebView; with no history left, the hosting activity finishes instead.
		webView.post(new Runnable() {
			@Override
			public void run() {
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					mContext.finish();
				}
			}
		});

	}

	@JavascriptInterface
	public void AppGoBack() {
		// Closes the web screen through its static instance rather than mContext, which may be a
		// different activity.
		if(MyWebViewActivity.sMyWebViewActivity != null){
			MyWebViewActivity.sMyWebViewActivity.finish();
		}

	}
	@JavascriptInterface
	public void AppCopy(String string) {
		ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mData = ClipData.newPlainText("Label", string);
		cmb.setPrimaryClip(mData);
		ToastUtil.showShortToast("已复制到剪切板");
	}

	@JavascriptInterface
	public void AppChoiceTime(String id) {
		// A repeated fast tap is dropped; a logged-out user is sent to the login screen instead of
		// date selection.
		if (!DoubleUtils.isFastDoubleClick()){
			if(!App.is_login()){
				ToastUtil.showShortToast("请先登录");
				mContext.startActivity(new Intent(mContext, LoginActivity.class));
				return;
			}
			mContext.startActivity(new Intent(mContext, SelectDateActivity.class).putExtra("id",id).putExtra("type", "1"));
		}

	}

	@JavascriptInterface
	public void AppPay(String order_no,String money_pay,String mode_paymentcode,String payinfo) {
		if(MyWebViewActivity.sMyWebViewActivity != null){
			MyWebViewActivity.sMyWebViewActivity.showPay(order_no, money_pay, mode_paymentcode, payinfo);
		}

	}

	@JavascriptInterface
	public void AppChoiceRecharge(String money) {
		// Opens the recharge screen with the amount as a string extra, then closes the current web
		// screen.
		mContext.startActivity(new Intent(mContext,PayActivity.class).putExtra("money",money));
		if(MyWebViewActivity.sMyWebViewActivity != null){
			MyWebViewActivity.sMyWebViewActivity.finish();
		}

	}

	@JavascriptInterface
	public void AppCarInfo(String carinfo){
		if (!DoubleUtils.isFastDoubleClick()) {
			if(MyWebViewActivity.sMyWebViewActivity != null){
				MyWebViewActivity.sMyWebViewActivity.finish();
			}
			// Any open web screen is closed before a new one loads carinfo as its url.
			mContext.startActivity(new Intent(mContext,MyWebViewActivity.class).putExtra("url",carinfo));
		}
	}

	@JavascriptInterface
	public void AppCarShare(String title,String imageurl,String url,String content){
		if(CarDetailsActivity.carDetailsActivity != null){
			CarDetailsActivity.carDetailsActivity.showShare(title, imageurl, url, content);
		}
	}

	@JavascriptInterface
	public void AppCarServiceList(){
		if(CarDetailsActivity.carDetailsActivity != null){
			CarDetailsActivity.carDetailsActivity.showCarService();
		}
	}
	@JavascriptInterface
	public void AppOrderInfo(String carinfo){
		// Refreshes the order list if it exists; the new web screen opens only when an earlier web
		// screen was there to close.
		if(OrderActivity.orderActivity != null){
			OrderActivity.orderActivity.setRefresh();
			OrderActivity.orderActivity.getUserData();
		}
		if(MyWebViewActivity.sMyWebViewActivity != null){
			MyWebViewActivity.sMyWebViewActivity.finish();
			mContext.startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url",carinfo));
		}

	}

	@JavascriptInterface
	public void AppCustomerService(){
		// Shows the service dialog on whichever activity the static BaseActivity.instence
		// currently points to.
		if(BaseActivity.instence != null){
			BaseActivity.instence.showServiceDialog();
		}
	}

	@JavascriptInterface
	public void AppOpenOrderAdminVideo(String carinfo){
		mContext.startActivity(new Intent(mContext,PlayVideoActivity.class).putExtra("video_url",carinfo));
	}

	@JavascriptInterface
	public void AppOpenOrderAdminPic(String position,String imgaes){
		if (!TextUtils.isEmpty(imgaes)){
			// imgaes is semicolon-separated, e.g. "a.jpg;b.jpg" gives two entries; position is the
			// starting index and must parse as an integer, or parseInt throws
			// NumberFormatException.
			List<String> list = Arrays.asList(imgaes.split(";"));
			LookPictureUtils.previewPhoto(mContext,list, Integer.parseInt(position));
		}
	}
}
