package app.resources;

import androidx.core.content.ContextCompat;

/**
 * The app's name for androidx ContextCompat where it loads drawables: getDrawable is
 * ContextCompat's own.
 */
public final class DrawableUtils extends ContextCompat {
}
