/*
 * Binds the views of a BookingLog screen into its fields from a given root view, and makes the
 * comment button call agregaComentario through a debounced click listener. The constructor fills
 * each field by id; a missing view or a view of the wrong type fails there, with the quoted field
 * name in the error. unbind must come after the constructor and only once: it nulls every bound
 * field, detaches the click listener and drops the target, so a second call throws.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookingLog_ViewBinding<T extends BookingLog> implements Unbinder {
  protected T target;

  /**
   * Holds the comment button so that unbind can remove its click listener without looking the view
   * up again.
   */
  private View view2131820709;

  @UiThread
  public BookingLog_ViewBinding(final T target, View source) {
    this.target = target;

    target.statusBookingTV = Utils.findRequiredViewAsType(source, R.id.status_booking_tv, "field 'statusBookingTV'", TextView.class);
    target.statusBooking = Utils.findRequiredViewAsType(source, R.id.status_booking, "field 'statusBooking'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description_status_booking, "field 'description'", TextView.class);
    target.evento = Utils.findRequiredViewAsType(source, R.id.evento_reservacion_tv_bl, "field 'evento'", TextView.class);
    target.tiendaTv = Utils.findRequiredViewAsType(source, R.id.tienda_reservacion_tv_bl, "field 'tiendaTv'", TextView.class);
    target.tienda = Utils.findRequiredViewAsType(source, R.id.tienda_reservacion, "field 'tienda'", TextView.class);
    // The view is looked up untyped first because it serves two bindings: it is cast into the
    // field and it also gets the click listener.
    View view = Utils.findRequiredView(source, R.id.nuevo_comentario_boton, "field 'nuevoComentario' and method 'agregaComentario'");
    target.nuevoComentario = Utils.castView(view, R.id.nuevo_comentario_boton, "field 'nuevoComentario'", Button.class);
    view2131820709 = view;
    // The debouncing listener drops extra clicks that arrive while one is still being handled, so
    // agregaComentario is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregaComentario();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail at once
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBookingTV = null;
    target.statusBooking = null;
    target.description = null;
    target.evento = null;
    target.tiendaTv = null;
    target.tienda = null;
    target.nuevoComentario = null;
    target.linearLayout = null;

    view2131820709.setOnClickListener(null);
    view2131820709 = null;

    this.target = null;
  }
}
