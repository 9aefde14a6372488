/*
 * Stores session values for the app (user, event, store, booking and status ids, event and store
 * text, and three permission flags) in one private SharedPreferences file. Each setter opens an
 * editor, writes one key and applies it. Each getter reads that same key and falls back to 0, an
 * empty string or false when nothing is stored. Instances keep only the Context, so any instance
 * built from the same app reads and writes the same stored values.
 */
package mx.com.talsanor.tribike.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String PREFS_NAME = "prefs";
    /**
     * Key strings shared by each setter and getter pair; renaming one leaves values already saved
     * under the old key unread.
     */
    private final String USER_ID, EVENT_ID, EVENT, STORE_ID, STORE, BOOKING_ID, STATUS_ID, IS_ADMIN, CAN_EDIT,
            CAN_EDIT_PAYMENT;

    private final Context context;

    public SharedPreferencesUtils(Context mContext) {
        USER_ID = "userId";
        EVENT_ID = "event_id";
        EVENT = "event";
        STORE_ID = "store_id";
        STORE = "store";
        BOOKING_ID = "booking_id";
        STATUS_ID = "status_id";
        IS_ADMIN = "is_admin";
        CAN_EDIT = "can_edit";
        CAN_EDIT_PAYMENT = "edit_payment";
        this.context = mContext;
    }

    /**
     * Fetched again on every call rather than cached; MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences getSettings() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setUserId(int userId) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putInt(USER_ID, userId);
        // apply() updates memory at once and saves to disk in the background, so a getter called
        // right after sees the new value but a save failure is not reported.
        edit.apply();
    }

    public int getUserId() {
        // Returns 0 when nothing is stored, so a stored 0 looks the same as no user.
        return getSettings().getInt(USER_ID, 0);
    }

    public void setEventID(int code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putInt(EVENT_ID, code);
        edit.apply();
    }

    public int getEventId() {
        return getSettings().getInt(EVENT_ID, 0);
    }

    public void setStoreId(int code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putInt(STORE_ID, code);
        edit.apply();
    }

    public int getStoreId() {
        return getSettings().getInt(STORE_ID, 0);
    }

    public void setEvent(String store) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putString(EVENT, store);
        edit.apply();
    }

    public String getEvent() {
        // Empty string when no event has been saved.
        return getSettings().getString(EVENT, "");
    }

    public void setStore(String store) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putString(STORE, store);
        edit.apply();
    }

    public String getStore() {
        return getSettings().getString(STORE, "");
    }

    public void setBookingId(int code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putInt(BOOKING_ID, code);
        edit.apply();
    }

    public int getBookingId() {
        return getSettings().getInt(BOOKING_ID, 0);
    }

    public void setStatusId(int code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putInt(STATUS_ID, code);
        edit.apply();
    }

    public int getStatusId() {
        return getSettings().getInt(STATUS_ID, 0);
    }

    public void setIsAdmin(boolean code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putBoolean(IS_ADMIN, code);
        edit.apply();
    }

    public boolean isAdmin() {
        // Defaults to false, so each permission flag stays off until it is explicitly set.
        return getSettings().getBoolean(IS_ADMIN, false);
    }

    public void setCanEdit(boolean code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putBoolean(CAN_EDIT, code);
        edit.apply();
    }

    public boolean canEdit() {
        return getSettings().getBoolean(CAN_EDIT, false);
    }

    public void setCanEditPayment(boolean code) {
        SharedPreferences.Editor edit = getSettings().edit();
        edit.putBoolean(CAN_EDIT_PAYMENT, code);
        edit.apply();
    }

    public boolean canEditPayment() {
        return getSettings().getBoolean(CAN_EDIT_PAYMENT, false);
    }
}
