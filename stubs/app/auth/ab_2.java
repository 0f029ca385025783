// Stand-in for a Google Analytics measurement internal (not served; no part of the Firebase Auth copy in app/auth): the
// holder of the payloads (l) that DispatchTask's functions work on.
package app.auth;

public final class ab_2 { public h6.b_2 l; }
