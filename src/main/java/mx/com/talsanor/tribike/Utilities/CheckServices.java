package mx.com.talsanor.tribike.Utilities;

import android.content.Context;
import android.database.Cursor;

import com.google.firebase.iid.FirebaseInstanceId;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;

/**
 * Checks the push service on start: the token the device holds is stored in SQLite "token" when
 * it is not there yet, so the next booking can attach it.
 */
public class CheckServices {

    public CheckServices(Context contexto) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null) {
            return;
        }
        DatabaseOperations dbOperations = DatabaseOperations.getInstance(contexto);
        Cursor tokens = dbOperations.getToken();
        boolean guardado = false;
        while (tokens != null && tokens.moveToNext()) {
            guardado |= token.equals(tokens.getString(0));
        }
        if (tokens != null) {
            tokens.close();
        }
        if (!guardado) {
            dbOperations.insertaToken(token);
        }
    }
}
