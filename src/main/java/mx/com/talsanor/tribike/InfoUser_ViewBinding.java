/*
 * Binds the InfoUser screen's views to its fields and wires two click handlers, taking each view
 * from source by its id. The constructor assigns twenty view fields on target. Two of those views,
 * the pay button and the expiry-date selector, also get debounced listeners that call
 * generarReservacion and seleccionarCaducidad. Both listener views are kept in this object's own
 * fields so unbind can detach them. unbind may run only once: it nulls every bound field, removes
 * both listeners and then clears target, so a second call throws.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoUser_ViewBinding<T extends InfoUser> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null also serves as the "already
   * unbound" marker.
   */
  protected T target;

  /**
   * Keeps the pay button view so unbind can remove its click listener.
   */
  private View view2131820758;

  /**
   * Keeps the expiry selector view for the same reason.
   */
  private View view2131820854;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout without any of these ids
   * stops binding with an exception, and the message names the field.
   */
  @UiThread
  public InfoUser_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.evento = Utils.findRequiredViewAsType(source, R.id.evento_reservacion_tv_iu, "field 'evento'", TextView.class);
    target.tienda = Utils.findRequiredViewAsType(source, R.id.tienda_reservacion_tv_iu, "field 'tienda'", TextView.class);
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre_tv_iu, "field 'nombre'", TextView.class);
    target.nombreValor = Utils.findRequiredViewAsType(source, R.id.nombre_iu, "field 'nombreValor'", EditText.class);
    target.correo = Utils.findRequiredViewAsType(source, R.id.correo_tv_iu, "field 'correo'", TextView.class);
    target.correoValor = Utils.findRequiredViewAsType(source, R.id.correo_iu, "field 'correoValor'", EditText.class);
    target.telefono = Utils.findRequiredViewAsType(source, R.id.telefono_tv_iu, "field 'telefono'", TextView.class);
    target.telefonoValor = Utils.findRequiredViewAsType(source, R.id.telefono_iu, "field 'telefonoValor'", EditText.class);
    target.tarjeta = Utils.findRequiredViewAsType(source, R.id.tarjeta_tv_iu, "field 'tarjeta'", TextView.class);
    target.tarjetaValor = Utils.findRequiredViewAsType(source, R.id.tarjeta_iu, "field 'tarjetaValor'", EditText.class);
    target.codigo = Utils.findRequiredViewAsType(source, R.id.cvc_tv_iu, "field 'codigo'", TextView.class);
    target.codigoValor = Utils.findRequiredViewAsType(source, R.id.cvc_iu, "field 'codigoValor'", EditText.class);
    target.fechaExpiracion = Utils.findRequiredViewAsType(source, R.id.expiracion_tv_iu, "field 'fechaExpiracion'", TextView.class);
    target.fechaExpiracionValor = Utils.findRequiredViewAsType(source, R.id.expiracion_iu, "field 'fechaExpiracionValor'", EditText.class);
    // Fetched as a plain View so the one instance can be cast into botonPagar, saved for unbind
    // and given its listener.
    view = Utils.findRequiredView(source, R.id.pagar_boton, "field 'botonPagar' and method 'generarReservacion'");
    target.botonPagar = Utils.castView(view, R.id.pagar_boton, "field 'botonPagar'", Button.class);
    view2131820758 = view;
    // The debouncing listener filters quick repeated taps before doClick, so a burst of taps does
    // not reach generarReservacion once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured at bind time, not the field that
        // unbind later clears.
        target.generarReservacion();
      }
    });
    view = Utils.findRequiredView(source, R.id.selector_fecha_caducidad, "field 'selectorFechaCaducidad' and method 'seleccionarCaducidad'");
    target.selectorFechaCaducidad = Utils.castView(view, R.id.selector_fecha_caducidad, "field 'selectorFechaCaducidad'", ImageButton.class);
    view2131820854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seleccionarCaducidad();
      }
    });
    target.adviseFL = Utils.findRequiredViewAsType(source, R.id.advise_charge_tv_iu_fl, "field 'adviseFL'", TextView.class);
    target.adviseSL = Utils.findRequiredViewAsType(source, R.id.advise_charge_tv_iu_sl, "field 'adviseSL'", TextView.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal_tv_iu, "field 'subtotal'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total_tv_iu, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the guard and all the clearing below use one reference.
    T target = this.target;
    // Guards against a double unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evento = null;
    target.tienda = null;
    target.nombre = null;
    target.nombreValor = null;
    target.correo = null;
    target.correoValor = null;
    target.telefono = null;
    target.telefonoValor = null;
    target.tarjeta = null;
    target.tarjetaValor = null;
    target.codigo = null;
    target.codigoValor = null;
    target.fechaExpiracion = null;
    target.fechaExpiracionValor = null;
    target.botonPagar = null;
    target.selectorFechaCaducidad = null;
    target.adviseFL = null;
    target.adviseSL = null;
    target.subtotal = null;
    target.total = null;

    // Detaching drops the anonymous listeners, which hold the activity, from the views.
    view2131820758.setOnClickListener(null);
    view2131820758 = null;
    view2131820854.setOnClickListener(null);
    view2131820854 = null;

    // Cleared last so the guard above trips only after every binding is gone.
    this.target = null;
  }
}
