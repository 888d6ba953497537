/*
 * Renders each brand group as a pinyin header over a nested vertical list of that group's brands,
 * and forwards a brand tap to a single OnEditClickListener. Every bind gives the row's inner
 * RecyclerView a fresh BrandSortSubAdapter holding the group's list. The inner adapter's item
 * click becomes onEditClick, carrying the outer row position and the tapped brand's id, logo and
 * name.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarBrandEntity;
import com.jaltato.jaltato.utils.DoubleUtils;

import java.util.List;

//筛选品牌内容
public class BrandSortAdapter extends BaseQuickAdapter<CarBrandEntity.DatalistBean, BaseViewHolder> {

    /**
     * Read at tap time, so it may be set before or after rows bind; while it is null, taps do
     * nothing.
     */
    private OnEditClickListener mOnEditClickListener;

    public BrandSortAdapter(@Nullable List<CarBrandEntity.DatalistBean> data) {
        super(R.layout.item_tab1_brand_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandEntity.DatalistBean item) {
        helper.setText(R.id.tv_brand_pinyin, item.getBrand_pinyin());

        // A new inner adapter per bind keeps a recycled row from showing the previous group's
        // brands.
        BrandSortSubAdapter adapter = new BrandSortSubAdapter(null);
        RecyclerView rvSub = helper.getView(R.id.rv_sub);
        rvSub.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSub.setAdapter(adapter);

        adapter.setList(item.getList());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List list = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        // Taps that isFastDoubleClick reports as too quick are dropped before they
                        // reach the listener.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            if (mOnEditClickListener != null) {
                                // helper.getLayoutPosition() is read when the tap happens and
                                // gives the outer group's current row, while position indexes the
                                // inner group's list.
                                mOnEditClickListener.onEditClick(helper.getLayoutPosition(), ((CarBrandEntity.DatalistBean.ListBean) list.get(position)).getId(), ((CarBrandEntity.DatalistBean.ListBean) list.get(position)).getBrand_logo(), ((CarBrandEntity.DatalistBean.ListBean) list.get(position)).getBrand_name(), view);
                            }
                        }
                        break;
                }
            }
        });
    }

    public interface OnEditClickListener {
        void onEditClick(int layoutPosition, String id, String path, String brand_name, View view);
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.mOnEditClickListener = onEditClickListener;
    }
}
