/*
 * Shows a paged list of orders under two category tabs, with pull-to-refresh, load-more and
 * per-row taps. Every load goes through initList, which asks the presenter for the current status,
 * tab type and pageNo. The presenter answers through order_get_order_list or getError, which
 * replace the list on page 1 or append later pages. Row taps open a detail web page, start payment
 * through the static OrderActivity instance, copy the order number, or delete the order after a
 * confirmation dialog. The hosting activity can change the status filter with setState and reload
 * with setRefresh.
 */
package com.jaltato.jaltato.main.tab5.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.OrderEntity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.main.tab5.adapter.OrderAdapter;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class OrderFragment extends BaseFragment<OrderContract.View, OrderContract.Presenter> implements OrderContract.View {
    @BindView(R.id.tv_status1)
    TextView tv_status1;
    @BindView(R.id.tv_status2)
    TextView tv_status2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as category_type: "1" for the first tab and "2" for the second. onViewClicked keeps it
     * in step with the tab styling.
     */
    private String type = "1";
    private OrderAdapter mAdapter;

    /**
     * pageNo is the page last requested. pageTotal is the page count from the last non-empty
     * reply. selectPosition is the row of the last child click, which order_delete_order later
     * removes.
     */
    private int pageNo = 1,pageTotal = 1,selectPosition = 0;
    /**
     * status is the filter sent with each list request and keeps its initial value until setState
     * replaces it.
     */
    private String status = "",pay_type = "1";
    private double balance = 0.0;
    private PopupWindow payPopupWindow;
    private boolean is_balance = false;

    public OrderFragment() {
    }

    @Override
    public OrderContract.View createView() {
        return this;
    }

    @Override
    public OrderContract.Presenter createPresenter() {
        return new OrderPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab5_order;
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the initList call at the end of initListeners fills it.
        mAdapter = new OrderAdapter(null,getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 1, so the reply replaces the list
                // instead of appending to it.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with pageTotal 3, load-more requests pages 2 and 3, and the next pull
                // ends with no more data and sends no request. pageNo is raised before the
                // request, and getError lowers it again if that page fails.
                if(pageNo >= pageTotal){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }else {
                    pageNo ++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final List mList = adapter.getData();
                // Saved before the switch so the delete reply knows which row to remove.
                selectPosition = position;
                switch (view.getId()){
                    case R.id.ll_layout:
                        // The detail page opens only if this tap is not a fast repeat.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            MyWebViewActivity.startAction(mContext,((OrderEntity)mList.get(position)).getDetail_url());
                        }
                        break;
                    case R.id.tv_button:
                        // Picks the amount and pay mode for the payment dialog. In category "1"
                        // with status "1", payment_type "1" pays pay_amount as mode "1" and any
                        // other type pays first_price as mode "2". Category "1" with status "2"
                        // pays tail_price as mode "3", and any other status does nothing. Every
                        // other category pays pay_amount as mode "1". Example: category "1",
                        // status "2" leads to showPayDialog(tail_price, "3", id).
                        if(TextUtils.equals(((OrderEntity)mList.get(position)).getCategory_type(),"1")){
                            if(TextUtils.equals(((OrderEntity)mList.get(position)).getStatus(),"1")){
                                if(TextUtils.equals(((OrderEntity)mList.get(position)).getPayment_type(),"1")){
                                    // The dialog is shown only while the static activity reference
                                    // is set.
                                    if(OrderActivity.orderActivity != null){
                                        OrderActivity.orderActivity.showPayDialog(((OrderEntity)mList.get(position)).getPay_amount()
                                                , "1",((OrderEntity)mList.get(position)).getId());
                                    }
                                }else {
                                    if(OrderActivity.orderActivity != null){
                                        OrderActivity.orderActivity.showPayDialog(((OrderEntity)mList.get(position)).getFirst_price()
                                                , "2",((OrderEntity)mList.get(position)).getId());
                                    }
                                }
                            }else if(TextUtils.equals(((OrderEntity)mList.get(position)).getStatus(),"2")){
                                if(OrderActivity.orderActivity != null){
                                    OrderActivity.orderActivity.showPayDialog(((OrderEntity)mList.get(position)).getTail_price()
                                            , "3",((OrderEntity)mList.get(position)).getId());
                                }
                            }
                        }else {
                            if(OrderActivity.orderActivity != null){
                                OrderActivity.orderActivity.showPayDialog(((OrderEntity) mList.get(position)).getPay_amount()
                                        ,"1",((OrderEntity) mList.get(position)).getId());
                            }
                        }
                        break;
                    // Copies the row's order number to the system clipboard and confirms with a
                    // toast.
                    case R.id.tv_copy:
                        //获取剪贴板管理器
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("Label", ((OrderEntity)mList.get(position)).getOrder_no());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ToastUtil.showShortToast("已复制到剪切板");
                        break;
                    case R.id.tv_delete:
                        // The order id is read only when the dialog is confirmed, from the list at
                        // the position captured at tap time.
                        HintDialog dialog = new HintDialog(mContext,"确认删除该订单?");
                        dialog.setClickListener(new HintDialog.ClickListener() {
                            @Override
                            public void onClick(String name) {
                                mPresenter.order_delete_order(((OrderEntity)mList.get(position)).getId());
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        });
        // Loads the first page once the listeners are in place, so the refresh callbacks exist
        // when the reply arrives.
        initList();
    }

    /**
     * Switching tabs updates type and each tab's background, color and weight. autoRefresh then
     * runs the refresh listener above, which resets pageNo to 1 and reloads. Tapping the tab
     * already selected, or a fast repeat tap, changes nothing.
     */
    @OnClick({R.id.tv_status1, R.id.tv_status2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_status1:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if(type.equals("1")){
                        return;
                    }
                    type = "1";
                    tv_status1.setBackgroundResource(R.drawable.button_white_bg);
                    tv_status2.setBackground(null);
                    tv_status1.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                    tv_status2.setTextColor(ContextCompat.getColor(mContext,R.color.c_666));
                    tv_status1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_status2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    refreshLayout.autoRefresh();
                }
                break;
            case R.id.tv_status2:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if(type.equals("2")){
                        return;
                    }
                    type = "2";
                    tv_status2.setBackgroundResource(R.drawable.button_white_bg);
                    tv_status1.setBackground(null);
                    tv_status2.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                    tv_status1.setTextColor(ContextCompat.getColor(mContext,R.color.c_666));
                    tv_status2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_status1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    /**
     * Only stores the filter; the list keeps its rows until setRefresh or a pull-to-refresh sends
     * a new request.
     */
    public void setState(String status){
        this.status = status;
    }

    /**
     * Reloads the list starting again from page 1.
     */
    public void setRefresh(){
        pageNo = 1;
        initList();
    }

    public void setBalance(double balance){
        this.balance = balance;
    }

    private void initList(){
        // The page number is sent as its decimal string; for example, page 2 becomes "2".
        mPresenter.order_get_order_list(status,type,pageNo + "");
    }

    /**
     * A failed later page keeps the list and steps pageNo back. Otherwise code 1 shows the error
     * view, any other code the no-data view; the list is cleared either way.
     */
    @Override
    public void getError(int code) {
        if (pageNo > 1) {
            // Stepping back undoes the increment made in onLoadMore, so the next load-more retries
            // the same page.
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if(code == 1)
            mAdapter.setEmptyView(mErrorView);
        else
            mAdapter.setEmptyView(mNoDataView);
    }

    @Override
    public void order_get_order_list(BaseListEntity entity) {
        // pageTotal is updated only from a non-empty page. Example: a first page with tp 4 lets
        // load-more fetch pages 2 to 4. An empty page 3 ends loading with no more data and keeps
        // the rows already shown.
        List list = entity.getData().getDatalist();
        if(list != null && list.size() > 0){
            pageTotal = entity.getData().getPage().getTp();
            if(pageNo == 1){
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            }else {
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        }else if (pageNo > 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            // An empty first page clears the whole list and shows the no-data view.
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void order_again_pay_order(PayEntity entity) {}

    @Override
    public void order_tail_pay_order(PayEntity entity) {}

    @Override
    public void order_check_order() {
        // A successful check does not touch this list directly; it asks the activity to refresh,
        // if that instance is still set.
        if(OrderActivity.orderActivity != null){
            OrderActivity.orderActivity.setRefresh();
        }
    }

    @Override
    public void order_delete_order() {
        // Drops the row chosen at tap time without reloading. Once the last row is gone, the
        // no-data view is shown.
        mAdapter.removeAt(selectPosition);
        if(mAdapter.getData().size() <= 0){
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the base fragment's lifecycle transformer to the presenter, which applies it to
        // each request.
        return this.bindToLifecycle();
    }
}
