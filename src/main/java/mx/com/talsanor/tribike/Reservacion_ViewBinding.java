/*
 * Connects the annotated fields of Reservacion to views found by id under the given root view. It
 * routes clicks on the close button to salirReservacion through a debouncing listener. Binding
 * happens once, in the constructor, and unbind reverses it.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Reservacion_ViewBinding<T extends Reservacion> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View closeImageButton;

  @UiThread
  public Reservacion_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or has another type.
    target.eventoReservacion = Utils.findRequiredViewAsType(source, R.id.evento_reservacion_tv, "field 'eventoReservacion'", TextView.class);
    target.tiendaReservacion = Utils.findRequiredViewAsType(source, R.id.tienda_reservacion_tv, "field 'tiendaReservacion'", TextView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTV'", TextView.class);
    target.cantidadTotal = Utils.findRequiredViewAsType(source, R.id.cantidad_total_tv, "field 'cantidadTotal'", TextView.class);
    target.botonAgregar = Utils.findRequiredViewAsType(source, R.id.agregar_boton, "field 'botonAgregar'", Button.class);
    target.botonFinalizar = Utils.findRequiredViewAsType(source, R.id.finalizar_boton, "field 'botonFinalizar'", Button.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_imageButton, "method 'salirReservacion'");
    closeImageButton = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salirReservacion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventoReservacion = null;
    target.tiendaReservacion = null;
    target.totalTV = null;
    target.cantidadTotal = null;
    target.botonAgregar = null;
    target.botonFinalizar = null;
    target.tabs = null;

    // Detaching the listener stops it from calling back into an activity whose fields are now
    // null.
    closeImageButton.setOnClickListener(null);
    closeImageButton = null;

    this.target = null;
  }
}
