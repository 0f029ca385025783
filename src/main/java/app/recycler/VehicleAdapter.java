/*
 * Shows a row of vehicle images in which at most one row, the one at selectedPosition, is drawn
 * with its blue variant. VehicleClickListener changes selectedPosition and asks for both the old
 * and the new row to be redrawn, and each bind re-derives the image from that field. The
 * highlighted image is chosen by the vehicle's exact name.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VehicleItem;

import com.app.loadxuser.R;

import java.util.ArrayList;

public final class VehicleAdapter extends RecyclerView.Adapter {
	public Context context;
	public LayoutInflater inflater;
	public ArrayList<VehicleItem> vehicles;
    /**
     * -1 means nothing is selected yet. Only VehicleClickListener changes it.
     */
    public int selectedPosition;

	public VehicleAdapter(Context context, ArrayList<VehicleItem> vehicles) {
		inflater = LayoutInflater.from(context);
		this.vehicles = vehicles;
		this.context = context;
        selectedPosition = -1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		VehicleViewHolder vehicleHolder = (VehicleViewHolder) holder;
		// The item used for the name match and the listener comes from the holder's adapter
		// position, while the default image uses the bound position.
		VehicleItem vehicle = vehicles.get(vehicleHolder.getAdapterPosition());
		// Setting the default image first clears a blue image left on a recycled row.
		vehicleHolder.vehicleImage.setImageResource(vehicles.get(position).imageResource);
		
		// Only the selected row is matched by exact, case-sensitive name; a name not in this chain
		// keeps its default image even when selected.
		if(selectedPosition == position) {
			if(vehicle.name.equals("Loader Rickshaw")) vehicleHolder.vehicleImage.setImageResource(R.drawable.loader_rikshaw_search_blue);
			else if(vehicle.name.equals("Suzuki Ravi")) vehicleHolder.vehicleImage.setImageResource(R.drawable.suzuki_ravi_search_blue);
			else if(vehicle.name.equals("Hyundai Shehzore")) vehicleHolder.vehicleImage.setImageResource(R.drawable.hyundai_shehzore_search_blue);
			else if(vehicle.name.equals("Vehicle Move Truck")) vehicleHolder.vehicleImage.setImageResource(R.drawable.vehicle_move_search_blue);
			else if(vehicle.name.equals("Bedford Truck")) vehicleHolder.vehicleImage.setImageResource(R.drawable.bedford_search_blue);
			else if(vehicle.name.equals("Container Truck")) vehicleHolder.vehicleImage.setImageResource(R.drawable.container_search_blue);
			else if(vehicle.name.equals("Open Trailer")) vehicleHolder.vehicleImage.setImageResource(R.drawable.open_trailer_search_blue);
			else if(vehicle.name.equals("Dumper")) vehicleHolder.vehicleImage.setImageResource(R.drawable.dumper_search_blue);
			else if(vehicle.name.equals("22 Wheeler Trailer")) vehicleHolder.vehicleImage.setImageResource(R.drawable.twentytwo_search_blue);
			else if(vehicle.name.equals("Mazda 12\"")) vehicleHolder.vehicleImage.setImageResource(R.drawable.mazda_twelve_search_blue);
			else if(vehicle.name.equals("Mazda 14\"")) vehicleHolder.vehicleImage.setImageResource(R.drawable.fourteen_search_blue);
			else if(vehicle.name.equals("Mazda 16\"")) vehicleHolder.vehicleImage.setImageResource(R.drawable.sixteen_search_blue);
			else if(vehicle.name.equals("Mazda 18\"")) vehicleHolder.vehicleImage.setImageResource(R.drawable.eighteen_search_blue);
			else if(vehicle.name.equals("Mazda 20\"")) vehicleHolder.vehicleImage.setImageResource(R.drawable.twenty_search_blue);
			else if(vehicle.name.equals("Mazda 22\"")) vehicleHolder.vehicleImage.setImageResource(R.drawable.mazda_twenty_search_blue);
			else if(vehicle.name.equals("Mazda Container")) vehicleHolder.vehicleImage.setImageResource(R.drawable.mazda_container_search_blue);
			else if(vehicle.name.equals("10 Wheeler")) vehicleHolder.vehicleImage.setImageResource(R.drawable.ten_wheeler_search_blue);
		}

		// The listener captures this bind's position, which becomes the new selectedPosition on
		// click.
		vehicleHolder.itemView.setOnClickListener(new VehicleClickListener(this, vehicle, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflater is created once in the constructor from the adapter's context.
		View view = inflater.inflate(R.layout.vehicle_item_layout, parent, false);
		return new VehicleViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return vehicles.size();
	}

	public final class VehicleViewHolder extends RecyclerView.ViewHolder {
		public ImageView vehicleImage;
		public VehicleViewHolder(View view) {
			super(view);
			vehicleImage = (ImageView) view.findViewById(R.id.vehicle);
		}
	}
}
