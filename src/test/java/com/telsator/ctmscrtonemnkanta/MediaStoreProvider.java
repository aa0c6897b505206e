/*
 * Fakes the platform media store with an in-memory SQLite database that register() installs under
 * the "media" authority. The first path segment of each URI picks the table, either "internal" or
 * "external". A fourth segment is read as a row id and ANDed into the selection by where(). Tests
 * seed rows with add(). The app then queries, inserts, updates and deletes through the content
 * resolver, while getType and openFile go through query to read a row's mime_type or _data path.
 */
package com.telsator.ctmscrtonemnkanta;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The OS's media store as a test holds it: one SQLite table each for content://media/internal and
 * content://media/external audio, with the columns the app reads and writes.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so each registered provider starts with empty
        // tables.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"internal", "external"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " title TEXT, title_key TEXT, artist TEXT, album TEXT, mime_type TEXT, _size INTEGER,"
                    + " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                    + " is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
        }
        return true;
    }

    /** Adds a music row for path to the given store ("internal" or "external"). */
    public long add(String table, String path, String title, String artist, String album) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", title);
        // title_key is just the lower-cased title, for example "Bell" becomes "bell".
        values.put("title_key", title.toLowerCase());
        values.put("artist", artist);
        values.put("album", album);
        // Rows seeded here are marked as music; the ringtone, alarm and notification flags keep
        // their default of 0.
        values.put("is_music", 1);
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return db.insert(table, null, values);
    }

    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 4) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(segments.get(3));
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // Returns null when no row matches or when the row's mime_type was never set.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A failed insert returns -1, which yields a URI ending in /-1.
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getPathSegments().get(0), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getPathSegments().get(0), values, where(uri, selection), selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // Opens the file at the row's _data path read-only, whatever mode was asked for; an
            // unknown row throws FileNotFoundException instead.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
