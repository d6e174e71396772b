/*
 * Runs a live wallpaper that draws a background image scaled to cover the screen and, over it,
 * moving sprites made from a second image, redrawing about every 10 ms while visible. Each engine
 * reads the image paths and effect type from shared preferences through WallpaperSaver, decodes
 * them in loadBitmaps, and reloads them whenever any key in that preference file changes.
 * frameRunnable and drawFrame form the loop: the runnable draws a frame, drawFrame posts the
 * runnable again, and the visibility and surface callbacks stop or restart it. The background
 * transform is cached in matrix and rebuilt on the first frame after a reload or an offset change.
 */
package service;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import unnamed.ImageUtils;
import unnamed.Sprite;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

public class AnimWallpaper extends WallpaperService {

    /**
     * Returns the largest power of two by which both dimensions can be divided while staying at
     * least the requested size. Example: a 4000x3000 image for 1000x700 has halves 2000 and 1500;
     * factor 1 passes, giving 2; 1500/2 = 750 and 2000/2 = 1000 pass, giving 4; 1500/4 = 375
     * fails, so 4 is returned and the image decodes at 1000x750. An image already within the
     * request returns 1.
     */
    public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and
     * outHeight; the second decodes the pixels at the chosen sample size. Any exception yields a
     * blank bitmap of the requested size instead.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        try {
            Log.e("path ", " : " +path );
            Log.e("reqWidth : " +reqWidth, " reqHeight : " +reqHeight );
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        catch (Exception e){
            return Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        }

    }

    /**
     * Each call creates a separate engine with its own bitmaps, sprites and preference listener.
     */
    public Engine onCreateEngine() {
        return new AnimEngine();
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            ImageUtils.log("DDD", "On destroy");
            System.gc();
            ImageUtils.log("DDD", "On destroy Done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AnimEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        public Bitmap background;
        public Paint paint;
        public boolean randomFlip;
        /**
         * Frames drawn since the last sprite rotation in frameRunnable.
         */
        public int frameCount = 0;
        public Handler handler = new Handler();
        public Bitmap primaryBitmap;
        public Bitmap secondaryBitmap;
        public int surfaceWidth;
        public int surfaceHeight;
        public Vector<Sprite> primarySprites = new Vector();
        public boolean visible;
        public Matrix matrix;
        public Random random = new Random();
        /**
         * True between lockCanvas and unlockCanvasAndPost, so drawFrame does not lock the surface
         * twice.
         */
        public boolean canvasLocked = false;
        public int imageType;
        public Runnable frameRunnable = new Runnable() {
            public void run() {
                AnimEngine.this.frameCount = AnimEngine.this.frameCount + 1;
                AnimEngine.this.drawFrame();
                // On the 201st frame the counter restarts and, in each list holding more than one
                // sprite, the oldest sprite is dropped and a new one at a fresh random place is
                // appended, reusing the bitmap of the sprite now at the front. Locking each vector
                // keeps the remove and add together against other code synchronizing on it.
                if (AnimEngine.this.frameCount > 200) {
                    AnimEngine.this.frameCount = 0;
                    synchronized (AnimEngine.this.primarySprites) {
                        if (AnimEngine.this.primarySprites.size() > 1) {
                            AnimEngine.this.primarySprites.remove(0);
                            AnimEngine.this.primarySprites.add(AnimEngine.this.newSprite(AnimEngine.this.primarySprites.get(0).bitmap));
                        }
                    }
                    synchronized (AnimEngine.this.secondarySprites) {
                        if (AnimEngine.this.secondarySprites.size() > 1) {
                            AnimEngine.this.secondarySprites.remove(0);
                            AnimEngine.this.secondarySprites.add(AnimEngine.this.newSprite(AnimEngine.this.secondarySprites.get(0).bitmap));
                        }
                    }
                }
            }
        };
        public Vector<Sprite> secondarySprites = new Vector();

        /**
         * Loads the bitmaps at once from the display size and subscribes to the preference file;
         * onDestroy unsubscribes.
         */
        public AnimEngine() {
            updateSurfaceSize();
            AnimWallpaper.this.getSharedPreferences(WallpaperState.prefName, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        }

        /**
         * Places the sprite at a random x in the left half of the surface (the first 200 pixels
         * while the width is unknown) and a random y over the full height, with a random float
         * below 1.5 and a random int below 360. Effect type 4 gives each sprite its own random
         * type from 1 to 3; any other value is passed on unchanged.
         */
        public final Sprite newSprite(Bitmap bitmap) {
            int width = this.surfaceWidth / 2;
            if (width <= 0) {
                width = 200;
            }
            if (this.imageType == 4) {
                return new Sprite(bitmap, AnimWallpaper.this.getApplicationContext(), this.random.nextInt(width), this.random.nextInt(this.surfaceHeight), this.random.nextInt(3) + 1, this.randomFlip, this.random.nextFloat() * 1.5f, this.random.nextInt(360), 0);
            }
            return new Sprite(bitmap, AnimWallpaper.this.getApplicationContext(), this.random.nextInt(width), this.random.nextInt(this.surfaceHeight), this.imageType, this.randomFlip, this.random.nextFloat() * 1.5f, this.random.nextInt(360), 0);
        }

        public final void drawFrame() {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            // Retries loading when the display size was not known earlier.
            if (!(this.surfaceWidth > 0 && this.surfaceHeight > 0)) {
                updateSurfaceSize();
            }
            Canvas canvas = null;
            try {
                if (!this.canvasLocked) {
                    canvas = surfaceHolder.lockCanvas();
                    this.canvasLocked = true;
                }
                if (canvas != null) {
                    if (this.matrix == null) {
                        // Scale the background so that it covers the whole canvas, centered
                        this.matrix = new Matrix();
                        float canvasSize = canvas.getWidth();
                        int bitmapSize;
                        // Takes the larger of the width and height ratios so the scaled image
                        // covers both sides. For a 1080x1920 canvas and a 540x1200 bitmap the
                        // ratios are 2.0 and 1.6, so the scale is 2.0; the bitmap is placed at
                        // left 270, top 360, then scaled by 2 about its centre (540, 960), filling
                        // x 0 to 1080 and y -240 to 2160.
                        if (canvasSize / this.background.getWidth() > ((float) canvas.getHeight()) / this.background.getHeight()) {
                            canvasSize = canvas.getWidth();
                            bitmapSize = this.background.getWidth();
                        } else {
                            canvasSize = canvas.getHeight();
                            bitmapSize = this.background.getHeight();
                        }
                        float scale = canvasSize / bitmapSize;
                        int left = (canvas.getWidth() - this.background.getWidth()) >> 1;
                        int top = (canvas.getHeight() - this.background.getHeight()) >> 1;
                        this.matrix.setTranslate(left, top);
                        this.matrix.postScale(scale, scale, left + (this.background.getWidth() >> 1), top + (this.background.getHeight() >> 1));
                        Log.d("DEBUG", "Scale factor : " + scale);
                        Log.d("DEBUG", "Width: " + canvas.getWidth() + "  Height: " + canvas.getHeight());
                    }
                    canvas.drawBitmap(this.background, this.matrix, null);
                    // Secondary sprites are drawn after the primary ones, so they appear on top;
                    // each sprite is handed its own list's bitmap.
                    Iterator it = this.primarySprites.iterator();
                    while (it.hasNext()) {
                        ((Sprite) it.next()).draw(canvas, this.primaryBitmap);
                    }
                    it = this.secondarySprites.iterator();
                    while (it.hasNext()) {
                        ((Sprite) it.next()).draw(canvas, this.secondaryBitmap);
                    }
                }
                if (this.canvasLocked) {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                    this.canvasLocked = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A frame that fails after locking, such as one without a background, still
                // unlocks, so the next frame can lock the canvas again.
                if (this.canvasLocked) {
                    this.canvasLocked = false;
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                // Release the canvas and stop scheduling further frames
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Clearing pending posts first keeps at most one frame queued even when drawFrame is
            // also called from onOffsetsChanged; the loop continues only while visible.
            this.handler.removeCallbacks(this.frameRunnable);
            if (this.visible) {
                this.handler.postDelayed(this.frameRunnable, 10);
            }
        }

        public final void loadBitmaps() {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setDither(true);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = this.surfaceWidth;
            options.outHeight = this.surfaceHeight;
            options.inJustDecodeBounds = false;
            // The background is subsampled towards the display size, while the sprite bitmap below
            // is decoded at full size.
            this.background = AnimWallpaper.decodeSampledBitmap(WallpaperSaver.getString(AnimWallpaper.this.getApplicationContext(), WallpaperState.prefName, WallpaperState.finalImageKey), this.surfaceWidth, this.surfaceHeight);
            // Dropping the matrix makes the next frame rebuild the transform for the new
            // background.
            this.matrix = null;
            this.primarySprites.clear();
            // Must be read before the sprites are created, because newSprite uses imageType.
            this.imageType = WallpaperSaver.getInt(AnimWallpaper.this.getApplicationContext(), WallpaperState.prefName, WallpaperState.effectKey);
            this.primaryBitmap = BitmapFactory.decodeFile(WallpaperSaver.getString(AnimWallpaper.this.getApplicationContext(), WallpaperState.prefName, WallpaperState.textPathKey), options);
            for (int i = 0; i < 4; i++) {
                this.primarySprites.add(newSprite(this.primaryBitmap));
            }
            // The secondary list starts empty after every reload.
            this.secondarySprites.clear();
        }

        /**
         * Uses the display metrics rather than the surface's own size, and loads bitmaps only when
         * both are positive; otherwise drawFrame and onVisibilityChanged try again later.
         */
        public final void updateSurfaceSize() {
            DisplayMetrics displayMetrics = AnimWallpaper.this.getResources().getDisplayMetrics();
            this.surfaceHeight = displayMetrics.heightPixels;
            this.surfaceWidth = displayMetrics.widthPixels;
            if (this.surfaceWidth > 0 && this.surfaceHeight > 0) {
                loadBitmaps();
            }
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        public void onDestroy() {
            super.onDestroy();
            // Pairs with the registration in the constructor, so a destroyed engine no longer
            // reloads on preference edits.
            AnimWallpaper.this.getSharedPreferences(WallpaperState.prefName, MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
            try {
                ImageUtils.log("DDD", "On destroy");
                System.gc();
                // If the bitmaps were never loaded, the null dereference is caught below and
                // printed.
                this.background.recycle();
                this.primaryBitmap.recycle();
                ImageUtils.log("DDD", "On destroy Done");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Forces the background transform to be rebuilt and redraws at once; drawFrame also
            // reschedules the loop.
            this.matrix = null;
            drawFrame();
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The pending frame is cancelled while the bitmaps are replaced and posted again only
            // if the wallpaper is visible.
            this.handler.removeCallbacks(this.frameRunnable);
            synchronized (this.handler) {
                loadBitmaps();
            }
            if (this.visible) {
                this.handler.postDelayed(this.frameRunnable, 10);
            }
        }

        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Clearing visible stops drawFrame from posting another frame if it runs once more.
            this.visible = false;
            this.handler.removeCallbacks(this.frameRunnable);
        }

        public void onVisibilityChanged(boolean isVisible) {
            this.visible = isVisible;
            if (this.visible) {
                if (!(this.surfaceWidth > 0 && this.surfaceHeight > 0)) {
                    updateSurfaceSize();
                }
                // The first frame is posted without delay; later ones follow every 10 ms from
                // drawFrame.
                this.handler.post(this.frameRunnable);
                return;
            }
            // When hidden, the pending frame is cancelled, and drawFrame skips its own repost
            // because visible is now false.
            this.handler.removeCallbacks(this.frameRunnable);
        }
    }
}
