// Stand-in for com.github.anastr.speedviewlib.Gauge (speedviewlib is not served on Maven Central): the base view of
// the library's speedometers, with the members the app calls. It draws the speed as a half-circle arc, 0 to 100.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Gauge extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;
    private boolean withTremble = true;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24f);
    }

    public float getSpeed() {
        return speed;
    }

    /** Moves the needle to the speed at once, kept between 0 and the maximum 100. */
    public void setSpeedAt(float speed) {
        this.speed = Math.max(0f, Math.min(100f, speed));
        invalidate();
    }

    /**
     * Stored but never read here. In the library, this flag makes the needle tremble.
     */
    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    /** Stops the needle where it is (the library also ends its speed animation, which this view has none of). */
    public void stop() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = paint.getStrokeWidth();
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(pad, pad, getWidth() - pad, 2 * getHeight() - pad, 180f, 180f, false, paint);
        paint.setColor(Color.GREEN);
        canvas.drawArc(pad, pad, getWidth() - pad, 2 * getHeight() - pad, 180f, 1.8f * speed, false, paint);
    }
}
