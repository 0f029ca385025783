// Stand-in for the protobuf-lite builder app/auth/LegacyTokenMessage names but does not hold.
package app.auth;

public final class LegacyTokenBuilder extends ProtoBuilderBase<LegacyTokenMessage, LegacyTokenBuilder> {
    public LegacyTokenBuilder() {
        super(LegacyTokenMessage.getDefaultInstance());
    }
}
