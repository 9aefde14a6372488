// Stand-in for the Conekta SDK's Card: the card data that Token.create tokenizes.
package io.conekta.conektasdk;

public class Card {
    public final String name;
    public final String number;
    public final String cvc;
    public final String expMonth;
    public final String expYear;

    public Card(String name, String number, String cvc, String expMonth, String expYear) {
        this.name = name;
        this.number = number;
        this.cvc = cvc;
        this.expMonth = expMonth;
        this.expYear = expYear;
    }
}
