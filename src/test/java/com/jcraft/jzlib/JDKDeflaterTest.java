/*
 * Round-trips JDKDeflater output through java.util.zip.Inflater: compress feeds input in slices
 * and finishes only once all of it is taken, and inflate decodes in one call and asserts the
 * stream ended.
 */
package com.jcraft.jzlib;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Inflater;
import org.junit.Test;

public class JDKDeflaterTest {

    static byte[] compress(JDKDeflater def, byte[] input) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16];
        int fed = 0;
        while (!def.finished()) {
            if (def.needsInput()) {
                if (fed < input.length) {
                    // Slices hold at most 700 bytes, so 3000 bytes go in as 700, 700, 700, 700 and
                    // 200.
                    int n = Math.min(700, input.length - fed);
                    def.setInput(input, fed, n);
                    fed += n;
                } else {
                    def.finish();
                }
            }
            // Output lands at offset 3 of a 16-byte buffer, at most 13 bytes per call, which
            // forces many deflate calls and exercises the offset.
            out.write(buf, 3, def.deflate(buf, 3, 13));
        }
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data, boolean nowrap) throws Exception {
        Inflater inf = new Inflater(nowrap);
        inf.setInput(data);
        // A single inflate call into 5000 bytes must reach the stream end, so inputs must stay at
        // or under 5000 bytes.
        byte[] out = new byte[5000];
        int n = inf.inflate(out);
        assertTrue(inf.finished());
        return Arrays.copyOf(out, n);
    }

    @Test
    public void compressesInBothFormats() throws Exception {
        byte[] input = new byte[3000];
        new Random(7).nextBytes(input);
        for (boolean nowrap : new boolean[] {true, false}) {
            byte[] z = compress(new JDKDeflater(JDKDeflater.DEFAULT_COMPRESSION, nowrap), input);
            assertArrayEquals(input, inflate(z, nowrap));
        }
    }

    @Test
    public void resetStartsANewStream() throws Exception {
        JDKDeflater def = new JDKDeflater(JDKDeflater.DEFAULT_COMPRESSION, false);
        compress(def, new byte[100]);
        def.reset();
        assertFalse(def.finished());
        // Empty input after reset still yields a complete stream.
        assertEquals(0, inflate(compress(def, new byte[0]), false).length);
    }

    @Test
    public void levelIsFixedAtConstruction() {
        byte[] input = new byte[3000];
        // 3000 zero bytes shrink more at the best level than at level 0.
        assertTrue(compress(new JDKDeflater(JDKDeflater.BEST_COMPRESSION, true), input).length
                < compress(new JDKDeflater(0, true), input).length);
        assertThrows(IllegalArgumentException.class, () -> new JDKDeflater(0, true).setLevel(9));
    }
}
