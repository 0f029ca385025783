// Stand-in for a Play Core asset-pack internal (not served): a provider (zza_3), as DispatchTask implements it.
package c8;

public interface t0_2<T> { T zza_3(); }
