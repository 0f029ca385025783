// Stand-in for a Firebase Crashlytics internal (not served): the file store DispatchTask's marker files are named by.
package c9;

public interface b_2 { java.io.File a(String name); }
