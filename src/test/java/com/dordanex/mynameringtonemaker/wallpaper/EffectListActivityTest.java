/*
 * Checks each of the six rows on the effects list in turn. A click must save that row's effect
 * code and start the system's live-wallpaper change screen for AnimWallpaper.
 */
package com.dordanex.mynameringtonemaker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.AnimWallpaper;
import unnamed.WallpaperSaver;
import unnamed.WallpaperState;

@RunWith(RobolectricTestRunner.class)
public class EffectListActivityTest {
    @Test
    public void eachRowStoresItsCodeAndOpensTheLiveWallpaperPreview() {
        EffectListActivity activity = Robolectric.setupActivity(EffectListActivity.class);
        int[] rows = {R.id.linearmarquee, R.id.linearspin, R.id.linearzoom, R.id.linearshufall, R.id.linearhmarq, R.id.linearhybrid};
        // Codes are 1-based in row order: rows[0], the marquee row, must store 1, and so on up to
        // rows[5], the hybrid row, which must store 6.
        for (int code = 1; code <= rows.length; code++) {
            activity.findViewById(rows[code - 1]).performClick();
            assertEquals(code, WallpaperSaver.getInt(activity, WallpaperState.prefName, WallpaperState.effectKey));
            Intent preview = shadowOf(activity).getNextStartedActivity();
            // The preview is requested through ACTION_CHANGE_LIVE_WALLPAPER, with the
            // AnimWallpaper component passed as the extra.
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
            assertEquals(new ComponentName(activity, AnimWallpaper.class),
                    preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }
}
