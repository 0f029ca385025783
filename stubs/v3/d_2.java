// Stand-in for a Play Core asset-pack internal (not served): the status checks of a download session (x, y) that
// DispatchTask makes.
package v3;

public final class d_2 {
    /** Whether an update is stale: the stored status is final and the new one differs. */
    public static boolean x(int stored, int incoming) { return y(stored) && stored != incoming; }
    /** Whether a status is final: 4, 5 and 6, the ones DispatchTask answers. */
    public static boolean y(int status) { return status == 4 || status == 5 || status == 6; }
}
