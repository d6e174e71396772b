/*
 * Robolectric tests for the background picker. A background comes either from tapping a grid tile
 * or from a gallery pick, which is answered with an ACTION_PICK result pointing at a stub media
 * row. Both success paths end in storedBackgroundOpensEffects, which checks that the effects list
 * opened and reads the PNG stored under WallpaperState.finalImageKey. Failed, cancelled or
 * unresolvable picks must only show a toast and must store nothing. Native graphics mode is used
 * so decoded bitmaps hold real pixels.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.MediaProvider;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgListActivityTest {
    BgListActivity activity;

    @Before
    public void setUp() {
        // The gallery tests insert image rows into this stub and the activity resolves picked URIs
        // through it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.setupActivity(BgListActivity.class);
    }

    /** The stored background's centre pixel, after checking that the effects screen opened. */
    int storedBackgroundOpensEffects() {
        // The next started activity must be the effects list.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectListActivity.class.getName(), next.getComponent().getClassName());
        String path = WallpaperSaver.getString(activity, WallpaperState.prefName, WallpaperState.finalImageKey);
        assertTrue(path.endsWith(".png"));
        // Only the centre pixel is sampled, so the check holds whatever size the stored image has.
        Bitmap stored = BitmapFactory.decodeFile(path);
        return stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2);
    }

    @Test
    public void tappedTileIsStoredAndEffectsOpen() {
        // Tile 2 is the third tile of the grid, and 0xFFB71C1C is the centre colour its stored
        // background must have.
        TextureListActivityTest.tap((RecyclerView) activity.findViewById(R.id.rcvbg), 2);
        assertEquals(0xFFB71C1C, storedBackgroundOpensEffects());
    }

    @Test
    public void galleryPickIsStoredAndEffectsOpen() throws IOException {
        activity.findViewById(R.id.ivoption).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 30x40 PNG in one colour is written to disk, because the activity loads the picked
        // image from a file path.
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00FF00);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        // Only the DATA column is filled in: it is the path the activity must reach from the
        // picked URI.
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The picker's result is delivered by hand, carrying the new row's URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(0xFF00FF00, storedBackgroundOpensEffects());
    }

    @Test
    public void pickWithoutARowOrPathOnlyToasts() {
        activity.findViewById(R.id.ivoption).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The first URI points at a row with no DATA path. The second, id 99, points at no row at
        // all. Both must fail the same way.
        Uri noPath = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        for (Uri picked : new Uri[]{noPath, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99")}) {
            // The toast record is reset each time, so each assertion sees only the toast from this
            // result.
            ShadowToast.reset();
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
        }
        // Nothing may be started and no background path may be stored, so the key reads back as
        // null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(WallpaperSaver.getString(activity, WallpaperState.prefName, WallpaperState.finalImageKey));
    }

    @Test
    public void cancelledOrFailedPickOnlyToasts() {
        activity.findViewById(R.id.ivoption).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A cancelled result with no data shows the cancel toast. Any other code that is not OK,
        // here RESULT_FIRST_USER, shows the failure toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled image load", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_FIRST_USER, null);
        assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(WallpaperSaver.getString(activity, WallpaperState.prefName, WallpaperState.finalImageKey));
    }
}
