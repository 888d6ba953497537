/*
 * Settings screen: on load it shows the cache size and app version, and each tap on a row clears
 * the cache, checks for a new version, opens a web page, signs out or deletes the account. It
 * creates no presenter or view, so checkVersion and logout call Api directly. Each sends one
 * request through a ProgressObserver and handles the reply on the main thread. Sign-out and a
 * successful account deletion both end in goLogin, which drops local login state and replaces this
 * screen with LoginActivity.
 */
package com.jaltato.jaltato.main.tab5.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.base.ProgressObserver;
import com.jaltato.jaltato.entity.VersionEntity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.service.UpdateService;
import com.jaltato.jaltato.utils.DataCleanManager;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_setting;
    }

    /**
     * Returns null because this screen has no presenter; its two network calls go straight through
     * Api.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        // The toolbar also serves as the title bar, and its back arrow simply finishes the
        // activity.
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("设置");
    }

    @Override
    public void initData() {
        // If reading the cache size or the version name throws, the exception is swallowed and
        // both labels keep their layout text.
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(mContext));
            // For example, version name 1.2.0 is shown as "V1.2.0".
            tv_version.setText("V" + DataCleanManager.getAppVersionName(mContext));
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cache:
                DataCleanManager.clearAllCache(mContext);
                // The label is set to a fixed "0KB" after clearing rather than measured again.
                tv_cache.setText("0KB");
                break;
            case R.id.ll_check:
                // When DoubleUtils reports a rapid repeat tap, the check is skipped, so a burst of
                // taps sends one version request.
                if (!DoubleUtils.isFastDoubleClick())
                    checkVersion();
                break;
            case R.id.tv_about:
                MyWebViewActivity.startAction(mContext, Api.HOST_H5 + "/h5/index/category_info?id=2142");
                break;
            case R.id.tv_exit:
                // Sign-out happens only after the user confirms; the dialog's content argument is
                // not used.
                HintDialog hintDialog = new HintDialog(mContext, "确认退出登录?");
                hintDialog.setClickListener(new HintDialog.ClickListener() {
                    @Override
                    public void onClick(String content) {
                        goLogin();
                    }
                });
                hintDialog.show();
                break;
            case R.id.tv_logout:
                // Deletion takes two steps: this confirmation, then the server call in logout,
                // which signs out locally only when the server reports success.
                HintDialog hintDialog2 = new HintDialog(mContext, "注销后将无法登录\n确认注销吗？");
                hintDialog2.setClickListener(new HintDialog.ClickListener() {
                    @Override
                    public void onClick(String content) {
                        logout();
                    }
                });
                hintDialog2.show();
                break;
            case R.id.tv_privacy_policy:
                MyWebViewActivity.startAction(mContext, Api.HOST_H5 + "/h5/index/category_info?id=2001");
                break;
            case R.id.tv_user_agreement:
                MyWebViewActivity.startAction(mContext, Api.HOST_H5 + "/h5/index/category_info?id=2000");
                break;
        }
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        // Read before the request so that the callback can compare the installed build with the
        // server's ver_code.
        int versionCode = DataCleanManager.getVersionCode(mContext);
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService().version_getandroid(Api.getUrl(Api.WsMethod.version_getandroid, formparams), App.getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // The reply's "code" is compared as JSON text. A JSON number 0 prints as
                        // "0" and matches, but a JSON string "0" prints with quotes and does not.
                        if (new JsonParser().parse(s).getAsJsonObject().get("code").toString().equals("0")) {

                            // The "data" member is turned back into JSON text and then parsed into
                            // a VersionEntity.
                            VersionEntity entity = new Gson().fromJson(
                                    new JsonParser().parse(s)
                                            .getAsJsonObject().get("data").toString(), VersionEntity.class);
                            if (entity != null) {
                                // ver_code arrives as a string and is parsed to an int. With
                                // installed code 12, a server value of "13" opens the update
                                // dialog, while "12" or lower shows the up-to-date toast.
                                if (versionCode < Integer.parseInt(entity.getVer_code())) {
                                    updateApp(entity.getApp_name(), entity.getLink_url(), entity.getNotice());
                                } else {
                                    ToastUtil.showShortToast("已是最新版本");
                                }
                            } else {
                                ToastUtil.showShortToast("已是最新版本");
                            }
                        } else {
                            // Any code other than "0" is shown to the user exactly like having no
                            // newer version.
                            ToastUtil.showShortToast("已是最新版本");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, true, true, "正在加载..."));
    }

    /**
     * 更新提示
     **/
    private void updateApp(final String appName, final String downUrl, final String notice) {
        // 更新
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // The positive button starts UpdateService with the download URL in "FileSrc" and the app
        // name in "AppName". The neutral button only dismisses the dialog.
        builder.setTitle("更新提示");
        builder.setMessage(notice);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent updateIntent = new Intent(SettingActivity.this, UpdateService.class);
                updateIntent.putExtra("FileSrc", downUrl);
                updateIntent.putExtra("AppName", appName);
                startService(updateIntent);
            }
        });
        // With a null listener, this button closes the dialog and does nothing else.
        builder.setNeutralButton("下次提醒", null);
        builder.create().show();
    }

    private void logout() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService().user_delete_user(Api.getUrl(Api.WsMethod.user_delete_user, params), App
                .getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // Only code "0" counts as success. Any other reply shows nothing and
                        // leaves the user signed in.
                        if (new JsonParser().parse(s).getAsJsonObject().get("code").toString().equals("0")) {
                            ToastUtil.showShortToast("账户注销成功");
                            goLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false, true, "正在加载..."));
    }

    /**
     * Local sign-out, shared by the sign-out confirmation and a successful account deletion.
     */
    private void goLogin() {
        // Removes the push alias through JPushInterface, passing sequence 0.
        JPushInterface.deleteAlias(mContext, 0);
        // MainActivity.instence is a static that may be null when no main screen exists; only when
        // it is set does it receive setMessageNumber(3, 0L).
        if (MainActivity.instence != null) MainActivity.instence.setMessageNumber(3, 0L);
        // Clears the stored user id that App.getAppUserId supplies to requests.
        PreferencesManager.getInstance().setAppUserId("");
        // Starting LoginActivity before finishing means this screen does not stay on the back
        // stack behind it.
        startActivity(LoginActivity.class);
        finish();
    }
}
