/*
 * Shows a count in a badge inflated from round_message_view into this frame; each setMessageNumber
 * call decides whether the text shows and what it reads.
 */
package com.jaltato.jaltato.widget.pageNavigationView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltato.jaltato.R;

/**
 * Red round badge with a count. A count above 99 shows "99+"; zero or less hides the number.
 */
public class RoundMessageView extends FrameLayout {

    private TextView mTvMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this frame, so
        // findViewById below finds the text view.
        LayoutInflater.from(context).inflate(R.layout.round_message_view, this, true);
        mTvMessage = findViewById(R.id.round_message_tv);
    }

    public void setMessageNumber(int number) {
        if (number > 0) {
            mTvMessage.setVisibility(View.VISIBLE);
            // For example, 7 shows "7", 99 shows "99" and 150 shows "99+".
            mTvMessage.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            mTvMessage.setVisibility(View.INVISIBLE);
        }
    }
}
