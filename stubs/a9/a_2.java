// Stand-in for an unserved Firebase internal: the type of d9.a_2.b, which CancelReasonCallback reads.
package a9;

public interface a_2 { }
