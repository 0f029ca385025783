/*
 * Builder for TokenSettings, where both constructors start from its default instance.
 */
package app.auth;

public final class TokenBuilder extends ProtoBuilderBase<TokenSettings, TokenBuilder> {
    public TokenBuilder() {
        super(TokenSettings.getDefaultInstance());
    }
    public TokenBuilder(ReadContext context) {
        super(TokenSettings.getDefaultInstance());
    }
}
