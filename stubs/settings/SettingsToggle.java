// Stand-in for an unserved library internal: a settings switch RunnableHandler turns off.
package settings;

public abstract class SettingsToggle {
    public static Object tag;
    public abstract void setChecked(boolean checked);
}
