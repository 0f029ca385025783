package compat;

import androidx.core.content.ContextCompat;

/**
 * The app's name for androidx ContextCompat: getColor, getDrawable and checkSelfPermission are
 * ContextCompat's own.
 */
public final class ContextColorHelper extends ContextCompat {
}
