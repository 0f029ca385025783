// Stand-in for appcompat-resources' DrawableContainerCompat and its DrawableContainerState, which
// app/drawables/ThemedStateListDrawable (a copy of StateListDrawableCompat) extends under these names.
// The served state class is package-private and its fields private, so the copy can't extend them.
// The drawable shows the one child that selectDrawable chose.
package app.drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ContainerDrawable extends Drawable {
    public ContainerState drawableContainerState;
    public int currentIndex = -1;
    public Drawable currentDrawable;
    public Drawable lastDrawable;
    public int alpha = 255;
    public ColorFilter colorFilter;

    public void setConstantState(ContainerState state) {
        this.drawableContainerState = state;
    }

    public abstract ContainerState cloneConstantState();

    public void initializeDrawableForDisplay(Drawable drawable) {
        drawable.setAlpha(this.alpha);
        drawable.setColorFilter(this.colorFilter);
        drawable.setState(this.getState());
        drawable.setLevel(this.getLevel());
        drawable.setBounds(this.getBounds());
        drawable.setVisible(this.isVisible(), true);
    }

    /**
     * Shows child index, or nothing for an index outside the children. Returns whether it changed.
     */
    public boolean selectDrawable(int index) {
        // The old child is hidden at once, where DrawableContainerCompat can fade between children
        // using the state's enter and exit durations.
        if (index == this.currentIndex) {
            return false;
        }
        if (this.currentDrawable != null) {
            this.currentDrawable.setVisible(false, false);
        }
        if (index >= 0 && index < this.drawableContainerState.childCount) {
            this.currentDrawable = this.drawableContainerState.getChild(index);
            this.currentIndex = index;
            this.initializeDrawableForDisplay(this.currentDrawable);
        } else {
            this.currentDrawable = null;
            this.currentIndex = -1;
        }
        this.invalidateSelf();
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return this.currentDrawable != null && this.currentDrawable.setState(state);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.currentDrawable != null) {
            this.currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.currentDrawable != null) {
            this.currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (this.currentDrawable != null) {
            this.currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (this.currentDrawable != null) {
            this.currentDrawable.setColorFilter(colorFilter);
        }
    }

    /**
     * This stub gives only the shown child's opacity, where DrawableContainerCompat gives the
     * state's opacity over all children, and transparent while the child is hidden.
     */
    @Override
    public int getOpacity() {
        return this.currentDrawable != null ? this.currentDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    public abstract static class ContainerState extends Drawable.ConstantState {
        public Drawable[] drawables;
        public int childCount;

        /**
         * A copy of orig starts with the same children.
         */
        public ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
            this.drawables = orig != null ? orig.drawables.clone() : new Drawable[10];
            this.childCount = orig != null ? orig.childCount : 0;
        }

        /**
         * This stub reads the array as it stands, where DrawableContainerCompat's state may first
         * build a child lazily from its stored constant state.
         */
        public Drawable getChild(int index) {
            return this.drawables[index];
        }

        public void mutate() {
            for (int i = 0; i < this.childCount; i++) {
                this.drawables[i].mutate();
            }
        }

        /**
         * This stub always returns 0, where DrawableContainerCompat's state reports its own and
         * its children's changing configurations.
         */
        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
