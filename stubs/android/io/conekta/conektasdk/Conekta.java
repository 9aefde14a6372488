// Stand-in for the Conekta SDK (card billing, not served): it keeps the public key and collects no
// device data.
package io.conekta.conektasdk;

import android.app.Activity;

public class Conekta {
    static String publicKey;

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    public static void collectDevice(Activity activity) {
    }
}
