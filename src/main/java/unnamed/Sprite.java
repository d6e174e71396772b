/*
 * Keeps one copy's position, angle and frame count. Each draw builds a fresh matrix from them
 * (mirror, then rotate or scale about the bitmap's centre, then move to x, y), paints the bitmap,
 * and then advances the state for the next frame. A type outside the listed ones gets only the
 * move and never changes position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One moving copy of the name on the live wallpaper. Each draw moves it one step, by type:
 * 1 marquee (drifts down, wrapping to the top), 2 spin (turns about its centre), 3 zoom (grows and
 * shrinks), 5 hmarq (drifts across, wrapping to the left), 6 hybrid (drifts down while turning).
 */
public class Sprite {
    public Bitmap bitmap;
    public Context context;
    public float x;
    public float y;
    public int type;
    public boolean flip;
    public float speed;
    public float angle;
    public int frame;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Sprite(Bitmap bitmap, Context context, int x, int y, int type, boolean flip, float speed, int angle, int frame) {
        this.bitmap = bitmap;
        this.context = context;
        this.x = x;
        this.y = y;
        this.type = type;
        this.flip = flip;
        this.speed = speed;
        this.angle = angle;
        this.frame = frame;
    }

    /**
     * Draws the given bitmap at this sprite's place (nothing when it is null), then moves one step.
     */
    public void draw(Canvas canvas, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        float centerX = bitmap.getWidth() / 2f;
        float centerY = bitmap.getHeight() / 2f;
        // The step grows linearly with speed: speed 0 moves 1 px or 1 degree per frame, and speed
        // 1 moves 5.
        float step = 1 + 4 * speed;
        matrix.reset();
        // Post-operations apply in sequence, so mirroring and turning happen about the bitmap's
        // own centre before the translate to x, y.
        if (flip) {
            matrix.postScale(-1, 1, centerX, centerY);
        }
        if (type == 2 || type == 6) {
            matrix.postRotate(angle, centerX, centerY);
        }
        if (type == 3) {
            // The scale swings between 0.5 and 1.5. With step 1 a full cycle takes 2π/0.02 ≈ 314
            // frames; with step 5 it takes about 63.
            float scale = 1 + 0.5f * (float) Math.sin(frame * step * 0.02);
            matrix.postScale(scale, scale, centerX, centerY);
        }
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);

        frame++;
        if (type == 1 || type == 6) {
            y += step;
        }
        if (type == 5) {
            x += step;
        }
        if (type == 2 || type == 6) {
            // Stays below 360 for a positive step; for example, angle 358 with step 5 becomes 3.
            angle = (angle + step) % 360;
        }
        // The copy wraps to one bitmap height above the top, so it slides back in. Only downward
        // and rightward wraps exist because, with speed ≥ 0, no type moves up or left.
        if (y > canvas.getHeight()) {
            y = -bitmap.getHeight();
        }
        if (x > canvas.getWidth()) {
            x = -bitmap.getWidth();
        }
    }
}
