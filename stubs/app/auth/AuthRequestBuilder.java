// Stand-in for the protobuf-lite builder app/auth/AuthRequest names but does not hold.
package app.auth;

public final class AuthRequestBuilder extends ProtoBuilderBase<AuthRequest, AuthRequestBuilder> {
    public AuthRequestBuilder(ReadContext context) {
        super(AuthRequest.getDefaultInstance());
    }
}
