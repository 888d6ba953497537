/*
 * Binds each car model to a card with a rounded, center-cropped cover image, model name, minimum
 * price, car count text and a horizontal row of labels. The label row is a nested RecyclerView
 * that gets a new CarListLabelAdapter and layout manager on every bind, so a recycled card never
 * keeps another model's labels. Taps on ll_layout arrive as child clicks.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarListEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarListEntity, BaseViewHolder> {

    public CarListAdapter(@Nullable List<CarListEntity> data) {
        super(R.layout.item_tab1_car_list, data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListEntity item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Sizes the cover from the screen width in pixels: on a 1080-pixel screen it is 1080 / 2 -
        // 60 = 480 wide and 480 * 4 / 6 = 320 high.
        layoutParams.width = ScreenUtils.getScreenWidth() / 2 - 60;
        layoutParams.height = layoutParams.width * 4 / 6;
        imageView.setLayoutParams(layoutParams);
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .error(R.mipmap.icon_default_car_list)
                .placeholder(R.mipmap.icon_default_car_list)
                .into(imageView);

        helper.setText(R.id.tv_model_name, item.getModel_name())
                .setText(R.id.tv_min_price, "¥" + item.getMin_price() + "/日")
                .setText(R.id.tv_car_count, item.getCar_count_text());

        RecyclerView rvLabel = helper.getView(R.id.rv_label);

        CarListLabelAdapter adapter = new CarListLabelAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLabel.setLayoutManager(manager);
        rvLabel.setAdapter(adapter);
        adapter.setList(item.getLabel_list());
    }
}
