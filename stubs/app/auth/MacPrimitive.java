// Stand-in for Tink's XChaCha20 in Firebase Auth (not served), which app/auth/XChaCha20Poly1305 creates.
package app.auth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;

public final class MacPrimitive extends CipherPrimitive {
    public MacPrimitive(byte[] key, int initialCounter) {
        super(key, initialCounter);
    }

    @Override
    public int getIvSize() {
        return 24;
    }

    @Override
    Cipher cipher(byte[] iv, int counter) throws GeneralSecurityException {
        ByteBuffer in = ByteBuffer.wrap(iv).order(ByteOrder.LITTLE_ENDIAN);
        // The key is HChaCha20(key, iv[0..16]): words 0-3 and 12-15 of the rounds' output, i.e. of a ChaCha20
        // block (with iv[0..16] as counter and nonce) less the rounds' input; iv[16..24] ends the nonce.
        byte[] block = chaCha20(key, Arrays.copyOfRange(iv, 4, 16), in.getInt(0)).doFinal(new byte[64]);
        ByteBuffer out = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer constants = ByteBuffer.wrap("expand 32-byte k".getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer subKey = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16; i += 4) {
            subKey.putInt(i, out.getInt(i) - constants.getInt(i));
            subKey.putInt(16 + i, out.getInt(48 + i) - in.getInt(i));
        }
        byte[] nonce = new byte[12];
        System.arraycopy(iv, 16, nonce, 4, 8);
        return chaCha20(subKey.array(), nonce, counter);
    }
}
