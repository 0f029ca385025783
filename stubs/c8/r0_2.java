// Stand-in for a Play Core asset-pack internal (not served): a download session: its id, app version and pack (c).
package c8;

public final class r0_2 {
    public final int id, appVersionCode;
    public final q0_2 c;
    public r0_2(int id, int appVersionCode, q0_2 c) { this.id = id; this.appVersionCode = appVersionCode; this.c = c; }
}
