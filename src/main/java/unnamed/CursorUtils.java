/*
 * Reads the current row's _id column as a string. getColumnIndexOrThrow throws
 * IllegalArgumentException when the cursor has no such column.
 */
package unnamed;

import android.database.Cursor;

/**
 * Helpers for reading media rows.
 */
public final class CursorUtils {
    /**
     * The _id of the row the cursor sits on, as a String for Uri.withAppendedPath.
     */
    public static String getRowId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    }
}
