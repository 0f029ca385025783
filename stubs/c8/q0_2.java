// Stand-in for a Play Core asset-pack internal (not served): a pack in a download session: name a, status d, slices f
// (its version, bytes to download and version tag are read by nothing here).
package c8;

import java.util.List;

public final class q0_2 {
    public final String a;
    public int d;
    public final List<s0_2> f;
    public q0_2(String a, long version, int d, long totalBytes, List<s0_2> f, String versionTag) {
        this.a = a; this.d = d; this.f = f;
    }
}
