/*
 * Robolectric tests for the name-image editor. setUp types "Anna". Each test then changes the
 * font, text colour, gradient, texture or shadow through clicks and dialogs, and inspects the
 * rendered preview by counting pixels of given colours. preview() also checks that the bitmap on
 * screen is the very one held in WallpaperState.textBitmap. The done button (ivoption) must save
 * that image as a file and open the background list, or only toast when the text is empty.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.IntPredicate;

import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyNameWallpaperTest {
    MyNameWallpaper activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MyNameWallpaper.class);
        ((EditText) activity.findViewById(R.id.ettext)).setText("Anna");
    }

    /** Opens the colour dialog with this button; the picker starts at the given colour, and OK takes it. */
    void pickColor(int button, int color) {
        // The picker starts from selectedColor, so setting it before opening the dialog and
        // pressing OK chooses this colour. Idling runs any posted redraw.
        activity.selectedColor = color;
        activity.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap preview() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivtpreview)).getDrawable()).getBitmap();
        // Same object, not just equal pixels: the shared static bitmap must be exactly what the
        // preview shows.
        assertSame(WallpaperState.textBitmap, shown);
        return shown;
    }

    /** How many pixels pass the test. */
    static int count(Bitmap bitmap, IntPredicate test) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The row stride equals the width, so pixels holds one ARGB int per pixel, row after row.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return (int) Arrays.stream(pixels).filter(test).count();
    }

    /** How many opaque pixels are close to this colour. */
    static int count(Bitmap bitmap, int color) {
        // Only opaque pixels count, and each channel must lie within 24 of the target. Against
        // Color.RED (255,0,0), a pixel (240,10,5) counts, while (200,0,0) does not, since 55 is
        // not under 24.
        return count(bitmap, p -> Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(color)) < 24
                && Math.abs(Color.green(p) - Color.green(color)) < 24 && Math.abs(Color.blue(p) - Color.blue(color)) < 24);
    }

    /** How many visible pixels are dark: the black shadow's, as the text is red. */
    static int shadowPixels(Bitmap bitmap) {
        // Red text pixels have red 255, so any visible pixel with red under 100 is taken to come
        // from the black shadow.
        return count(bitmap, p -> Color.alpha(p) > 0 && Color.red(p) < 100);
    }

    @Test
    public void fontAndTextColourShowInThePreview() {
        // Pressing ivpreview renders "Anna" in the default font, which gives a baseline width.
        activity.findViewById(R.id.ivpreview).performClick();
        int defaultWidth = preview().getWidth();

        activity.findViewById(R.id.ivtfont).performClick();
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.spinlist);
        // performItemClick with position 2 and id 2 picks the third font. It must become
        // selectedFont and the activity's typeface must go onto the text field.
        fonts.performItemClick(null, 2, 2);
        assertEquals(WallpaperState.fontNames[2], WallpaperState.selectedFont);
        assertSame(activity.typeface, ((EditText) activity.findViewById(R.id.ettext)).getTypeface());
        // A different font renders "Anna" at a different width, so a changed preview width shows
        // the font reached the image.
        assertNotEquals(defaultWidth, preview().getWidth());

        pickColor(R.id.ivtcolor, Color.RED);
        // More than 50 matching pixels means the letters were drawn in red, not just a few stray
        // edge pixels.
        assertTrue(count(preview(), Color.RED) > 50);
    }

    @Test
    public void gradientAndTextureFillTheLetters() {
        // Start and end colours form a gradient. Both must appear, and no black pixels may remain
        // from a plain fill.
        pickColor(R.id.ivstart, Color.BLUE);
        pickColor(R.id.ivend, Color.GREEN);
        Bitmap gradient = preview();
        assertTrue(count(gradient, Color.BLUE) > 10);
        assertTrue(count(gradient, Color.GREEN) > 10);
        assertEquals(0, count(gradient, Color.BLACK));

        activity.findViewById(R.id.ivtexture).performClick();
        Intent textures = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextureListActivity.class.getName(), textures.getComponent().getClassName());
        // The texture screen's result is delivered by hand with the same "path" extra that
        // TextureListActivity returns.
        shadowOf(activity).receiveResult(textures, Activity.RESULT_OK, new Intent().putExtra("path", "texture/texture2.png"));
        Bitmap textured = preview();
        // 0xFF00ACC1 is the colour the texture must put in the letters. With no green left, the
        // texture has replaced the gradient.
        assertTrue(count(textured, 0xFF00ACC1) > 50);
        assertEquals(0, count(textured, Color.GREEN));
    }

    @Test
    public void shadowTogglesItsIconAndTheShadow() {
        pickColor(R.id.ivtcolor, Color.RED);
        // The shadow is off by default, so a red-text preview has no dark pixels.
        assertEquals(0, shadowPixels(preview()));
        activity.findViewById(R.id.linearshadow).performClick();
        ImageView icon = activity.findViewById(R.id.ivshadow);
        // The row's icon must follow the state: the "on" drawable with a shadow, the "off"
        // drawable without.
        assertEquals(R.drawable.on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(shadowPixels(preview()) > 50);
        activity.findViewById(R.id.linearshadow).performClick();
        assertEquals(R.drawable.off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, shadowPixels(preview()));
    }

    @Test
    public void doneWithoutTextOnlyToasts() {
        ((EditText) activity.findViewById(R.id.ettext)).setText("");
        activity.findViewById(R.id.ivoption).performClick();
        // With empty text, done must show the toast and start nothing.
        assertEquals("Please add text first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void doneStoresTheTextImageAndOpensBackgrounds() {
        activity.findViewById(R.id.ivoption).performClick();
        // The saved path must point at an existing file that decodes as an image.
        String path = WallpaperSaver.getString(activity, WallpaperState.prefName, WallpaperState.textPathKey);
        assertTrue(new File(path).exists());
        assertFalse(BitmapFactory.decodeFile(path) == null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgListActivity.class.getName(), next.getComponent().getClassName());
    }
}
