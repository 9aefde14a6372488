/*
 * Process-wide singleton, created eagerly, holding one string that starts empty. Any code reading
 * or writing it shares that value.
 */
package mx.com.talsanor.tribike.Utilities;

public class ReservacionDetail {
    private static ReservacionDetail ourInstance = new ReservacionDetail();
    String informacion="";

    public static ReservacionDetail getInstance() {
        return ourInstance;
    }

    public String getInformacion() {
        return informacion;
    }

    public void setInformacion(String informacion) {
        this.informacion = informacion;
    }
}
