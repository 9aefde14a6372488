package mx.com.talsanor.tribike;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mx.com.talsanor.tribike.Adapters.EventNStoreDetailAdapter;
import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.DetailEventNStore.Booking;
import mx.com.talsanor.tribike.Retrofit.DetailEventNStore.DetailEventNStore;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.MyBookings.MyBookings;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists bookings. Opened from the admin screen (extra "admin") it shows the bookings of the event
 * and store stored in preferences; otherwise the bookings made on this device, whose ids are in
 * SQLite "bookings_ids". A row opens StatusBooking for that booking.
 */
public class EventNStoreDetail extends AppCompatActivity {

    private boolean isAdmin;
    private RecyclerView mRecyclerView;
    private SharedPreferencesUtils sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_nstore_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.event_nstore_detail_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sharedPreferences = new SharedPreferencesUtils(this);
        isAdmin = getIntent().getBooleanExtra(EventNStoreAdmin.IS_ADMIN, false);
    }

    /** Loads the list each time it comes to the front, so a status changed in StatusBooking shows. */
    @Override
    protected void onResume() {
        super.onResume();
        ServiceGenerator.changeApiBaseUrl(getString(R.string.url_service_generator));
        MyApiEndpointInterface apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
        if (isAdmin) {
            apiService.getEventNStoreDetail(sharedPreferences.getEventId(), sharedPreferences.getStoreId())
                    .enqueue(new Callback<DetailEventNStore>() {
                        @Override
                        public void onResponse(Call<DetailEventNStore> call, Response<DetailEventNStore> response) {
                            if (response.body() != null) {
                                mostrarReservaciones(response.body().getLog(), response.body().getBookings());
                            }
                        }

                        @Override
                        public void onFailure(Call<DetailEventNStore> call, Throwable t) {
                            Toast.makeText(EventNStoreDetail.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            MyBookings myBookings = new MyBookings();
            myBookings.setBookingsIDs(idsReservaciones());
            apiService.getMyBookings(myBookings).enqueue(new Callback<MyBookings>() {
                @Override
                public void onResponse(Call<MyBookings> call, Response<MyBookings> response) {
                    if (response.body() != null) {
                        mostrarReservaciones(response.body().getLog(), response.body().getBookings());
                    }
                }

                @Override
                public void onFailure(Call<MyBookings> call, Throwable t) {
                    Toast.makeText(EventNStoreDetail.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private List<Integer> idsReservaciones() {
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = DatabaseOperations.getInstance(this).getBookingsIds();
        while (cursor != null && cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    private void mostrarReservaciones(Log log, final List<Booking> reservaciones) {
        if (log.getIsError() || reservaciones == null) {
            Toast.makeText(this, log.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        EventNStoreDetailAdapter adapter = new EventNStoreDetailAdapter(this, new ArrayList<>(reservaciones));
        adapter.setOnItemClickListener(new EventNStoreDetailAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Booking booking = reservaciones.get(position);
                sharedPreferences.setBookingId(booking.getBookingID());
                sharedPreferences.setStatusId(booking.getStatus());
                sharedPreferences.setEvent(booking.getEvent());
                sharedPreferences.setStore(booking.getStore());
                Intent intento = new Intent(EventNStoreDetail.this, StatusBooking.class);
                intento.putExtra("admin", isAdmin);
                intento.putExtra("bookings", !isAdmin);
                startActivity(intento);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
