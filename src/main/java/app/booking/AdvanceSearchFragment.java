/*
 * Builds the transporter search screen: a horizontal strip of 17 vehicle types, a strip of dates
 * from today through 30 days ahead, from/to address fields filled from place autocomplete, and a
 * vehicle spinner filled from the server. onCreateView wires everything and starts the vehicle
 * list request, and VehicleListCallback writes that result back into this fragment's lists and
 * spinner. Each edit in the autocomplete field sends a request, and PlacesSuggestionCallback
 * refills the static predictions list the suggestion adapter shows. A picked suggestion comes back
 * through onPlaceSelected. The selected vehicle and date live in static strings, so they are reset
 * on every view creation and on refresh.
 */
package app.booking;

import app.recycler.DateAdapter;
import app.recycler.VehicleAdapter;
import app.ui.CallbackDispatcher;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;
import app.ui.DispatchingCallback;
import app.model.DateItem;
import app.model.VehicleItem;
import network.ApiRequest;
import app.places.PlaceSelectListener;
import app.prefs.PrefsStore;
import compat.ContextColorHelper;
import app.calendar.PlacesAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.R;
import com.google.android.libraries.places.api.Places;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdvanceSearchFragment extends Fragment implements PlaceSelectListener {

    /**
     * Static and shared with PlacesSuggestionCallback, which clears and refills it; the suggestion
     * adapter is built on this same list, so its contents are what the overlay shows.
     */
    public static ArrayList predictions = new ArrayList();
    /**
     * Static, so a value would outlive a recreated view; onCreateView and the pull-to-refresh
     * handler both reset it and selectedDate to "".
     */
    public static String selectedVehicle = "";
    public static String selectedDate = "";
    public Activity activity;
    /**
     * Together with toSelected, decides which address field onPlaceSelected fills; fromSelected
     * wins if both are true.
     */
    public boolean fromSelected;
    public boolean toSelected = false;
    public View rootView;
    public PrefsStore sessionManager;
    public RecyclerView predictionsRecycler, datesRecycler, vehiclesRecycler;
    public static LinearLayout overlayLayout;
    public String today;
    public ArrayList<DateItem> dateItems = new ArrayList<>();
    public ArrayList<VehicleItem> vehicleItems;
    /**
     * Parallel lists filled by VehicleListCallback: entry i of each describes the same server
     * vehicle, and vehicleLabels is what the spinner shows.
     */
    public ArrayList vehicleLabels, vehicleIds, vehicleRawNames;
    public MaterialSpinner vehicleSpinner;
    public TextView fromText, toText, searchButton, clearButton;
    public static EditText autocompleteField;
    public ImageView swapButton;
    public ArrayList dates = new ArrayList();
    public PlacesAdapter predictionAdapter;
    public DateAdapter dateAdapter;
    public VehicleAdapter vehicleAdapter;
    public static NestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public static boolean searchActive = false;
    /**
     * Indexed in step with vehicleTitlesArray by the 17-step loop in onCreateView, so both arrays
     * need at least 17 entries and entry i of one must match entry i of the other.
     */
    public final int[] vehicleIcons = new int[]{R.drawable.loader_rikshaw_search, R.drawable.suzuki_ravi_search, R.drawable.hyundai_shehzore_search, R.drawable.mazda_twelve_search, R.drawable.fourteen_search, R.drawable.sixteen_search, R.drawable.eighteen_search, R.drawable.twenty_search, R.drawable.mazda_twenty_two_search, R.drawable.mazda_container_search, R.drawable.bedford_search, R.drawable.ten_wheeler_search_white, R.drawable.container_search, R.drawable.twentytwo_search, R.drawable.open_trailer_search, R.drawable.dumper_search, R.drawable.vehicle_move_search};
    public final String[] vehicleTitlesArray = new String[]{"Loader Rickshaw", "Suzuki Ravi", "Hyundai Shehzore", "Mazda 12\"", "Mazda 14\"", "Mazda 16\"", "Mazda 18\"", "Mazda 20\"", "Mazda 22\"", "Mazda Container", "Bedford Truck", "10 Wheeler", "Container Truck", "22 Wheeler Trailer", "Open Trailer", "Dumper", "Vehicle Move Truck"};

    @Override
    public final void onPlaceSelected(String address) {

        // If neither flag is set the address is discarded, but the overlay is still closed and the
        // search state reset below.
        if (fromSelected) {
            fromText.setText(address);
        } else if (toSelected) {
            toText.setText(address);
        }

        // Clearing the field also fires the text watcher, which sends a suggestion request with
        // empty input.
        autocompleteField.setText("");
        overlayLayout.setVisibility(View.GONE);
        // Restores the host activity's static toolbar along with closing the overlay.
        PostJob.toolbar.setVisibility(View.VISIBLE);
        predictions.clear();
        hideKeyboard();
        searchActive = false;
    }

    /**
     * Hides the soft keyboard for the window rootView is attached to; HIDE_NOT_ALWAYS leaves it
     * open if the user opened it explicitly.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.advance_search_lyt_new, container, false);

        // Places must be initialized before its client is used; the check skips a repeat
        // initialization when the view is created again.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), getString(R.string.api_key));
        }

        PostJob.toolbarTitle.setText("Book Transporter");
        // Must be set before next30thDay runs, because that method parses this field; both use the
        // dd-MM-yyyy pattern so the string round-trips.
        today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        activity = (Activity) getContext();
        sessionManager = new PrefsStore(getContext());
        refreshLayout = rootView.findViewById(R.id.swipe);
        scrollView = rootView.findViewById(R.id.scrollView);
        vehiclesRecycler = rootView.findViewById(R.id.vehicles_recyclerview);
        datesRecycler = rootView.findViewById(R.id.dates_recyclerview);
        fromText = rootView.findViewById(R.id.from);
        toText = rootView.findViewById(R.id.to);
        swapButton = rootView.findViewById(R.id.swap);
        searchButton = rootView.findViewById(R.id.search);
        vehicleSpinner = rootView.findViewById(R.id.vehicleSpinner);
        vehicleLabels = new ArrayList();
        vehicleIds = new ArrayList();
        vehicleRawNames = new ArrayList();
        overlayLayout = rootView.findViewById(R.id.overlayLayout);
        autocompleteField = rootView.findViewById(R.id.autocomplete);
        clearButton = rootView.findViewById(R.id.clearBtn);
        predictionsRecycler = rootView.findViewById(R.id.autocompleteRecycler);

        vehicleItems = new ArrayList<>();
        // Builds one VehicleItem per built-in type, pairing title and icon by index.
        for (int i = 0; i < 17; i++) {
            VehicleItem vehicleItem = new VehicleItem();
            vehicleItem.name = vehicleTitlesArray[i];
            vehicleItem.imageResource = vehicleIcons[i];
            vehicleItems.add(vehicleItem);
        }

        // getDates is inclusive at both ends, so this yields 31 days: today and the 30 after it.
        // If parsing fails the list is empty and the date strip shows nothing.
        dates = getDates(today, next30thDay());
        dateItems = new ArrayList<>();
        // For each day, stores the full dd-MM-yyyy string as value plus display parts: full
        // weekday name, two-digit day, short month name and four-digit year, all in the default
        // locale.
        for (int i = 0; i < dates.size(); i++) {
            DateItem dateItem = new DateItem();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE");
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMM");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            String date = dateFormat.format(dates.get(i));
            Log.e("date", date);
            String dayOfWeek = dayOfWeekFormat.format(dates.get(i));
            Log.e("dayOfWeek", dayOfWeek);
            String day = dayFormat.format(dates.get(i));
            Log.e("day", day);
            String monthName = monthNameFormat.format(dates.get(i));
            Log.e("monthName", monthName);
            String month = monthFormat.format(dates.get(i));
            Log.e("month", month);
            String year = yearFormat.format(dates.get(i));
            Log.e("year", year);
            dateItem.value = date;
            dateItem.dayName = dayOfWeek;
            dateItem.date = day;
            dateItem.month = monthName;
            dateItem.year = year;
            dateItems.add(dateItem);
        }

        vehicleAdapter = new VehicleAdapter(getContext(), vehicleItems);
        vehiclesRecycler.setAdapter(vehicleAdapter);
        vehiclesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        vehiclesRecycler.setNestedScrollingEnabled(false);

        selectedVehicle = "";
        selectedDate = "";

        dateAdapter = new DateAdapter(getContext(), dateItems);
        datesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        datesRecycler.setAdapter(dateAdapter);
        datesRecycler.setNestedScrollingEnabled(false);

        // The adapter holds the static predictions list, so later refills by
        // PlacesSuggestionCallback appear once it is notified.
        predictionAdapter = new PlacesAdapter(predictions, new DispatchingCallback(this, 2), getContext());
        predictionsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        predictionsRecycler.setAdapter(predictionAdapter);

        // Shown before the vehicle list request and dismissed by VehicleListCallback on success,
        // failure and parse errors; it is not cancelable, so the screen stays blocked until the
        // response arrives.
        final ProgressDialog progressDialog = new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Submitting...");
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        // Fetches the server's vehicle list for the spinner; VehicleListCallback appends to the
        // three lists created just above, so they start empty.
        ApiRequest.ApiRequestBuilder vehicleListBuilder = new ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/getVehicleList");
        // request method code
        vehicleListBuilder.priority = 3;
        new ApiRequest<>(vehicleListBuilder).execute(new VehicleListCallback(this, progressDialog));

        // Rebuilds both strip adapters from the unchanged item lists, clears the static selections
        // and restores the placeholder address labels; the spinner and its server list are left as
        // they are.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vehicleAdapter = new VehicleAdapter(getContext(), vehicleItems);
                vehiclesRecycler.setAdapter(vehicleAdapter);
                vehicleAdapter.notifyDataSetChanged();
                dateAdapter = new DateAdapter(getContext(), dateItems);
                datesRecycler.setAdapter(dateAdapter);
                dateAdapter.notifyDataSetChanged();
                selectedVehicle = "";
                selectedDate = "";
                fromText.setText("From");
                toText.setText("To");
                refreshLayout.setRefreshing(false);
            }
        });

        fromText.setOnClickListener(new FromSearchClickListener(this, 0));
        toText.setOnClickListener(new ToClearClickListener(this, 0));
        swapButton.setOnClickListener(new ScreenClickHandler(this, 8));
        searchButton.setOnClickListener(new FromSearchClickListener(this, 1));
        clearButton.setOnClickListener(new ToClearClickListener(this, 1));

        autocompleteField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including deletions and programmatic setText calls, sends a request
                // with the trimmed text; responses replace the suggestion list as they arrive.
                String autocompleteString = autocompleteField.getText().toString().trim();
                getPlacesSuggestions(autocompleteString);
            }
        });

        vehicleSpinner.setHint("Select Vehicle");
        vehicleSpinner.setTextColor(ContextColorHelper.getColor(getContext(), R.color.textColorPrimary));
        vehicleSpinner.setOnItemSelectedListener(new CallbackDispatcher(this, 3));

        return rootView;
    }

    private void getPlacesSuggestions(String input) {

        // Limits suggestions to the country code PK through the components filter.
        String countryName = "PK";
        ApiRequest.ApiRequestBuilder apiRequestBuilder;

        // {input} and {countryName} are placeholders filled from pathParams below; the key is
        // attached separately through setApiKey.
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input={input}&components=country:{countryName}";

        apiRequestBuilder = new ApiRequest.ApiRequestBuilder<>(url);
        apiRequestBuilder.pathParams.put("input", input);
        apiRequestBuilder.pathParams.put("countryName", countryName);
        apiRequestBuilder.setApiKey(getString(R.string.api_key));
        apiRequestBuilder.priority = 3;

        new ApiRequest<>(apiRequestBuilder)
                .execute(new PlacesSuggestionCallback(this));
    }

    /**
     * Returns every day from dateString1 to dateString2 inclusive, each as a Date at the parsed
     * midnight; equal strings give one entry, and an end before the start or a string that fails
     * to parse gives an empty list.
     */
    private ArrayList<Date> getDates(String dateString1, String dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            // Calendar.add rolls over month and year ends, so the walk crosses month boundaries
            // correctly.
            while (!cal1.after(cal2)) {
                dates.add(cal1.getTime());
                cal1.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Returns today plus 30 days as dd-MM-yyyy and reads the today field, so onCreateView must set
     * that first. If parsing fails the calendar keeps the current time, so the result is still 30
     * days from now.
     */
    private String next30thDay() {
        String dateString = today;
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(df.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Example: day 25 of a 30-day month plus 30 days becomes day 25 of the following month.
        c.add(Calendar.DATE, 30);  // number of days to add
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateString = simpleDateFormat.format(c.getTime());

        return dateString;
    }
}
