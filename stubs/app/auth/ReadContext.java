// Stand-in for the protobuf-lite type app/auth's builders take (as null) to pick a constructor.
package app.auth;

public interface ReadContext {
}
