package cn.fenvaro.tool.flashlight4.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The compass dial: a disc with a red needle to its north, turned by the direction given.
 */
public class CompassView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the direction, in degrees, as the view's rotation, which redraws the dial turned by it.
     */
    public void updateDirection(float direction) {
        setRotation(direction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(cx - radius / 10, cy - radius, cx + radius / 10, cy, paint);
    }
}
