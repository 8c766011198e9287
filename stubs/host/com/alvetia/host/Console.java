package com.alvetia.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start console: boots Robolectric with the app, the backend stand-in and the launcher
 * screen, then reads commands (ConsoleSession) on standard input.
 */
public class Console {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ConsoleSession.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
