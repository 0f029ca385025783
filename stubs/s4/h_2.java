// Stand-in for a DataTransport internal (not served): told whether an event was scheduled (null) or why not, as
// CancelReasonCallback implements it.
package s4;

public interface h_2 { void b(Exception error); }
