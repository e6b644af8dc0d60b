// Plain stand-in for the map SDK's map view: a view group whose first child draws the markers of
// its BaiduMap on a plain background (Web Mercator projection around the camera target, no tiles)
// and whose second child is the small logo label the app removes. A tap on a marker reaches the
// map's marker click listener; a drag pans the camera when scroll gestures are on.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Renderer renderer;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        renderer = new Renderer(context);
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Map");
        logo.setTextSize(10);
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only records the flag; this stub draws no zoom buttons, while the SDK's view shows or hides
     * them.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Only records the flag; this stub draws no scale bar, while the SDK's view shows or hides it.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    // Nothing runs between frames, so there is nothing to pause or resume.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        renderer.icons.clear();
    }

    void redraw() {
        renderer.invalidate();
    }

    private class Renderer extends View {

        final SparseArray<Bitmap> icons = new SparseArray<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        Renderer(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
            for (Marker marker : map.getMarkers()) {
                float[] p = toScreen(marker.getPosition());
                Bitmap icon = icon(marker);
                if (icon != null) {
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p[0], p[1], 8 * density, paint);
                }
            }
        }

        /**
         * Single-finger drag and tap are the only gestures handled here, while the SDK's view also
         * zooms on pinch and can rotate and tilt.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!map.getUiSettings().isScrollGesturesEnabled()) {
                        return true;
                    }
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                        map.startGesture();
                    }
                    if (dragging) {
                        panBy(event.getX() - lastX, event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.finishChange();
                    } else {
                        Marker hit = markerAt(event.getX(), event.getY());
                        if (hit != null) {
                            map.performMarkerClick(hit);
                        }
                        performClick();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        map.finishChange();
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /** The topmost marker whose icon (or dot) covers the point. */
        private Marker markerAt(float x, float y) {
            List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                float[] p = toScreen(marker.getPosition());
                Bitmap icon = icon(marker);
                float halfWidth = icon != null ? icon.getWidth() / 2f : 8 * density;
                float top = icon != null ? p[1] - icon.getHeight() : p[1] - 8 * density;
                float bottom = icon != null ? p[1] : p[1] + 8 * density;
                if (x >= p[0] - halfWidth && x <= p[0] + halfWidth && y >= top && y <= bottom) {
                    return marker;
                }
            }
            return null;
        }

        private Bitmap icon(Marker marker) {
            BitmapDescriptor descriptor = marker.getIcon();
            if (descriptor == null) {
                return null;
            }
            Bitmap icon = icons.get(descriptor.resourceId);
            if (icon == null && icons.indexOfKey(descriptor.resourceId) < 0) {
                icon = BitmapFactory.decodeResource(getResources(), descriptor.resourceId);
                icons.put(descriptor.resourceId, icon);
            }
            return icon;
        }

        private double worldSize() {
            return 256 * density * Math.pow(2, map.getMapStatus().zoom);
        }

        private float[] toScreen(LatLng point) {
            double[] world = toWorld(point);
            double[] center = toWorld(map.getMapStatus().target);
            return new float[]{
                    (float) (world[0] - center[0] + getWidth() / 2.0),
                    (float) (world[1] - center[1] + getHeight() / 2.0)};
        }

        private double[] toWorld(LatLng point) {
            double size = worldSize();
            double x = (point.longitude + 180) / 360 * size;
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
            return new double[]{x, y};
        }

        private void panBy(float dx, float dy) {
            double size = worldSize();
            double[] center = toWorld(map.getMapStatus().target);
            double x = center[0] - dx;
            double y = center[1] - dy;
            double lng = x / size * 360 - 180;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
            map.moveCamera(new LatLng(lat, lng), map.getMapStatus().zoom);
        }
    }
}
