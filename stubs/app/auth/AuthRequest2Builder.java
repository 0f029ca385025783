// Stand-in for the protobuf-lite builder app/auth/AuthRequest2 names but does not hold.
package app.auth;

import markers.BuilderMarker;

public final class AuthRequest2Builder extends ProtoBuilderBase<AuthRequest2, AuthRequest2Builder> {
    public AuthRequest2Builder(ReadContext context, BuilderMarker marker) {
        super(AuthRequest2.getDefaultInstance());
    }
}
