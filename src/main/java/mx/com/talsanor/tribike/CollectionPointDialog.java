/*
 * Shows one store's name, address, hours, phone and email in a dialog without a title bar, with
 * buttons that pass the phone or email back to the host activity. The host must implement
 * Acciones; onAttach checks this and keeps it as the callback target, and onDetach drops it. The
 * five texts go out in a string array in onSaveInstanceState and are read back in onCreateView, so
 * a recreated dialog shows the same store.
 */
package mx.com.talsanor.tribike;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

/**
 * Dialogo que muestra los detalles de la tienda en puntos de recoleccion
 */

public class CollectionPointDialog extends DialogFragment {
    /**
     * These fields are filled by the setters before show() and read as they are in onCreateView;
     * setText(null) shows empty text. The texts are saved with the instance state, and onAttach
     * sets the context again, for a dialog the framework recreates.
     */
    Context contexto;
    String nombre;
    String direccion;
    String horarios;
    String telefono;
    private Acciones acciones;
    String email;

    /**
     * Callbacks that the hosting activity carries out. The dialog itself neither dials nor sends
     * mail; it only passes the number or address shown.
     */
    public interface Acciones {
        void hacerLlamada(String numeroTelefonico);
        void enviarCorreo(String correo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fonts are loaded through contexto, set before the view is created.
        TypeFaceApp tfa = new TypeFaceApp(contexto);
        // The array is read by position in the order onSaveInstanceState writes it: name, address,
        // hours, phone, email. Restoring this way replaces whatever the setters had put in the
        // fields.
        if (savedInstanceState != null) {
            String[] tienda = savedInstanceState.getStringArray("tienda");
            nombre = tienda[0];
            direccion = tienda[1];
            horarios = tienda[2];
            telefono = tienda[3];
            email = tienda[4];
        }

        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        View rootView = inflater.inflate(R.layout.collection_point_detail, container, false);

        final TextView nombreTienda = (TextView) rootView.findViewById(R.id.nombre_tienda);
        TextView direccionTienda = (TextView) rootView.findViewById(R.id.direccion_tienda);
        TextView horariosTiendaTV = (TextView) rootView.findViewById(R.id.horarios_tv);
        TextView horariosTienda = (TextView) rootView.findViewById(R.id.horarios_tienda);
        TextView telefonoTiendaTV = (TextView) rootView.findViewById(R.id.telefono_tienda_tv);
        TextView telefonoTienda = (TextView) rootView.findViewById(R.id.telefono_tienda);
        TextView emailTiendaTV = (TextView) rootView.findViewById(R.id.email_tienda_tv);
        TextView emailTienda = (TextView) rootView.findViewById(R.id.email_tienda);
        Button llamarTienda = (Button) rootView.findViewById(R.id.llamar_tienda);
        Button escribiraTienda = (Button) rootView.findViewById(R.id.escribir_tienda);

        // The store name uses the regular face drawn bold. The *TV labels use the light face and
        // the values use the regular face.
        nombreTienda.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        direccionTienda.setTypeface(tfa.typeFaceRegular());
        horariosTiendaTV.setTypeface(tfa.typeFaceLight());
        horariosTienda.setTypeface(tfa.typeFaceRegular());
        telefonoTiendaTV.setTypeface(tfa.typeFaceLight());
        telefonoTienda.setTypeface(tfa.typeFaceRegular());
        emailTiendaTV.setTypeface(tfa.typeFaceLight());
        emailTienda.setTypeface(tfa.typeFaceRegular());
        llamarTienda.setTypeface(tfa.typeFaceRegular());
        escribiraTienda.setTypeface(tfa.typeFaceRegular());


        nombreTienda.setText(nombre);
        direccionTienda.setText(direccion);
        horariosTienda.setText(horarios);
        telefonoTienda.setText(telefono);
        emailTienda.setText(email);

        // The listener reads telefono when it is clicked, not when it is created, and calls
        // acciones. onDetach sets acciones to null, so a click only works while the fragment is
        // attached.
        llamarTienda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acciones.hacerLlamada(telefono);
            }
        });

        escribiraTienda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acciones.enviarCorreo(email);
            }
        });


        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested here, before the dialog's content is set, for the
        // window to be built without a title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Acciones fails at attach time with a RuntimeException,
        // before any button could call it.
        if (context instanceof Acciones){
            acciones = (Acciones)context;
            contexto = context;
        } else {
            throw new RuntimeException(context.toString() + " debe implementar ActivityFragmentLink");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key and the order of the five values must match the reads in onCreateView, or the
        // fields come back swapped.
        outState.putStringArray("tienda", new String[]{nombre, direccion, horarios, telefono, email});
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the callback keeps the detached fragment from holding on to the activity.
        acciones = null;
    }

    public void setContexto(Context contexto){
        this.contexto = contexto;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setHorarios(String horarios) {
        this.horarios = horarios;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setEmail(String email){ this.email = email; }
}
