/*
 * Draws one child at a time from a ContainerDrawable. It picks the first child whose state set
 * matches the current state, or, when none matches, the child whose set matches the wild-card
 * state. The state sets live in ThemedStateListState, and copies share them by reference until
 * mutate clones them, so one drawable's edits do not reach the others. The child is chosen again
 * on construction, on every state change and after a theme is applied.
 */
package app.drawables;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("RestrictedAPI")
public class ThemedStateListDrawable extends ContainerDrawable {
    public ThemedStateListState containerState;
    public boolean mutated;


    public ThemedStateListDrawable(ThemedStateListState state, Resources res) {
        this.setConstantState(new ThemedStateListState(state, this, res));
        this.onStateChange(this.getState());
    }

    @Override
    public final void applyTheme(@NonNull Resources.Theme theme) {
        super.applyTheme(theme);
        this.onStateChange(this.getState());
    }

    /**
     * Points currentDrawable at the same index in the new state. containerState is updated only
     * when the state is a ThemedStateListState, so any other kind leaves the previous one in
     * place.
     */
    @Override
    public void setConstantState(@NonNull ContainerDrawable.ContainerState state) {
        this.drawableContainerState = state;
        if(this.currentIndex >= 0) {
            this.currentDrawable = state.getChild(this.currentIndex);
            if(this.currentDrawable != null) {
                this.initializeDrawableForDisplay(this.currentDrawable);
            }
        }

        this.lastDrawable = null;
        if(state instanceof ThemedStateListState) {
            this.containerState = (ThemedStateListState)state;
        }
    }

    @Override
    @NonNull
    public ContainerDrawable.ContainerState cloneConstantState() {
        return this.createConstantState();
    }

    public ThemedStateListState createConstantState() {
        return new ThemedStateListState(this.containerState, this, (Resources)null);
    }

    @Override
    @NonNull
    public Drawable mutate() {
        // The flag makes mutate do its cloning once; later calls just return this.
        if(!this.mutated) {
            super.mutate();
            this.containerState.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        // Earlier children win. With the sets {pressed} and then the empty set, a pressed state
        // gets child 0 and every other state gets child 1.
        int idx = this.containerState.getStateIndex(stateSet);
        if(idx < 0) {
            // Fall back to the entry matching any state
            idx = this.containerState.getStateIndex(StateSet.WILD_CARD);
        }

        // selectDrawable is evaluated first so short-circuiting never skips it, and a change from
        // either step is reported.
        return this.selectDrawable(idx) || changed;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Leaves containerState null until setConstantState is called.
     */
    public ThemedStateListDrawable() { }

    public static class ThemedStateListState extends ContainerDrawable.ContainerState {
        public int[][] stateSets;

        public ThemedStateListState(@Nullable ThemedStateListState orig, @Nullable ThemedStateListDrawable owner, @Nullable Resources res) {
            super(orig, owner, res);
            if(orig != null) {
                // Shares the original's array; mutate later gives this state its own copy.
                this.stateSets = orig.stateSets;
            } else {
                // Starts with one null entry for each slot of the inherited drawables array.
                this.stateSets = new int[drawables.length][];
            }
        }

        @Override
        public void mutate() {
            int[][] sets = new int[this.stateSets.length][];

            for(int i = this.stateSets.length - 1; i >= 0; --i) {
                sets[i] = this.stateSets[i] != null?this.stateSets[i].clone():null;
            }

            this.stateSets = sets;
        }

        public final int getStateIndex(int[] stateSet) {
            int[][] sets = this.stateSets;
            // Only the first childCount entries are checked.
            int count = this.childCount;

            for(int i = 0; i < count; ++i) {
                if(StateSet.stateSetMatches(sets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        @NonNull
        public Drawable newDrawable() {
            return new ThemedStateListDrawable(this, (Resources)null);
        }

        @Override
        @NonNull
        public Drawable newDrawable(@Nullable Resources res) {
            return new ThemedStateListDrawable(this, res);
        }
    }
}
