package io.conekta.conektasdk;

import org.json.JSONObject;

/**
 * Test-only switch of the billing stand-in: makes the card gateway answer a token (paid), or
 * puts back the stand-in's refusal.
 */
public final class TestBilling {
    private static final Token.Gateway UNPAID = Token.gateway;

    private TestBilling() {
    }

    public static void paid(boolean paid) {
        Token.gateway = paid ? card -> new JSONObject().put("id", "tok_prueba_" + card.number.substring(12)) : UNPAID;
    }
}
