/*
 * Loads the signed-in user's booked expenses from the server and lists them, with a "no results"
 * label when there are none. onCreate enqueues the request before initUI looks up the views and
 * builds the adapter. The callback runs later on the main thread, so the adapter and label exist
 * by the time it touches them. Each response either swaps new rows into the adapter or clears its
 * rows, then notifies the list.
 */
package com.calvevia.payrolluser.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.BookExpenseInterface;
import com.calvevia.payrolluser.API.Model.ViewExpenseModel;
import com.calvevia.payrolluser.API.Response.ViewExpenseResponse;
import com.calvevia.payrolluser.Adapter.ViewExpenseListAdapter;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewBookExpenseActivity extends AppCompatActivity {
    RecyclerView rvViewExpense;
    /**
     * Handed to the adapter in initUI, so it starts as the adapter's backing list until a
     * non-empty response replaces that reference.
     */
    ArrayList<ViewExpenseModel> viewExpenseModels = new ArrayList<>();
    ViewExpenseListAdapter viewExpenseListAdapter;
    ImageView ivBackWard;
    TextView tvNoResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_book_expense);
        CallViewExpAPI();
        initUI();
    }

    private void CallViewExpAPI() {
        BookExpenseInterface bookExpenseInterface = APIClient.getClient().create(BookExpenseInterface.class);
        // Company and user IDs come from the user model saved in preferences at login, so a user
        // must be stored before this screen opens.
        Call<ViewExpenseResponse> call = bookExpenseInterface.callViewExpenseList(PreferenceManager.getUserModelData(ViewBookExpenseActivity.this).getCompantID(),
                PreferenceManager.getUserModelData(ViewBookExpenseActivity.this).getUserID());
        call.enqueue(new Callback<ViewExpenseResponse>() {
            @Override
            public void onResponse(Call<ViewExpenseResponse> call, Response<ViewExpenseResponse> response) {
                // A null body or any other exception here is caught and dropped, leaving the list
                // and label as they were.
                try {
                    ViewExpenseResponse viewExpenseResponse = response.body();
                    if (viewExpenseResponse.isStatus()) {
                        tvNoResults.setVisibility(View.GONE);
                        if (viewExpenseResponse.getData().size() > 0) {
                            tvNoResults.setVisibility(View.GONE);
                            // Swaps the adapter's list reference to the server's list instead of
                            // copying rows, so the activity's own field no longer backs the
                            // adapter.
                            viewExpenseListAdapter.viewExpenseModels = viewExpenseResponse.getData();
                            viewExpenseListAdapter.notifyDataSetChanged();
                        } else {
                            // Clears whichever list the adapter holds at that moment, which may be
                            // the activity's field or an earlier server list.
                            viewExpenseListAdapter.viewExpenseModels.clear();
                            viewExpenseListAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A false status is treated like an empty result: the label is shown and
                        // any earlier rows are removed.
                        tvNoResults.setVisibility(View.VISIBLE);
                        viewExpenseListAdapter.viewExpenseModels.clear();
                        viewExpenseListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            // On a network failure nothing changes on screen; the previous rows and label state
            // stay.
            @Override
            public void onFailure(Call<ViewExpenseResponse> call, Throwable t) {
            }
        });
    }

    private void initUI() {
        tvNoResults = findViewById(R.id.tvNoResults);
        rvViewExpense = findViewById(R.id.rvView);
        // Needs tvNoResults and the adapter assigned before the response arrives, since the
        // callback uses both without null checks.
        viewExpenseListAdapter = new ViewExpenseListAdapter(ViewBookExpenseActivity.this, viewExpenseModels);
        LinearLayoutManager llm = new LinearLayoutManager(ViewBookExpenseActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvViewExpense.setLayoutManager(llm);
        rvViewExpense.setAdapter(viewExpenseListAdapter);
        ivBackWard = findViewById(R.id.ivBackWard);
        ivBackWard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
