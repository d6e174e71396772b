/*
 * Stand-in for the system's MediaStore provider (authority "media"), which is not part of the
 * Robolectric host: one table for both volumes (internal, external) and all media kinds, with the
 * columns the app reads and writes; date_added is set on insert, and getType of a row is its mime_type.
 */
package stubs;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

public class MediaProvider extends TableProvider {
    public MediaProvider() {
        super("files", "_data TEXT, title TEXT, _size INTEGER, mime_type TEXT, artist TEXT, album TEXT,"
                + " date_added INTEGER, is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        return super.insert(uri, row);
    }

    @Override
    public String getType(Uri uri) {
        if (rowId(uri) < 0) {
            // Every table uri gets the audio list type here, image and video uris included, where
            // MediaStore gives those their own list types.
            return "vnd.android.cursor.dir/audio";
        }
        return DatabaseUtils.stringForQuery(database, "SELECT mime_type FROM files WHERE _id = ?",
                new String[]{String.valueOf(rowId(uri))});
    }
}
