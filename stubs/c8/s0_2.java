// Stand-in for a Play Core asset-pack internal (not served): a slice (id a, chunks d) as DispatchTask records it, with its
// hash, size and compression and patch formats.
package c8;

import java.util.List;

public final class s0_2 {
    public final String a, hash;
    public final long size;
    public final List<o0_2> d;
    public final int compressionFormat, patchFormat;
    public s0_2(String a, String hash, long size, List<o0_2> d, int compressionFormat, int patchFormat) {
        this.a = a; this.hash = hash; this.size = size; this.d = d;
        this.compressionFormat = compressionFormat; this.patchFormat = patchFormat;
    }
}
