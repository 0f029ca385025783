// Stand-in for a Play Core asset-pack internal (not served): a slice (id a, chunks d) as DispatchTask records it; its
// hash, size and compression and patch formats are read by nothing here.
package c8;

import java.util.List;

public final class s0_2 {
    public final String a;
    public final List<o0_2> d;
    public s0_2(String a, String hash, long size, List<o0_2> d, int compressionFormat, int patchFormat) {
        this.a = a; this.d = d;
    }
}
