// Stand-in for the Conekta SDK's Token (a billing service, not reachable). create answers, on the
// main thread, what the gateway gives for the card; the gateway here always refuses: an error object
// with no "id", i.e. unpaid.
package io.conekta.conektasdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Token {
    public interface CreateToken {
        void onCreateTokenReady(JSONObject data);
    }

    public interface Gateway {
        JSONObject tokenize(Card card) throws JSONException;
    }

    static Gateway gateway = new Gateway() {
        @Override
        public JSONObject tokenize(Card card) throws JSONException {
            return new JSONObject().put("object", "error")
                    .put("message_to_purchaser", "El pago no se pudo procesar");
        }
    };

    private final Activity activity;
    private CreateToken listener;

    public Token(Activity activity) {
        this.activity = activity;
    }

    public void onCreateTokenListener(CreateToken listener) {
        this.listener = listener;
    }

    public void create(final Card card) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onCreateTokenReady(gateway.tokenize(card));
                } catch (JSONException e) {
                    listener.onCreateTokenReady(new JSONObject());
                }
            }
        });
    }
}
