// Stand-in for a play-services messaging internal (not served): the owner of the pending task sources (b) DispatchTask drops.
package o5;

public final class n_2 { public final java.util.Set<Object> b = new java.util.HashSet<>(); }
