package com.alvetia.host;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the phone's media decoders: Robolectric's MediaPlayer plays what it is told the
 * length of, and this tells it, for a file or an address, from the recording's own bytes (what
 * Recorder leaves, uploaded or not). A source that isn't such a recording plays as a short one;
 * one that can't be read fails as on a phone.
 */
public class Player {

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(Player::info);
    }

    private static ShadowMediaPlayer.MediaInfo info(DataSource source) {
        String s = ReflectionHelpers.getField(source, "dataSource");
        int ms;
        try {
            byte[] b;
            if (s.startsWith("http:") || s.startsWith("https:")) {
                try (InputStream in = new URL(s).openStream()) {
                    b = in.readAllBytes();
                }
            } else {
                b = Files.readAllBytes(Paths.get(s.startsWith("file:") ? s.substring(5) : s));
            }
            ms = Recorder.duration(b);
            System.out.println("player: " + s + " (" + b.length + " bytes, " + (ms < 0 ? "?" : ms + " ms") + ")");
        } catch (Exception e) {
            System.out.println("player: " + s + " can't be read: " + e);
            return null;
        }
        return new ShadowMediaPlayer.MediaInfo(ms < 0 ? 1000 : ms, 0);
    }
}
