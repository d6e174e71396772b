/*
 * Helpers for the name wallpaper: screen metrics, asset decoding, toasts and logging. The main
 * pipeline renders the name onto a transparent text bitmap, fills its letter shapes with a
 * gradient or texture through combineBitmaps, and writes the results as PNG files whose paths are
 * stored as settings. Every size in the text rendering derives from TEXT_SIZE, so changing it
 * rescales the margins and shadow together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen sizes, asset images, toasts, and the bitmaps the name wallpaper is made of.
 */
public final class ImageUtils {
    /**
     * Text size in pixels. It gives a shadow radius of 160/16 = 10 and a margin of 20.
     */
    public static final float TEXT_SIZE = 160f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Decodes an image from the app's assets, e.g. "texture/wood.png"; null when it can't be read.
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        // try-with-resources closes the stream. decodeStream returns null for data it can't
        // decode, so callers get null for both read and decode failures.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            log("ImageUtils", e.toString());
            return null;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The text in that typeface and colour, with a shadow layer in shadowColor (0: none), on a
     * transparent bitmap the size of the text.
     */
    public static Bitmap createTextBitmap(Context context, String text, Typeface typeface, int textColor, int shadowColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        // With TEXT_SIZE 160 the radius is 10 and the shadow sits 5 px right and down. The shadow
        // therefore reaches 15 px past the glyphs, which the 20 px margin contains.
        float shadow = TEXT_SIZE / 16;
        // A shadowColor of 0 is fully transparent, and it means no shadow layer is set.
        if (shadowColor != 0) {
            paint.setShadowLayer(shadow, shadow / 2, shadow / 2, shadowColor);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int margin = (int) (shadow * 2);
        // Width is the text's advance plus both margins; for example, an advance of 300.4 gives
        // 301 + 40 = 341 px. Empty text still yields a 40 px wide bitmap.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * margin;
        // ascent is negative, so descent - ascent is the full line height. Drawing at baseline
        // margin - ascent puts the top of the line margin pixels below the bitmap's top.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * margin;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, paint);
        return bitmap;
    }

    /**
     * A left-to-right linear gradient from startColor to endColor.
     */
    public static Bitmap createGradientBitmap(Context context, int startColor, int endColor) {
        // Fixed at 256 square. combineBitmaps stretches it to the text's size, so its resolution
        // does not depend on the name.
        int size = 256;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The gradient runs along x only, so every row of the bitmap is the same. CLAMP matters
        // only outside 0..size.
        paint.setShader(new LinearGradient(0, 0, size, 0, startColor, endColor, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, size, size, paint);
        return bitmap;
    }

    /**
     * The text's shape filled with the background scaled to the text's size: plain text stays as it
     * is, a gradient or texture fills the letters.
     */
    public static Bitmap combineBitmaps(Bitmap background, Bitmap text) {
        Bitmap result = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole background stretched to the text bitmap's size, and
        // FILTER_BITMAP_FLAG smooths that scaling.
        canvas.drawBitmap(background, null, new Rect(0, 0, text.getWidth(), text.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        Paint mask = new Paint();
        // DST_IN keeps the background only where the text bitmap has alpha, multiplied by that
        // alpha. The result is the background cut to the shapes of the letters and of any shadow.
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(text, 0, 0, mask);
        return result;
    }

    public static String saveTextBitmap(Context context, Bitmap bitmap) {
        return savePng(context, "text", bitmap);
    }

    public static String saveBackgroundBitmap(Context context, Bitmap bitmap) {
        return savePng(context, "background", bitmap);
    }

    /**
     * Writes a new PNG file in the app's storage and returns its path; a new name each time, so the
     * stored path changes and the wallpaper reloads.
     */
    public static String savePng(Context context, String name, Bitmap bitmap) {
        // The name is name_<millis>.png, so each save gets a new file and older files stay in the
        // files folder.
        File file = new File(context.getFilesDir(), name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            log("ImageUtils", e.toString());
        }
        // The path is returned even when writing fails; the failure is only logged.
        return file.getPath();
    }
}
