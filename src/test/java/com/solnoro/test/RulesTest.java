/*
 * Checks two helpers: CryptoUtil.decrypt returns null for a null key and for a 15-character key,
 * and SectionCache.inflate restores text packed by java.util.zip.Deflater.
 */
package com.solnoro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void decryptRefusesAMissingKeyAndAKeyNotSixteenLong() {
        assertNull(CryptoUtil.decrypt("AAAA", null));
        // The key is 15 characters long.
        assertNull(CryptoUtil.decrypt("AAAA", "fifteen-chars.."));
    }

    @Test
    public void inflateUndoesDeflate() {
        byte[] text = "channel list, channel list, channel list".getBytes();
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        // 256 bytes hold the deflated form of the 40-byte repetitive text in one call; copyOf
        // trims to the written length so inflate sees only compressed bytes.
        byte[] packed = new byte[256];
        int length = deflater.deflate(packed);
        assertArrayEquals(text, SectionCache.inflate(java.util.Arrays.copyOf(packed, length)));
    }
}
