package mx.com.talsanor.tribike.Database_Models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the local tables DatabaseOperations reads and writes: the cached events, cities and
 * stores, the collection points, the ids of the bookings made on this device and the push tokens.
 */
public class DataBaseTribike extends SQLiteOpenHelper {

    private static final String NOMBRE_BASE_DATOS = "tribike.db";
    private static final int VERSION_ACTUAL = 1;

    public DataBaseTribike(Context contexto) {
        super(contexto, NOMBRE_BASE_DATOS, null, VERSION_ACTUAL);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
                "eventos", TribikesContract.Evento.ID, TribikesContract.Evento.NOMBRE_EVENTO,
                TribikesContract.Evento.FECHA, TribikesContract.Evento.DETALLE,
                TribikesContract.Evento.IMAGEN, TribikesContract.Evento.UBICACION));
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s REAL)",
                "ciudad", TribikesContract.Ciudad.ID, TribikesContract.Ciudad.NOMBRE_CIUDAD,
                TribikesContract.Ciudad.PRECIO_CIUDAD));
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT)",
                "tienda", TribikesContract.Tienda.ID, TribikesContract.Tienda.NOMBRE));
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER)",
                "bookings_ids", TribikesContract.BookingsIds.BOOKING_ID));
        db.execSQL(String.format("CREATE TABLE %s (%s TEXT)", "token", TribikesContract.Token.TOKEN));
        // The same columns as DatabaseOperations.createCollectionPointsTable, which rebuilds it.
        db.execSQL("CREATE TABLE detalles_tienda (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT NOT NULL UNIQUE,"
                + " address TEXT NOT NULL, email TEXT NOT NULL, name TEXT NOT NULL, phone TEXT NOT NULL,"
                + " schedule TEXT NOT NULL, lat TEXT, lng TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
