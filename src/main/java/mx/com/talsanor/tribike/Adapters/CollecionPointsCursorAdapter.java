/*
 * Fills collection point rows from a Cursor through the framework CursorAdapter, which moves the
 * cursor to the row before it calls bindView. newView only inflates the row, and bindView finds
 * its views, sets two typefaces and copies five named columns into text on every bind.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class CollecionPointsCursorAdapter extends CursorAdapter {
    public CollecionPointsCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup container) {
        // attachToRoot is false because the list attaches the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.item_collection_point, container, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView nombreTienda, direccionTienda, horarios, telefono, email;

        nombreTienda = (TextView) view.findViewById(R.id.nombre_tienda);
        direccionTienda = (TextView) view.findViewById(R.id.direccion_tienda);
        horarios = (TextView)view.findViewById(R.id.horario_tienda_item);
        telefono = (TextView)view.findViewById(R.id.telefono_tienda_item);
        email = (TextView)view.findViewById(R.id.email_tienda_item);

        // A new TypeFaceApp is built on each bind, since bindView keeps nothing between calls.
        TypeFaceApp tFA = new TypeFaceApp(context);
        nombreTienda.setTypeface(tFA.typeFaceRegular());
        direccionTienda.setTypeface(tFA.typeFaceLight());

        // The cursor must contain the name, address, schedule, phone and email columns;
        // getColumnIndex returns -1 for a missing column, and reading that index fails.
        nombreTienda.setText(cursor.getString(cursor.getColumnIndex("name")));
        direccionTienda.setText(cursor.getString(cursor.getColumnIndex("address")));
        horarios.setText(cursor.getString(cursor.getColumnIndex("schedule")));
        telefono.setText(cursor.getString(cursor.getColumnIndex("phone")));
        email.setText(cursor.getString(cursor.getColumnIndex("email")));
    }
}
