// Stand-in for a DataTransport internal (not served): an event encoding, the type of c5.r_2.p.
package s4;

public interface b_2 { }
