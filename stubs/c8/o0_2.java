// Stand-in for a Play Core asset-pack internal (not served): a chunk of a slice; a = whether its data is there.
package c8;

public final class o0_2 {
    public boolean a;
    public o0_2(boolean a) { this.a = a; }
}
