package com.alvetia.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Stands in for the phone's recorder (microphone and camera behind MediaRecorder): as Robolectric's
 * recorder, but starting opens the output file afresh and stopping leaves there a recording of the
 * time recorded (the real time between start and stop, as the app counts it; the phone's clock runs ahead
 * after each step): AMR-NB frames of 20 ms for a voice, an MP4 whose header holds the
 * duration for a video. What a test wrote into the file while recording is kept. Named in
 * robolectric.properties.
 */
@Implements(MediaRecorder.class)
public class Recorder extends ShadowMediaRecorder {
    /** Bytes a second of the video track. */
    private static final int VIDEO_RATE = 16000;
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
        write(new byte[0]);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        File f = new File(getOutputPath());
        if (f.length() > 0) {
            return;
        }
        long ms = System.currentTimeMillis() - started;
        write(getOutputFormat() == MediaRecorder.OutputFormat.MPEG_4 ? mp4(ms) : amr(ms));
    }

    private void write(byte[] b) {
        if (getOutputPath() == null) {
            return;
        }
        try {
            Files.write(new File(getOutputPath()).toPath(), b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "#!AMR\n" and a 12.2 kbit/s frame (a header byte and 31 bytes) for each 20 ms. */
    static byte[] amr(long ms) {
        int frames = (int) (ms / 20);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("#!AMR\n".getBytes());
        for (int i = 0; i < frames; i++) {
            out.write(0x3C);
            out.writeBytes(new byte[31]);
        }
        return out.toByteArray();
    }

    /** ftyp, moov with its mvhd (time scale 1000, the duration), and mdat of VIDEO_RATE bytes a second. */
    static byte[] mp4(long ms) {
        int data = (int) (ms * VIDEO_RATE / 1000);
        ByteBuffer b = ByteBuffer.allocate(24 + 116 + 8 + data);
        b.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
        b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) ms).putInt(0x10000).putShort((short) 0x100);
        b.position(b.position() + 10);
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            b.putInt(m);
        }
        b.position(b.position() + 24);
        b.putInt(2);
        b.putInt(8 + data).put("mdat".getBytes());
        return b.array();
    }

    /** The length of a recording made here, from its bytes: ms, or -1 when they are none of these. */
    static int duration(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 8));
        if (head.startsWith("#!AMR\n")) {
            return (b.length - 6) / 32 * 20;
        }
        if (head.endsWith("ftyp") && b.length >= 24 + 36) {
            return ByteBuffer.wrap(b).getInt(24 + 8 + 8 + 16);
        }
        return -1;
    }
}
