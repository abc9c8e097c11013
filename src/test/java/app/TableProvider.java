/*
 * Backs provider queries in tests with one in-memory SQLite table. The table gains a column
 * whenever an insert or a query names one it has not seen. The columns set mirrors the table's
 * schema, so each ALTER runs once per name. Update and delete change nothing and report zero rows.
 */
package app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * A content provider for tests, standing in for the phone's own (messages, call log, contacts):
 * one table that takes whatever columns are inserted, and answers queries with SQL.
 */
public class TableProvider extends ContentProvider {

    private SQLiteDatabase db;
    private final Set<String> columns = new HashSet<>();

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (row_id INTEGER PRIMARY KEY)");
        return true;
    }

    private void addColumns(Iterable<String> names) {
        for (String name : names) {
            if (columns.add(name)) {
                // Columns are added with no declared type, so SQLite keeps each value in the type
                // it was given.
                db.execSQL("ALTER TABLE t ADD COLUMN \"" + name + "\"");
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        addColumns(values.keySet());
        return ContentUris.withAppendedId(uri, db.insert("t", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Columns named first by a query are added here, so selecting a column no insert has set
        // gives null values instead of an SQL error.
        addColumns(java.util.Arrays.asList(projection));
        return db.query("t", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
