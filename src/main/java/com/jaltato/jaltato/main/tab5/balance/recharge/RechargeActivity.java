/*
 * Shows the user's balance, membership level and recharge options, and sends a chosen amount on to
 * PayActivity as the string extra "money". Each onResume asks the presenter for the rule list. Its
 * result sets level_id and integral_rate, fills both option lists and refreshes the balance, so
 * returning from payment reloads them. A preset row, a level row or the typed amount all open
 * PayActivity the same way. While the user types, members above level 1 see a bonus worked out
 * from the typed amount and the rate.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.RechargeEntity;
import com.jaltato.jaltato.main.tab5.adapter.RechargeAdapter;
import com.jaltato.jaltato.main.tab5.adapter.RechargeVipAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class RechargeActivity extends BaseActivity<RechargeContract.View, RechargeContract.Presenter> implements RechargeContract.View, View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @Override
    public RechargeContract.Presenter createPresenter() {
        return new RechargePresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_recharge;
    }

    @Override
    public RechargeContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("获得里程");
    }


    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_gain_integral)
    TextView tv_gain_integral;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_recharge_text)
    TextView tv_recharge_text;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.rv_recharge)
    RecyclerView rv_recharge;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private RechargeVipAdapter rechargeVipAdapter;
    private RechargeAdapter mAdapter;
    /**
     * Level from the last rule response; above 1, the bonus line is shown and computed. It is 0
     * before the first response arrives.
     */
    private int level_id = 0;
    /**
     * Bonus points per unit of money, kept as a fraction; 0.1 holds until a response replaces it
     * with the server percentage divided by 100.
     */
    private double integral_rate = 0.1;

    @Override
    public void initViews() {
        mAdapter = new RechargeAdapter(null);
        // Two-column staggered grid for the preset amounts, with nested scrolling turned off.
        rv_recharge.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_recharge.setNestedScrollingEnabled(false);
        rv_recharge.setAdapter(mAdapter);
        // 设置适配器
        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        rechargeVipAdapter = new RechargeVipAdapter(null);
        rv_vip.setAdapter(rechargeVipAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<RechargeEntity.DatalistBean> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_recharge:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Passes the row's amount as "money"; PayActivity reads it back with
                            // getStringExtra.
                            startActivity(new Intent(mContext, PayActivity.class).putExtra("money", list.get(position).getMoney()));
                        }
                        break;
                }
            }
        });
        rechargeVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<RechargeEntity.LevelListBean> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_recharge:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Level rows send their recharge_price through the same PayActivity
                            // route.
                            startActivity(new Intent(mContext, PayActivity.class).putExtra("money", list.get(position).getRecharge_price()));
                        }
                        break;
                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input greys the submit button; any text switches it to the active
                // background.
                if (s.length() > 0) {
                    // Only levels above 1 get a bonus line. For example, rate 0.1 and input "200"
                    // give 200.0 × 0.1 = 20.0, shown as 赠20.0积分.
                    if (level_id > 1) {
                        try {
                            tv_gain_integral.setText("赠" + Double.valueOf(s.toString()) * integral_rate + "积分");
                        } catch (NumberFormatException e) {
                            tv_gain_integral.setText("");
                        }
                    } else {
                        // Hidden here; only a rule response reporting a level above 1 makes it
                        // visible again.
                        tv_gain_integral.setVisibility(View.GONE);
                    }
                    tv_submit.setBackgroundResource(R.drawable.button_bg);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.button_ccc_bg20);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume rather than in initData, so the balance and lists refresh
        // after returning from PayActivity.
        mPresenter.recharge_get_recharge_rule_list();
    }

    @Override
    public void initData() {

    }

    @Override
    public void getError(int error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Trimmed so whitespace-only input counts as empty; the text is passed on unparsed
                // as the amount.
                String money = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showShortToast("请输入里程数量");
                    return;
                }
                startActivity(new Intent(mContext, PayActivity.class).putExtra("money", money));
                break;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("start_time", "");
        // Every exit, including the toolbar back arrow, which calls finish, hands the caller
        // result code 1026 with an empty start_time extra.
        setResult(1026, intent);
        super.finish();
    }

    @Override
    public void recharge_get_recharge_rule_list(RechargeEntity entity) {
        if (entity != null) {
            level_id = entity.getLevel_id();
            // Visibility is decided here on each response; the text watcher can only hide the
            // line.
            tv_gain_integral.setVisibility(level_id > 1 ? View.VISIBLE : View.GONE);
            // The server sends a percentage, so 10 becomes 0.1.
            integral_rate = entity.getIntegral_rate() / 100.0;
            tv_balance.setText(entity.getUser_money());
            GlideApp.with(mContext).load(entity.getLevel_pic_url()).error(R.mipmap.icon_mine_un_vip).placeholder(R.mipmap.icon_mine_un_vip).into(iv_vip);
            tv_recharge_text.setText(entity.getRecharge_text());
            rechargeVipAdapter.setList(entity.getLevel_list());
            mAdapter.setLevel_id(level_id);
            mAdapter.setList(entity.getDatalist());
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
