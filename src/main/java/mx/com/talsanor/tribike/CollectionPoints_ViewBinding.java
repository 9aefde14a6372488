/*
 * Attaches the CollectionPoints screen's views to the target's fields and gives one of them a
 * click handler. unbind reverses this. The constructor looks up each required view under source,
 * and the lookup fails if an id is missing or has the wrong type. The binding keeps both the
 * target and the clickable view so that unbind can later clear the fields and detach the listener.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CollectionPoints_ViewBinding<T extends CollectionPoints> implements Unbinder {
  protected T target;

  private View viewSource;

  @UiThread
  public CollectionPoints_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.eventosMenu = Utils.findRequiredViewAsType(source, R.id.events_tv_event_detail, "field 'eventosMenu'", TextView.class);
    target.misReservaciones = Utils.findRequiredViewAsType(source, R.id.my_bookings_tv, "field 'misReservaciones'", TextView.class);
    target.contacto_tv = Utils.findRequiredViewAsType(source, R.id.contacto_tv, "field 'contacto_tv'", TextView.class);
    // This view is fetched as a plain View first because it serves as both a field and a click
    // source, and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu' and method 'iniciaPuntosRecoleccion'");
    target.puntosRecoleccionMenu = Utils.castView(view, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu'", TextView.class);
    // It is kept so that unbind can remove the listener it receives below.
    viewSource = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
    // iniciaPuntosRecoleccion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaPuntosRecoleccion(p0);
      }
    });
    target.adminMenu = Utils.findRequiredViewAsType(source, R.id.admin_tv_event_detail, "field 'adminMenu'", TextView.class);
    target.tarjetaRegalo = Utils.findRequiredViewAsType(source, R.id.tarjeta_regalo, "field 'tarjetaRegalo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventosMenu = null;
    target.misReservaciones = null;
    target.contacto_tv = null;
    target.puntosRecoleccionMenu = null;
    target.adminMenu = null;
    target.tarjetaRegalo = null;

    // Detaching the listener drops the anonymous class's hold on target.
    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
