/*
 * Holds a request message with an optional ConfigSettings payload and a phone number, built on the
 * generated-message base class. One shared default instance is registered when the class loads and
 * serves as the prototype for parsing, as the result of both factory methods, and as the value
 * returned through dynamicMethod.
 */
package app.auth;

import markers.BuilderMarker;

public final class AuthRequest2 extends ProtoMessageBase<AuthRequest2, AuthRequest2Builder> implements ProtoMessage {
    private static final AuthRequest2 DEFAULT_INSTANCE = new AuthRequest2();
    private ConfigSettings payload;
    private String phoneNumber = "";

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The index is shifted down by one, so 1 returns byte 1, 3 the message info, 4 a fresh
        // instance, 5 a builder, 6 the shared default, and 2 or anything else null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new AuthRequest2();
            case 4:
                return new AuthRequest2Builder((ReadContext) null, (BuilderMarker) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Runs at class load so the base class can find the default before any parse.
        ProtoMessageBase.registerDefaultInstance(AuthRequest2.class, DEFAULT_INSTANCE);
    }

    public static AuthRequest2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AuthRequest2 newDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AuthRequest2 parseFrom(BytesInput data, ExtensionRegistryLite extensionRegistry) {
        // Parsing starts from the shared default, so fields missing from the input keep their
        // defaults.
        return ProtoMessageBase.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final boolean hasPayload() {
        return this.payload != null;
    }

    public final ConfigSettings getPayload() {
        ConfigSettings configSettings = this.payload;
        // Never returns null; an unset payload reads as the ConfigSettings default, and hasPayload
        // tells the two apart.
        return configSettings == null ? ConfigSettings.getDefaultInstance() : configSettings;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }
}
