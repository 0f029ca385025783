// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (not served), which app/auth's builders extend; no field is
// set through it.
package app.auth;

public abstract class ProtoBuilderBase<M, B> {
    protected ProtoBuilderBase(M defaultInstance) {
    }
}
