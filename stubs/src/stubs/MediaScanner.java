/*
 * Stand-in for the system's media scanner, which is not part of the Robolectric host: on
 * ACTION_MEDIA_SCANNER_SCAN_FILE for a file uri, a file that exists and that no media row holds yet (by
 * _data) gets a row in MediaStore.Audio.Media.EXTERNAL_CONTENT_URI with its path, its name without the
 * extension as title, and is_music 1. Tests and the start register it with registerReceiver (that action,
 * data scheme "file"), as they register the stand-in providers.
 */
package stubs;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

public class MediaScanner extends BroadcastReceiver {
    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        File file = new File(intent.getData().getPath());
        if (!file.exists()) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor indexed = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getPath()}, null)) {
            if (indexed.getCount() > 0) {
                return;
            }
        }
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // Every existing file is marked as music here, whatever its kind or folder, and no
        // mime_type, size, artist or album is filled in; the system's scanner reads these from the
        // file.
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }
}
