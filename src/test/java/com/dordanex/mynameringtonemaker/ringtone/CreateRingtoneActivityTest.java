/*
 * Drives CreateRingtoneActivity through its buttons, with a media content provider and a
 * media-scan receiver registered before the activity starts. Helpers type the name and pick a
 * prefix and phrase through the dialogs. Tests then read the spoken text from the static tts
 * through its shadow, check the saved file, its media row and the next started activity, and check
 * toasts, view visibility and volume. The main looper is advanced by fixed durations so delayed
 * steps finish before the assertions.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import stubs.MediaProvider;
import stubs.MediaScanner;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneActivityTest {
    CreateRingtoneActivity activity;

    @Before
    public void setUp() {
        // Registered before setupActivity, so queries and inserts made from onCreate onward reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        RuntimeEnvironment.getApplication().registerReceiver(new MediaScanner(), MediaScanner.filter());
        // AsyncTask background work runs at once on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(CreateRingtoneActivity.class);
    }

    /**
     * prefixIndex is an item index in the prefix list dialog. phraseRow is the view id of a row in
     * the phrase dialog, which is the latest dialog once btn_set is clicked.
     */
    void pickPrefixAndPhrase(int prefixIndex, int phraseRow) {
        activity.findViewById(R.id.btn_prefix).performClick();
        AlertDialog prefixes = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(prefixes).clickOnItem(prefixIndex);
        activity.findViewById(R.id.btn_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(phraseRow).performClick();
    }

    void type(String name) {
        ((EditText) activity.findViewById(R.id.edit_txt)).setText(name);
    }

    @Test
    public void playSpeaksPrefixNameAndPhrase() {
        type("Anna");
        // Prefix item 5 and row lnr_3 put "Doctor" before the name and "your phone is ringing"
        // after it, as the assertion shows.
        pickPrefixAndPhrase(5, R.id.lnr_3);
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Doctor Anna your phone is ringing", shadowOf(CreateRingtoneActivity.tts).getLastSpokenText());
    }

    @Test
    public void speechTakesTheStoredLanguageAndCountry() {
        // Calls onInit directly, as the speech engine would after start-up, so the language choice
        // is checked without waiting for the engine.
        activity.onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, shadowOf(CreateRingtoneActivity.tts).getCurrentLanguage());
    }

    @Test
    public void noneLeavesPrefixAndPhraseOut() {
        type("Anna");
        // Item 0 and row lnr_0 add neither prefix nor phrase, so only the typed name is spoken.
        pickPrefixAndPhrase(0, R.id.lnr_0);
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Anna", shadowOf(CreateRingtoneActivity.tts).getLastSpokenText());
    }

    @Test
    public void saveWritesTheFileAndItsRowThenOpensThePlayer() {
        type("Anna");
        activity.findViewById(R.id.btn_save).performClick();
        // Advances the main looper by four seconds, so work posted with delays up to then runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The expected name is the lower-cased name, then the activity's startTime, then
        // _MNRM.mp3, under NameRingtone. For example, "Anna" with startTime 42 gives
        // anna42_MNRM.mp3.
        String path = activity.getExternalFilesDir(activity.getString(R.string.saved_folder_name))
                + "/NameRingtone/anna" + activity.startTime + "_MNRM.mp3";
        assertTrue(new File(path).exists());
        // Finds the row by its DATA column, which proves the save inserted the file into the media
        // store under its exact path.
        Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(path),
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        assertEquals(1, row.getCount());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtonePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("audiourl"));
        // isFinishing shows that the activity called finish after it started the player.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersAChooserWithTheFile() {
        type("Anna");
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the file Uri sits in that inner
        // intent's EXTRA_STREAM.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).exists());
        assertTrue(stream.getPath().endsWith("/NameRingtone/anna" + activity.startTime + "_MNRM.mp3"));
    }

    @Test
    public void emptyNameOnlyToasts() {
        // A whitespace-only name counts as empty, so the name must be trimmed before the check.
        type("  ");
        for (int button : new int[]{R.id.btn_play, R.id.btn_save, R.id.btn_share}) {
            // Reset before each click, so the assertion sees this button's toast rather than one
            // left from the previous button.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            // Idles past the waits used in the save and share tests, so any delayed action would
            // already have happened before the checks below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        }
        // None of the three buttons started an activity or spoke.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(CreateRingtoneActivity.tts).getLastSpokenText());
    }

    @Test
    public void checkboxHidesAndShowsTheCustomPhrase() {
        View custom = activity.findViewById(R.id.lnr_custom);
        // The first click unchecks the box and hides the custom phrase row; the second click shows
        // it again.
        activity.findViewById(R.id.btn_enable).performClick();
        assertEquals(View.GONE, custom.getVisibility());
        activity.findViewById(R.id.btn_enable).performClick();
        assertEquals(View.VISIBLE, custom.getVisibility());
    }

    @Test
    public void volumeBarSetsMusicVolume() {
        ((SeekBar) activity.findViewById(R.id.seekBarVolume)).setProgress(60);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
