// Stand-in for an unserved library internal: the dialog ClickHandler2's last kind cancels on a click.
package app.dispatch;

public interface DialogHolder { void cancel(); }
