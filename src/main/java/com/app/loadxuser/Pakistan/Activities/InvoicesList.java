/*
 * Shows the user's invoices in a list that grows one page at a time. onCreate binds the views,
 * creates the session and adapter, shows the progress bar and requests page 0. After that, a
 * scroll listener built with this activity calls loadInvoices for further pages. Each reply does
 * one of three things: it shows the empty layout (result 0), sets allLoaded (result 2), or appends
 * rows to invoices and refreshes the adapter. The progress bar is hidden again after every reply,
 * whether it succeeded or failed.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.recycler.InvoiceAdapter;
import app.ui.InvoicesScrollListener;
import callbacks.ApiCallback;
import errors.ApiError;
import models.InvoiceItem;
import network.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// invoices screen shows the user's invoices page by page, a row opens the invoice details
public class InvoicesList extends AppCompatActivity {

    public RecyclerView invoicesView;
    public RelativeLayout noInvoicesLayout;
    public ArrayList<InvoiceItem> invoices;
    public InvoiceAdapter adapter;
    public PrefsStore session;

    // progressbar at the end of the cards, shown while a page loads
    public ProgressBar loadMoreProgress;

    // set when the server answers result 2, so scrolling stops asking for more pages
    public boolean allLoaded = false;

    // page index, the scroll listener adds 1 for each further page
    public int offset = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices_list);

        // binding all the views
        invoicesView = findViewById(R.id.recycler_view);
        noInvoicesLayout = findViewById(R.id.no_lyt);
        loadMoreProgress = findViewById(R.id.loadMoreProgressBar);
        NestedScrollView scrollView = findViewById(R.id.nestedScrollView);

        TextView titleText = findViewById(R.id.toolbarTitle);
        titleText.setText("Invoices");
        ImageView menuImage = findViewById(R.id.imageMenu);
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // sending users to notifications screen
        findViewById(R.id.notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvoicesList.this, NotificationsList.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // This must run before loadInvoices, because the request reads the user id from the
        // session.
        session = new PrefsStore(this);

        invoices = new ArrayList<>();
        invoicesView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvoiceAdapter(this, invoices);
        invoicesView.setAdapter(adapter);

        // showing loading progressbar while the first page loads
        loadMoreProgress.setVisibility(View.VISIBLE);
        // The first request uses offset 0, which the field holds at this point.
        loadInvoices(offset);

        // The scroll listener is attached only after the first page has been requested, so it only
        // asks for later pages.
        scrollView.setOnScrollChangeListener(new InvoicesScrollListener(this));
    }

    // loads one page of invoices
    public final void loadInvoices(int page) {
        ApiRequest.ApiRequestBuilder request = new ApiRequest.ApiRequestBuilder<>("https://www.cargohub.example/api/userInvoicesList");
        request.bodyParameters.put("user_id", session.getUserId());
        // The page number is sent as text. For example, page 2 is sent as "2".
        request.bodyParameters.put("offset", String.valueOf(page));
        request.priority = 3;

        new ApiRequest<>(request).execute(new ApiCallback() {
            @Override
            public void onError(ApiError error) {
                Log.d("Error", "onError errorDetail : " + error.errorDetail);
                Toast.makeText(InvoicesList.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                loadMoreProgress.setVisibility(View.INVISIBLE);
                // with no cards yet the no invoices layout is shown instead of a blank screen
                if (invoices.isEmpty()) {
                    noInvoicesLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is a JSON array whose first element carries result. When result is
                    // anything other than "0" or "2", that same first element is also read as an
                    // invoice row.
                    JSONArray rows = new JSONArray(response);
                    String result = rows.getJSONObject(0).optString("result");
                    // result 0 means no invoices at all, result 2 means no more pages
                    if (result.equals("0")) {
                        // The recycler is hidden so that only the empty layout shows.
                        invoicesView.setVisibility(View.GONE);
                        noInvoicesLayout.setVisibility(View.VISIBLE);
                    } else if (result.equals("2")) {
                        // Nothing is added here, so the cards already loaded stay on screen.
                        allLoaded = true;
                    } else {
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            // The amount is shown with a "Rs. " prefix, so paid_amount "1500"
                            // becomes "Rs. 1500". A missing key makes getString throw. The catch
                            // then skips the refresh, while rows added before the failure remain
                            // in invoices.
                            invoices.add(new InvoiceItem(row.getString("moving_item"), row.getString("invoice_id_formated"),
                                    row.getString("issued_date"), "Rs. " + row.getString("paid_amount"), row.getString("invoice_id")));
                        }
                        // Refreshes the whole list rather than only the newly added range.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any failure while parsing or reading a row ends up here.
                    Toast.makeText(InvoicesList.this, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                }
                // This sits after the try and catch, so the progress bar is hidden for every
                // result, parse failures included.
                loadMoreProgress.setVisibility(View.INVISIBLE);
            }
        });
    }
}
