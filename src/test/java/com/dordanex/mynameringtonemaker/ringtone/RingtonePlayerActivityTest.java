/*
 * Robolectric tests for the screen that plays one saved name ringtone. setUp registers the stub
 * media provider, writes an mp3 into the app's external files folder and starts
 * RingtonePlayerActivity with that file's path under "audiourl". The tests then press buttons,
 * choose context menu items or move the seek bar. They check the VideoView shadow, the media rows
 * (through rowsOf), the system ringtone setting, dialogs and the intents that were started. The
 * stub provider must be in place before the file is saved and the activity starts, because both
 * rowsOf and the activity resolve media URIs through it.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;

import stubs.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class RingtonePlayerActivityTest {
    File file;
    RingtonePlayerActivity activity;

    @Before
    public void setUp() throws IOException {
        // The stub answers the "media" authority, so every MediaStore query and insert in these
        // tests reaches it and not a real media store.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The file name without ".mp3", "anna7_MNRM", is what the name label must show.
        file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("MyNameRingtoneMaker"), "NameRingtone/anna7_MNRM.mp3");
        MyRingtoneListActivityTest.saveRingtone(file, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtonePlayerActivity.class).putExtra("audiourl", file.getPath());
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test looks them up.
        activity = Robolectric.buildActivity(RingtonePlayerActivity.class, intent).setup().get();
    }

    /**
     * Finds the media rows whose DATA column equals the file's path. Here 0 means no row and 1
     * means the file is indexed once.
     */
    Cursor rowsOf(File file) {
        return activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null);
    }

    @Test
    public void showsTheNameAndPlaysPausesAndSeeks() {
        assertEquals("anna7_MNRM", ((TextView) activity.findViewById(R.id.txt_file)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.vvScreen));
        // The shadow has no real media, so the test sets the duration and fires onPrepared by hand
        // with a null player. 125000 ms is 125 s, which is 2 min 5 s, so the end label must read
        // "02:05".
        video.setDuration(125000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.tvEndVideo)).getText().toString());

        // The same button toggles playback: the first click must start the video and the second
        // must pause it.
        activity.findViewById(R.id.btnPlayVideo).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        activity.findViewById(R.id.btnPlayVideo).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        SeekBar bar = activity.findViewById(R.id.sbVideo);
        // setProgress alone does not reach the activity's seek handling, so the test calls
        // onStopTrackingTouch itself. Progress is in milliseconds: 65000 ms is 1 min 5 s, which
        // gives "01:05".
        bar.setProgress(65000);
        activity.onStopTrackingTouch(bar);
        assertEquals(65000, ((VideoView) activity.findViewById(R.id.vvScreen)).getCurrentPosition());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.tvStartVideo)).getText().toString());
    }

    @Test
    public void deleteRemovesFileAndRowAndCloses() {
        activity.findViewById(R.id.btn_delete).performClick();
        // Deleting waits for the confirm dialog's positive button. Idling the main looper runs
        // posted work before the file, the row and the finishing state are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, rowsOf(file).getCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsAFileProviderUri() {
        activity.findViewById(R.id.btn_share).performClick();
        // The started intent wraps the real share intent under EXTRA_INTENT, as a chooser intent
        // does, so the stream is read from the inner one.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's provider authority, not a file path, and
        // must still end with the file name.
        assertEquals("content", stream.getScheme());
        assertEquals("com.wallpaper.ringtone.dordanex.mynameringtonemaker.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/anna7_MNRM.mp3"));
    }

    @Test
    public void setAsDefaultRingtoneSetsItAndShowsDone() {
        // Menu item id 0 is the "set as default ringtone" choice. Afterwards exactly one media row
        // must exist for the file.
        activity.onContextItemSelected(new RoboMenuItem(0));
        Cursor row = rowsOf(file);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // The expected ringtone URI is the media content URI for the file's path with the row's
        // _id appended.
        Uri rowUri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(file.getPath()), row.getString(row.getColumnIndex("_id")));
        assertEquals(rowUri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        // The success dialog is recognised by its tvdone view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvdone));
    }

    /** A media provider that adds no row, as the system's does for a file it won't index. */
    public static class RefusingMediaProvider extends MediaProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null gives the activity no row URI to use as the ringtone.
            return null;
        }
    }

    @Test
    public void setAsDefaultRingtoneWithoutAMediaRowKeepsTheDefault() {
        // A known ringtone is set first so the test can prove the setting is left unchanged.
        Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, "content://media/external/audio/media/1");
        // Registering this provider after the activity has started replaces setUp's stub for the
        // same authority, so only this insert fails.
        Robolectric.setupContentProvider(RefusingMediaProvider.class, "media");
        activity.onContextItemSelected(new RoboMenuItem(0));
        assertEquals(Uri.parse("content://media/external/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        // With no row, no success dialog may appear at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void assignToContactOpensTheContactScreen() {
        // Menu item id 1 is the "assign to contact" choice.
        activity.onContextItemSelected(new RoboMenuItem(1));
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateContactListActivity.class.getName(), contacts.getComponent().getClassName());
        // The "mp3Uri" extra must be the media content URI for the file's path followed by a row
        // id segment.
        assertTrue(contacts.getStringExtra("mp3Uri").startsWith(MediaStore.Audio.Media.getContentUriForPath(file.getPath()) + "/"));
    }
}
