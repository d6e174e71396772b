/*
 * Holds constants and two mutable statics. selectedFont and textBitmap live only in process
 * memory, are null until some code sets them, and are lost when the process ends, unlike the
 * preference values.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The name wallpaper's shared state: the preference file and keys written by the screens and read by
 * AnimWallpaper, the fonts shipped in assets/fonts, and the text image being edited.
 */
public final class WallpaperState {
    public static final String prefName = "NameWallpaper";
    public static final String textPathKey = "textPath";
    public static final String finalImageKey = "finalImage";
    public static final String effectKey = "effect";
    /**
     * Each name is a file assets/fonts/<name>.ttf.
     */
    public static final String[] fontNames = {"DejaVuSansMono", "DejaVuSansMono-Oblique", "DejaVuSerifCondensed-Bold"};
    public static String selectedFont;
    public static Bitmap textBitmap;
}
