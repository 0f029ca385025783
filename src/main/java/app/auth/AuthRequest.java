/*
 * Protocol-buffer message that holds a Settings value and an integer version, created and parsed
 * through the shared message base. The static block registers one default instance, which backs
 * newBuilder, parseFrom and both default-instance getters.
 */
package app.auth;

public final class AuthRequest extends ProtoMessageBase<AuthRequest, AuthRequestBuilder> implements ProtoMessage {
    private Settings settings;
    private int version;
    private static final AuthRequest DEFAULT_INSTANCE;

    /**
     * The base asks for objects by a numeric kind. Kinds 1, 3, 4, 5 and 6 are handled, and any
     * other value, 2 included, returns null.
     */
    @Override
    public final Object createByType(int type) {
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new AuthRequest();
            case 4:
                return new AuthRequestBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AuthRequestBuilder newBuilder() {
        return ((AuthRequestBuilder) DEFAULT_INSTANCE.createBuilder());
    }
    public static AuthRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static AuthRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public final int getVersion() {
        return this.version;
    }
    public final Settings getSettings() {
        Settings settings = this.settings;
        // This never returns null, because an unset field reads as the Settings default instance.
        return settings == null ? Settings.defaultInstance() : settings;
    }
    public static AuthRequest parseFrom(BytesInput input, ExtensionLookup extensions) {
        return ProtoMessageBase.parsePartialFrom(DEFAULT_INSTANCE, input, extensions);
    }
    /**
     * The static setters write the field directly. setSettings accepts null, which getSettings
     * then reads as the default.
     */
    public static void setSettings(AuthRequest authRequest, Settings settings) {
        authRequest.settings = settings;
    }
    public static void setVersion(AuthRequest authRequest, int version) {
        authRequest.version = version;
    }
    static {
        AuthRequest instance = new AuthRequest();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(AuthRequest.class, instance);
    }
}
