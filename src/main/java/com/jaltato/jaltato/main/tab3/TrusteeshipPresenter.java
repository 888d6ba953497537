/*
 * Requests one page of trusteeship records through the model and reports it to the view. A reply
 * with code "0" is parsed into a BaseListEntity of TrusteeshipEntity and passed on. Any other
 * code, or a JsonSyntaxException, gives getError(2), and every other error gives getError(1).
 * mView must be attached when the request starts.
 */
package com.jaltato.jaltato.main.tab3;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.TrusteeshipEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class TrusteeshipPresenter extends TrusteeshipContract.Presenter{

  private Context context;
  private TrusteeshipModel model = new TrusteeshipModel();

  public TrusteeshipPresenter(Context context) {
    this.context = context;
  }

  /**
   * 我的托管列表
   */
  @Override
  public void trusteeship_get_list(String pageNo) {

    model.trusteeship_get_list(context, pageNo, this.mView.bindLifecycle(), new ObserverResponseListener<String>() {
      @Override
      public void onNext(String data) {

        if (mView != null && getCode(data).equals("0")) {

          // The TypeToken keeps the generic element type at runtime, which a plain class literal
          // cannot do. The cast is unchecked.
          BaseListEntity<TrusteeshipEntity> list = (BaseListEntity<TrusteeshipEntity>)
                  getObject(data, new TypeToken<BaseListEntity<TrusteeshipEntity>>(){}.getType());
          mView.trusteeship_get_list(list);

        } else if (mView != null) mView.getError(2);
      }

      @Override
      public void onError(Throwable e) {
        if (mView != null) {
          if (e instanceof JsonSyntaxException)
            mView.getError(2);
          else
            mView.getError(1);
        }
      }
    });
  }
}
