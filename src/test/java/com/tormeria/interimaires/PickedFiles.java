/*
 * Serves local files to the app as if a picker had returned them. uri() puts a file's absolute
 * path under the "picked" authority, and file() turns the URI path back into that file. query
 * answers with the display name and byte length, and getType picks a MIME type from the file's
 * extension. Insert, delete and update all throw.
 */
package com.tormeria.interimaires;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.util.Map;

/**
 * The device's documents provider, as a picker hands its files back: content://picked/ABSOLUTE_PATH
 * gives the file's name, size and type (AppDriver.pick hands its bytes to the content resolver).
 */
public class PickedFiles extends ContentProvider {

    static final String AUTHORITY = "picked";
    private static final Map<String, String> TYPES = Map.of("pdf", "application/pdf", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "png", "image/png", "doc", "application/msword", "rtf", "application/rtf",
            "txt", "text/plain");

    static Uri uri(File file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    private static File file(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection, selection and sort order are ignored: the cursor always has these two
        // columns and exactly one row.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // A missing file still gives a row, because File.length() returns 0 for a path that does
        // not exist.
        cursor.addRow(new Object[] {file(uri).getName(), file(uri).length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = file(uri).getName();
        // With no dot, lastIndexOf gives -1, so the whole name is looked up; an unlisted extension
        // gives null, e.g. "scan.PDFX" → "pdfx".
        return TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
