// Stand-in for an unserved library internal: the sheet whose action (j) ClickHandler's last kind runs on a click.
package j4;

public interface i_2 { void j(); }
