// Stand-in for the JDK-internal sun.misc.BASE64Decoder, which no JDK here has: only
// decodeBuffer(String), as utils/rsatest/Test calls it, reading Base64 with or without line breaks.
package sun.misc;

import java.io.IOException;

public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
