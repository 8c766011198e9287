package com.alvetia.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the phone's media store (the media provider, authority media): the pictures and
 * other media kept in Robolectric's own store, which this hands every insert, query, update, delete
 * and file to; and the scan the platform asks for when a camera is given a file to write
 * (MediaStore.scanFile, the "scan_file" call), after which the file keeps its address. The console
 * and the tests install it.
 */
public class MediaProvider extends ContentProvider {
    /** Robolectric's media store of this run. */
    private static ContentProvider store;

    public static void install() {
        ContentProvider now = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (now instanceof MediaProvider) {
            return;
        }
        store = now;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return store.call(method, arg, extras);
        }
        Bundle b = new Bundle();
        b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return b;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return store.query(uri, projection, selection, args, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder,
            CancellationSignal signal) {
        return store.query(uri, projection, selection, args, sortOrder, signal);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        return store.query(uri, projection, queryArgs, signal);
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return store.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return store.delete(uri, selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return store.update(uri, values, selection, args);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return store.openFile(uri, mode);
    }
}
