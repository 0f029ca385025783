/*
 * Builder for ConfigMessage, where both constructors start from its default instance.
 */
package app.auth;

public final class ConfigBuilder extends ProtoBuilderBase<ConfigMessage, ConfigBuilder> {
    public ConfigBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }
    public ConfigBuilder(ReadContext context) {
        super(ConfigMessage.getDefaultInstance());
    }
}
