package com.alvetia.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's address book (the contacts provider, authority com.android.contacts):
 * the contacts added with the console's `contact`, one phone number each, answered to queries of
 * their phone numbers (Phone.CONTENT_URI) with the columns asked for (display_name, data1, photo_id,
 * contact_id, ...). It is read only for the app.
 */
public class AddressBook extends ContentProvider {
    private static final List<String[]> CONTACTS = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    public static void add(String name, String mobile) {
        CONTACTS.add(new String[] {name, mobile});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return null;
        }
        String[] columns = projection != null ? projection
                : new String[] {Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID};
        MatrixCursor c = new MatrixCursor(columns);
        for (int i = 0; i < CONTACTS.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) {
                switch (columns[k]) {
                    case Phone.DISPLAY_NAME:
                        row[k] = CONTACTS.get(i)[0];
                        break;
                    case Phone.NUMBER:
                        row[k] = CONTACTS.get(i)[1];
                        break;
                    case Phone.CONTACT_ID:
                    case Phone._ID:
                        row[k] = i + 1;
                        break;
                    case Phone.TYPE:
                        row[k] = Phone.TYPE_MOBILE;
                        break;
                    default:
                        row[k] = null; // no photo
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
