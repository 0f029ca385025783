// Stand-in for a play-services messaging internal (not served): the client DispatchTask sends a request bundle through again.
package l5;

public interface c_2 { com.google.android.gms.tasks.Task<android.os.Bundle> a(android.os.Bundle request); }
