/*
 * Holds the extension schemas. liteSchema is always created, while fullSchema is loaded by
 * reflection and stays null if that class is absent or cannot be instantiated.
 */
package app.auth;

public final class ExtensionHolder {
    public static final LiteSchema liteSchema = new LiteSchema();
    public static final ExtensionHandler<?> fullSchema;

    static {
        ExtensionHandler<?> schema = null;
        try {
            schema = (ExtensionHandler) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            // stays null when the full runtime is not available
        }
        fullSchema = schema;
    }
}
