/*
 * Reports whether the string parses as a java.net.URL; a MalformedURLException gives false.
 */
package com.alvetia.ah.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class RegTools {

    public static boolean isUrl(String url) {
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
