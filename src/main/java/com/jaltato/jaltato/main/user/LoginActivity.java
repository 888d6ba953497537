/*
 * Login screen offering phone plus SMS code or WX sign-in, both allowed only while the agreement
 * box held in is_agree is ticked. onClick checks the input and calls LoginPresenter, which replies
 * through login_login, login_wx_login and send_sms. A WX result arrives through a static listener
 * registered on WXEntryActivity in initListeners, and finish removes it again. On success the user
 * is stored with App.saveAsPerson and the screen closes; a new registration first opens
 * InviteCodeActivity.
 */
package com.jaltato.jaltato.main.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.main.user.binding.BindingActivity;
import com.jaltato.jaltato.main.user.invite.InviteCodeActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.wxapi.WXEntryActivity;

import io.reactivex.ObservableTransformer;

public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    /**
     * Starts false, so both login paths are refused until the agreement box is tapped.
     */
    private boolean is_agree = false;
    /**
     * Holds the last number an SMS code was requested for; the submit branch reads the field into
     * a local variable of the same name instead.
     */
    private String phone = "";
    private CountDownTimer countDownTimer;
    /**
     * Static handle to the current instance, set in getLayoutId and cleared in finish.
     */
    public static LoginActivity loginActivity = null;

    @Override
    public int getLayoutId() {
        loginActivity = this;
        return R.layout.activity_user_login;
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void getError(int errorCode) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    /**
     * WX profile values saved from the last WX callback, so login_wx_login can pass them to
     * BindingActivity when the account needs a phone number bound.
     */
    private String wx_unionid = "";
    private String wx_nickname = "";
    private String wx_headimgurl = "";

    @Override
    public void initListeners() {
        // The listener is static on WXEntryActivity, so it keeps a reference to this activity
        // until finish sets it back to null.
        WXEntryActivity.setWXLoginResultListener(new WXEntryActivity.WXLoginResultListener() {
            @Override
            public void onLoginSuccess(String unionid, String nickname, String headimgurl) {
                wx_unionid = unionid;
                wx_nickname = nickname;
                wx_headimgurl = headimgurl;
                mPresenter.login_wx_login(wx_unionid);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wechat:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (is_agree) {
                        WeChatShareUtils.getInstance().loginWx();
                    } else {
                        ToastUtil.showShortToast("请先阅读勾选用户协议");
                    }
                }
                break;
            case R.id.iv_select:
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Each accepted tap flips the agreement flag and swaps the checkbox icon to
                    // match.
                    is_agree = !is_agree;
                    iv_select.setImageResource(is_agree ? R.mipmap.icon_login_select : R.mipmap.icon_login_un_select);
                }
                break;
            case R.id.tv_submit:
                if (is_agree) {
                    String phone = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showShortToast("请输入手机号");
                        // Returns from onClick on empty input, so no request is sent.
                        return;
                    }
                    String code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast("请输入验证码");
                        return;
                    }

                    mPresenter.login_login(phone, code);
                } else {
                    ToastUtil.showShortToast("请先阅读勾选用户协议");
                }
                break;
            case R.id.tv_send_code:
                // Stored in the field rather than a local variable, so the number is kept after
                // the request.
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("请输入手机号");
                    return;
                }
                mPresenter.send_sms(phone);
                break;
            case R.id.tv_privacy_policy:
                MyWebViewActivity.startAction(mContext, Api.HOST_H5 + "/h5/index/category_info?id=2001");
                break;
            case R.id.tv_user_agreement:
                MyWebViewActivity.startAction(mContext, Api.HOST_H5 + "/h5/index/category_info?id=2000");
                break;
        }
    }

    @Override
    public void login_login(UserEntity entity) {
        if (entity != null) {
            App.saveAsPerson(entity);
            // TextUtils.equals accepts null, so any is_register value other than "1", including
            // null, just shows a toast before the screen closes.
            if (TextUtils.equals(entity.getIs_register(), "1")) {
                startActivity(new Intent(mContext, InviteCodeActivity.class));
            } else {
                ToastUtil.showShortToast("登录成功");
            }
            finish();
        }
    }

    @Override
    public void login_wx_login(UserEntity entity, String code) {
        // Any code other than "0", including null, is treated as needing phone binding:
        // BindingActivity opens with the saved WX values and this screen stays open.
        if (TextUtils.equals(code, "0")) {
            if (entity != null) {
                App.saveAsPerson(entity);
                if (TextUtils.equals(entity.getIs_register(), "1")) {
                    startActivity(new Intent(mContext, InviteCodeActivity.class));
                } else {
                    ToastUtil.showShortToast("登录成功");
                }
                finish();
            }
        } else {
            ToastUtil.showShortToast("请先绑定手机号");
            startActivity(new Intent(mContext, BindingActivity.class)
                    .putExtra("unionid", wx_unionid)
                    .putExtra("head_portrait", wx_headimgurl)
                    .putExtra("nickname", wx_nickname)
            );
        }
    }

    @Override
    public void finish() {
        // Removed before finishing, so WXEntryActivity no longer calls back into this closed
        // screen.
        WXEntryActivity.setWXLoginResultListener(null);
        super.finish();
        // Once the screen closes, an existing MainActivity is switched to page 0 and told to
        // refresh.
        if (MainActivity.instence != null) {
            MainActivity.instence.selectPage(0);
            MainActivity.instence.setTrusteeshipRefresh();
        }
        loginActivity = null;
    }

    @Override
    public void send_sms(NumEntity entity) {
        if (entity != null) {
            // The code from the reply is filled straight into the code field.
            et_code.setText(entity.getCode());
            ToastUtil.showShortToast("已发送验证码");
            tv_send_code.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
            // 60000 ms countdown with a tick every 1000 ms. With 42500 ms left, integer division
            // shows "42 s". Each tick keeps the button unclickable until onFinish enables it
            // again.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_send_code.setText((millisUntilFinished / 1000) + " s");
                    tv_send_code.setClickable(false);
                }

                @Override
                public void onFinish() {
                    tv_send_code.setText("再次发送");
                    tv_send_code.setClickable(true);
                    tv_send_code.setTextColor(ContextCompat.getColor(mContext, R.color.c_333));
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Supplies bindToLifecycle() from the base class to anything holding LoginContract.View.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }


    @Override
    public LoginContract.View createView() {
        return this;
    }
}
