/*
 * Collects a bicycle's brand, model, color, group, rim brand, tire brand, serial and value from
 * eight text fields, and pushes the whole set to the hosting activity on every edit. The host must
 * implement InformacionBicicleta: onAttach stores it, each of the eight TextWatchers reads every
 * field and calls infoBicicleta, and onDetach asks it to refresh its UI. The value field is
 * reformatted as US currency while the user types, but each watcher sends it to the host with '$'
 * and ',' removed. Values given through the setters are written into the fields in onCreateView,
 * and those writes fire the same watchers.
 */
package mx.com.talsanor.tribike;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.Locale;

import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class FragmentBicicleta extends Fragment{

    /**
     * Host activity, set in onAttach and cleared in onDetach. Every watcher calls it without a
     * null check, so the watchers must only fire while the fragment is attached.
     */
    private InformacionBicicleta informacionBicicleta;
    /**
     * Each label and input pair is filled by ButterKnife.bind in onCreateView. Before that call,
     * and after an unbind, these fields are null.
     */
    @BindView(R.id.marca_tv) TextView marcaTV;
    @BindView(R.id.marca_et) EditText marcaBicicleta;

    @BindView(R.id.modelo_tv) TextView modeloTV;
    @BindView(R.id.modelo_et) EditText modeloBicicleta;

    @BindView(R.id.color_tv) TextView colorTV;
    @BindView(R.id.color_et) EditText colorBicicleta;

    @BindView(R.id.grupo_tv) TextView grupoTV;
    @BindView(R.id.grupo_et) EditText grupoBicicleta;

    @BindView(R.id.marca_rines_tv) TextView marcaRinesTV;
    @BindView(R.id.marca_rines_et) EditText marcaRinesBicicleta;

    @BindView(R.id.marca_llantas_tv) TextView marcaLlantaTV;
    @BindView(R.id.marca_llantas_et) EditText marcaLlantasBicicleta;

    @BindView(R.id.serie_tv) TextView serieTV;
    @BindView(R.id.serie_et) EditText serieBicicleta;

    @BindView(R.id.valor_bici_tv) TextView valorTV;
    @BindView(R.id.valor_bici_et) EditText valorBicicleta;

    /**
     * Holds the value text with '$' and ',' removed. All eight watchers share it, and each one
     * overwrites it before use, so it only has meaning inside a single afterTextChanged call.
     */
    String originalValue;

    /**
     * Pending values from the setters. They are read only in onCreateView, where a null value
     * leaves its field as inflated. Typing does not update them.
     */
    String marca, modelo, color, grupo, marcaRines, marcaLlantas, serie, valor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to container. The fragment manager adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_bicicleta, container, false);
        // Binding must come before typeFace and the listener setup, because both dereference the
        // bound views.
        ButterKnife.bind(this, rootView);
        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        typeFace(tfa);

        // Listeners are attached before the stored values are written, so each setText below fires
        // a watcher and reports the full set to the host. This relies on onAttach having already
        // set informacionBicicleta.
        marcaBicicleta.addTextChangedListener(marcaTW);
        modeloBicicleta.addTextChangedListener(modeloTW);
        colorBicicleta.addTextChangedListener(colorTW);
        grupoBicicleta.addTextChangedListener(grupoTW);
        marcaRinesBicicleta.addTextChangedListener(marcaRTW);
        marcaLlantasBicicleta.addTextChangedListener(marcaLLTW);
        serieBicicleta.addTextChangedListener(serieTW);
        valorBicicleta.addTextChangedListener(valorTW);
        if (marca!=null) {
            marcaBicicleta.setText(marca);
        }

        if(modelo!=null){
            modeloBicicleta.setText(modelo);
        }

        if (color!=null) {
            colorBicicleta.setText(color);
        }

        if(grupo!=null) {
            grupoBicicleta.setText(grupo);
        }

        if (marcaRines!=null) {
            marcaRinesBicicleta.setText(marcaRines);
        }

        if(marcaLlantas!=null){
            marcaLlantasBicicleta.setText(marcaLlantas);
        }

        if (serie!=null) {
            serieBicicleta.setText(serie);
        }

        // Writing valor runs valorTW, which reformats it: a stored "1500" shows as "$1,500.00".
        if (valor!=null) {
            valorBicicleta.setText(valor);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement InformacionBicicleta fails here with a
        // RuntimeException, before any watcher could use the reference.
        if (context instanceof InformacionBicicleta) {
            informacionBicicleta = (InformacionBicicleta) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " debe implementar ActivityFragmentLink");
        }
    }

    @Override
    public void onDetach() {
        // The host is told to refresh before the reference is dropped. Swapping these two lines
        // would dereference null.
        super.onDetach();
        informacionBicicleta.actualizaUIBicicleta();
        informacionBicicleta = null;
    }

    /**
     * Labels get the app's regular face in bold; inputs get the same face with no style.
     * typeFaceRegular is called again for each view.
     */
    private void typeFace(TypeFaceApp typeFaceApp){
        marcaTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        marcaBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        modeloTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        modeloBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        colorTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        colorBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        grupoTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        grupoBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        marcaRinesTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        marcaRinesBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        marcaLlantaTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        marcaLlantasBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        serieTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        serieBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
        valorTV.setTypeface(typeFaceApp.typeFaceRegular(), Typeface.BOLD);
        valorBicicleta.setTypeface(typeFaceApp.typeFaceRegular());
    }


    /**
     * Needs a created view. Each setText("") runs that field's watcher, so the host gets eight
     * infoBicicleta calls, and only the last has every field empty. The empty value skips currency
     * formatting.
     */
    public void limpiarRegistros(){
        marcaBicicleta.setText("");
        modeloBicicleta.setText("");
        colorBicicleta.setText("");
        grupoBicicleta.setText("");
        marcaRinesBicicleta.setText("");
        marcaLlantasBicicleta.setText("");
        serieBicicleta.setText("");
        valorBicicleta.setText("");
    }

    //obtener la marca de la bicicleta
    TextWatcher marcaTW = new TextWatcher() {
        // The before and on hooks stay empty in every watcher; all work happens once the change is
        // applied.
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Ignores which field changed and sends a snapshot of all eight fields. The value is read
        // from its field and stripped of formatting, so "$12,345.00" is sent as "12345.00".
        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                // replaceAll takes a regex in which '$' is an end anchor, so it is escaped. The
                // comma needs no escape.
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            // Argument order must match the interface parameters (marca, modelo, color, grupo,
            // marcaRin, marcaLlanta, serie, valor). Swapping two getText calls would send values
            // under the wrong names.
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener el modelo de la bicicleta
    TextWatcher modeloTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Same snapshot logic as marcaTW. A change to it must be made in all eight watchers alike.
        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener el color de la bicicleta
    TextWatcher colorTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener el grupo de la bicicleta
    TextWatcher grupoTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener la marca de los rines
    TextWatcher marcaRTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener la marca de las llantas
    TextWatcher marcaLLTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener la serie
    TextWatcher serieTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            originalValue = valorBicicleta.getText().toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
        }
    };

    //obtener el valor
    TextWatcher valorTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher detaches itself first. Otherwise the setText below would re-enter this
            // method for the formatted text, again and again without end.
            valorBicicleta.removeTextChangedListener(this);
            // Uses the edited text directly, whereas the other watchers read the value from the
            // field.
            originalValue = editable.toString();
            if(originalValue.contains("$")){
                originalValue = originalValue.replaceAll("\\$","");
            }

            if(originalValue.contains(",")){
                originalValue = originalValue.replaceAll(",","");
            }
            // The host gets the stripped number before reformatting. For example, typing "2" into
            // "$1.00" with the cursor before ".00" sends "12.00", not "$12.00".
            informacionBicicleta.infoBicicleta(
                    marcaBicicleta.getText().toString(),
                    modeloBicicleta.getText().toString(),
                    colorBicicleta.getText().toString(),
                    grupoBicicleta.getText().toString(),
                    marcaRinesBicicleta.getText().toString(),
                    marcaLlantasBicicleta.getText().toString(),
                    serieBicicleta.getText().toString(),
                    originalValue);
            // Empty text, such as after limpiarRegistros, is left empty and not formatted.
            if(!originalValue.equals("")){
                try {
                    Log.d("VALOR", originalValue);
                    // Formats with a US currency format: stripped "12.00" becomes "$12.00", and
                    // "12345.00" becomes "$12,345.00". Double.valueOf throws on text such as
                    // "1.2.3" or letters; the catch then leaves the field as typed.
                    valorBicicleta.setText(NumberFormat.getCurrencyInstance(Locale.US).
                            format(Double.valueOf(originalValue)));

                 // Places the cursor before the decimal point so the next digits go into the whole
                 // part. In "$12,345.00" (length 10) the cursor goes to index 7, just before '.'.
                 if(valorBicicleta.length()>3){
                     valorBicicleta.setSelection(valorBicicleta.length() - 3);
                 }

                } catch (Exception e) {

                }


            }

            // Reattaches on every path through the method, including an empty value or a parse
            // failure, so later edits are still formatted.
            valorBicicleta.addTextChangedListener(this);
        }
    };

    /**
     * Contract the host implements. infoBicicleta receives all eight fields after any edit, with
     * the value free of '$' and ','. actualizaUIBicicleta is called once, as the fragment
     * detaches.
     */
    public interface InformacionBicicleta{
        public void infoBicicleta(String marca, String modelo, String color,
                                  String grupo, String marcaRin, String marcaLlanta,
                                  String serie, String valor);
        public void actualizaUIBicicleta();
    }

    /**
     * Each setter only stores the value, which takes effect at the next onCreateView. A call made
     * while the view exists changes nothing on screen.
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setMarcaRines(String marcaRines) {
        this.marcaRines = marcaRines;
    }

    public void setMarcaLlantas(String marcaLlantas) {
        this.marcaLlantas = marcaLlantas;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
