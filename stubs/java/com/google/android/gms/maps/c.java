/*
 * Unlike Google's map, which is not a view but is drawn by a map view, this class is itself the
 * view. It paints markers on a flat background and turns taps into coordinates with a projection
 * that is linear in latitude too.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's map, which is a renderer that needs Play services: a plain surface with a
 * linear projection around the camera target (360 / (256 * 2^zoom) degrees a pixel). It draws its
 * markers, lays an info window over itself and hands taps and long presses to the listeners.
 */
public class c extends FrameLayout {

    private static final int MARKER_SIZE = 40;

    private final List<d> markers = new ArrayList<d>();
    private final Paint pin = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private i clickListener;
    private j longClickListener;
    private k markerClickListener;
    private h infoWindowAdapter;
    private View infoWindow;
    private d infoWindowMarker;

    public c(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFCFE3C8);
        pin.setColor(0xFFE65100);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.b(toLatLng(e.getX(), e.getY()));
                }
            }
        });
        // No double tap zooms here, so a second tap is a tap of its own.
        gestures.setOnDoubleTapListener(null);
    }

    /** Moves the camera. */
    public void a(b update) {
        target = update.target;
        zoom = update.zoom;
        invalidate();
    }

    /** Adds a marker. */
    public d a(MarkerOptions options) {
        d marker = new d(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    /** Clears the markers and the info window. */
    public void a() {
        markers.clear();
        hideInfoWindow();
        invalidate();
    }

    public void a(i listener) {
        clickListener = listener;
    }

    public void a(j listener) {
        longClickListener = listener;
    }

    public void a(k listener) {
        markerClickListener = listener;
    }

    public void a(h adapter) {
        infoWindowAdapter = adapter;
    }

    /** Lays the marker's window over the surface: the adapter's window, else its contents, else the title. */
    public void showInfoWindow(d marker) {
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.a(marker);
        if (view == null && infoWindowAdapter != null) {
            view = infoWindowAdapter.b(marker);
        }
        if (view == null) {
            TextView title = new TextView(getContext());
            title.setText(marker.options.title);
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.WHITE);
            title.setPadding(16, 8, 16, 8);
            view = title;
        }
        hideInfoWindow();
        // Google draws the window as a still image above its marker; here it is a live child view
        // pinned at the top centre.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        infoWindow = view;
        infoWindowMarker = marker;
    }

    public d infoWindowMarker() {
        return infoWindowMarker;
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private void tap(float x, float y) {
        for (int n = markers.size() - 1; n >= 0; n--) {
            d marker = markers.get(n);
            if (bounds(marker).contains((int) x, (int) y)) {
                if (markerClickListener == null || !markerClickListener.a(marker)) {
                    marker.a();
                }
                return;
            }
        }
        if (clickListener != null) {
            clickListener.a(toLatLng(x, y));
        }
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, zoom));
    }

    /**
     * Both axes use the same degrees per pixel here, whereas Google's Web Mercator shrinks the
     * latitude a pixel covers by the cosine of the latitude.
     */
    private LatLng toLatLng(float x, float y) {
        return new LatLng(target.a - (y - getHeight() / 2f) * degreesPerPixel(),
                target.b + (x - getWidth() / 2f) * degreesPerPixel());
    }

    private Rect bounds(d marker) {
        MarkerOptions options = marker.options;
        float x = getWidth() / 2f + (float) ((options.position.b - target.b) / degreesPerPixel());
        float y = getHeight() / 2f - (float) ((options.position.a - target.a) / degreesPerPixel());
        int left = Math.round(x - options.anchorU * MARKER_SIZE);
        int top = Math.round(y - options.anchorV * MARKER_SIZE);
        return new Rect(left, top, left + MARKER_SIZE, top + MARKER_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (d marker : markers) {
            Rect bounds = bounds(marker);
            if (marker.options.icon == null) {
                canvas.drawOval(new RectF(bounds), pin);
            } else {
                Drawable icon = getContext().getDrawable(marker.options.icon.resourceId);
                icon.setBounds(bounds);
                icon.draw(canvas);
            }
        }
    }
}
