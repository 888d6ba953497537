/*
 * A bottom-strip tab item that keeps two icons and two text colours and shows one of each pair
 * according to the checked flag. initialize, the colour setters and setChecked each store their
 * value and then call refresh, so the view follows any change at once. The message count goes to
 * the inner badge.
 */
package com.jaltato.jaltato.widget.pageNavigationView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltato.jaltato.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: icon over title, with a message badge at the top right. When checked it shows the
 * checked icon and the checked text colour.
 */
public class SpecialTab extends BaseTabItem {

    private ImageView mIcon;
    private TextView mTitle;
    private RoundMessageView mMessages;

    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    /**
     * Both colours start equal, so checked and unchecked titles look the same until a setter
     * changes one of them.
     */
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;
    private boolean mChecked;

    public SpecialTab(Context context) {
        this(context, null);
    }

    public SpecialTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.special_tab_view, this, true);
        mIcon = findViewById(R.id.special_tab_icon);
        mTitle = findViewById(R.id.special_tab_title);
        mMessages = findViewById(R.id.special_tab_messages);
    }

    /**
     * Both drawables stay null until this runs, so a refresh before it clears the icon.
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        mTitle.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    @Override
    public void setMessageNumber(int number) {
        // GONE for zero or less so the badge takes no space; the badge itself also hides its text
        // for such counts.
        mMessages.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        mMessages.setMessageNumber(number);
    }

    private void refresh() {
        mIcon.setImageDrawable(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
