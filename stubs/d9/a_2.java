// Stand-in for an unserved Firebase internal: the holder of the default (b) CancelReasonCallback reads.
package d9;

public final class a_2 { public static a9.a_2 b; }
