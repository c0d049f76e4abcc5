// Stand-in for the DashedCircularProgress widget: a dashed ring with a progress arc for 0 to 100
// in the progress colour. setValue animates from the old value to the new one and reports each
// animated value to the listener.
package com.github.glomadrian.dashedcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DashedCircularProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private OnValueChangeListener valueChangeListener;

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads no XML attributes: the stroke, the colours and the 0 to 100 range are fixed here,
        // while the library takes them from the layout.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        ringPaint.setPathEffect(new DashPathEffect(new float[]{stroke / 2, stroke / 2}, 0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.GRAY);
    }

    public void setValue(float newValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(value, newValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChange(value);
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, -90, value * 360 / 100, false, progressPaint);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
