/*
 * Stand-in base for the system's content providers, which are not part of the Robolectric host: one
 * in-memory SQLite table doing the real insert, query, update and delete. A uri whose last segment is a
 * number names that row (_id). Like the system's providers, each insert, update and delete notifies the
 * uri's observers. Tests and the start register the subclasses with Robolectric.setupContentProvider;
 * the manifest never declares them.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class TableProvider extends ContentProvider {
    public final String table;
    public final String columns;
    public SQLiteDatabase database;

    /** columns: the SQL column definitions after "_id INTEGER PRIMARY KEY AUTOINCREMENT". */
    protected TableProvider(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        // The database lives only in memory, so rows last only as long as this provider object,
        // unlike the system's providers, whose data is stored.
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
        return true;
    }

    /** The row id a uri names, or -1 for the whole table. */
    public static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        // Any numeric last segment counts as a row id, whatever path comes before it, where the
        // system's providers match fixed uri patterns.
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    public static String withRow(Uri uri, String selection) {
        return rowId(uri) < 0 ? selection : DatabaseUtils.concatenateWhere(selection, "_id = ?");
    }

    /** The selection's arguments, followed by the row id when the uri names a row. */
    public static String[] withRowArgs(Uri uri, String[] selectionArgs) {
        return rowId(uri) < 0 ? selectionArgs : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(rowId(uri))});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.query(table, projection, withRow(uri, selection), withRowArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.update(table, values, withRow(uri, selection), withRowArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = database.delete(table, withRow(uri, selection), withRowArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
