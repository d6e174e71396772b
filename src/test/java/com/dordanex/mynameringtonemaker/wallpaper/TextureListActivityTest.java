/*
 * Robolectric tests for the texture picker. Tapping a tile must finish the activity with RESULT_OK
 * and that tile's asset path. Back must finish it as cancelled. tap is also used by
 * BgListActivityTest.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureListActivityTest {
    /** A finger's tap on the grid's tile at this position. */
    static void tap(RecyclerView grid, int position) {
        // Idling first lets the RecyclerView lay out its children, since findViewByPosition finds
        // only views that are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View tile = grid.getLayoutManager().findViewByPosition(position);
        // The tile's left and top are relative to the grid, so this is the tile's centre in the
        // coordinates the grid's touch events use.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a short tap rather than a scroll or
        // a long press. Idling afterwards runs any click handling posted to the main looper.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapReturnsTheTexturePath() {
        TextureListActivity activity = Robolectric.setupActivity(TextureListActivity.class);
        // Position 1 is the second tile, whose path must be "texture/texture2.png".
        tap((RecyclerView) activity.findViewById(R.id.rcvtexture), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("texture/texture2.png", shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsCancelled() {
        TextureListActivity activity = Robolectric.setupActivity(TextureListActivity.class);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
