/*
 * Customer-service chooser that shows the stored support phone number and lets the user pick
 * WeChat or phone. The choice reaches ClickListener as "1" for WeChat and "2" for phone, and the
 * dialog then dismisses. Tapping the popupwindow view or the close icon dismisses without
 * notifying anyone.
 */
package com.jaltato.jaltato.main.tab5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.utils.PreferencesManager;

public class ServiceDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ClickListener mClickListener;
    private TextView tv_phone;
    /**
     * Read from PreferencesManager when the dialog object is created, not when it is shown, so a
     * number saved afterwards does not appear in an existing instance.
     */
    private String phone = PreferencesManager.getInstance().getCustomer_phone();

    public ServiceDialog(Context context) {
        // This uses serviceStyle, unlike the other dialogs in this package, which use dialogStyle.
        super(context, R.style.serviceStyle);
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_mine_service);
        initListener();
    }

    private void initListener() {
        tv_phone = findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        findViewById(R.id.popupwindow).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popupwindow view and the close icon share one branch, and both only dismiss.
            case R.id.popupwindow:
            case R.id.iv_close: {
                dismiss();
                break;
            }
            case R.id.ll_wechat: {
                if (mClickListener != null) {
                    mClickListener.onClick("1");
                }
                dismiss();
                break;
            }
            case R.id.ll_phone: {
                if (mClickListener != null) {
                    mClickListener.onClick("2");
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    public interface ClickListener {
        void onClick(String type);
    }
}
