/*
 * Forwards a bind request from the view to InviteCodeModel and turns the reply into either a call
 * back to the view or a toast.
 */
package com.jaltato.jaltato.main.user.invite;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.utils.ToastUtil;

public class InviteCodePresenter extends InviteCodeContract.Presenter {

    private InviteCodeModel model;
    private Context context;

    public InviteCodePresenter(Context context) {
        model = new InviteCodeModel();
        this.context = context;
    }

    @Override
    public void user_invite_user_bind(String invite_user_code) {
        model.user_invite_user_bind(context, invite_user_code, mView.bindLifecycle(),new ObserverResponseListener<String>() {

            @Override
            public void onNext(String response) {
                // Only a reply whose code is the string 0 counts as success. Any other code, or a
                // detached view, shows the reply's message as a toast instead.
                if (mView != null && getCode(response).equals("0")) {
                    mView.user_invite_user_bind();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }
}
