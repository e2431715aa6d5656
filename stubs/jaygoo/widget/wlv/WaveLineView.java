// Stand-in for WaveLineView (jaygoo.widget.wlv, not served): an animated wave line whose motion
// runs between startAnim and stopAnim. Only the members the app calls.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private boolean paused;
    private boolean released;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E94061"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public void startAnim() {
        if (released) {
            return;
        }
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void release() {
        released = true;
        running = false;
    }

    private boolean isRunning() {
        return running && !paused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        float amp = isRunning() ? getHeight() / 3f : 0f;
        double phase = SystemClock.uptimeMillis() / 150.0;
        float lastX = 0, lastY = mid;
        for (int x = 0; x <= getWidth(); x += 4) {
            float y = (float) (mid + amp * Math.sin(x / 30.0 + phase));
            canvas.drawLine(lastX, lastY, x, y, paint);
            lastX = x;
            lastY = y;
        }
        if (isRunning()) {
            postInvalidateDelayed(50);
        }
    }
}
