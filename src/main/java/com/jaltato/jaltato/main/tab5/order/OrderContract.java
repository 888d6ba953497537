/*
 * Pairs the order list screen's view callbacks with the presenter requests that trigger them. Each
 * presenter method takes string parameters for one order action, and on success the view method
 * with the same name receives the result. The view also supplies a lifecycle transformer, which
 * the presenter attaches to each request.
 */
package com.jaltato.jaltato.main.tab5.order;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.PayEntity;

import io.reactivex.ObservableTransformer;

public interface OrderContract {

    interface View extends BaseView {
        void order_get_order_list(BaseListEntity entity);
        void order_again_pay_order(PayEntity entity);
        void order_tail_pay_order(PayEntity entity);
        void order_check_order();
        void order_delete_order();

        // 绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * The page number is also a string, because the model puts every argument straight into
         * request form fields.
         */
        public abstract void order_get_order_list(String status,String category_type,String page_no);
        public abstract void order_again_pay_order(String id,String pay_type);
        public abstract void order_tail_pay_order(String id,String pay_type);
        public abstract void order_check_order(String id);
        public abstract void order_delete_order(String id);

    }
}
