// Stand-in for Tink's Poly1305 (RFC 8439) and Bytes.equal (not served), which app/auth/AbstractAeadCipher calls.
package app.auth;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class ConstantTimeUtil {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(130).subtract(BigInteger.valueOf(5));
    private static final BigInteger CLAMP = new BigInteger("0ffffffc0ffffffc0ffffffc0fffffff", 16);

    /**
     * This stub does not check that the key is 32 bytes, as Tink's Poly1305 does with
     * IllegalArgumentException, so a shorter key fails here with an index error.
     */
    public static byte[] computeMac(byte[] key, byte[] data) {
        BigInteger r = littleEndian(key, 0, 16).and(CLAMP);
        BigInteger acc = BigInteger.ZERO;
        for (int i = 0; i < data.length; i += 16) {
            int end = Math.min(i + 16, data.length);
            acc = acc.add(littleEndian(data, i, end).setBit(8 * (end - i))).multiply(r).mod(P);
        }
        byte[] sum = acc.add(littleEndian(key, 16, 32)).toByteArray();
        byte[] tag = new byte[16];
        for (int i = 0; i < 16 && i < sum.length; i++) {
            tag[i] = sum[sum.length - 1 - i];
        }
        return tag;
    }

    public static boolean isEqual(byte[] a, byte[] b) {
        return MessageDigest.isEqual(a, b);
    }

    private static BigInteger littleEndian(byte[] bytes, int from, int to) {
        byte[] bigEndian = new byte[to - from + 1];
        for (int i = from; i < to; i++) {
            bigEndian[to - i] = bytes[i];
        }
        return new BigInteger(bigEndian);
    }
}
