// Stand-in for a Play Core asset-pack internal (not served): a download session's pack (c); its id and app version are
// read by nothing here.
package c8;

public final class r0_2 {
    public final q0_2 c;
    public r0_2(int id, int appVersionCode, q0_2 c) { this.c = c; }
}
