/*
 * Confirmation dialog that shows one message with cancel and confirm buttons. Confirm notifies the
 * optional ClickListener with an empty string and then dismisses, while cancel only dismisses.
 */
package com.jaltato.jaltato.main.tab5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltato.jaltato.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ClickListener mClickListener;
    private TextView tv_hint;
    private String text = "";

    /**
     * The text is only stored here and is applied to tv_hint in onCreate. There is no setter, so
     * it must be given at construction.
     */
    public HintDialog(Context context, String text) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.text = text;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        initListener();
    }

    private void initListener() {
        tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(text);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel never calls the listener, so a caller learns nothing of a cancel through
            // ClickListener.
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
            case R.id.tv_confirm: {
                if (mClickListener != null) {
                    // The type argument from this dialog is always an empty string, so callers
                    // cannot tell which action fired from it alone.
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
