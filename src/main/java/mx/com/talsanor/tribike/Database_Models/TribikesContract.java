package mx.com.talsanor.tribike.Database_Models;

import java.util.UUID;

/**
 * Column names for the local tables. Each value is the literal SQL column name, so it must stay
 * equal to the column in the created table.
 */
public class TribikesContract {

    /** CONSTRUCTOR*/
    private TribikesContract() {
    }


    /** Definir los objetos de usuario. Columnas de la tabla de usuario*/
    public static class Usuario implements ColumnsUsuario {

        /**
         * Genera un UUID aleatorio para identificar un objeto Usuario
         *
         * @return Un valor UUID aleatorio
         */
        public static String generateIdUsuario() {
            // Random version 4 UUID, 36 characters with hyphens, not derived from any user data.
            return UUID.randomUUID().toString();
        }
    }

    /**
     * Constants live in package-private interfaces. The public classes implement them so callers
     * can write TribikesContract.Usuario.ID. Several tables reuse "id", so an ID constant only has
     * meaning together with its table.
     */
    interface ColumnsUsuario {
        String ID = "id";
        String NOMBRE = "nombre";
        String EMAIL = "email";
        String TELEFONO = "telefono";
        String CIUDAD = "ciudad";
    }

    /** Definir los objetos bicicleta. Columnas para la tabla bicicleta*/
    public static class Bicicleta implements ColumnsBicicleta {

        /**
         * Genera un UUID aleatorio para identificar un objeto bicicleta
         *
         * @return Un valor UUID aleatorio
         */
        public static String generateIdBicicleta() {
            return UUID.randomUUID().toString();
        }
    }

    interface ColumnsBicicleta {
        String ID = "id";
        String COLOR = "color";
        String MARCA = "marca";
        String MODELO = "modelo";
        String MARCA_RINES = "marca_rines";
        String MARCA_LLANTAS = "marca_llantas";
        String NUMERO_SERIE = "numero_serie";
        String VALOR_BICICLETA = "valor_bicicleta";
        String GRUPO = "grupo";
    }

    /** Definir los objetos de ciudad. Columnas de la tabla de ciudad*/
    public static class Ciudad implements ColumnsCiudad {
    }

    interface ColumnsCiudad {
        String ID = "id";
        String NOMBRE_CIUDAD = "nombre_ciudad";
        String PRECIO_CIUDAD = "precio_ciudad";

    }

    /** Definir los objetos de tienda. Columnas de la tabla tiendas*/
    public static class Tienda implements ColumnsTienda {
    }

    interface ColumnsTienda {
        String ID = "id";
        String NOMBRE = "nombre_tienda";
    }

    /** Definir los objetos de los eventos. Columnas de la tabla eventos*/
    public static class Evento implements ColumnsEvento {
    }

    interface ColumnsEvento {
        String ID = "id";
        String NOMBRE_EVENTO = "nombre_evento";
        String FECHA = "fecha";
        String DETALLE = "detalle";
        String IMAGEN = "image";
        String UBICACION = "ubicacion";
    }

    /** Definir los objetos de la reservacion. Columnas de la tabla reservacion*/
    public static class Reservacion implements ColumnsReservacion {

        /**
         * Genera un UUID aleatorio para identificar un objeto Reservacion
         *
         * @return Un valor UUID aleatorio
         */
        public static String generateIdReservacion() {
            return UUID.randomUUID().toString();
        }
    }

    interface ColumnsReservacion {
        String ID = "id";
        String ID_USUARIO = "id_user";
        String ID_CIUDAD ="id_ciudad";
        String ID_TIENDA = "id_tienda";
        String ID_EVENTO = "id_evento";
        String ID_BICICLETA = "id_bicicleta";
        String BACKPACK = "backpack";
        String VALET = "valet";
        String SERVICIO_PREVIO = "servicio_previo";
        String SERVICIO_POSTERIOR = "servicio_posterior";
        String SEGURO = "seguro";
        String JUEGO_RINES = "juego_rines";
    }

    /** Definir los objetos de los servicios. Columnas de la tabla de los servicios*/
    public static class Servicios implements ColumnsServicios {
    }

    interface ColumnsServicios {

        String SERV_ID ="serv_id";
        String NAME = "name";
        String PRICE ="price";
        String TYPE = "type";
        String VALUE = "value";
    }

    /** Definir los objetos de puntos de recolecion de las bicicletas. Columnas de la tabla puntos de recolecion*/
    public static class StoreDetail implements ColumnsStoreDetails{
    }

    /**
     * LAT and LNG are the two nullable columns in the table built by createCollectionPointsTable;
     * the rest are NOT NULL.
     */
    interface ColumnsStoreDetails{
        String ID = "id";
        String ADDRESS = "address";
        String EMAIL = "email";
        String NAME = "name";
        String PHONE = "phone";
        String SCHEDULE = "schedule";
        String LAT = "lat";
        String LNG = "lng";
    }

    public static class BookingsIds implements ColumsBookingsIds{
    }

    interface ColumsBookingsIds{
        /**
         * Spelled bookin_id. It has to match the column as created, so keep it as is.
         */
        String BOOKING_ID = "bookin_id";
    }

    public static class Token implements ColumsToken{
    }

    interface ColumsToken{
        String TOKEN = "token";
    }
}
