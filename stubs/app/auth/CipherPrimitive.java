// Stand-in for Tink's ChaCha20 base in Firebase Auth (not served), for app/auth/AbstractAeadCipher; the JDK ciphers.
package app.auth;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CipherPrimitive {
    final byte[] key;
    final int initialCounter;

    /**
     * This stub does not check the key's length at construction, whereas Tink's ChaCha20 base
     * rejects any key that is not 32 bytes with InvalidKeyException.
     */
    public CipherPrimitive(byte[] key, int initialCounter) {
        this.key = key;
        this.initialCounter = initialCounter;
    }

    public abstract int getIvSize();

    abstract Cipher cipher(byte[] iv, int counter) throws GeneralSecurityException;

    static Cipher chaCha20(byte[] key, byte[] nonce, int counter) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("ChaCha20");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"), new ChaCha20ParameterSpec(nonce, counter));
        return cipher;
    }

    public ByteBuffer createKeyStream(byte[] iv, int counter) throws GeneralSecurityException {
        return ByteBuffer.wrap(cipher(iv, counter).doFinal(new byte[64]));
    }

    /**
     * Input shorter than the nonce throws BufferUnderflowException here, where Tink throws
     * GeneralSecurityException.
     */
    public byte[] decryptPayload(ByteBuffer input) throws GeneralSecurityException {
        byte[] iv = new byte[getIvSize()];
        input.get(iv);
        byte[] data = new byte[input.remaining()];
        input.get(data);
        return cipher(iv, initialCounter).doFinal(data);
    }
}
