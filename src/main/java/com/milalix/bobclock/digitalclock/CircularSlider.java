/*
 * Draws a ring with a clockwise arc from twelve o'clock covering progress/max of the circle, plus
 * a round thumb at the arc's end, and turns touches into progress by their angle around the view's
 * centre. Only a touch notifies the listener; setProgress and setMax just store the value and
 * redraw.
 */
package com.milalix.bobclock.digitalclock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A round slider: progress runs clockwise from the top, 0 to max, with a thumb at its end. */
public class CircularSlider extends View {
    public interface ProgressListener {
        void onProgressChanged(int progressValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int max = 100;
    private int progress;
    private ProgressListener listener;

    public CircularSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnSeekBarChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the shorter side. A 240-pixel view gives a 20-pixel stroke and a
        // 100-pixel radius, so the thumb (radius 20, centred on the ring) reaches exactly 120 from
        // the centre, the view's half-size.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The float factor avoids integer division, and a max of zero or less draws no arc instead
        // of dividing by it. For example, 70 of 280 gives 90 degrees.
        float sweep = max > 0 ? 360f * progress / max : 0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(Color.CYAN);
        // A start angle of -90 is twelve o'clock; canvas angles grow clockwise.
        canvas.drawArc(ring, -90, sweep, false, paint);
        double angle = Math.toRadians(sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Sine for x and minus cosine for y measure the angle clockwise from the top, matching the
        // arc. A sweep of 90 degrees puts the thumb at (cx + radius, cy).
        canvas.drawCircle(cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), stroke, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up and cancel events are consumed without any change. Returning true for down is what
        // makes the view receive the moves that follow.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // atan2 of (dx, -dy) gives the clockwise angle from straight up, from -180 to 180; adding
        // 360 and taking the remainder maps it into 0 up to 360.
        double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // The result is not clamped: a touch just left of the top rounds up to max, so 359.9
        // degrees with max 280 gives 280. A touch at the right edge, mid-height, gives 90 degrees
        // and a quarter of max.
        progress = (int) Math.round((degrees + 360) % 360 * max / 360);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
        return true;
    }
}
