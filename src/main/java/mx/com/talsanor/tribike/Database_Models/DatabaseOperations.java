package mx.com.talsanor.tribike.Database_Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import mx.com.talsanor.tribike.Retrofit.AvailableStores.CityAvailableStores;
import mx.com.talsanor.tribike.Retrofit.AvailableStores.StoresAvailableStores;
import mx.com.talsanor.tribike.Retrofit.CollectionPoints.StoreDetails;
import mx.com.talsanor.tribike.Retrofit.EventsCalendar.EventCalendar;

/**
 * Single access point to the local SQLite data. Every method gets the database from one shared
 * helper, and each returned Cursor belongs to the caller, who must close it.
 */
public final class DatabaseOperations {

    private static final DatabaseOperations ourInstance = new DatabaseOperations();
    private static DataBaseTribike dataBaseTribike;

    /**
     * The helper is built from the first Context passed here. Later calls reuse it and ignore
     * their argument, and the same instance is always returned.
     */
    public static DatabaseOperations getInstance(Context contexto) {
        if (dataBaseTribike == null) {
            dataBaseTribike = new DataBaseTribike(contexto);
        }
        return ourInstance;
    }

    private DatabaseOperations() {
    }


    /** Returna todos los campos de una ciudad especifica desde la base de datos, pasando como parametro el id de esa ciudad*/
    public Cursor getCiudadById(String cityID) {

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        //Proyeccion de lo necesitado
        String[] projection = {
                "*"
        };
        //Filtamos por el id que obtuvimos
        String where = TribikesContract.Ciudad.ID + " = ?";
        //Ejecutamos querry
        Cursor res = db.query(
                "ciudad",
                projection,
                where,
                new String[]{cityID + ""},
                null,
                null,
                null);

        // Returns an empty Cursor, not null, when no city has that id. A null cityID becomes the
        // text "null" through the + "" concatenation and is matched literally.
        return res;
    }

    /**Guardamos una ciudades en la base de datos, solo pasando el modelo*/
    public boolean insertaCiudad(CityAvailableStores cityStore) {

        //Obtener referencia a la base de datos para poder escribir en ella
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        //Crear un mapa de valores, donde las columnas son llaves
        ContentValues values = new ContentValues();

        //Agg los datos
        values.put(TribikesContract.Ciudad.ID, cityStore.getCityID());
        values.put(TribikesContract.Ciudad.NOMBRE_CIUDAD, cityStore.getCityName());
        values.put(TribikesContract.Ciudad.PRECIO_CIUDAD, cityStore.getPrice());

        boolean createSuccessful;
        // insertOrThrow raises SQLException on failure, for example a constraint violation. It is
        // caught here so callers get false instead of an exception.
        try {
            // Insertar la nueva fila, lanzando un error si no se puede insertar
            db.insertOrThrow("ciudad", null, values);
            createSuccessful = true;
        } catch (Exception e) {
            Log.d("INSERTAR_CIUDAD", e + "");
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /**Borra todas las ciudades guardadas*/
    public boolean borrarCiudades() {

        //Referencia a la base de datos para poder escribir en ella
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        //Ejecutamos el DELETE
        int deletedRows = db.delete("ciudad", null, null);
        Log.d("DELETED_ROWS", "Ciudades: " + deletedRows);

        // The null where clause removes every row. An already empty table also returns false, so
        // false does not mean the delete failed.
        return deletedRows > 0;
    }

    /** Returna todos los campos de una tienda especifica desde la base de datos, pasando como parametro el id de esa tienda*/
    public Cursor getTiendaById(String storeID) {

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        //Proyeccion de lo necesitado
        String[] projection = {
                "*"
        };
        //Filtamos por el id que obtuvimos
        String where = TribikesContract.Tienda.ID + " = ?";
        //Ejecutamos querry
        Cursor res = db.query(
                "tienda",
                projection,
                where,
                new String[]{storeID + ""},
                null,
                null,
                null);

        // Empty Cursor when no store matches. The caller closes it.
        return res;
    }

    /** Inserta la tienda en la base de datos, solo insertando el modelo de la tienda*/
    public boolean insertaTienda(StoresAvailableStores store) {

        //Ontener referencia a la base de datos para poder escribir en ella.
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Crear un mapa de valores, donde las columnas son llaves.
        ContentValues values = new ContentValues();
        values.put(TribikesContract.Tienda.ID, store.getStoreID());
        values.put(TribikesContract.Tienda.NOMBRE, store.getStoreName());

        boolean createSuccessful;
        // Failures are logged and turned into false, as in insertaCiudad.
        try {
            // Insertar la nueva fila, lanzando un error si no se puede insertar
            db.insertOrThrow("tienda", null, values);
            createSuccessful = true;
        } catch (Exception e) {
            Log.d("INSERTAR_TIENDA", e + "");
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /** Borra todas las tiendas en la base de datos */
    public boolean borrarTiendas() {

        //Referencia a la base de datos para escribir en ella
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Ejecutamos el delete
        int deletedRows = db.delete("tienda", null, null);
        Log.d("DELETED_ROWS", "" + deletedRows);

        // Also false when there were no rows to delete.
        return deletedRows > 0;
    }

    /** Returna todos los campos de un evento especifica desde la base de datos, pasando como parametro el id de eso evento*/
    public Cursor getEventoById(String eventID) {

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        //Proyeccion de lo necesitado
        String[] projection = {
                "*"
        };
        //Filtamos por el id que obtuvimos
        String where = TribikesContract.Evento.ID + " = ?";
        //Ejecutamos querry
        Cursor res = db.query(
                "eventos",
                projection,
                where,
                new String[]{eventID + ""},
                null,
                null,
                null);

        // Empty Cursor when no event matches.
        return res;
    }

    /** Inserta el evento pasando como parametro el modelo*/
    public boolean insertEvento(EventCalendar eventCalendar) {

        //Ontener referencia a la base de datos para poder escribir en ella.
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Crear un mapa de valores, donde las columnas son llaves.
        ContentValues values = new ContentValues();
        values.put(TribikesContract.Evento.ID, eventCalendar.getEventID());
        values.put(TribikesContract.Evento.NOMBRE_EVENTO, eventCalendar.getName());
        values.put(TribikesContract.Evento.FECHA, eventCalendar.getDate());
        values.put(TribikesContract.Evento.DETALLE, eventCalendar.getDetail());
        values.put(TribikesContract.Evento.IMAGEN, eventCalendar.getImage());
        values.put(TribikesContract.Evento.UBICACION, eventCalendar.getLocation());

        boolean createSuccessful;
        // Any insert error, such as a repeated id the table does not accept, comes back as false.
        try {
            // Insertar la nueva fila, lanzando un error si no se puede insertar
            db.insertOrThrow("eventos", null, values);
            createSuccessful = true;
        } catch (Exception e) {
            Log.d("INSERTAR_TIENDA", e + "");
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /** Insertar los detalles de la tienda, pasando como parametro el modelo*/
    public boolean insertDetallesTienda(StoreDetails store) {

        //Ontener referencia a la base de datos para poder escribir en ella.
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Crear un mapa de valores, donde las columnas son llaves.
        ContentValues values = new ContentValues();
        // With the table built by createCollectionPointsTable, a null in any of these six fields
        // breaks NOT NULL, and an id already stored breaks UNIQUE. Either way the method returns
        // false. lat and lng are left empty here and set later by updateDetalleTiendaById.
        values.put(TribikesContract.StoreDetail.ID, store.getID());
        values.put(TribikesContract.StoreDetail.ADDRESS, store.getAddress());
        values.put(TribikesContract.StoreDetail.EMAIL, store.getEmail());
        values.put(TribikesContract.StoreDetail.NAME, store.getName());
        values.put(TribikesContract.StoreDetail.PHONE, store.getPhone());
        values.put(TribikesContract.StoreDetail.SCHEDULE, store.getSchedule());

        boolean createSuccessful;
        try {
            // Insertar la nueva fila, lanzando un error si no se puede insertar
            db.insertOrThrow("detalles_tienda", null, values);
            createSuccessful = true;
        } catch (Exception e) {
            Log.d("INSERTAR_DETALLES_T", e + "");
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /** Returna todos los campos de las tiendas desde la base de datos*/
    public Cursor getDetalleTiendas() {

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        //Proyeccion de lo necesitado
        String[] projection = {
                "*"
        };

        //Ejecutamos querry
        Cursor res = db.query(
                "detalles_tienda",
                projection,
                null,
                null,
                null,
                null,
                null);

        // Every collection point row, in no set order, since no ORDER BY is given.
        return res;
    }

    /** Returna todos los campos de las tiendas desde la base de datos pasando como parametro el id de ella*/
    public Cursor getDetalleTiendaById(String storeID) {

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        //Proyeccion de lo necesitado
        String[] projection = {
                "*"
        };
        //Obtenemos el id
        String where = TribikesContract.StoreDetail.ID + " = ?";
        //Ejecutamos querry
        Cursor res = db.query(
                "detalles_tienda",
                projection,
                where,
                new String[]{storeID + ""},
                null,
                null,
                null);

        // A null storeID is sent as the text "null".
        return res;
    }

    /** Retorna la base de datos con permisos de escritura*/
    public SQLiteDatabase getDB() {
        // Hands out the helper's shared writable connection. Anything done on it affects every
        // other method here.
        return dataBaseTribike.getWritableDatabase();
    }

    /** Actualiza las latitudes y longitudes de las tiendas, pasando como parametros la lat, lng y el id, para indicar que tienda es*/
    public boolean updateDetalleTiendaById(String storeID, String lat, String lng) {

        //Ontener referencia a la base de datos para poder escribir en ella.
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Crear un mapa de valores, donde las columnas son llaves.
        ContentValues values = new ContentValues();
        // Only lat and lng change; the other columns keep their inserted values. Both are stored
        // as text, matching their TEXT columns.
        values.put(TribikesContract.StoreDetail.LAT, lat);
        values.put(TribikesContract.StoreDetail.LNG, lng);

        boolean createSuccessful;
        // The row is chosen by the store id column, not by _id.
        try {
            // Actualizar la fila de la tienda indicada
            db.update("detalles_tienda", values,
                    TribikesContract.StoreDetail.ID + " = ?", new String[]{storeID + ""});
            createSuccessful = true;
        } catch (Exception e) {
            Log.d("Actualizando Lat y long", " Error: " + e);
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /** Inserta un booking (reservacion) en la base de datos, solo insertando el id de la reservacion*/
    public boolean insertaBookingId(int bookingId) {

        //Ontener referencia a la base de datos para poder escribir en ella.
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Crear un mapa de valores, donde las columnas son llaves.
        ContentValues values = new ContentValues();
        values.put(TribikesContract.BookingsIds.BOOKING_ID, bookingId);

        boolean createSuccessful;
        try {
            // insert answers -1, without throwing, when the row is not stored.
            createSuccessful = db.insert("bookings_ids", null, values) != -1;
        } catch (Exception e) {
            Log.d("INSERT_BOOKINGS_ID", e + "");
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /** Obtener todos los ids de los bookings=reservaciones desde la base de datos*/
    public Cursor getBookingsIds() {
        // Stays null if rawQuery throws, so callers must check for null before using the Cursor.
        Cursor result = null;

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        try {
            // The table name is a constant, so no outside input reaches the formatted SQL.
            final String WHIT_STATEMENTS = "SELECT * FROM %s";
            String sql = String.format(WHIT_STATEMENTS, "bookings_ids");

            //Ejecutamos el querry
            result = db.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("ERROR_DB", e + "");
        }

        return result;
    }

    /** Obtener una reservacion del los bookings=reservaciones desde la base de datos, pasando como parametro el id de la reservacion*/
    public Cursor getBookingById(int bookingId) {

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        //Proyeccion de lo necesitado
        String[] projection = {
                "*"
        };

        //Obtenemos el id de la reservacion
        String where = TribikesContract.BookingsIds.BOOKING_ID + " = ?";
        //Ejecutamos querry
        Cursor res = db.query(
                "bookings_ids",
                projection,
                where,
                new String[]{bookingId + ""},
                null,
                null,
                null);

        // Empty Cursor when that booking id was never stored.
        return res;
    }

    /** Elimina la tabla de todos los puntos de recolecion*/
    public void deleteCollectionPointsTable() {

        //Borra la tabla de detalles de tienda
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();
        // Removes the table and all its rows. createCollectionPointsTable must run next; until
        // then every collection point read or insert fails on the missing table.
        db.execSQL("DROP TABLE IF EXISTS detalles_tienda");
    }

    /** Crea la tabla de puntos*/
    public void createCollectionPointsTable() {
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // There is no IF NOT EXISTS, so this throws if the table is still there; call
        // deleteCollectionPointsTable first. _id is the row key, while the store id is UNIQUE so
        // one store cannot be stored twice. lat and lng stay nullable because insertDetallesTienda
        // does not fill them.
        db.execSQL(String.format("CREATE TABLE %s (" +
                        "%s INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "%s TEXT NOT NULL UNIQUE," +
                        "%s TEXT NOT NULL," +
                        "%s TEXT NOT NULL," +
                        "%s TEXT NOT NULL," +
                        "%s TEXT NOT NULL," +
                        "%s TEXT NOT NULL," +
                        "%s TEXT," +
                        "%s TEXT" +
                        ")",
                "detalles_tienda",
                "_id",
                TribikesContract.StoreDetail.ID,
                TribikesContract.StoreDetail.ADDRESS,
                TribikesContract.StoreDetail.EMAIL,
                TribikesContract.StoreDetail.NAME,
                TribikesContract.StoreDetail.PHONE,
                TribikesContract.StoreDetail.SCHEDULE,
                TribikesContract.StoreDetail.LAT,
                TribikesContract.StoreDetail.LNG));
    }

    /** Inserta el token pasando como parametro el token en un string*/
    public boolean insertaToken(String token) {

        //Ontener referencia a la base de datos para poder escribir en ella.
        SQLiteDatabase db = dataBaseTribike.getWritableDatabase();

        // Crear un mapa de valores, donde las columnas son llaves.
        ContentValues values = new ContentValues();
        values.put(TribikesContract.Token.TOKEN, token);

        boolean createSuccessful;
        try {
            // Each call adds a new row; earlier tokens are not removed here.
            createSuccessful = db.insert("token", null, values) != -1;
        } catch (Exception e) {
            Log.d("INSERT_TOKEN", e + "");
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /** Obtiene el token desde la base de datos*/
    public Cursor getToken() {
        // Null if the query throws. Otherwise the Cursor holds every stored token row, possibly
        // several.
        Cursor result = null;

        //Obtener acceso a la base de datos (Tener permisos de lectura unicamente para no borrar ningun elemento)
        SQLiteDatabase db = dataBaseTribike.getReadableDatabase();

        try {
            final String WHIT_STATEMENTS = "SELECT * FROM %s";
            String sql = String.format(WHIT_STATEMENTS, "token");

            //Ejecuttamos el query
            result = db.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("ERROR_DB", e + "");
        }

        return result;
    }
}
