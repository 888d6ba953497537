// Stand-in for AMap's MapView (AMap's map SDK needs native rendering and AMap's map tiles). Only the
// members this app uses: a plain FrameLayout that holds the AMap (camera and listeners), draws a plain
// grid moving with the camera and the device position dot, pans the camera when dragged and zooms with its
// + / - buttons. It forwards the activity lifecycle to the AMap and keeps the camera across a restart.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Drags and drawing share one Web Mercator projection at the camera's zoom. A drag step turns the
 * camera centre into world pixels, shifts it by the finger's movement, wraps the longitude, clamps
 * the latitude and hands the result to AMap.dragTo. onDraw reads that camera back to place the
 * grid and the position dot, and the camera goes into the Bundle as five doubles, in the order
 * that onCreate reads them.
 */
public class MapView extends android.widget.FrameLayout {

    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";
    private static final double MAX_LATITUDE = 85.05112878;

    private final AMap map;
    private final LinearLayout zoomControls;
    private final Paint gridPaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridPaint.setColor(0xFFD8D3CA);
        gridPaint.setStrokeWidth(Math.max(1, density));
        dotPaint.setColor(0xFF3F87F5);
        dotBorderPaint.setColor(Color.WHITE);
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        map = new AMap(this);
        addView(zoomControls);
        setZoomControlsPosition(2);
    }

    public AMap getMap() {
        return map;
    }

    /** Takes back the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] saved = savedInstanceState.getDoubleArray(STATE_CAMERA);
            if (saved != null && saved.length == 5) {
                map.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]));
            }
        }
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
        map.pause();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.camera();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    public void onDestroy() {
        map.destroy();
    }

    void setZoomControlsShown(boolean shown) {
        zoomControls.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    void setZoomControlsPosition(int position) {
        int margin = Math.round(8 * density);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                position == 1 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.BOTTOM);
        lp.setMargins(margin, margin, margin, margin);
        zoomControls.setLayoutParams(lp);
    }

    private TextView zoomButton(Context context, String text, final float delta) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int size = Math.round(36 * density);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(delta);
            }
        });
        return button;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning is handled here: a pinch does not zoom, and no gesture rotates
        // or tilts, unlike AMap's MapView.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                map.dragTo(panned(map.camera(), dx, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The camera after the map content moved by dx, dy pixels. */
    private CameraPosition panned(CameraPosition camera, float dx, float dy) {
        double size = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, size) - dx;
        double y = worldY(camera.target.latitude, size) - dy;
        x = ((x % size) + size) % size;
        y = Math.max(0, Math.min(size, y));
        return new CameraPosition(new LatLng(latitudeAt(y, size), x / size * 360 - 180), camera.zoom, camera.tilt, camera.bearing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.camera();
        double size = worldSize(camera.zoom);
        double cx = worldX(camera.target.longitude, size);
        double cy = worldY(camera.target.latitude, size);
        float cell = 64 * density;
        float left = (float) (getWidth() / 2.0 - (cx % cell));
        float top = (float) (getHeight() / 2.0 - (cy % cell));
        for (float x = left - cell * (float) Math.ceil(left / cell); x < getWidth(); x += cell) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = top - cell * (float) Math.ceil(top / cell); y < getHeight(); y += cell) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        Location location = map.myLocation();
        if (location != null) {
            float px = (float) (getWidth() / 2.0 + worldX(location.getLongitude(), size) - cx);
            float py = (float) (getHeight() / 2.0 + worldY(location.getLatitude(), size) - cy);
            canvas.drawCircle(px, py, 9 * density, dotBorderPaint);
            canvas.drawCircle(px, py, 6 * density, dotPaint);
        }
    }

    /** Web Mercator: width of the whole world in pixels at this zoom. */
    private double worldSize(float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
    }

    private static double latitudeAt(double y, double size) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
    }
}
