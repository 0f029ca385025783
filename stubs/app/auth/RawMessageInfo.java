// protobuf-lite's RawMessageInfo (stand-in: MessageSchemaInfo) under the name app/auth/AuthRequest2 uses.
package app.auth;

public class RawMessageInfo extends MessageSchemaInfo {
    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
