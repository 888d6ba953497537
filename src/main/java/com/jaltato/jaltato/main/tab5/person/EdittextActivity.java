/*
 * Single-field text editor screen that is opened for a result. initData reads a "bundle" extra
 * whose "type" and "content" set the hint, the title and the starting text. A tap on submit sends
 * the edited text back in the same intent under "content". For type "1" the result code is 301,
 * which PersonActivity checks in onActivityResult; any other type finishes without setting a
 * result.
 */
package com.jaltato.jaltato.main.tab5.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.utils.ToastUtil;

public class EdittextActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mEditText)
    EditText mEditText;

    /**
     * Set in initData from the launching intent. That intent must carry a "bundle" extra holding
     * "type", because type.equals is called on the value directly.
     */
    private Bundle mbundle;
    private String type = "";


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No presenter or view contract is used; the screen only moves text between intents.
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
    public int getLayoutId() {
        return R.layout.activity_tab5_edittext;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // All three callbacks are empty, so typing has no live effect and the text is read only on
        // submit.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        mbundle = getIntent().getBundleExtra("bundle");
        type = mbundle.getString("type");
        if (type.equals("1")) {
            mEditText.setHint("请输入昵称");
            mTvTitle.setText("修改昵称");
        }
        // Preloads the current value so the user edits it instead of retyping it.
        mEditText.setText(mbundle.getString("content"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String content = mEditText.getText().toString();
                // Empty input is rejected with a toast and the screen stays open. Whitespace-only
                // text passes, because isEmpty checks only the length.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("请输入内容");
                    return;
                }
                // Reuses the launching intent, so the returned data still carries the original
                // "bundle" extra next to "content".
                Intent intent = getIntent();
                intent.putExtra("content", content);
                // Only type "1" sets result code 301. Any other type finishes without a result, so
                // the caller gets the default canceled result.
                if (type.equals("1")) {
                    setResult(301, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
