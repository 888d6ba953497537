/*
 * Turns invite-list responses into InviteEntity objects for the view. It asks the model for a
 * page, checks the response code, and then either parses the data part with Gson and passes it on
 * or reports an error code to the view.
 */
package com.jaltato.jaltato.main.tab5.invite;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.InviteEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 邀请页面
 * */
public class InvitePresenter extends InviteContract.Presenter {
    private InviteModel model;
    private Context context;

    public InvitePresenter(Context context) {
        this.model = new InviteModel();
        this.context = context;
    }

    /**
     * 我的邀请
     * */
    @Override
    public void user_get_my_invite_list(String page_no) {
        // mView must be attached at call time, because its lifecycle transformer is read before
        // the request starts. Both callbacks check mView again because the view may be gone when
        // the response arrives.
        model.user_get_my_invite_list(context, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onNext(String response) {
                if(mView != null) {
                    // Only code "0" counts as success; any other code is reported to the view as
                    // error 2.
                    if (getCode(response).equals("0")) {
                        Gson gson = new Gson();
                        InviteEntity entity = gson.fromJson(getData(response), InviteEntity.class);
                        mView.user_get_my_invite_list(entity);
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView != null) {
                    // A JSON syntax failure is reported as 2, the same as a rejected response, and
                    // every other failure as 1.
                    if(e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    }else{
                        mView.getError(1);
                    }
                }
            }
        });
    }
}
