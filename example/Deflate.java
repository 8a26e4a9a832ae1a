/*
 * Compresses all of standard input and streams the deflated bytes to standard output in chunks of
 * up to 8192 bytes.
 */
import com.jcraft.jzlib.JDKDeflater;

public class Deflate {
    public static void main(String[] args) throws Exception {
        byte[] input = System.in.readAllBytes();
        byte[] buf = new byte[8192];
        JDKDeflater def = new JDKDeflater(JDKDeflater.DEFAULT_COMPRESSION, false);
        def.setInput(input, 0, input.length);
        // Marks the input complete so that finished() can become true and end the loop.
        def.finish();
        while (!def.finished()) {
            System.out.write(buf, 0, def.deflate(buf, 0, buf.length));
        }
        def.end();
    }
}
