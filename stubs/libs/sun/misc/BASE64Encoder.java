// Stand-in for the JDK-internal sun.misc.BASE64Encoder, which no JDK here has: only encode(byte[]),
// as utils/rsatest/Test calls it, giving Base64 broken into lines of 76 characters.
package sun.misc;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return java.util.Base64.getMimeEncoder().encodeToString(data);
    }
}
