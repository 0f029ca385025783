/*
 * Lists notifications in a RecyclerView, filling each row with title, date and description. Each
 * row's delete icon gets a NotificationDeleteClickListener holding this adapter and the row's
 * holder. After a server round trip, that listener can remove the item from the public
 * notifications list and notify the adapter. The list is held by reference, so removals made there
 * change what getItemCount reports.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import java.util.List;

import models.NotificationItem;

public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    public Context context;
    public List<NotificationItem> notifications;

    public NotificationAdapter(Context context, List<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem notification = notifications.get(position);

        holder.titleView.setText(notification.title);
        holder.dateView.setText(notification.date);
        holder.descriptionView.setText(notification.description);

        // The holder is passed rather than the position. The listener can then ask for the row's
        // position when the reply arrives, after other rows may have moved.
        holder.deleteButton.setOnClickListener(new NotificationDeleteClickListener(this,
                notification, holder));
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, so the adapter's context field plays no
        // part in creating views.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.notifications_item, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, dateView, descriptionView;
        public ImageView deleteButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            dateView = (TextView) itemView.findViewById(R.id.date);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
        }
    }
}
