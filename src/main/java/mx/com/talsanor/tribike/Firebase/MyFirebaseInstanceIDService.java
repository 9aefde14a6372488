/*
 * When Firebase refreshes this app's instance ID token, the current token is read and, if present,
 * stored as a row in the local token table through the DatabaseOperations singleton. Any exception
 * during the refresh is caught and printed rather than propagated.
 */
package mx.com.talsanor.tribike.Firebase;

import android.content.pm.PackageInfo;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.Device.AttachDevice;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    PackageInfo pinfo;
    String versionName = "";

    private DatabaseReference fireDbRef;
    private FirebaseAuth mAuth;
    private FirebaseUser mUser;

    MyApiEndpointInterface apiService;
    AttachDevice attachDevice;

    @Override
    public void onTokenRefresh() {
        try {

            // A null token skips storing entirely, so no empty row is written.
            if (FirebaseInstanceId.getInstance().getToken() != null) {
                String tokenFB = FirebaseInstanceId.getInstance().getToken();
                guardarReservacionesToken(tokenFB);
            }
        }catch (Exception e){
            System.out.println("error " + e.getMessage());
        }
    }

    /**
     * getInstance builds the shared database helper on first use with this service as its context.
     * The boolean from insertaToken is ignored here, so a failed insert goes unnoticed by this
     * service.
     */
    private void guardarReservacionesToken(String Token) {
        //Guardamos el token en nuestra base de datos local usando singleton
        DatabaseOperations dbOperations = DatabaseOperations.getInstance(MyFirebaseInstanceIDService.this);

        System.out.println("token guardado");
        dbOperations.insertaToken(Token);

    }
}
