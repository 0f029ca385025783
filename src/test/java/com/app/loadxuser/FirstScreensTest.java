/*
 * Starts the launch screen and the country picker under Robolectric and checks each layout by
 * walking its content view's children by position. The launch screen must show the app title, and
 * the country picker must show its first radio option, checked and visible.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity and SelectCountry open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void mainAndSelectCountryShowTheirLayouts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup mainRoot = main.findViewById(android.R.id.content);
        // The title is found by position, as the first child of the layout's root, so any view
        // inserted before it in the layout breaks this lookup.
        TextView title = (TextView) ((ViewGroup) mainRoot.getChildAt(0)).getChildAt(0);
        assertEquals("FreightApp", title.getText().toString());

        SelectCountry select = Robolectric.buildActivity(SelectCountry.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        // The radio group is the root's second child and the tested option sits at index 0; the
        // isChecked check proves that option is preselected when the screen opens.
        ViewGroup group = (ViewGroup) root.getChildAt(1);
        RadioButton pakistan = (RadioButton) group.getChildAt(0);
        assertEquals("Pakistan", pakistan.getText().toString());
        assertTrue(pakistan.isChecked());
        assertEquals(View.VISIBLE, pakistan.getVisibility());
    }
}
