/*
 * Collects an athlete's name, email, phone and city in four text fields and pushes all four values
 * to the host activity after any edit. onAttach stores the host as InformacionAtleta. onCreateView
 * binds the views, sets fonts, attaches one watcher per field, and then refills the fields from
 * values the host passed through the setters. Every watcher sends the full set of four current
 * texts, not just the edited one, so the host receives a complete snapshot each time. onDetach
 * tells the host to refresh its athlete display and then drops the reference.
 */
package mx.com.talsanor.tribike;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class FragmentAtleta extends Fragment {

    @BindView(R.id.nombre_et)
    EditText nombreAtleta;
    @BindView(R.id.correo_et)
    EditText correoAtleta;
    @BindView(R.id.telefono_et)
    EditText telefonoAtleta;
    @BindView(R.id.ciudad_et)
    EditText ciudadAtleta;
    @BindView(R.id.atleta_tv)
    TextView atletaTV;
    @BindView(R.id.correo_tv)
    TextView correoTV;
    @BindView(R.id.telefono_tv)
    TextView telefonoTV;
    @BindView(R.id.ciudad_tv)
    TextView ciudadTV;


    /**
     * Set in onAttach and set to null in onDetach; every watcher calls it without a null check.
     */
    private InformacionAtleta informacionAtleta;

    /**
     * These values carry over across view recreation: the setters fill them and onCreateView
     * copies each non-null one into its field, but typing does not update them.
     */
    String nombre, correo, telefono, ciudad;

    public FragmentAtleta() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_atleta, container, false);

        ButterKnife.bind(this, rootView);

        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        typeFace(tfa);

        // The watchers are attached before the saved values are written back, so each setText
        // below also fires afterTextChanged. For example, restoring nombre and correo calls
        // infoAtleta twice, the first time before correo has been written back.
        nombreAtleta.addTextChangedListener(tWNombre);
        correoAtleta.addTextChangedListener(tWCorreo);
        telefonoAtleta.addTextChangedListener(tWTelefono);
        ciudadAtleta.addTextChangedListener(tWCiudad);

        /** Si al regresar al tab, almenos un campo esta lleno lo rellena para que no se borre la
         * información
         */
        if (nombre != null)
            nombreAtleta.setText(nombre);

        if (correo != null)
            correoAtleta.setText(correo);

        if (telefono != null)
            telefonoAtleta.setText(telefono);

        if (ciudad != null)
            ciudadAtleta.setText(ciudad);

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host without the interface fails with a RuntimeException on attach.
        if (context instanceof InformacionAtleta) {
            informacionAtleta = (InformacionAtleta) context;
        } else {
            throw new RuntimeException(context.toString() + " debe implementar ActivityFragmentLink");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host is told to refresh before the reference is dropped. Afterwards nombre, correo
        // and telefono are reset so they do not refill the next view, while ciudad keeps its
        // value.
        informacionAtleta.actualizaUIAtleta();
        informacionAtleta = null;
        nombre = null;
        correo = null;
        telefono = null;
    }

    private void typeFace(TypeFaceApp typeFaceApp) {

        // The labels request the bold style on top of the regular face; the inputs below keep the
        // plain face.
        atletaTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        correoTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        telefonoTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        ciudadTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);

        nombreAtleta.setTypeface(typeFaceApp.typeFaceRegular());
        correoAtleta.setTypeface(typeFaceApp.typeFaceRegular());
        telefonoAtleta.setTypeface(typeFaceApp.typeFaceRegular());
        ciudadAtleta.setTypeface(typeFaceApp.typeFaceRegular());
    }

    /**
     * Only afterTextChanged does any work. It reads all four fields again instead of the Editable
     * it receives, so all four watchers behave the same way.
     */
    TextWatcher tWNombre = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            informacionAtleta.infoAtleta(nombreAtleta.getText().toString()
                    , correoAtleta.getText().toString()
                    , telefonoAtleta.getText().toString()
                    , ciudadAtleta.getText().toString());
        }
    };

    TextWatcher tWCorreo = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            informacionAtleta.infoAtleta(nombreAtleta.getText().toString()
                    , correoAtleta.getText().toString()
                    , telefonoAtleta.getText().toString()
                    , ciudadAtleta.getText().toString());
        }
    };

    TextWatcher tWTelefono = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            informacionAtleta.infoAtleta(nombreAtleta.getText().toString()
                    , correoAtleta.getText().toString()
                    , telefonoAtleta.getText().toString()
                    , ciudadAtleta.getText().toString());
        }
    };

    TextWatcher tWCiudad = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            informacionAtleta.infoAtleta(nombreAtleta.getText().toString()
                    , correoAtleta.getText().toString()
                    , telefonoAtleta.getText().toString()
                    , ciudadAtleta.getText().toString());
        }
    };

    /**
     * Call only after onCreateView, since the bound fields are null before binding. Each setText
     * fires that field's watcher, so clearing calls infoAtleta four times, the last time with all
     * four values empty. The strings stored by the setters are not touched.
     */
    public void limpiarRegistros() {
        nombreAtleta.setText("");
        correoAtleta.setText("");
        telefonoAtleta.setText("");
        ciudadAtleta.setText("");

    }

    /**
     * The setters only store the value; it reaches the screen on the next onCreateView, not on a
     * view that already exists.
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setCorreo(String correo){
        this.correo = correo;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    /**
     * Implemented by the host activity. infoAtleta receives the four current field texts, which
     * may be empty but are never null, and actualizaUIAtleta is called once per detach.
     */
    public interface InformacionAtleta {
        void infoAtleta(String nombre, String correo, String telefono, String ciudad);

        void actualizaUIAtleta();

    }
}
