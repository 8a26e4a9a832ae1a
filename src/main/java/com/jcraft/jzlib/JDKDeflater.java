/*
 * Adapts a Deflater to a stream-style API of setInput, deflate, finish and finished calls. The
 * finish flag decides whether each deflate call compresses with Z_NO_FLUSH or Z_FINISH, and reset
 * rebuilds the stream from the stored level and nowrap settings.
 */
package com.jcraft.jzlib;

public class JDKDeflater {

    public final static int DEFAULT_COMPRESSION = -1;
    public final static int BEST_COMPRESSION = 9;

    private Deflater def;
    private int level = DEFAULT_COMPRESSION;
    private boolean nowrap = true;
    /**
     * Set by finish() and cleared by reset(); it only changes the flush mode of later deflate
     * calls.
     */
    private boolean finish;

    public JDKDeflater(int level, boolean nowrap) {
        try {

            this.level = level;
            this.nowrap = nowrap;
            this.def = new Deflater(level, nowrap);
        } catch (GZIPException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public void end() {
        def.end();
    }

    public void finish() {
        this.finish = true;
    }

    public boolean finished() {
        return def.finished();
    }

    public void reset() {
        try {
            this.finish = false;
            // A new Deflater replaces the old one, and a GZIPException here is only printed, not
            // thrown.
            this.def = new Deflater(level, nowrap);
        } catch (GZIPException ex) {
            ex.printStackTrace();
        }
    }

    public void setLevel(int level) {
        throw new IllegalArgumentException("Resetting level is not supported.");
    }

    public void setInput(byte[] input, int offset, int length) {
        def.setInput(input, offset, length, true);
    }

    public boolean needsInput() {
        // True once no unread input bytes remain.
        return def.getAvailIn() < 1;
    }

    public int deflate(byte[] buf, int offset, int length) {
        def.setOutput(buf, offset, length);
        int start = def.next_out_index;
        int flush = finish ? JZlib.Z_FINISH : JZlib.Z_NO_FLUSH;
        def.deflate(flush);
        // The difference in next_out_index is the count of bytes written: if start is 10 and the
        // index ends at 25, 15 bytes were produced.
        return def.next_out_index - start;
    }

}
