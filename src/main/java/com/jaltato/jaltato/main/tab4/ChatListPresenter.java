/*
 * Requests the message counts for ChatListFragment. ChatListModel sends the call under the view's
 * lifecycle transformer, and the data part of a successful JSON response is parsed with Gson into
 * ChatListEntity and handed to the view.
 */
package com.jaltato.jaltato.main.tab4;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.ChatListEntity;
import com.google.gson.Gson;

public class ChatListPresenter extends ChatListContract.Presenter {

    private ChatListModel model;
    private Context context;

    public ChatListPresenter(Context context) {
        model = new ChatListModel();
        this.context = context;
    }

    @Override
    public void message_get_message_count() {
        model.message_get_message_count(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Only code "0" updates the counts; other codes leave the page as it is.
                if (mView != null && getCode(response).equals("0")) {
                    // A fresh Gson is made for each response; JSON null data gives a null entity,
                    // which the view ignores.
                    ChatListEntity entity = new Gson().fromJson(getData(response), ChatListEntity.class);
                    mView.message_get_message_count(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
