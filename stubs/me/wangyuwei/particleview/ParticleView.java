// Stand-in for the ParticleView library (not served): a dot shrinks to nothing, then it ends.
package me.wangyuwei.particleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one white dot that shrinks to nothing over 1.5 seconds, then calls the listener.
 */
public class ParticleView extends View {
    public interface ParticleAnimListener {
        void onAnimationEnd();
    }

    private final Paint paint = new Paint();
    private ParticleAnimListener listener;

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setOnParticleAnimListener(ParticleAnimListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        animate().scaleX(0).scaleY(0).setDuration(1500).withEndAction(() -> listener.onAnimationEnd());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 8f, paint);
    }
}
