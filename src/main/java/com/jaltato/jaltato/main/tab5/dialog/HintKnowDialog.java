/*
 * Acknowledgement dialog that shows a title and body text with a single confirm button. Pressing
 * it calls the optional ClickListener with an empty string and then dismisses. The values come
 * only from the constructor and are written to the views in onCreate.
 */
package com.jaltato.jaltato.main.tab5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltato.jaltato.R;

public class HintKnowDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ClickListener mClickListener;
    private TextView tv_title;
    private TextView tv_contents;
    private String contents = "";
    private String title = "";

    /**
     * Title and contents are fixed at construction and reach the views only when onCreate runs on
     * first show, since there is no setter.
     */
    public HintKnowDialog(Context context, String title, String contents) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.title = title;
        this.contents = contents;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_know);
        initListener();
    }

    private void initListener() {
        tv_title = findViewById(R.id.tv_title);
        tv_contents = findViewById(R.id.tv_contents);
        tv_title.setText(title);
        tv_contents.setText(contents);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm is the only registered button. The listener runs before dismiss(), so it is
            // called while the dialog is still showing.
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
