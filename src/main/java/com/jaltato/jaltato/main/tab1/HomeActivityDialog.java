/*
 * Shows an image popup. The constructor stores the image URL, onCreate inflates the layout, and
 * initListener sizes the picture, loads it with Glide and wires both clicks. Tapping the picture
 * notifies the optional ClickListener and then closes the dialog, while the close icon only closes
 * it.
 */
package com.jaltato.jaltato.main.tab1;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

public class HomeActivityDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvPic;
    private String Image_url = "";
    private Context context;

    public HomeActivityDialog(Context context, String Image_url) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.Image_url = Image_url;
    }

    /**
     * Optional callback that may stay null; in that case a picture tap only dismisses the dialog.
     */
    private ClickListener mClickListener;

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface ClickListener {
        public void onClick();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_activity);
        initListener();
    }

    private void initListener() {
        mIvPic = findViewById(R.id.mIvPic);

        ViewGroup.LayoutParams layoutParams = mIvPic.getLayoutParams();
        // Multiplying before dividing keeps the 1110:885 height-to-width ratio in integer math
        // without truncating early. For example, a width of 1080 gives 920 wide and 920 * 1110 /
        // 885 = 1153 high.
        layoutParams.width = ScreenUtils.getScreenWidth() - 160;
        layoutParams.height = layoutParams.width * 1110 / 885;
        mIvPic.setLayoutParams(layoutParams);
        // The same default mipmap is shown while loading and when the load fails.
        GlideApp.with(context)
                .load(Image_url)
                .placeholder(R.mipmap.icon_default_details)
                .error(R.mipmap.icon_default_details)
                .into(mIvPic);
        mIvPic.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvPic:
                // The listener runs before dismiss, so it fires while the dialog is still showing.
                if (mClickListener != null)
                    mClickListener.onClick();
                dismiss();
                break;
            case R.id.mIvClose:
                dismiss();
                break;
            default:
                break;
        }
    }
}
