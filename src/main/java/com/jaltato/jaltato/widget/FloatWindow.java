/*
 * Keeps one overlay view built from float_window_view and adds it to or removes it from the
 * WindowManager. show() creates the view and its layout params only once; dismiss() removes the
 * view but keeps both, so the next show puts the window back where it was last dragged. isShowing
 * keeps add and remove paired. The touch listener moves the window by rewriting mLayoutParams.x
 * and y and calling updateViewLayout, and treats a release without a drag as a tap that starts the
 * app's launch intent.
 */
package com.jaltato.jaltato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.jaltato.jaltato.R;

/**
 * A small round window drawn over other apps (needs the draw-over-apps permission). It can be
 * dragged, and a tap brings the app back to the front.
 */
public class FloatWindow {

    /**
     * Created on the first getInstance call. Later calls ignore their context argument and return
     * the same object.
     */
    private static FloatWindow instance;

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View mFloatView;
    private boolean isShowing = false;

    private FloatWindow(Context context) {
        // The application context is kept, so the static instance holds no activity. It also
        // supplies the resources, the package name and startActivity.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindow(context);
        }
        return instance;
    }

    public void show() {
        if (isShowing) {
            return;
        }
        // Built on the first show only. Later shows reuse the view and params, including the last
        // dragged position.
        if (mFloatView == null) {
            mFloatView = LayoutInflater.from(mContext).inflate(R.layout.float_window_view, null);
            mFloatView.setOnTouchListener(new FloatTouchListener());
            mLayoutParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on, and earlier
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE leaves key input to the app underneath, and NOT_TOUCH_MODAL lets
            // touches outside this small window reach the windows behind it.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mLayoutParams.gravity = Gravity.TOP | Gravity.START;
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            // The window starts 64dp in from the right edge and a third of the way down. For
            // example, on a 1080x1920 screen at density 3 that gives x = 1080 - 192 = 888 and y =
            // 640.
            mLayoutParams.x = screenWidth - (int) (64 * mContext.getResources().getDisplayMetrics().density);
            mLayoutParams.y = screenHeight / 3;
        }
        // isShowing is set only after addView returns, so a failed add leaves the window marked
        // hidden.
        mWindowManager.addView(mFloatView, mLayoutParams);
        isShowing = true;
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        mWindowManager.removeView(mFloatView);
        isShowing = false;
    }

    /**
     * A move beyond the touch slop drags the window; otherwise the touch counts as a tap.
     */
    private class FloatTouchListener implements View.OnTouchListener {
        /**
         * Pointer position at touch-down in screen coordinates, and the window position at that
         * moment. Each move is applied as an offset from these values, so the window follows the
         * finger without drift.
         */
        private float downRawX, downRawY;
        private int downX, downY;
        private boolean isDragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = mLayoutParams.x;
                    downY = mLayoutParams.y;
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Slop is scaled for the device. Only a move past it on either axis starts a
                    // drag; once a drag has started, every later move drags, even one back inside
                    // the slop.
                    int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                    if (isDragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        isDragging = true;
                        // Raw screen coordinates are used because the view itself moves, and
                        // view-relative coordinates would shift under the finger.
                        mLayoutParams.x = downX + (int) dx;
                        mLayoutParams.y = downY + (int) dy;
                        mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release with no drag counts as a tap. NEW_TASK is needed to start an
                    // activity from a non-activity context, and REORDER_TO_FRONT brings an
                    // existing instance forward.
                    if (!isDragging) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true;
        }
    }
}
