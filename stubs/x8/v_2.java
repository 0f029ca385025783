// Stand-in for a Firebase Crashlytics internal (not served): a crash report (c: its session id, b: its file).
package x8;

public interface v_2 {
    String c();
    java.io.File b();
}
