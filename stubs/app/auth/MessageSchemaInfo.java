// Stand-in for protobuf-lite's RawMessageInfo (not served), which app/auth's messages build; no schema is read here.
package app.auth;

public class MessageSchemaInfo {
    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
    }
}
