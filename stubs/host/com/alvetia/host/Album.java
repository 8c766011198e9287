package com.alvetia.host;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stands in for the phone's album and its gallery app: `photo <name>` puts a small plain picture
 * (a PNG) into the media store, as a camera app saving a shot does; the gallery asked to pick a
 * picture (ACTION_PICK on the images) hands back the one put in last, by its content uri.
 */
public class Album {
    private static Uri last = null;

    /** Adds name.png to DCIM/Camera; gives its path. */
    public static String photo(String name) throws IOException {
        ContentResolver cr = AppDriver.context().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        File f;
        try (Cursor c = cr.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            f = new File(c.getString(0));
        }
        f.getParentFile().mkdirs();
        picture(f);
        last = uri;
        return f.getPath();
    }

    /** A small picture of one colour, as a camera would leave at the path. */
    static void picture(File f) throws IOException {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(90, 160, 60));
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Answers the request if it is a pick of a picture: the last one put in, or cancelled when there is none. */
    public static boolean answer(AppDriver app, AppDriver.Request r) {
        Uri from = r.intent.getData();
        if (!Intent.ACTION_PICK.equals(r.intent.getAction()) || from == null
                || !from.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            return false;
        }
        System.out.println("gallery: picked " + last);
        app.deliverResult(r, last == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                last == null ? null : new Intent().setData(last));
        return true;
    }
}
