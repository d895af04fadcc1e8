/*
 * Lets a test check only the native log written after a given point: mark() takes the file's
 * current size, and since() decodes the bytes past that offset as UTF-8.
 */
package com.ixvotec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads what the game library stand-in wrote to the file named by COCOS2DCPP_LOG.
 */
public class NativeLog {
    /**
     * Read when the class loads, so COCOS2DCPP_LOG has to be set in the test environment.
     */
    private static final Path LOG = Paths.get(System.getenv("COCOS2DCPP_LOG"));

    public static long mark() throws IOException {
        return Files.exists(LOG) ? Files.size(LOG) : 0;
    }

    public static String since(long mark) throws IOException {
        byte[] bytes = Files.exists(LOG) ? Files.readAllBytes(LOG) : new byte[0];
        return new String(bytes, (int) mark, bytes.length - (int) mark, StandardCharsets.UTF_8);
    }
}
