// Stand-in for a Play Core asset-pack internal (not served): a pack in a download session: name a, status d, slices f,
// with its version, bytes to download and version tag.
package c8;

import java.util.List;

public final class q0_2 {
    public final String a, versionTag;
    public final long version, totalBytes;
    public int d;
    public final List<s0_2> f;
    public q0_2(String a, long version, int d, long totalBytes, List<s0_2> f, String versionTag) {
        this.a = a; this.version = version; this.d = d; this.totalBytes = totalBytes; this.f = f; this.versionTag = versionTag;
    }
}
