// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (not served), which app/auth's builders extend.
package app.auth;

public abstract class ProtoBuilderBase<M, B> {
    protected final M defaultInstance;

    protected ProtoBuilderBase(M defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
