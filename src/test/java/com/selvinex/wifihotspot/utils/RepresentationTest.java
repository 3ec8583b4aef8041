/*
 * Checks byte counts turned into text: counts below 1024, negatives included, print as whole
 * bytes, and each power of 1024 moves up one unit with one decimal.
 */
package com.selvinex.wifihotspot.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class RepresentationTest {

    @Test
    public void unitBoundaries() {
        Locale.setDefault(Locale.US);
        assertEquals("-1 B", Representation.convertToStringRepresentation(-1));
        assertEquals("1023 B", Representation.convertToStringRepresentation(1023));
        assertEquals("1.0 KB", Representation.convertToStringRepresentation(1024));
        assertEquals("1.0 MB", Representation.convertToStringRepresentation(1024L * 1024));
        assertEquals("5.0 GB", Representation.convertToStringRepresentation(5L << 30));
        assertEquals("1.0 TB", Representation.convertToStringRepresentation(1L << 40));
        // 2^51 bytes is 2048 TB, so TB is the top unit and larger values keep growing in it.
        assertEquals("2048.0 TB", Representation.convertToStringRepresentation(1L << 51));
    }
}
