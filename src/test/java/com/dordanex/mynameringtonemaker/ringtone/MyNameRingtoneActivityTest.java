/*
 * Starts the launcher and presses each of its three buttons. For each button it checks the class
 * the started intent targets, then builds that target activity from the same intent. Providers for
 * the media and com.android.contacts authorities, and a media-scan receiver, are registered first,
 * so the screens built here can query them. The started intents are read one per click, right
 * after that click.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordanex.mynameringtonemaker.wallpaper.MyNameWallpaper;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ContactsProvider;
import stubs.MediaProvider;
import stubs.MediaScanner;

/** The start: the launcher, with the stand-in providers in place, opens each part. */
@RunWith(RobolectricTestRunner.class)
public class MyNameRingtoneActivityTest {
    @Before
    public void registerProviders() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        RuntimeEnvironment.getApplication().registerReceiver(new MediaScanner(), MediaScanner.filter());
        // Registered in @Before, so it is in place before any screen in the test is built.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
    }

    @Test
    public void launcherOpensEachPart() {
        MyNameRingtoneActivity activity = Robolectric.setupActivity(MyNameRingtoneActivity.class);
        // onCreate must have set the static prefs before the creator screen is built below.
        assertNotNull(MyNameRingtoneActivity.prefs);

        activity.findViewById(R.id.btn_create).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent must be
        // read before the next click.
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRingtoneActivity.class.getName(), create.getComponent().getClassName());
        // setup runs the lifecycle through resume with the launcher's intent, and any exception
        // there fails the test.
        Robolectric.buildActivity(CreateRingtoneActivity.class, create).setup();

        activity.findViewById(R.id.btn_my_ringtones).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyRingtoneListActivity.class.getName(), list.getComponent().getClassName());
        Robolectric.buildActivity(MyRingtoneListActivity.class, list).setup();

        activity.findViewById(R.id.btn_name_wallpaper).performClick();
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyNameWallpaper.class.getName(), wallpaper.getComponent().getClassName());
        Robolectric.buildActivity(MyNameWallpaper.class, wallpaper).setup();
    }
}
