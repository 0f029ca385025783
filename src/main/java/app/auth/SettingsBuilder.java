/*
 * Builder for Settings messages, where both constructors start from the Settings default instance.
 */
package app.auth;

public final class SettingsBuilder extends ProtoBuilderBase<Settings, SettingsBuilder> {
    public SettingsBuilder() {
        super(Settings.getDefaultInstance());
    }
    public SettingsBuilder(ReadContext context) {
        super(Settings.getDefaultInstance());
    }
}
