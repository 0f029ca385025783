// Stand-in for an unserved library internal: the dialog ScreenClickHandler's last kind cancels on a click.
package app.dispatch;

public interface DialogHolder { void cancel(); }
