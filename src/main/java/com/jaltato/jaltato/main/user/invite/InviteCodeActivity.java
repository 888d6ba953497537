/*
 * Screen where the user enters an invite code or skips the step. A submit click trims the text,
 * stops empty input with a toast, and passes the code to InviteCodePresenter. The presenter calls
 * the model and, on a success reply, calls user_invite_user_bind here, which closes the screen.
 * The skip link and the toolbar back arrow both just finish the activity.
 */
package com.jaltato.jaltato.main.user.invite;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class InviteCodeActivity extends BaseActivity<InviteCodeContract.View, InviteCodeContract.Presenter> implements InviteCodeContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.et_code)
    EditText et_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_invite_code;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();  //初始化

        // The back arrow closes the screen without binding a code, which is the same outcome as
        // the skip link.
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("填写邀请码");
    }

    @Override
    public void initViews() {
        // Wrapping the text in a u tag and passing it through Html.fromHtml shows the skip label
        // underlined.
        tv_skip.setText(Html.fromHtml("<u>" + "没有邀请码，跳过此步骤" + "</u>"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public InviteCodeContract.Presenter createPresenter() {
        return new InviteCodePresenter(mContext);
    }

    @Override
    public InviteCodeContract.View createView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Both branches ignore a click that DoubleUtils reports as a fast repeat, so one
                // quick double tap does not finish twice or send the bind request twice.
                if (!DoubleUtils.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tv_submit:
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Trimming comes first, so input made only of spaces counts as empty and is
                    // stopped by the toast below before any request is made.
                    String code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast("请输入邀请码");
                        return;
                    }
                    mPresenter.user_invite_user_bind(code);
                }
                break;
        }
    }

    @Override
    public void getError(int errorType) {

    }

    /**
     * The presenter calls this only after the server answers with code 0, so reaching here means
     * the bind succeeded.
     */
    @Override
    public void user_invite_user_bind() {
        finish();
    }

    /**
     * Ties the request stream to this activity's lifecycle; the presenter reads it each time it
     * sends a bind request.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }
}
