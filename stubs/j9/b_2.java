// Stand-in for a Firebase encoders internal (not served): a request that can't be encoded, as DispatchingCallback catches it.
package j9;

public final class b_2 extends RuntimeException { }
