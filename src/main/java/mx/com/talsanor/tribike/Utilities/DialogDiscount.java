package mx.com.talsanor.tribike.Utilities;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import mx.com.talsanor.tribike.R;

/**
 * Dialog for entering a coupon or gift card code. The two switches act as a pair, and only gift
 * card mode formats the text into dash-separated blocks. The result is reported through Acciones.
 */
public class DialogDiscount extends DialogFragment {


    Acciones acciones;
    Context contexto;
    boolean isGiftCard;
    @BindView(R.id.switch_coupon)
    Switch interruptorCupon;
    @BindView(R.id.switch_gift_card)
    Switch interruptorTarjeta;
    @BindView(R.id.button_validate)
    Button botonValidar;
    @BindView(R.id.button_cancel)
    Button botonCancelar;
    @BindView(R.id.title_dd)
    TextView titulo;
    @BindView(R.id.instruction_tv_dd)
    TextView instruccion;
    @BindView(R.id.code_value_dd)
    EditText valorCodigo;
    /**
     * defino una longitud
     */
    private int longitud = 0;

    public DialogDiscount() {
        // Required empty public constructor
    }

    public interface Acciones {

        void validateCode(String code, boolean isGiftCard);

        void cancelarDescuento();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialog_discount, container, false);
        ButterKnife.bind(this, rootView);
        // Fonts are built from getActivity(), so this dialog does not need contexto for styling.
        TypeFaceApp tfa = new TypeFaceApp(getActivity());
        setTypeFace(tfa);
        /*para versiones de Kitkat para menos debe implementar la interface en el activity por la debilidad de los metodos deprecated*/
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // Below API 23 the platform never calls onAttach(Context), so the listener comes from
            // contexto. setContexto must be given an Activity that implements Acciones.
            acciones = (Acciones) contexto;
        }
        // Starts in coupon mode. If the switch was unchecked, this fires seleccionarCupon, which
        // unchecks the gift card switch and leaves the watcher off.
        interruptorCupon.setChecked(true);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        if (!(context instanceof DialogDiscount.Acciones)) {
            throw new RuntimeException(context.toString()
                    + " debe implementar ActivityFragmentLink");
        }
        acciones = (DialogDiscount.Acciones) context;

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        acciones = null;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    TextWatcher watcher = new TextWatcher() {
        //implemento el TextWatcher
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Saved here because the text has already changed by the time afterTextChanged runs.
            longitud = charSequence.length();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            /*elimino el textwatcher para que no se dispare al cambiar el texto*/
            valorCodigo.removeTextChangedListener(watcher);
            // The watcher is detached while it edits, so its own setText calls do not re-enter it.
            // It is attached again at the end.
            String value = editable.toString();
            /*verifico si mi logitud antes es menor a mi longitud actual*/
            if (longitud < value.length()) {
                /*agregare el guion solo cuando se complete cada bloque */
                if (value.length() == 4) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    // setText moves the cursor, so it is placed back at the end to keep typing in
                    // order.
                    valorCodigo.setSelection(valorCodigo.length());
                } else if (value.length() == 9) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    valorCodigo.setSelection(valorCodigo.length());
                } else if (value.length() == 14) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    valorCodigo.setSelection(valorCodigo.length());
                } else if (value.length() == 19) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    valorCodigo.setSelection(valorCodigo.length());
                } else if (value.length() == 24) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    valorCodigo.setSelection(valorCodigo.length());
                } else if (value.length() == 29) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    valorCodigo.setSelection(valorCodigo.length());
                } else if (value.length() == 34) {
                    value = value.concat("-");
                    //reemplazo la variable.
                    valorCodigo.setText(value);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }



            // Second pass for text that skipped a block boundary, such as a paste or a dash
            // deleted and retyped over. If the length is 5 without a dash at index 4, one is
            // inserted, so "ABCDE" becomes "ABCD-E". The same rule repeats at 10, 15, 20, 25, 30
            // and 35.
            if (value.length() == 5) {
                /*si mi caracter de posicion 4 es diferente a '-' se lo agrego*/
                if (value.charAt(4) != '-') {
                    String reemplazo = value.substring(0, 4) + '-' + value.substring(4, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }
            if (value.length() == 10) {
                /*si mi caracter de posicion 9 es diferente a '-' se lo agrego*/
                if (value.charAt(9) != '-') {
                    String reemplazo = value.substring(0, 9) + '-' + value.substring(9, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }
            if (value.length() == 15) {
                /*si mi caracter de posicion 14 es diferente a '-' se lo agrego*/
                if (value.charAt(14) != '-') {
                    String reemplazo = value.substring(0, 14) + '-' + value.substring(14, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }
            if (value.length() == 20) {
                /*si mi caracter de posicion 19 es diferente a '-' se lo agrego*/
                if (value.charAt(19) != '-') {
                    String reemplazo = value.substring(0, 19) + '-' + value.substring(19, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }
            if (value.length() == 25) {
                /*si mi caracter de posicion 24 es diferente a '-' se lo agrego*/
                if (value.charAt(24) != '-') {
                    String reemplazo = value.substring(0, 24) + '-' + value.substring(24, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }
            if (value.length() == 30) {
                /*si mi caracter de posicion 29 es diferente a '-' se lo agrego*/
                if (value.charAt(29) != '-') {
                    String reemplazo = value.substring(0, 29) + '-' + value.substring(29, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }
            if (value.length() == 35) {
                /*si mi caracter de posicion 34 es diferente a '-' se lo agrego*/
                if (value.charAt(34) != '-') {
                    String reemplazo = value.substring(0, 34) + '-' + value.substring(34, value.length());
                    valorCodigo.setText(reemplazo);
                    valorCodigo.setSelection(valorCodigo.length());
                }
            }


            /*vuelve a poner lo "escuchadores" que estan dentro del evento*/
            valorCodigo.addTextChangedListener(watcher);
        }
    };

    @OnClick(R.id.button_validate)
    public void validarCodigo() {
        // Sends the text as shown, dashes included. Nothing here rejects an empty code.
        acciones.validateCode(valorCodigo.getText().toString(), isGiftCard);
    }

    @OnClick(R.id.button_cancel)
    public void cancelarDesc() {
        acciones.cancelarDescuento();
    }

    /**
     * Runs on every change of this switch but acts only when it becomes checked. Unchecking it by
     * hand leaves both switches off and isGiftCard unchanged.
     */
    @OnCheckedChanged(R.id.switch_coupon)
    public void seleccionarCupon() {
        /*si el interruptor cupon esta seleccionado entonces será cupon*/
        if (interruptorCupon.isChecked()) {
            interruptorTarjeta.setChecked(false);
            isGiftCard = false;
            // Coupon codes are typed freely. Dashes already in the text stay.
            valorCodigo.removeTextChangedListener(watcher);
        }
    }

    @OnCheckedChanged(R.id.switch_gift_card)
    public void seleccionarTarjeta() {
        /*si el interruptor tarjeta esta seleccionado entonces será tarjeta de regalo*/
        if (interruptorTarjeta.isChecked()) {
            interruptorCupon.setChecked(false);
            isGiftCard = true;
            // Gift card codes get the block and dash formatting from watcher.
            valorCodigo.addTextChangedListener(watcher);

        }
    }


    /**
     * Only read on API 19 and lower, where acciones is cast from it.
     */
    public void setContexto(Context contexto) {
        this.contexto = contexto;
    }

    private void setTypeFace(TypeFaceApp tfa) {
        titulo.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        interruptorCupon.setTypeface(tfa.typeFaceLight());
        interruptorTarjeta.setTypeface(tfa.typeFaceLight());
        instruccion.setTypeface(tfa.typeFaceRegular());
        valorCodigo.setTypeface(tfa.typeFaceRegular());
        botonValidar.setTypeface(tfa.typeFaceRegular());
        botonCancelar.setTypeface(tfa.typeFaceRegular());

    }
}
