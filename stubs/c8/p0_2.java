// Stand-in for a Play Core asset-pack internal (not served): the names of a session update's values, made from a key and the
// pack (k), or the pack and the slice (l), they are about.
package c8;

public final class p0_2 {
    public static String k(String key, String pack) { return key + ":" + pack; }
    public static String l(String key, String pack, String slice) { return key + ":" + pack + ":" + slice; }
}
