// Stand-in for protobuf-lite's constructor marker (not served), which app/auth/AuthRequest2 passes as null.
package markers;

public interface BuilderMarker {
}
