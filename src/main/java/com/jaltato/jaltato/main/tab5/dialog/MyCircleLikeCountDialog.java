/*
 * Displays three counts (circles, likes and collections), passed in as already formatted strings,
 * with one confirm button that notifies the optional listener with "" and dismisses. The counts
 * are set once in onCreate from the constructor values. Nothing parses, formats or checks them, so
 * a value such as "1.2k" is shown exactly as given.
 */
package com.jaltato.jaltato.main.tab5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltato.jaltato.R;

public class MyCircleLikeCountDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ClickListener mClickListener;
    private TextView tv_circle_count;
    private TextView tv_like_count;
    private TextView tv_collect_count;
    private String circle_count = "";
    private String like_count = "";
    private String collect_count = "";

    /**
     * The counts are strings, not numbers, so the caller decides their format, and whatever is
     * passed goes straight to setText.
     */
    public MyCircleLikeCountDialog(Context context, String circle_count,
                                   String like_count, String collect_count) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.circle_count = circle_count;
        this.like_count = like_count;
        this.collect_count = collect_count;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_circle_like_count);
        initListener();
    }

    /**
     * All three count views and tv_confirm must exist in dialog_my_circle_like_count, because each
     * findViewById result is used without a null check.
     */
    private void initListener() {
        tv_circle_count = findViewById(R.id.tv_circle_count);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_collect_count = findViewById(R.id.tv_collect_count);
        tv_circle_count.setText(circle_count);
        tv_like_count.setText(like_count);
        tv_collect_count.setText(collect_count);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the only path that reaches the listener; the dialog has no cancel button.
            case R.id.tv_confirm: {
                if (mClickListener != null) {
                    mClickListener.onClick("");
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
