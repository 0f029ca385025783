/*
 * One page of an intro slider. The "slider-position" argument picks the title, text, image and
 * background for that page from four parallel resource arrays. onCreate reads the position,
 * onCreateView inflates the page layout, and onViewCreated binds the four resources at that index.
 */
package app.booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.loadxuser.R;

public class SliderItemFragment extends Fragment {

    /**
     * Index into the arrays below. It is 0 when no arguments were given, and it must be 0 to 3 or
     * onViewCreated throws ArrayIndexOutOfBoundsException.
     */
    public int position;


        /**
         * The four arrays are parallel: entry i of each one belongs to page i.
         */
        public final static int[] titles = new int[]
                {
                        R.string.vehicle_type, R.string.instant_low_prices, R.string.easy_booking, R.string.safe_secure_delivery
                };


        public final static int[] descriptions = new int[]
                {
                        R.string.vehicle_type_text, R.string.instant_low_pricestext, R.string.easy_booking_text,
                        R.string.safe_secure_delivery_text
                };


        public final static int[] images = new int[]
                {
                        R.drawable.intro_a, R.drawable.intro_b, R.drawable.intro_c, R.drawable.intro_d
                };



        /**
         * Colour resources, loaded through getDrawable, which returns a plain colour resource as a
         * ColorDrawable.
         */
        public final static int[] backgroundColors = new int[]
                {
                        R.color.bgGrey, R.color.bgGrey, R.color.bgGrey, R.color.bgGrey
                };

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Read before onViewCreated uses it. A missing key gives getInt's default of 0.
            if (this.getArguments() != null)
                position = this.getArguments().getInt("slider-position");
        }



        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);

            // requireActivity throws IllegalStateException if the fragment is not attached.
            view.setBackground(this.requireActivity().getDrawable(SliderItemFragment.backgroundColors[this.position]));

            TextView title = view.findViewById(R.id.textView);
            TextView description = view.findViewById(R.id.textView2);
            ImageView image = view.findViewById(R.id.imageView);

            title.setText(SliderItemFragment.titles[this.position]);
            description.setText(SliderItemFragment.descriptions[this.position]);
            image.setImageResource(SliderItemFragment.images[this.position]);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            return inflater.inflate(R.layout.fragment_slider_item, container, false);
        }

    }
