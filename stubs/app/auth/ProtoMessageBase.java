// Stand-in for protobuf-lite's GeneratedMessageLite (not served): what app/auth's messages call and override.
package app.auth;

public abstract class ProtoMessageBase<M, B> {
    /** The generated operation by number (4: new message, 5: new builder); the copies override either name. */
    public Object createByType(int method) {
        return dynamicMethod(method);
    }

    public Object dynamicMethod(int method) {
        // Null unless overridden; protobuf-lite requires every generated message to implement it.
        return null;
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) createByType(5);
    }

    /** The copies hold their default instances themselves; nothing here looks one up. */
    public static <M> void registerDefaultInstance(Class<M> type, M instance) {
    }

    /** The copies' schema strings are blank, so no input field is known: a new message with default values. */
    @SuppressWarnings("unchecked")
    public static <M extends ProtoMessageBase<M, ?>> M parsePartialFrom(M defaultInstance, BytesInput input,
            ExtensionLookup extensions) {
        return (M) defaultInstance.createByType(4);
    }
}
