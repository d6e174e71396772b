/*
 * Checks the saved-ringtone list. setUp writes two ringtone files with media rows in the app's
 * NameRingtone folder, the older dated 100 and the newer 200, plus a third dated 300 under Music,
 * then opens the list screen. Helpers open a row's options menu through its button and click a
 * menu entry by item id. The tests cover list order, delete, share, rename, setting the default
 * ringtone and assigning the ringtone to a contact. Adapter rows are read as cursors, with the
 * file path in column 1.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import stubs.ContactsProvider;
import stubs.MediaProvider;
import stubs.MediaScanner;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneListActivityTest {
    File older, newer;
    Uri newerUri;
    MyRingtoneListActivity activity;

    /** A saved ringtone: its file and its media row, as CreateRingtoneActivity leaves them. */
    static Uri saveRingtone(File file, long dateAdded) throws IOException {
        // Makes a real file for the row, so the delete and rename code has something to act on.
        // createNewFile leaves an existing file alone.
        file.getParentFile().mkdirs();
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        // TITLE is the file name without its extension, for example anna2_MNRM.
        values.put(MediaStore.MediaColumns.TITLE, file.getName().replace(".mp3", ""));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        // The returned content Uri is what the share, default-ringtone and contact tests expect to
        // see used.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Before
    public void setUp() throws IOException {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        RuntimeEnvironment.getApplication().registerReceiver(new MediaScanner(), MediaScanner.filter());
        // The folder the creator writes into: the external files folder MyNameRingtoneMaker, then
        // NameRingtone.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("MyNameRingtoneMaker"), "NameRingtone");
        older = new File(dir, "bob1_MNRM.mp3");
        newer = new File(dir, "anna2_MNRM.mp3");
        saveRingtone(older, 100);
        newerUri = saveRingtone(newer, 200);
        // Newest of all, but outside the folder and without _MNRM in its name. The list's count of
        // 2 shows that such rows are left out even though IS_RINGTONE is set.
        saveRingtone(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), 300);
        activity = Robolectric.setupActivity(MyRingtoneListActivity.class);
    }

    /** Opens a row's menu with its options button. */
    AlertDialog openMenu(int position) {
        ListView list = activity.findViewById(R.id.listview);
        // getChildAt counts visible children, which match adapter positions only while the list is
        // unscrolled. With two rows that holds.
        list.getChildAt(position).findViewById(R.id.row_options_button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void pick(AlertDialog menu, int itemId) {
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Matches the MenuItem id rather than its index, so the test does not depend on the
            // order of the menu entries.
            if (((MenuItem) menu.getListView().getItemAtPosition(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
            }
        }
    }

    /**
     * Item ids used below: 5 delete, 6 set as default ringtone, 7 assign to contact, 8 share, 9
     * rename.
     */
    void menu(int position, int itemId) {
        pick(openMenu(position), itemId);
    }

    /** Binds a row as the list does when it lays out or scrolls, which moves the shared cursor. */
    void bind(int position) {
        ListView list = activity.findViewById(R.id.listview);
        list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsSavedRingtonesNewestFirstAndTapOpensThePlayer() {
        assertEquals(2, activity.adapter.getCount());
        // Row 0 is the newer file, because DATE_ADDED 200 sorts ahead of 100.
        assertEquals(newer.getPath(), ((Cursor) activity.adapter.getItem(0)).getString(1));
        ListView list = activity.findViewById(R.id.listview);
        // A null view is accepted. The id comes from the adapter at position 1, and the player
        // receives the older file's path as audiourl.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtonePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(older.getPath(), player.getStringExtra("audiourl"));
    }

    @Test
    public void deleteRemovesThePressedRowsFileAndRowAndRefreshesTheList() {
        // The menu is opened for row 0, and row 1 is bound both before and after the delete
        // choice. The newer file is still the one removed, so delete acts on the row whose menu
        // was opened, not on wherever the cursor sits.
        AlertDialog rowMenu = openMenu(0);
        bind(1);
        pick(rowMenu, 5);
        bind(1);
        // The confirm dialog's positive button performs the delete, and idling the looper then
        // runs the list refresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(1, activity.adapter.getCount());
        assertEquals(older.getPath(), ((Cursor) activity.adapter.getItem(0)).getString(1));
    }

    @Test
    public void shareOffersTheRowUri() {
        // The chooser's inner intent carries the row's content Uri, not a file Uri.
        menu(0, 8);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(newerUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    void rename(String name) {
        // Opens the rename dialog for row 0, types a name without an extension and presses save.
        menu(0, 9);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.filename)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    }

    @Test
    public void renameMovesTheFileAndTheListShowsTheNewName() {
        rename("KaiRing");
        shadowOf(Looper.getMainLooper()).idle();
        // The renamed file is expected under the external storage root's NameRingtone folder with
        // .mp3 appended, not in the app folder it came from.
        File renamed = new File(Environment.getExternalStorageDirectory(), "NameRingtone/KaiRing.mp3");
        assertFalse(newer.exists());
        assertTrue(renamed.exists());
        // Still two rows, with the renamed file on top ahead of the older one.
        assertEquals(2, activity.adapter.getCount());
        assertEquals(renamed.getPath(), ((Cursor) activity.adapter.getItem(0)).getString(1));
        assertEquals(older.getPath(), ((Cursor) activity.adapter.getItem(1)).getString(1));

        // Deleting the renamed row afterwards removes the new file, which shows the row now points
        // at the new path.
        menu(0, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void renameToAnEmptyOrExistingNameOnlyAlerts() throws IOException {
        // A single space counts as no name, and only an alert results.
        rename(" ");
        assertEquals("Enter File name !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Creates a clashing file, so the next rename hits the existing-name check.
        File taken = new File(Environment.getExternalStorageDirectory(), "NameRingtone/Tom.mp3");
        taken.getParentFile().mkdirs();
        taken.createNewFile();
        rename("Tom");
        assertEquals(" File name Already Exists !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Neither rejected rename moved the original file.
        assertTrue(newer.exists());
    }

    @Test
    public void setAsDefaultRingtoneStoresTheRowUri() {
        menu(0, 6);
        // Read back through RingtoneManager, the default ringtone is the row's content Uri.
        assertEquals(newerUri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Changed default ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assignToContactGivesThePickedContactTheRingtone() {
        // One ContentValues is reused; each put replaces DISPLAY_NAME, so Zoe and then Bob are
        // inserted.
        ContentValues contact = new ContentValues();
        for (String name : new String[]{"Zoe", "Bob"}) {
            contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
            activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        }
        menu(0, 7);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The contact picker receives the row's Uri as a string under mp3Uri.
        assertEquals(newerUri.toString(), intent.getStringExtra("mp3Uri"));

        CreateContactListActivity contacts = Robolectric.buildActivity(CreateContactListActivity.class, intent).setup().get();
        ListView list = contacts.findViewById(R.id.listview);
        // Bob comes first because the picker sorts by display name ascending. Column 1 is
        // DISPLAY_NAME, after _ID.
        assertEquals("Bob", ((Cursor) list.getItemAtPosition(0)).getString(1));
        // Tapping position 0 passes Bob's _ID as the item id, so only Bob's row is updated.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        Cursor ringtones = contacts.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, ContactsContract.Contacts.DISPLAY_NAME);
        // The cursor is sorted by name, Bob then Zoe: Bob holds the Uri and Zoe's ringtone stays
        // null.
        ringtones.moveToFirst();
        assertEquals(newerUri.toString(), ringtones.getString(0));
        ringtones.moveToNext();
        assertEquals(null, ringtones.getString(0));
        assertTrue(contacts.isFinishing());
    }
}
