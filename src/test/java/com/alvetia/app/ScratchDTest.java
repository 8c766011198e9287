package com.alvetia.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class ScratchDTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        File f = File.createTempFile("cert", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.out.println("LEN " + f.length());
        try {
            System.out.println("BMP " + com.tt.tools.BitmapTools.getimage(f.getPath()));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        com.alvetia.ah.network.PhotoPost.mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) { System.out.println("MSG " + m.what + " " + m.obj); }
        };
        try {
            com.alvetia.ah.network.PhotoPost.postPic(app.context(), "https://img.example/upload.php", f.getPath(), "x");
        } catch (Throwable t) { t.printStackTrace(System.out); }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
