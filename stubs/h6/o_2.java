// Stand-in for a Google Analytics measurement internal (not served): a value a function takes or gives (zzh: its number).
package h6;

public interface o_2 { Double zzh(); }
