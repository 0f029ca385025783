package app.auth;

import java.security.InvalidKeyException;

public final class MacKey extends AbstractAeadCipher {
    public MacKey(byte[] bytes) throws InvalidKeyException {
        super(bytes);
    }

    @Override
    public final CipherPrimitive createPrimitive(byte[] bytes, int flags) throws InvalidKeyException {
        return new MacPrimitive(bytes, flags);
    }
}
