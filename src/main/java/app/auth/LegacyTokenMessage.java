/*
 * Deprecated protocol-buffer message with a boolean, an int of bit flags and three strings. It is
 * registered with the message base through a single default instance.
 */
package app.auth;

@Deprecated
public final class LegacyTokenMessage extends ProtoMessageBase<LegacyTokenMessage, LegacyTokenBuilder> implements ProtoMessage {
    private boolean enabled;
    private int bitFlags;
    private String name;
    private String email;
    private String token;
    private static final LegacyTokenMessage DEFAULT_INSTANCE;

    @Override
    public final Object createByType(int i) {
        // The kinds are the same as in the other messages, and kind 5 builds LegacyTokenBuilder
        // with its no-argument constructor.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new LegacyTokenMessage();
            case 4:
                return new LegacyTokenBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
    public LegacyTokenMessage() {
        // The three strings start empty rather than null, so a fresh instance, the default one
        // included, holds no null strings.
        String str = "";
        this.name = str;
        this.email = str;
        this.token = str;
    }
    
    public static LegacyTokenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static {
        LegacyTokenMessage instance = new LegacyTokenMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(LegacyTokenMessage.class, instance);
    }
}
