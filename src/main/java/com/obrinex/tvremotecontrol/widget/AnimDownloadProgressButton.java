package com.obrinex.tvremotecontrol.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.obrinex.tvremotecontrol.R;

/**
 * A rounded progress bar drawn as a button (the onboarding scan): the filled part grows with
 * progress (0..100), with the left text and the percentage on it. showEllipsis makes the text
 * cycle through one to three trailing dots.
 */
public class AnimDownloadProgressButton extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private float progress;
    private String leftText;
    private int dots = -1;

    private final Runnable ellipsisTick = new Runnable() {
        @Override
        public void run() {
            dots = (dots + 1) % 3;
            invalidate();
            postDelayed(this, 400L);
        }
    };

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimDownloadProgressButton);
        backPaint.setColor(a.getColor(R.styleable.AnimDownloadProgressButton_progressbtn_backgroud_second_color, Color.LTGRAY));
        fillPaint.setColor(a.getColor(R.styleable.AnimDownloadProgressButton_progressbtn_backgroud_color, Color.BLUE));
        textPaint.setColor(a.getColor(R.styleable.AnimDownloadProgressButton_progressbtn_text_color, Color.WHITE));
        radius = a.getDimension(R.styleable.AnimDownloadProgressButton_progressbtn_radius, 0f);
        leftText = a.getString(R.styleable.AnimDownloadProgressButton_progressbtn_left_text);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
    }

    public float getProgress() {
        return progress;
    }

    /** Clamped to 0..100; redraws. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    /** Starts (or restarts) the trailing-dots animation of the text. */
    public void showEllipsis() {
        removeCallbacks(ellipsisTick);
        dots = -1;
        post(ellipsisTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ellipsisTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0f, 0f, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        StringBuilder text = new StringBuilder(leftText == null ? "" : leftText);
        for (int i = 0; i <= dots; i++) text.append('.');
        text.append(' ').append((int) progress).append('%');
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text.toString().trim(), getWidth() / 2f, y, textPaint);
    }
}
