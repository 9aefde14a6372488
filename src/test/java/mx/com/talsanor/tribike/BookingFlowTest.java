/*
 * Drives the booking screens under Robolectric against the backend from stubs.backend: from the
 * first event row, through the store choice on EventDetailActivity, the per-bicycle form
 * Reservacion and the review BookingsDetail, to the confirmation dialogs. The static helpers hand
 * each screen on to the next. openFirstEvent feeds continueWithMonterreyStore, whose intent builds
 * the form, and reviewOneBicycle with acceptTermsWithoutCard carries one filled form through to a
 * stored booking. Results are read from the views, from the BookingsList and ReservacionDetail
 * singletons, and from the backend's recorded bookings. Once Monterrey's store is chosen the unit
 * price is 1400.5, so every expected total is that fare, or a share of it, plus the chosen
 * services.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Firebase.MyFirebaseInstanceIDService;
import mx.com.talsanor.tribike.Retrofit.Booking.Booking;
import mx.com.talsanor.tribike.Utilities.BookingsList;
import mx.com.talsanor.tribike.Utilities.ReservacionDetail;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 and J4: from an event row to the store choice and the booking form. */
@RunWith(RobolectricTestRunner.class)
public class BookingFlowTest {

    /**
     * Set from Screens.freshStart before each test. Its bookings map holds each stored booking's
     * JSON under its id: 5001 for the first bicycle and 5002 for the second.
     */
    private BackendServer backend;

    @Before
    public void backend() throws Exception {
        backend = Screens.freshStart();
    }

    static EventDetailActivity openFirstEvent() throws Exception {
        MainEventsActivity main = Screens.launch();
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // Rows arrive from the backend after launch, so the click waits for at least one row.
        Screens.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        EventDetailActivity detail = Screens.next(main, EventDetailActivity.class);
        Spinner cities = detail.findViewById(R.id.spinner_city_ed);
        // The city spinner reaches 3 entries only once the detail screen has its store data;
        // continueWithMonterreyStore picks position 2 of it.
        Screens.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        return detail;
    }

    static Reservacion chooseMonterreyStore(EventDetailActivity detail) throws Exception {
        // Robolectric records the started intent without launching it, so the form is built here
        // from that intent and then waited on until its services show.
        return servicesShown(Robolectric.buildActivity(Reservacion.class, continueWithMonterreyStore(detail)).setup().get());
    }

    /** Picks Monterrey's store and continues; gives the intent that opens the booking form. */
    static Intent continueWithMonterreyStore(EventDetailActivity detail) throws Exception {
        Spinner cities = detail.findViewById(R.id.spinner_city_ed);
        // Position 2 of the three city entries leads to a store spinner with two entries. Position
        // 1 of those is the store that the later asserts read back as Ciclo Norte, id 21.
        cities.setSelection(2);
        Screens.waitFor(() -> ((Spinner) detail.findViewById(R.id.spinner_shop_ed)).getAdapter().getCount() == 2);
        ((Spinner) detail.findViewById(R.id.spinner_shop_ed)).setSelection(1);
        // Waits on an always-true condition between the store choice and the click; the same
        // pattern follows other UI changes below.
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.button_continue_ed).performClick();
        // Takes the intent the detail screen started and checks that it targets Reservacion before
        // handing it back.
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(Reservacion.class.getName(), form.getComponent().getClassName());
        return form;
    }

    static Reservacion servicesShown(Reservacion reservacion) throws Exception {
        ((ViewPager) reservacion.findViewById(R.id.container)).setCurrentItem(2);
        Screens.waitFor(() -> reservacion.findViewById(R.id.renglon_backpack) != null
                && reservacion.findViewById(R.id.renglon_backpack).getVisibility() == View.VISIBLE);
        return reservacion;
    }

    /**
     * Fills every athlete and bicycle field with valid text and varies only the name and the
     * bicycle's value. formRefusesBadFieldsAndServicesChangeTheTotal passes a value of "0" with a
     * short phone to draw both field toasts.
     */
    static void fillBicycle(Reservacion r, String name, String value) {
        type(r, R.id.nombre_et, name);
        type(r, R.id.correo_et, "atleta@correo.mx");
        type(r, R.id.telefono_et, "5512345678");
        type(r, R.id.ciudad_et, "Monterrey");
        type(r, R.id.marca_et, "Trek");
        type(r, R.id.modelo_et, "Speed");
        type(r, R.id.color_et, "Rojo");
        type(r, R.id.grupo_et, "105");
        type(r, R.id.marca_rines_et, "Zipp");
        type(r, R.id.marca_llantas_et, "Conti");
        type(r, R.id.serie_et, "SN1");
        type(r, R.id.valor_bici_et, value);
    }

    static void type(Reservacion r, int id, String text) {
        ((EditText) r.findViewById(id)).setText(text);
    }

    @Test
    public void eventDetailShowsTheEventAndContinueNeedsAStore() throws Exception {
        EventDetailActivity detail = openFirstEvent();
        assertEquals("Triatlón Valle de Bravo", ((TextView) detail.findViewById(R.id.tv_event_ed)).getText().toString());
        // One bullet for each city's block of the event's detail.
        assertEquals(3, ((TextView) detail.findViewById(R.id.tv_details_ed)).getText().toString().split("·", -1).length);
        detail.findViewById(R.id.button_continue_ed).performClick();
        // Continue with no store chosen only shows the sin_tienda_selecionada toast.
        assertEquals(detail.getString(R.string.sin_tienda_selecionada), ShadowToast.getTextOfLatestToast());
        // The info button opens a dialog whose standard message view holds the mas_info_detail
        // text.
        detail.findViewById(R.id.button_info_ed).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.mas_info_detail),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void serverErrorsLeaveTheDetailAndTheFormOpen() throws Exception {
        MainEventsActivity main = Screens.launch();
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        Screens.waitFor(() -> list.getChildCount() > 0);
        // While this block is open, /api/GetAvailableStores answers 500, so the store lookup that
        // follows the row click fails.
        try (AutoCloseable failing = Screens.serverAnswers("/api/GetAvailableStores", 500)) {
            list.getChildAt(0).performClick();
            EventDetailActivity detail = Screens.next(main, EventDetailActivity.class);
            Screens.waitForToast("Hubo un error");
            // The failure shows only a toast; the detail screen stays open.
            assertFalse(detail.isFinishing());
        }
        try (AutoCloseable failing = Screens.serverAnswers("/api/GetServices", 500)) {
            // Starts a second run from the main list, because the detail above has no stores. This
            // time the form's services request is the one that fails.
            Reservacion r = Robolectric.buildActivity(Reservacion.class, continueWithMonterreyStore(openFirstEvent())).setup().get();
            // The sleep gives the failing services call time to return before the check, since the
            // always-true wait returns at once.
            Thread.sleep(300);
            Screens.waitFor(() -> true);
            // The backpack row stays GONE, the opposite of what servicesShown waits for.
            assertEquals(View.GONE, r.findViewById(R.id.renglon_backpack).getVisibility());
            assertFalse(r.isFinishing());
        }
    }

    /** The form turned or recreated as soon as it opens: the old services answer is dropped, and Agregar works. */
    @Test
    public void recreatedFormStillAddsABicycle() throws Exception {
        ActivityController<Reservacion> form = Robolectric.buildActivity(Reservacion.class,
                continueWithMonterreyStore(openFirstEvent())).setup();
        // recreate() rebuilds the form as a configuration change would, and servicesShown then
        // waits on the new instance's own services.
        Reservacion r = servicesShown(form.recreate().get());
        fillBicycle(r, "Laura Pérez", "25000");
        Screens.waitFor(() -> true);
        r.findViewById(R.id.agregar_boton).performClick();
        Screens.waitFor(() -> true);
        // An emptied name field is the sign of an accepted Agregar. Reservacion.bookingList is a
        // static field, read here without the activity instance.
        assertEquals("", ((EditText) r.findViewById(R.id.nombre_et)).getText().toString());
        assertEquals(1, Reservacion.bookingList.size());
    }

    @Test
    public void finishingWithAnIncompleteFormDropsItsFareAndServices() throws Exception {
        Reservacion r = chooseMonterreyStore(openFirstEvent());
        fillBicycle(r, "Laura Pérez", "25000");
        // Laura's bicycle is added complete. The next form then gets only a backpack and the
        // one-way fare, with no athlete data, so it stays incomplete.
        r.findViewById(R.id.agregar_boton).performClick();
        Screens.waitFor(() -> true);
        ((Switch) r.findViewById(R.id.switch_backpack)).setChecked(true);
        r.findViewById(R.id.idaV).performClick();
        // 1,550.50 for Laura's bicycle, and the next form's one-way fare, insurance and backpack.
        Screens.waitFor(() -> ((TextView) r.findViewById(R.id.cantidad_total_tv)).getText().toString().equals("2,740.80"));
        r.findViewById(R.id.finalizar_boton).performClick();
        // Finalizar drops the unfinished bicycle with a toast and still opens the review.
        assertTrue(ShadowToast.showedToast("Descartado el registro incompleto"));
        BookingsDetail review = Screens.next(r, BookingsDetail.class);
        // The review total is Laura's alone: the dropped form's fare and services are not carried
        // over.
        assertEquals("1,550.50", ((TextView) review.findViewById(R.id.cantidad_total_tv_bd)).getText().toString());
    }

    /** A review card bound again for another bicycle, as the list recycles it, shows that bicycle alone. */
    @Test
    public void reviewCardShowsOnlyTheBicycleItIsBoundTo() throws Exception {
        // Only Laura's bicycle gets the backpack, so the row's visibility tells the two bindings
        // apart.
        Reservacion r = chooseMonterreyStore(openFirstEvent());
        fillBicycle(r, "Laura Pérez", "25000");
        ((Switch) r.findViewById(R.id.switch_backpack)).setChecked(true);
        Screens.waitFor(() -> true);
        r.findViewById(R.id.agregar_boton).performClick();
        Screens.waitFor(() -> true);
        fillBicycle(r, "Mario Ruiz", "18000");
        // Finalizar here takes Mario's complete form as the second bicycle before opening the
        // review.
        r.findViewById(R.id.finalizar_boton).performClick();
        BookingsDetail review = Screens.next(r, BookingsDetail.class);
        RecyclerView cards = review.findViewById(R.id.booking_detail_recycler_view);
        // Cards are laid out after the review opens, so the holder for position 0 can be null at
        // first.
        Screens.waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.renglon_backpack).getVisibility());

        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cards.getAdapter();
        // Binds the holder already showing position 0 to position 1, as the RecyclerView does when
        // it recycles a card. Every field has to be rewritten, down to the backpack row going back
        // to GONE.
        adapter.bindViewHolder(card, 1);
        assertEquals("Mario Ruiz", ((TextView) card.itemView.findViewById(R.id.nombre_bd)).getText().toString());
        assertEquals("Atleta 2", ((TextView) card.itemView.findViewById(R.id.atleta_id_db)).getText().toString());
        assertEquals("Bicicleta 2", ((TextView) card.itemView.findViewById(R.id.bicicleta_id_tv)).getText().toString());
        assertEquals("Servicios 2", ((TextView) card.itemView.findViewById(R.id.services_bd)).getText().toString());
        assertEquals(View.GONE, card.itemView.findViewById(R.id.renglon_backpack).getVisibility());
        // Binding back to 0 checks the reverse: Laura's labels and her backpack row return.
        adapter.bindViewHolder(card, 0);
        assertEquals("Atleta 1", ((TextView) card.itemView.findViewById(R.id.atleta_id_db)).getText().toString());
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.renglon_backpack).getVisibility());
    }

    /**
     * Turns the service's switch on before setting its spinner, the order every timed-service
     * choice in these tests uses.
     */
    static void choose(Reservacion r, int switchId, int spinnerId, int position) throws Exception {
        ((Switch) r.findViewById(switchId)).setChecked(true);
        ((Spinner) r.findViewById(spinnerId)).setSelection(position);
        Screens.waitFor(() -> true);
    }

    /** Each service as name/type/price, sorted, from the app's list or from the stored booking. */
    static String services(JsonArray services) {
        List<String> out = new ArrayList<>();
        for (JsonElement s : services) {
            JsonObject o = s.getAsJsonObject();
            // Price is read as a double, so 200 prints as 200.0, the form the expected strings
            // use.
            out.add(o.get("Name").getAsString() + "/" + o.get("Type").getAsString() + "/" + o.get("Price").getAsDouble());
        }
        // Sorting makes the string independent of the order in which the services were added or
        // serialized.
        Collections.sort(out);
        return String.join(", ", out);
    }

    /** J4 to J6 with two bicycles: each keeps its own services, and the totals add up to the cent. */
    @Test
    public void twoBicyclesKeepTheirOwnServicesFromTheFormToTheService() throws Exception {
        // Granting the calendar permission up front lets the booking add its calendar event
        // without asking, unlike refusedBookingIsSentAgainAndTheCalendarIsAskedFor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        Reservacion r = chooseMonterreyStore(openFirstEvent());
        // The store choice fills the ReservacionDetail and BookingsList singletons. 1400.5 is the
        // unit price that every fare below comes from.
        assertTrue(ReservacionDetail.getInstance().getInformacion().contains("Monterrey"));
        assertEquals("Ciclo Norte", BookingsList.getInstance().getStoreName());
        assertEquals(21, BookingsList.getInstance().getStoreId());
        assertEquals(1400.5, BookingsList.getInstance().getUnitPrice(), 0.001);
        TextView total = r.findViewById(R.id.cantidad_total_tv);

        fillBicycle(r, "Laura Pérez", "25000");
        ((Switch) r.findViewById(R.id.switch_backpack)).setChecked(true);
        ((Switch) r.findViewById(R.id.switch_valet)).setChecked(true);
        // Previo at position 2 is General at 500, and Posterior at position 3 is Plus at 720, as
        // the expected service strings show.
        choose(r, R.id.switch_previo, R.id.pre_spin, 2);
        choose(r, R.id.switch_posterior, R.id.post_spin, 3);
        r.findViewById(R.id.regresoV).performClick();
        // Insurance 150, backpack 200, valet 180, General 500, Plus 720 and the return fare,
        // 1400.5 x 0.65 = 910.325, counted as the 910.33 it shows.
        Screens.waitFor(() -> total.getText().toString().equals("2,660.33"));
        // One way replaces the return fare: 2,660.33 − 910.33 + 840.30 = 2,590.30.
        r.findViewById(R.id.idaV).performClick();
        Screens.waitFor(() -> total.getText().toString().equals("2,590.30"));
        r.findViewById(R.id.agregar_boton).performClick();
        Screens.waitFor(() -> true);
        assertEquals("", ((EditText) r.findViewById(R.id.nombre_et)).getText().toString());
        // The next bicycle starts with the first insurance and the round trip, counted once.
        assertEquals("4,140.80", total.getText().toString());
        // The fresh form holds exactly one insurance and one trip service, with nothing copied
        // from the first bicycle.
        assertEquals(1, count(r, "Seguro"));
        assertEquals(1, count(r, "Viaje"));

        // Insurance position 1 costs 300.5, and the rims switch adds 250.
        fillBicycle(r, "Mario Ruiz", "18000");
        ((Spinner) r.findViewById(R.id.seguros_spin)).setSelection(1);
        ((Switch) r.findViewById(R.id.switch_rines)).setChecked(true);
        choose(r, R.id.switch_previo, R.id.pre_spin, 3);
        ((Switch) r.findViewById(R.id.switch_previo)).setChecked(false);
        // With previo switched off after choosing Plus: 2,590.30 + 1,400.50 + 300.50 + 250 =
        // 4,541.30, so the off switch removes its 720.
        Screens.waitFor(() -> total.getText().toString().equals("4,541.30"));
        ((Switch) r.findViewById(R.id.switch_previo)).setChecked(true);
        // Switching previo back on restores the spinner's Plus at 720 without choosing it again.
        choose(r, R.id.switch_posterior, R.id.post_spin, 2);
        r.findViewById(R.id.idaV).performClick();
        r.findViewById(R.id.redondoV).performClick();
        // One way and then round trip leaves a single Redondo service at the 1400.5 fare: 4,541.30
        // + 720 + 500 = 5,761.30.
        Screens.waitFor(() -> total.getText().toString().equals("5,761.30"));
        r.findViewById(R.id.finalizar_boton).performClick();
        BookingsDetail review = Screens.next(r, BookingsDetail.class);

        // Trip services carry a price of 0.0 in the service list; their fare shows only in the
        // total.
        String first = "Backpack/Adicional/200.0, General/Previo/500.0, Ida/Viaje/0.0, Plus/Posterior/720.0, Seguro/Seguro/150.0, Valet/Adicional/180.0";
        String second = "General/Posterior/500.0, Juego de Rines/Adicional/250.0, Plus/Previo/720.0, Redondo/Viaje/0.0, Seguro/Seguro/300.5";
        // BookingsList keeps the bicycles in the order they were added, so Laura's is index 0.
        List<Booking> bookings = BookingsList.getInstance().getBookingsList();
        assertEquals(first, services(new Gson().toJsonTree(bookings.get(0).getServices()).getAsJsonArray()));
        assertEquals(second, services(new Gson().toJsonTree(bookings.get(1).getServices()).getAsJsonArray()));
        assertEquals("5,761.30", ((TextView) review.findViewById(R.id.cantidad_total_tv_bd)).getText().toString());

        acceptTermsWithoutCard(review, "laura@correo.mx");
        Screens.waitFor(() -> backend.bookings.size() == 2);
        // The backend stores each bicycle as its own booking, 5001 and 5002, with the same service
        // set the app held.
        assertEquals(first, services(backend.bookings.get(5001).getAsJsonArray("Services")));
        assertEquals(second, services(backend.bookings.get(5002).getAsJsonArray("Services")));
        // The negative button of the calendar-event dialog ends the review with a result.
        Screens.waitFor(() -> review.getFragmentManager().findFragmentByTag("DialogoEvento") != null);
        ((DialogFragment) review.getFragmentManager().findFragmentByTag("DialogoEvento")).getDialog().findViewById(R.id.negative).performClick();
        // Robolectric does not deliver results by itself. The review's result code and intent are
        // handed back against the intent the form started, and the form then finishes too.
        shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivityForResult().intent,
                shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(r.isFinishing());
    }

    /**
     * The shortest path to a review: one complete bicycle with the default round trip and
     * insurance, 1,550.50, then Finalizar.
     */
    static BookingsDetail reviewOneBicycle() throws Exception {
        Reservacion r = chooseMonterreyStore(openFirstEvent());
        fillBicycle(r, "Laura Pérez", "25000");
        r.findViewById(R.id.finalizar_boton).performClick();
        return Screens.next(r, BookingsDetail.class);
    }

    static void acceptTermsWithoutCard(BookingsDetail review, String email) throws Exception {
        // confirmar opens the terms. The dialog tagged Dialogo that follows takes the path without
        // a card through its negative button and goes on to the email dialog.
        review.findViewById(R.id.confirmar_boton).performClick();
        Screens.waitFor(() -> review.findViewById(R.id.button_aceptar) != null);
        review.findViewById(R.id.button_aceptar).performClick();
        Screens.waitFor(() -> review.getFragmentManager().findFragmentByTag("Dialogo") != null);
        ((DialogFragment) review.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.negative).performClick();
        typeEmailAndAccept(email);
    }

    static void typeEmailAndAccept(String email) throws Exception {
        // Other dialogs can be shown first, so the wait is for the latest one that has the email
        // field; button1 is its positive button.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.email_booking_et) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_booking_et)).setText(email);
        dialog.findViewById(android.R.id.button1).performClick();
        Screens.waitFor(() -> true);
    }

    /** J6 and J18: a refreshed push token goes out with the next booking. */
    @Test
    public void bookingWithoutCardIsStoredWithItsIdsTokenAndCalendarEvent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // Two refreshes in a row, so the booking must carry the later token, not the first one
        // stored.
        for (String token : new String[]{"token-anterior", "token-del-dispositivo"}) {
            FirebaseInstanceId.getInstance().setToken(token);
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        }

        BookingsDetail review = reviewOneBicycle();
        // "laura@" is refused with a toast. The email dialog stays up with its message, and no
        // progress dialog is left showing.
        acceptTermsWithoutCard(review, "laura@");
        Screens.waitForToast(review.getString(R.string.email_incorrecto));
        assertEquals(review.getString(R.string.mensaje_email_booking),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.email_booking_tv)).getText().toString());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        // The same dialog is answered again, with a full address.
        typeEmailAndAccept("laura@correo.mx");
        // Waits for the Device field as well, since the token travels inside the stored booking.
        Screens.waitFor(() -> backend.bookings.size() == 1 && backend.bookings.get(5001).has("Device"));
        JsonObject stored = backend.bookings.get(5001);
        assertEquals("Laura Pérez", stored.getAsJsonObject("User").get("Name").getAsString());
        assertEquals("laura@correo.mx", stored.get("PaymentEmail").getAsString());
        assertEquals("token-del-dispositivo", stored.getAsJsonObject("Device").get("Token").getAsString());
        // The local database keeps the backend's id for the new booking.
        Cursor ids = DatabaseOperations.getInstance(review).getBookingsIds();
        assertTrue(ids.moveToFirst());
        assertEquals(5001, ids.getInt(0));

        Screens.waitFor(() -> review.getFragmentManager().findFragmentByTag("DialogoEvento") != null);
        // The first insert into the content resolver is the calendar event; its start is read back
        // in the default time zone.
        ContentValues event = shadowOf(review.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Triatlón Valle de Bravo", event.getAsString(CalendarContract.Events.TITLE));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(10, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MAY, start.get(Calendar.MONTH));
        ((DialogFragment) review.getFragmentManager().findFragmentByTag("DialogoEvento")).getDialog().findViewById(R.id.negative).performClick();
        // The negative button of the event dialog finishes the review.
        assertTrue(review.isFinishing());
    }

    /** J6 and its error paths: a refused booking can be sent again, and the calendar is asked for. */
    @Test
    public void refusedBookingIsSentAgainAndTheCalendarIsAskedFor() throws Exception {
        BookingsDetail review = reviewOneBicycle();
        // The first send gets a 500: an error toast, and the review stays open for another try.
        try (AutoCloseable failing = Screens.serverAnswers("/api/SendReservationForm", 500)) {
            acceptTermsWithoutCard(review, "laura@correo.mx");
            Screens.waitForToast("Error. Intentelo nuevamente");
        }
        assertFalse(review.isFinishing());
        acceptTermsWithoutCard(review, "laura@correo.mx");
        // No calendar permission is granted in this test, so after the booking the screen requests
        // it.
        Screens.waitFor(() -> backend.bookings.size() == 1 && shadowOf(review).getLastRequestedPermission() != null);
        calendarGrantedAfterTheBooking(review);
    }

    /** The screen that booked asked for the calendar: once granted, the event is added and the final dialog shows. */
    static void calendarGrantedAfterTheBooking(Activity screen) throws Exception {
        // Before the grant, the request names WRITE_CALENDAR, no event has been inserted and no
        // event dialog is shown.
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(screen.getFragmentManager().findFragmentByTag("DialogoEvento"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // Delivers a granted result with request code 1; only then is the event inserted and the
        // dialog shown.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.waitFor(() -> screen.getFragmentManager().findFragmentByTag("DialogoEvento") != null);
        ContentValues event = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(10, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MAY, start.get(Calendar.MONTH));
    }

    static void validateCode(BookingsDetail review, boolean giftCard, String code) throws Exception {
        review.findViewById(R.id.button_discount_bd).performClick();
        // The gift-card switch decides which kind of code the dialog checks.
        Screens.waitFor(() -> review.getFragmentManager().findFragmentByTag("descuento") != null);
        Dialog dialog = ((DialogFragment) review.getFragmentManager().findFragmentByTag("descuento")).getDialog();
        if (giftCard) {
            ((Switch) dialog.findViewById(R.id.switch_gift_card)).setChecked(true);
        }
        EditText field = dialog.findViewById(R.id.code_value_dd);
        for (char c : code.toCharArray()) {
            // Appends each character to the field's Editable in turn instead of replacing the text
            // at once.
            field.getText().append(c);
        }
        dialog.findViewById(R.id.button_validate).performClick();
    }

    @Test
    public void couponAndGiftCardLowerTheTotalAndAnUnknownCodeIsRefused() throws Exception {
        BookingsDetail review = reviewOneBicycle();
        TextView total = review.findViewById(R.id.cantidad_total_tv_bd);
        assertEquals("1,550.50", total.getText().toString());
        validateCode(review, false, "NOEXISTE");
        // An unknown code is refused with a toast and leaves the total unchanged.
        Screens.waitForToast("El cupón no existe");
        validateCode(review, false, "TRI10");
        // TRI10 takes off 140.05: 1,550.50 − 140.05 = 1,410.45.
        Screens.waitFor(() -> total.getText().toString().equals("1,410.45"));
        validateCode(review, true, "1111222233334444");
        // The gift card then takes off 500, leaving 910.45.
        Screens.waitFor(() -> total.getText().toString().equals("910.45"));

        // The coupon is 10 % of the bicycle's unit price, in its payment too.
        acceptTermsWithoutCard(review, "laura@correo.mx");
        Screens.waitFor(() -> backend.bookings.size() == 1);
        // 1400.5 − 140.05 = 1,260.45.
        assertEquals(1260.45, backend.bookings.get(5001).getAsJsonObject("Payment").get("Payment").getAsDouble(), 0.001);
    }

    @Test
    public void giftCardCoveringTheTotalWorksWhereCommaIsTheDecimalMark() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally and later tests keep
        // their own.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            Reservacion r = chooseMonterreyStore(openFirstEvent());
            fillBicycle(r, "Laura Pérez", "25000");
            // One way makes the starting total 840.30 + 150 = 990.30.
            r.findViewById(R.id.idaV).performClick();
            Screens.waitFor(() -> true);
            r.findViewById(R.id.finalizar_boton).performClick();
            BookingsDetail review = Screens.next(r, BookingsDetail.class);
            TextView total = review.findViewById(R.id.cantidad_total_tv_bd);
            validateCode(review, false, "DOS50");
            // DOS50 takes off 700.25, half of 1400.5, leaving 290,05 with a comma as the decimal
            // mark.
            Screens.waitFor(() -> total.getText().toString().equals("290,05"));
            validateCode(review, true, "1111222233334444");
            // The gift card's 500 is more than what is left, and the total stops at 0,00 instead
            // of going negative.
            Screens.waitFor(() -> total.getText().toString().equals("0,00"));
        } finally {
            Locale.setDefault(before);
        }
    }

    private static long count(Reservacion r, String type) {
        // Counts services of one type in the form's own services list.
        return r.services.stream().filter(s -> s.getType().equals(type)).count();
    }

    @Test
    public void formRefusesBadFieldsAndServicesChangeTheTotal() throws Exception {
        Reservacion r = chooseMonterreyStore(openFirstEvent());
        TextView total = r.findViewById(R.id.cantidad_total_tv);
        // The default total is the 1400.5 round trip plus 150 insurance.
        assertEquals("1,550.50", total.getText().toString());
        fillBicycle(r, "Laura Pérez", "0");
        type(r, R.id.telefono_et, "123");
        // A value of 0 and a three-digit phone draw both the athlete and the bicycle field toasts.
        r.findViewById(R.id.agregar_boton).performClick();
        assertTrue(ShadowToast.showedToast(r.getString(R.string.campos_atleta_vacios)));
        assertTrue(ShadowToast.showedToast(r.getString(R.string.campos_bici_vacios)));
        type(r, R.id.telefono_et, "5512345678");
        type(r, R.id.correo_et, "laura@");
        type(r, R.id.valor_bici_et, "25000");
        Screens.waitFor(() -> true);
        r.findViewById(R.id.agregar_boton).performClick();
        // With those fields fixed, the incomplete address is the one refusal left.
        assertTrue(ShadowToast.showedToast(r.getString(R.string.email_incorrecto)));

        ((Spinner) r.findViewById(R.id.seguros_spin)).setSelection(1);
        // Insurance 1 is 300.5: 1,400.50 + 300.50 = 1,701.00. Going back to 0 restores 150 and
        // still leaves one insurance service, not two.
        Screens.waitFor(() -> total.getText().toString().equals("1,701.00"));
        ((Spinner) r.findViewById(R.id.seguros_spin)).setSelection(0);
        Screens.waitFor(() -> total.getText().toString().equals("1,550.50"));
        assertEquals(1, count(r, "Seguro"));

        r.findViewById(R.id.idaV).performClick();
        // 840.30 one way plus 150 insurance; the trip service is replaced, not added.
        Screens.waitFor(() -> total.getText().toString().equals("990.30"));
        assertEquals(1, count(r, "Viaje"));

        ((Switch) r.findViewById(R.id.switch_previo)).setChecked(true);
        ((Spinner) r.findViewById(R.id.pre_spin)).setSelection(1);
        // Previo position 1 adds 350 and position 2 adds 500. Changing the choice swaps the
        // service, so only one Previo remains.
        Screens.waitFor(() -> total.getText().toString().equals("1,340.30"));
        ((Spinner) r.findViewById(R.id.pre_spin)).setSelection(2);
        Screens.waitFor(() -> total.getText().toString().equals("1,490.30"));
        assertEquals(1, count(r, "Previo"));
        ((Switch) r.findViewById(R.id.switch_previo)).setChecked(false);
        // Switching previo off removes its service at once.
        assertEquals(0, count(r, "Previo"));

        r.findViewById(R.id.close_imageButton).performClick();
        Screens.waitFor(() -> r.getFragmentManager().findFragmentByTag("Dialogo") != null);
        ((DialogFragment) r.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.positive).performClick();
        // close asks first, and its positive answer keeps the form open.
        assertTrue(!r.isFinishing());
        r.onBackPressed();
        Screens.waitFor(() -> r.getFragmentManager().findFragmentByTag("Dialogo") != null
                && ((DialogFragment) r.getFragmentManager().findFragmentByTag("Dialogo")).getDialog() != null);
        ((DialogFragment) r.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.negative).performClick();
        // A back press asks the same question, and the negative answer finishes the form.
        assertTrue(r.isFinishing());
    }
}
