/*
 * Protocol-buffer message wrapping one ConfigSettings value. A single registered default instance
 * backs the builders and both default getters.
 */
package app.auth;

import java.util.Objects;

public final class ConfigMessage extends ProtoMessageBase<ConfigMessage, ConfigBuilder> implements ProtoMessage {
    private ConfigSettings config;
    private static final ConfigMessage DEFAULT_INSTANCE;

    /**
     * Kinds 1, 3, 4, 5 and 6 are handled as in the other messages here, and anything else returns
     * null.
     */
    @Override
    public final Object createByType(int type) {
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigBuilder newBuilder() {
        return ((ConfigBuilder) DEFAULT_INSTANCE.createBuilder());
    }
    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static ConfigMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public final ConfigSettings getConfig() {
        ConfigSettings config = this.config;
        // An unset field reads as the ConfigSettings default, so callers never get null.
        return config == null ? ConfigSettings.getDefaultInstance() : config;
    }
    public static void setConfig(ConfigMessage configMessage, ConfigSettings config) {
        // Null is refused with NullPointerException before the field changes, so the getConfig
        // fallback applies only to a field that was never set.
        Objects.requireNonNull(config);
        configMessage.config = config;
    }
    static {
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(ConfigMessage.class, instance);
    }
}
