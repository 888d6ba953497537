/*
 * Shows a customer-service contact made of a name, a WeChat ID and an image loaded from a URL, and
 * reports the user's action through ClickListener as a string code. Tapping the copy text sends
 * "1" and long-pressing the image sends "2"; both then dismiss the dialog. The views are bound in
 * onCreate, so the values shown are those given to the constructor.
 */
package com.jaltato.jaltato.main.tab5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.utils.GlideApp;

public class CallWechatDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Optional; when it is null, each action still dismisses the dialog but reports nothing.
     */
    private ClickListener mClickListener;
    private ImageView iv_code;
    private TextView tv_customer_name;
    private TextView tv_customer_code;
    private String customer_name = "";
    private String customer_code = "";
    private String pic_url = "";

    public CallWechatDialog(Context context, String customer_name, String customer_code, String pic_url) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.customer_name = customer_name;
        this.customer_code = customer_code;
        this.pic_url = pic_url;
    }

    /**
     * The field is read only when a view is tapped, so a listener set after show() is still used.
     */
    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_wechat);
        initListener();
    }

    private void initListener() {
        tv_customer_name = findViewById(R.id.tv_customer_name);
        tv_customer_code = findViewById(R.id.tv_customer_code);
        iv_code = findViewById(R.id.iv_code);
        tv_customer_name.setText(customer_name);
        // The ID is shown after a fixed Chinese label, while the name is shown exactly as passed.
        tv_customer_code.setText("客服微信号：" + customer_code);
        // Glide loads the image asynchronously into iv_code, and if loading fails the default
        // circle icon is shown instead.
        GlideApp.with(context)
                .load(pic_url)
                .error(R.mipmap.icon_default_car_circle_list)
                .into(iv_code);
        // This looks up the same view as iv_code again by id. Returning false leaves the long
        // press unconsumed, after the listener has run and the dialog is dismissed.
        findViewById(R.id.iv_code).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick("2");
                }
                dismiss();
                return false;
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the copy text is registered with this handler, so every other id falls through
            // to default.
            case R.id.tv_copy: {
                if (mClickListener != null) {
                    mClickListener.onClick("1");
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
