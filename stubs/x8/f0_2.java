// Stand-in for a Firebase Crashlytics internal (not served): the report coordinator DispatchingCallback checks for.
package x8;

public interface f0_2 { }
