/*
 * Connects GiftCard's annotated fields and click methods to the views in its layout, and
 * disconnects them in unbind. ButterKnife.bind in GiftCard.onCreate builds it with the activity as
 * both target and view source. The constructor fills every field and attaches click listeners to
 * the pay button and the expiry selector. unbind clears those fields and listeners in one pass and
 * may run only once.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GiftCard_ViewBinding<T extends GiftCard> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Both click views are kept so that unbind can detach their listeners.
   */
  private View pagarBotonView;

  private View selectorFechaView;

  /**
   * Each lookup throws IllegalStateException naming the field or method in its description string
   * when the id is missing or the view has the wrong type. A layout change therefore fails here,
   * before the activity runs.
   */
  @UiThread
  public GiftCard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo_tv_gc, "field 'titulo'", TextView.class);
    target.beneficiarioTV = Utils.findRequiredViewAsType(source, R.id.beneficiario_tv_gc, "field 'beneficiarioTV'", TextView.class);
    target.correoBTV = Utils.findRequiredViewAsType(source, R.id.correo_b_tv_gc, "field 'correoBTV'", TextView.class);
    target.montoTV = Utils.findRequiredViewAsType(source, R.id.monto_tv_gc, "field 'montoTV'", TextView.class);
    target.tarjetahTV = Utils.findRequiredViewAsType(source, R.id.tarjetah_tv_gc, "field 'tarjetahTV'", TextView.class);
    target.correoThTV = Utils.findRequiredViewAsType(source, R.id.correo_th_tv_gc, "field 'correoThTV'", TextView.class);
    target.telefonoThTV = Utils.findRequiredViewAsType(source, R.id.telefono_tv_gc, "field 'telefonoThTV'", TextView.class);
    target.numeroTTV = Utils.findRequiredViewAsType(source, R.id.tarjeta_tv_gc, "field 'numeroTTV'", TextView.class);
    target.cvcTV = Utils.findRequiredViewAsType(source, R.id.cvc_tv_gc, "field 'cvcTV'", TextView.class);
    target.expiracionTV = Utils.findRequiredViewAsType(source, R.id.expiracion_tv_gc, "field 'expiracionTV'", TextView.class);
    target.adviseChargeFL = Utils.findRequiredViewAsType(source, R.id.advise_charge_tv_gc_fl, "field 'adviseChargeFL'", TextView.class);
    target.adviseChargeSL = Utils.findRequiredViewAsType(source, R.id.advise_charge_tv_gc_sl, "field 'adviseChargeSL'", TextView.class);
    target.totalGC = Utils.findRequiredViewAsType(source, R.id.total_tv_gc, "field 'totalGC'", TextView.class);
    target.beneficiario = Utils.findRequiredViewAsType(source, R.id.beneficiario_gc, "field 'beneficiario'", EditText.class);
    target.correoB = Utils.findRequiredViewAsType(source, R.id.correo_b_gc, "field 'correoB'", EditText.class);
    target.monto = Utils.findRequiredViewAsType(source, R.id.monto_gc, "field 'monto'", EditText.class);
    target.tarjetahabiente = Utils.findRequiredViewAsType(source, R.id.tarjetah_gc, "field 'tarjetahabiente'", EditText.class);
    target.correoTh = Utils.findRequiredViewAsType(source, R.id.correo_th_gc, "field 'correoTh'", EditText.class);
    target.telefonoTh = Utils.findRequiredViewAsType(source, R.id.telefono_gc, "field 'telefonoTh'", EditText.class);
    target.numeroTarjeta = Utils.findRequiredViewAsType(source, R.id.tarjeta_gc, "field 'numeroTarjeta'", EditText.class);
    target.cvcTarjeta = Utils.findRequiredViewAsType(source, R.id.cvc_gc, "field 'cvcTarjeta'", EditText.class);
    target.fechaExp = Utils.findRequiredViewAsType(source, R.id.expiracion_gc, "field 'fechaExp'", EditText.class);
    // One lookup serves both the botonPagar field and the comprarTarjeta click handler.
    view = Utils.findRequiredView(source, R.id.pagar_boton_gc, "field 'botonPagar' and method 'comprarTarjeta'");
    target.botonPagar = Utils.castView(view, R.id.pagar_boton_gc, "field 'botonPagar'", Button.class);
    pagarBotonView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on a later main-thread
    // post, so a quick double tap calls comprarTarjeta once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comprarTarjeta();
      }
    });
    // This view is bound only for its click; GiftCard has no field for it.
    view = Utils.findRequiredView(source, R.id.selector_fecha_caducidad, "method 'seleccionarFecha'");
    selectorFechaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seleccionarFecha();
      }
    });
  }

  /**
   * Clears every reference set by the constructor so the views are no longer held through the
   * activity's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titulo = null;
    target.beneficiarioTV = null;
    target.correoBTV = null;
    target.montoTV = null;
    target.tarjetahTV = null;
    target.correoThTV = null;
    target.telefonoThTV = null;
    target.numeroTTV = null;
    target.cvcTV = null;
    target.expiracionTV = null;
    target.adviseChargeFL = null;
    target.adviseChargeSL = null;
    target.totalGC = null;
    target.beneficiario = null;
    target.correoB = null;
    target.monto = null;
    target.tarjetahabiente = null;
    target.correoTh = null;
    target.telefonoTh = null;
    target.numeroTarjeta = null;
    target.cvcTarjeta = null;
    target.fechaExp = null;
    target.botonPagar = null;

    // Removes the click listeners, which otherwise keep references to target.
    pagarBotonView.setOnClickListener(null);
    pagarBotonView = null;
    selectorFechaView.setOnClickListener(null);
    selectorFechaView = null;

    this.target = null;
  }
}
