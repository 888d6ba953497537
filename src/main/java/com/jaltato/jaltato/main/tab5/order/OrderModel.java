/*
 * Builds and sends each order request. Every method collects its parameters and the current app
 * user id as name-value pairs, passes that list to Api.getUrl with the method key, and calls the
 * matching API service method with the same values as separate arguments. The resulting Observable
 * of raw strings goes to the base class's subscribe, together with the caller's lifecycle
 * transformer and response listener.
 */
package com.jaltato.jaltato.main.tab5.order;

import android.content.Context;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderModel<T> extends BaseModel {

    public void order_get_order_list(Context context, String status, String category_type,String page_no, ObservableTransformer<T, T> ts , ObserverResponseListener listener){
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("status",status));
        formList.add(new BasicNameValuePair("category_type",category_type));
        formList.add(new BasicNameValuePair("page_no",page_no));
        // The page size 20 appears twice: in this list, which feeds Api.getUrl, and as the
        // page_size argument below. Changing one without the other makes them disagree.
        formList.add(new BasicNameValuePair("page_size","20"));
        formList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().order_get_order_list(Api.getUrl(Api.WsMethod.order_get_order_list,formList),status,category_type,page_no,"20",App.getAppUserId());
        // List loading passes false as the first flag to subscribe, while the four single-order
        // requests below pass true. The remaining arguments are the same in all five calls.
        subscribe(context,observable,listener,ts,false,false,"");
    }

    /**
     * Asks to pay again for order id using pay_type; the presenter parses a PayEntity from the
     * reply.
     */
    public void order_again_pay_order(Context context, String id,String pay_type, ObservableTransformer<T, T> ts , ObserverResponseListener listener){
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("id",id));
        formList.add(new BasicNameValuePair("pay_type",pay_type));
        formList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().order_again_pay_order(Api.getUrl(Api.WsMethod.order_again_pay_order,formList),id,pay_type,App.getAppUserId());
        subscribe(context,observable,listener,ts,true,false,"");
    }

    /**
     * Same request shape as order_again_pay_order but against the tail-payment endpoint.
     */
    public void order_tail_pay_order(Context context, String id,String pay_type, ObservableTransformer<T, T> ts , ObserverResponseListener listener){
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("id",id));
        formList.add(new BasicNameValuePair("pay_type",pay_type));
        formList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().order_tail_pay_order(Api.getUrl(Api.WsMethod.order_tail_pay_order,formList),id,pay_type,App.getAppUserId());
        subscribe(context,observable,listener,ts,true,false,"");
    }

    /**
     * Sends only the order id and user id; a successful reply carries no data that the presenter
     * reads.
     */
    public void order_check_order(Context context,String id, ObservableTransformer<T, T> ts , ObserverResponseListener listener){
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("id",id));
        formList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().order_check_order(Api.getUrl(Api.WsMethod.order_check_order,formList),id, App.getAppUserId());
        subscribe(context,observable,listener,ts,true,false,"");
    }

    /**
     * Same shape as order_check_order, against the delete endpoint.
     */
    public void order_delete_order(Context context,String id, ObservableTransformer<T, T> ts , ObserverResponseListener listener){
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("id",id));
        formList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().order_delete_order(Api.getUrl(Api.WsMethod.order_delete_order,formList),id, App.getAppUserId());
        subscribe(context,observable,listener,ts,true,false,"");
    }
}
