package com.alvetia.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the phone's camera app: asked for a picture (ACTION_IMAGE_CAPTURE), it takes one
 * (a small plain picture) and leaves it at the place the app named (EXTRA_OUTPUT), answering OK
 * with no data, or hands back a thumbnail in "data" when no place was named.
 */
public class Camera {

    /** Answers the request if it is the camera's; gives whether it was. */
    public static boolean answer(AppDriver app, AppDriver.Request r) throws IOException {
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
            return false;
        }
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null) {
            app.deliverResult(r, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
            return true;
        }
        File f = new File(out.getPath());
        f.getParentFile().mkdirs();
        Album.picture(f);
        System.out.println("camera: took " + f.getPath());
        app.deliverResult(r, Activity.RESULT_OK, null);
        return true;
    }
}
