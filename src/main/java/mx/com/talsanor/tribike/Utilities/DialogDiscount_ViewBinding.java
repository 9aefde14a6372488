/*
 * Butter Knife binding for DialogDiscount. The constructor finds each view in source, stores it in
 * the matching target field, and wires the two switches to seleccionarCupon and seleccionarTarjeta
 * and the two buttons to validarCodigo and cancelarDesc. The four private view fields keep the
 * views that got listeners, so unbind can detach them later. unbind must be called exactly once,
 * because a second call throws.
 */
package mx.com.talsanor.tribike.Utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mx.com.talsanor.tribike.R;

public class DialogDiscount_ViewBinding<T extends DialogDiscount> implements Unbinder {
    /**
     * Null after unbind. unbind uses this to refuse a second call.
     */
    protected T target;
    /**
     * These four fields hold only views with listeners attached; views that are merely read, such
     * as titulo, are not kept.
     */
    private View view2131820903;
    private View view2131820904;
    private View view2131820907;
    private View view2131820908;

    @UiThread
    public DialogDiscount_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes this throw, and the quoted text names the
        // field in the message.
        target.titulo = Utils.findRequiredViewAsType(source, R.id.title_dd, "field 'titulo'", TextView.class);
        View couponView = Utils.findRequiredView(source, R.id.switch_coupon, "field 'interruptorCupon' and method 'seleccionarCupon'");
        target.interruptorCupon = Utils.castView(couponView, R.id.switch_coupon, "field 'interruptorCupon'", Switch.class);
        view2131820903 = couponView;
        ((CompoundButton) couponView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checked value is ignored and seleccionarCupon reads isChecked itself.
                // Changes made from code also fire this, so setChecked(true) in
                // DialogDiscount.onCreateView runs seleccionarCupon.
                target.seleccionarCupon();
            }
        });
        View giftCardView = Utils.findRequiredView(source, R.id.switch_gift_card, "field 'interruptorTarjeta' and method 'seleccionarTarjeta'");
        target.interruptorTarjeta = Utils.castView(giftCardView, R.id.switch_gift_card, "field 'interruptorTarjeta'", Switch.class);
        view2131820904 = giftCardView;
        ((CompoundButton) giftCardView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When seleccionarCupon unchecks this switch, seleccionarTarjeta still runs but
                // does nothing, because it acts only when checked.
                target.seleccionarTarjeta();
            }
        });
        target.instruccion = Utils.findRequiredViewAsType(source, R.id.instruction_tv_dd, "field 'instruccion'", TextView.class);
        target.valorCodigo = Utils.findRequiredViewAsType(source, R.id.code_value_dd, "field 'valorCodigo'", EditText.class);
        View buttonView = Utils.findRequiredView(source, R.id.button_validate, "field 'botonValidar' and method 'validarCodigo'");
        target.botonValidar = Utils.castView(buttonView, R.id.button_validate, "field 'botonValidar'", Button.class);
        view2131820907 = buttonView;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // calls validarCodigo once.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.validarCodigo();
            }
        });
        // buttonView is reused for the cancel button; the validate button stays reachable through
        // its own field.
        buttonView = Utils.findRequiredView(source, R.id.button_cancel, "field 'botonCancelar' and method 'cancelarDesc'");
        target.botonCancelar = Utils.castView(buttonView, R.id.button_cancel, "field 'botonCancelar'", Button.class);
        view2131820908 = buttonView;
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelarDesc();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these lets the fragment drop its views after unbind.
        target.titulo = null;
        target.interruptorCupon = null;
        target.interruptorTarjeta = null;
        target.instruccion = null;
        target.valorCodigo = null;
        target.botonValidar = null;
        target.botonCancelar = null;

        ((CompoundButton) view2131820903).setOnCheckedChangeListener(null);
        view2131820903 = null;
        ((CompoundButton) view2131820904).setOnCheckedChangeListener(null);
        view2131820904 = null;
        // Removing listeners stops clicks on a kept view from reaching the unbound target.
        view2131820907.setOnClickListener(null);
        view2131820907 = null;
        view2131820908.setOnClickListener(null);
        view2131820908 = null;

        this.target = null;
    }
}
