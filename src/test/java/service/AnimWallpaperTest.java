/*
 * Robolectric tests for the live wallpaper engine. setUp saves a red 40x20 name image, a blue
 * 60x40 background and effect 5 through the same saver calls the screens use. engine() builds an
 * AnimEngine whose surface holder is a dynamic proxy: it hands out a Canvas over the test's frame
 * bitmap and counts locks and unlocks. The tests draw frames and check pixels, sprite types,
 * reloading on preference changes, release on destroy, and that every locked canvas is unlocked.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import unnamed.ImageUtils;
import unnamed.Sprite;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimWallpaperTest {
    AnimWallpaper service;
    Bitmap frame;
    int locks, unlocks;

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Stores the wallpaper as the screens do: background, name image and effect. */
    void store(int backgroundColor, int effect) {
        // The background is saved as a file, and its path is stored under finalImageKey, where the
        // engine looks for it.
        WallpaperSaver.saveImage(service, WallpaperState.prefName, WallpaperState.finalImageKey,
                ImageUtils.saveBackgroundBitmap(service, solid(60, 40, backgroundColor)));
        WallpaperSaver.saveEffect(service, WallpaperState.prefName, WallpaperState.effectKey, effect);
        // Idling runs any preference-change handling posted to the main looper before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        service = Robolectric.setupService(AnimWallpaper.class);
        // the engine sizes itself by the display, so its sprites start inside a frame of that size
        frame = Bitmap.createBitmap(service.getResources().getDisplayMetrics().widthPixels,
                service.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        WallpaperSaver.saveImage(service, WallpaperState.prefName, WallpaperState.textPathKey,
                ImageUtils.saveTextBitmap(service, solid(40, 20, Color.RED)));
        store(Color.BLUE, 5);
    }

    /** The engine as the system starts it, drawing on a canvas over frame instead of a screen. */
    AnimWallpaper.AnimEngine engine() {
        final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> {
                    // Each lockCanvas returns a new Canvas over frame, so everything the engine
                    // draws lands in frame. Every unlockCanvasAndPost is counted.
                    if (method.getName().equals("lockCanvas")) {
                        locks++;
                        return new Canvas(frame);
                    }
                    unlocks += method.getName().equals("unlockCanvasAndPost") ? 1 : 0;
                    return null;
                });
        // The anonymous subclass supplies the proxy holder, because the test has no real surface.
        return service.new AnimEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
    }

    int[] pixels() {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return pixels;
    }

    @Test
    public void drawsTheBackgroundAndMovingNames() {
        AnimWallpaper.AnimEngine engine = engine();
        // The engine must create 4 primary sprites.
        assertEquals(4, engine.primarySprites.size());
        engine.drawFrame();
        // the right-hand corners, which the names, starting in the left half, don't reach yet
        assertEquals(Color.BLUE, frame.getPixel(frame.getWidth() - 1, 0));
        assertEquals(Color.BLUE, frame.getPixel(frame.getWidth() - 1, frame.getHeight() - 1));
        int[] first = pixels();
        // An exact Color.RED pixel shows the name image was drawn with its colour unchanged.
        assertTrue(Arrays.stream(first).anyMatch(p -> p == Color.RED));
        engine.drawFrame();
        // Different hashes of two successive frames show the sprites moved between draws.
        assertNotEquals(Arrays.hashCode(first), Arrays.hashCode(pixels()));
        for (Sprite sprite : engine.primarySprites) {
            // Each sprite's type must be the stored effect, 5.
            assertEquals(5, sprite.type);
        }
    }

    @Test
    public void reloadsWhenThePreferencesChange() {
        AnimWallpaper.AnimEngine engine = engine();
        // Preferences are changed after the engine exists, so the next frame must use the new
        // green background.
        store(Color.GREEN, 4);
        engine.drawFrame();
        assertEquals(Color.GREEN, frame.getPixel(frame.getWidth() - 1, 0));
        for (Sprite sprite : engine.primarySprites) {
            // With effect 4, every sprite type must lie between 1 and 3 rather than be 4 itself.
            assertTrue(sprite.type >= 1 && sprite.type <= 3);
        }
        // After onDestroy the background must be recycled. The later preference change must not
        // load a fresh one in its place.
        engine.onDestroy();
        store(Color.RED, 5);
        assertTrue(engine.background.isRecycled());
    }

    @Test
    public void aFrameThatFailsStillUnlocksTheCanvas() {
        // The background path names a file that does not exist, so loading it fails.
        WallpaperSaver.saveImage(service, WallpaperState.prefName, WallpaperState.finalImageKey,
                service.getFilesDir() + "/missing.png");
        shadowOf(Looper.getMainLooper()).idle();
        AnimWallpaper.AnimEngine engine = engine();
        engine.drawFrame();
        engine.drawFrame();
        // Both frames must lock once and unlock once, so a frame that fails to draw still releases
        // its canvas.
        assertEquals(2, locks);
        assertEquals(2, unlocks);
    }
}
