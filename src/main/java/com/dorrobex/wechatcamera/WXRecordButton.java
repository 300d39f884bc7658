/*
 * Turns touches into click and long-press events and draws the button's state. A press posts
 * longPressRunnable after the system long-press timeout; if the finger is still down, the button
 * enters HOLDING and progressRunnable reports the elapsed time every 50 ms until it reaches max.
 * At that point the state becomes OVER and the listener hears of a forced end. Lifting before the
 * timeout is a click, lifting while HOLDING reports the final progress and ends the long press,
 * and lifting in OVER reports nothing more.
 */
package com.dorrobex.wechatcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The round record button: a tap takes a photo; holding it records, with a ring that fills up
 * to the maximum time, where the press ends by itself.
 */
public class WXRecordButton extends View {
    /** How often the elapsed time is reported while the button is held, in ms. */
    private static final int PROGRESS_INTERVAL = 50;
    /**
     * The state moves IDLE, DOWN, HOLDING, then OVER, and any lift or cancel returns it to IDLE.
     */
    private static final int IDLE = 0;
    private static final int DOWN = 1;
    private static final int HOLDING = 2;
    /** Held past the maximum: the press is over until the finger lifts. */
    private static final int OVER = 3;

    public interface GestureListener {
        void onClick();

        void onLongPressStart();

        void onLongPressEnd();

        void onLongPressForceOver();

        /** Time held so far, in ms. */
        void onProgress(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private GestureListener gestureListener;
    /**
     * With max left at 0, the first tick already reaches it, so a hold ends forced after one
     * interval and no ring is drawn.
     */
    private int max;
    private int progress;
    /**
     * The uptime at which HOLDING began; progress counts from here and not from the down event, so
     * the long-press timeout isn't included.
     */
    private long holdStart;
    private int state = IDLE;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            state = HOLDING;
            holdStart = SystemClock.uptimeMillis();
            progress = 0;
            invalidate();
            if (gestureListener != null) {
                gestureListener.onLongPressStart();
            }
            postDelayed(progressRunnable, PROGRESS_INTERVAL);
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            // With max 10000, ticks report about 50, 100 and so on, until one finds at least 10000
            // elapsed, clamps progress to 10000 and ends the hold.
            if (progress < max) {
                postDelayed(this, PROGRESS_INTERVAL);
                return;
            }
            state = OVER;
            invalidate();
            if (gestureListener != null) {
                gestureListener.onLongPressForceOver();
            }
        }
    };

    public WXRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The longest hold, in ms. */
    public void setMax(int max) {
        this.max = max;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /** True while a long press is on and short of the maximum. */
    public boolean isHolding() {
        return state == HOLDING;
    }

    private void reportProgress() {
        // Clamped to max, so the arc never passes a full circle and the listener never sees more
        // than the maximum.
        progress = (int) Math.min(max, SystemClock.uptimeMillis() - holdStart);
        invalidate();
        if (gestureListener != null) {
            gestureListener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            state = DOWN;
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Both pending runnables are removed, so a lift before the timeout never starts a hold
            // and a lift during a hold stops the ticks.
            removeCallbacks(longPressRunnable);
            removeCallbacks(progressRunnable);
            // The state is read before it is reset, to tell which kind of press just ended.
            int pressed = state;
            state = IDLE;
            // A lift in OVER matches neither branch, since onLongPressForceOver has already ended
            // that press.
            if (pressed == HOLDING) {
                reportProgress();
                if (gestureListener != null) {
                    gestureListener.onLongPressEnd();
                }
            } else if (pressed == DOWN && action == MotionEvent.ACTION_UP && gestureListener != null) {
                gestureListener.onClick();
            }
            invalidate();
        }
        // Returning true for the down event is what keeps the later up and cancel events of this
        // gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outer circle fills the shorter side, and the ring's stroke is an eighth of its
        // radius.
        float radius = Math.min(cx, cy);
        float stroke = radius / 8;
        boolean holding = state == HOLDING;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99DDDDDD);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The inner white disc shrinks from two thirds of the radius to half while holding.
        canvas.drawCircle(cx, cy, holding ? radius / 2 : radius * 2 / 3, paint);
        if (holding && max > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xFF1AAD19);
            // Inset by half the stroke, so the ring's outer edge stays inside the view.
            ring.set(cx - radius + stroke / 2, cy - radius + stroke / 2,
                    cx + radius - stroke / 2, cy + radius - stroke / 2);
            // Starts at -90 degrees, the top, and sweeps clockwise; progress 2500 of max 10000
            // sweeps 90 degrees.
            canvas.drawArc(ring, -90, 360f * progress / max, false, paint);
        }
    }
}
