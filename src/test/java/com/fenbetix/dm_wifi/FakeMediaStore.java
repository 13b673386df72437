/*
 * ContentProvider registered under the media store authority through Robolectric's shadow
 * resolver, so the app's gallery writes land in an in-memory list. insert gives each row the next
 * id and links its uri to a byte buffer, so a stream the app opens on that uri writes into the
 * row. query matches on the two selection arguments, delete removes rows by exact uri, and update
 * and getType do nothing.
 */
package com.fenbetix.dm_wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store for the tests: rows that the app inserts, finds by relative path and
 * display name, and deletes by id, with the bytes written to each and whether the app closed its stream.
 */
class FakeMediaStore extends ContentProvider {
    /**
     * The buffer's close only sets closed and keeps the bytes, so a test can check both the
     * content and that the app closed its stream.
     */
    static class Row {
        Uri uri;
        ContentValues values;
        boolean closed;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed = true;
            }
        };
    }

    /**
     * Package-visible so tests can read rows in the order they were inserted.
     */
    final List<Row> rows = new ArrayList<>();
    /**
     * One counter for all tables, so ids are unique across the store; for example, an image and
     * then a video get ids 1 and 2.
     */
    private long nextId = 1;

    static FakeMediaStore install() {
        FakeMediaStore store = new FakeMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    List<Row> rowsOf(Uri table) {
        List<Row> found = new ArrayList<>();
        for (Row row : rows) {
            // The added "/" limits matches to rows whose uri is the table uri plus an id, such as
            // the images table followed by "/1", and not other paths that share the prefix.
            if (row.uri.toString().startsWith(table.toString() + "/")) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Row row = new Row();
        row.uri = ContentUris.withAppendedId(uri, nextId++);
        // Copied, so changes the app makes to its ContentValues afterwards do not alter the stored
        // row.
        row.values = new ContentValues(values);
        // The media store keeps relative paths with a closing slash.
        String path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (path != null && !path.endsWith("/")) {
            row.values.put(MediaStore.MediaColumns.RELATIVE_PATH, path + "/");
        }
        rows.add(row);
        // Registers the row's buffer as the stream the shadow resolver returns for that uri, which
        // is how the bytes the app writes reach row.bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(row.uri, row.bytes);
        return row.uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        for (Row row : rowsOf(uri)) {
            // args[0] is taken as the relative path and args[1] as the display name, and the
            // selection string is ignored. A query with "DCIM/DMWiFi/" and a file name finds a row
            // inserted with "DCIM/DMWiFi", because insert added the slash.
            if (args[0].equals(row.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
                    && args[1].equals(row.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))) {
                cursor.addRow(new Object[]{ContentUris.parseId(row.uri)});
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Returns 1 when any row matched, else 0.
        return rows.removeIf(row -> row.uri.equals(uri)) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
