/*
 * Screen that links a phone number to an account identified by a unionid passed in the launching
 * intent, showing the avatar and nickname from the same intent. The user requests an SMS code,
 * which starts a 60-second countdown on the send button, then submits phone and code. The
 * presenter performs the registration and calls back login_wx_register. On success the user is
 * saved and both the shared login screen and this screen are closed, with the invite-code screen
 * opened first when the server marks the user as newly registered.
 */
package com.jaltato.jaltato.main.user.binding;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.main.user.invite.InviteCodeActivity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.widget.CircleImageView;

import io.reactivex.ObservableTransformer;

public class BindingActivity extends BaseActivity<BindingContract.View, BindingContract.Presenter> implements BindingContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    /**
     * Holds the last number a code was requested for. The submit path reads the field again
     * instead, so the two values may differ.
     */
    private String phone = "";
    private String head_portrait = "";
    private String unionid = "";
    private String nickname = "";
    /**
     * Kept so onDestroy can cancel a running countdown. A new timer is created on each successful
     * send.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_binding;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("绑定手机号");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // getStringExtra returns null for a missing extra, so these fields lose their empty-string
        // defaults and can reach the register request as null.
        head_portrait = getIntent().getStringExtra("head_portrait");
        unionid = getIntent().getStringExtra("unionid");
        nickname = getIntent().getStringExtra("nickname");
        // Glide shows icon_head while the avatar loads and again if loading fails.
        GlideApp.with(mContext).load(head_portrait).error(R.mipmap.icon_head).placeholder(R.mipmap.icon_head).into(iv_head);
        tv_nickname.setText(nickname);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code: //发送验证码
                // The number is stored in the field before it is validated, so an empty input
                // still overwrites the previous value.
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("请输入手机号");
                    return;
                }
                mPresenter.send_sms(phone);
                break;
            case R.id.tv_submit: //注册
                // Both inputs are trimmed, and an empty one stops with a toast before any request
                // is sent.
                String reg_phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(reg_phone)) {
                    ToastUtil.showShortToast("请输入手机号");
                    return;
                }
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                mPresenter.login_wx_register(reg_phone, code, unionid, head_portrait, nickname);
                break;
        }
    }

    @Override
    public void login_wx_register(UserEntity entity) {
        // A null entity does nothing here. The presenter only calls this method for a code "0"
        // response.
        if (entity != null) {
            App.saveAsPerson(entity);
            // TextUtils.equals also accepts null. Only the exact string "1" opens the invite-code
            // screen, and any other value, including null, just shows a toast.
            if (TextUtils.equals(entity.getIs_register(), "1")) //是否是第一次登录
                startActivity(new Intent(mContext, InviteCodeActivity.class));
            else
                ToastUtil.showShortToast("登录成功");
            // Static reference to the login screen. Finishing it here keeps the user from
            // returning to either login screen.
            if (LoginActivity.loginActivity != null)
                LoginActivity.loginActivity.finish();
            finish();
        }
    }

    @Override
    public void send_sms(NumEntity entity) {
        // When the response carries a code, it is filled straight into the code field.
        if (entity != null) {
            et_code.setText(entity.getCode());
        }
        ToastUtil.showShortToast("已发送验证码");
        tv_send_code.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
        // Runs 60000 ms with a tick every 1000 ms, and each tick shows whole seconds left. For
        // example, 45300 ms remaining becomes "45 s". The button is made unclickable on each tick.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tv_send_code.setText((l / 1000) + " s");
                tv_send_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Restores clickability and the normal text colour so another code can be
                // requested.
                tv_send_code.setText("再次发送");
                tv_send_code.setClickable(true);
                tv_send_code.setTextColor(ContextCompat.getColor(mContext, R.color.c_333));
            }
        }.start();
    }

    @Override
    public void getError(int i) {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise update views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public BindingContract.Presenter createPresenter() {
        return new BindingPresenter(mContext);
    }

    @Override
    public BindingContract.View createView() {
        return this;
    }

    /**
     * The presenter applies this transformer to its requests so they are tied to this activity's
     * lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
