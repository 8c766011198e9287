package com.alvetia.ah.utils;

public class RegTools {

    public static boolean isUrl(String url) {
        if (url.contains("http") || url.contains("https")) {
            return true;
        }
        return false;
    }
}
