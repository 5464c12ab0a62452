package com.obrinex.tvremotecontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The onboarding scan button: a rounded bar that fills from left to right as the scan progress
 * (0 to 100) rises, with the percentage written on it. ProgressRunnable raises the progress step by
 * step; showEllipsis() makes the text end in animated dots while the scan is still running.
 */
public class AnimDownloadProgressButton extends View {

    private static final long ELLIPSIS_STEP_MS = 400L;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean ellipsis;
    private int dots;

    private final Runnable ellipsisStep = new Runnable() {
        @Override
        public void run() {
            if (!ellipsis) {
                return;
            }
            dots = (dots + 1) % 4;
            invalidate();
            postDelayed(this, ELLIPSIS_STEP_MS);
        }
    };

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.parseColor("#FF3F4B73"));
        progressPaint.setColor(Color.parseColor("#FF2B4BF2"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the progress, kept within 0 to 100, and redraws. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    /** Lets the text end in dots that cycle while the scan runs. */
    public void showEllipsis() {
        if (!ellipsis) {
            ellipsis = true;
            removeCallbacks(ellipsisStep);
            postDelayed(ellipsisStep, ELLIPSIS_STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ellipsisStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        StringBuilder text = new StringBuilder().append((int) progress).append('%');
        if (ellipsis) {
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
        }
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
    }
}
