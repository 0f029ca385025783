/*
 * Binds reviews into RecyclerView rows: the reviewer's name followed by " on ", the description, a
 * five-star rating and a reformatted date. The rating text is parsed to a double and mapped by
 * whole-number bands to a count of yellow stars, with the rest white. The date is converted from
 * year-month-day text to day, short month name and year. When the date does not parse, the raw
 * text is shown instead.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import compat.DrawableResources;
import models.ReviewItem;

public final class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    public Context context;
    public List<ReviewItem> reviews;

    public ReviewAdapter(Context context, List<ReviewItem> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        ReviewItem review = reviews.get(position);
        Activity activity = (Activity) context;

        // The trailing " on " is part of the name text itself; the date is written into its own
        // view further down.
        holder.nameView.setText(review.name + " on ");
        holder.descriptionView.setText(review.description);

        // The rating should be a numeric string; an empty or other text shows no yellow star.
        double rating = 0;
        try {
            // Decimal text is accepted, so "3.5" gives 3.5, and parseDouble trims surrounding
            // whitespace before parsing.
            rating = Double.parseDouble(review.rating);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The bands are half-open, so the number of yellow stars is the integer part of the
        // rating. For example, 3.7 falls in the band from 3 up to 4 and shows three yellow and two
        // white stars, while 0.9 shows none. A negative value or NaN matches no band, so the five
        // images keep whatever this holder showed before.
        if (rating >= 0 && rating < 1) {
            holder.star1View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star2View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star3View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star4View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star5View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
        } else if (rating >= 1 && rating < 2) {
            holder.star1View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star2View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star3View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star4View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star5View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
        } else if (rating >= 2 && rating < 3) {
            holder.star1View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star2View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star3View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star4View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star5View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
        } else if (rating >= 3 && rating < 4) {
            holder.star1View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star2View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star3View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star4View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
            holder.star5View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
        } else if (rating >= 4 && rating < 5) {
            holder.star1View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star2View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star3View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star4View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star5View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.white_star));
        } else if (rating >= 5) {
            holder.star1View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star2View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star3View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star4View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
            holder.star5View.setImageDrawable(DrawableResources.getDrawable(context,
                    R.drawable.yellow_star));
        }

        // Both formats use the device's default locale, so the short month name written out
        // follows that locale. Parsing is lenient by default, so an out-of-range field such as
        // month 13 rolls over into the next year rather than failing.
        DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date createdAtDate = null;
        String createdAtString = review.date;

        try {
            // DateFormat.parse reads only a leading match, so text carrying a time after the date
            // still parses to its date part.
            createdAtDate = inputDateFormat.parse(createdAtString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, the date is still null here, and its raw text is shown as it came.
        String formattedDate = createdAtDate == null ? createdAtString : outputDateFormat.format(createdAtDate);
        holder.dateView.setText(formattedDate);
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.reviews_item_layout, null);

        return new ReviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public static final class ReviewViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView descriptionView;
        public ImageView star1View, star2View, star3View, star4View, star5View;

        /**
         * All eight views are looked up once per holder, so binding does not search the view tree
         * again for each item.
         */
        public ReviewViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            dateView = (TextView) itemView.findViewById(R.id.date);
            descriptionView = (TextView) itemView.findViewById(R.id.description);

            star1View = (ImageView) itemView.findViewById(R.id.star1);
            star2View = (ImageView) itemView.findViewById(R.id.star2);
            star3View = (ImageView) itemView.findViewById(R.id.star3);
            star4View = (ImageView) itemView.findViewById(R.id.star4);
            star5View = (ImageView) itemView.findViewById(R.id.star5);
        }
    }
}
