// Stand-in for a Firebase messaging internal (not served): the service DispatchTask tells (a) that an Intent's work is done.
package w9;

public interface e { void a(android.content.Intent intent); }
