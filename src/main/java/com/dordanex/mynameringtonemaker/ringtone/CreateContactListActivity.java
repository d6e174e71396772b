/*
 * Shows every contact, sorted by display name, in a list, and writes the ringtone string from the
 * launching intent into the custom ringtone of the contact that is tapped. onCreate reads the
 * extra and binds a cursor to the list. The click listener passes the tapped row's id to
 * assignRingtone, which updates that one contact and closes the screen. The row id is the
 * contact's _ID because that column is in the cursor's projection.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

/**
 * Lists the contacts; the one tapped gets the ringtone passed under "mp3Uri" as its custom
 * ringtone, then the screen closes.
 */
public class CreateContactListActivity extends Activity {
	public String ringtoneUri;
	public Cursor cursor;
	public ListView listView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests made after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact_list);
		ringtoneUri = getIntent().getStringExtra("mp3Uri");
		// managedQuery ties the cursor to this activity's lifecycle, so it is not closed here. _ID
		// is in the projection because SimpleCursorAdapter needs an _id column to supply row ids.
		cursor = managedQuery(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },
				null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
		listView = findViewById(R.id.listview);
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, new int[] { android.R.id.text1 }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// id is the tapped row's _ID taken from the cursor, not its list position, so it
				// can be used directly as the contact id.
				assignRingtone(id);
			}
		});
	}

	public void assignRingtone(long contactId) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri);
		// The selection limits the update to the contact whose _ID matches. If none matches,
		// nothing changes, yet the toast still shows and the screen still closes.
		getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
				ContactsContract.Contacts._ID + "=?", new String[] { String.valueOf(contactId) });
		Toast.makeText(this, "Ringtone assigned to contact", Toast.LENGTH_SHORT).show();
		finish();
	}
}
