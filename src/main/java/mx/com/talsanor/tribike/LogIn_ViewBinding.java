/*
 * Binds the LogIn activity's menu views and click handlers, finding each view in source by id.
 * Nine fields are set on target. Five of those views also get debounced listeners that call
 * events, collectionPoints, iniciaMisReservaciones, mostrarContacto and comprarTarjeta, which
 * match the @OnClick methods. optionsButton is bound here without a listener and gets its listener
 * in LogIn.onCreate. unbind may run only once: it clears the fields, detaches the five listeners
 * and then clears target.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogIn_ViewBinding<T extends LogIn> implements Unbinder {
  /**
   * Null after unbind, and used as the guard against a second unbind.
   */
  protected T target;

  /**
   * Each of these five fields keeps a view that got a click listener, so unbind can remove that
   * listener.
   */
  private View view2131820720;

  private View view2131820721;

  private View view2131820723;

  private View view2131820724;

  private View view2131820725;

  /**
   * Runs on the UI thread during ButterKnife.bind. A missing required id ends binding with an
   * exception whose message names the field.
   */
  @UiThread
  public LogIn_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so the one instance is cast into eventosMenu, saved for unbind and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.events_tv_event_detail, "field 'eventosMenu' and method 'events'");
    target.eventosMenu = Utils.castView(view, R.id.events_tv_event_detail, "field 'eventosMenu'", TextView.class);
    view2131820720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not the field that unbind clears.
        target.events();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu' and method 'collectionPoints'");
    target.puntosRecoleccionMenu = Utils.castView(view, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu'", TextView.class);
    view2131820721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionPoints();
      }
    });
    // Only the field is set for this view; it gets no click handler.
    target.adminMenu = Utils.findRequiredViewAsType(source, R.id.admin_tv_event_detail, "field 'adminMenu'", TextView.class);
    target.optionsButton = Utils.findRequiredViewAsType(source, R.id.optionsButton, "field 'optionsButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.my_bookings_tv, "field 'misReservaciones' and method 'iniciaMisReservaciones'");
    target.misReservaciones = Utils.castView(view, R.id.my_bookings_tv, "field 'misReservaciones'", TextView.class);
    view2131820723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaMisReservaciones();
      }
    });
    view = Utils.findRequiredView(source, R.id.contacto_tv, "field 'contacto' and method 'mostrarContacto'");
    target.contacto = Utils.castView(view, R.id.contacto_tv, "field 'contacto'", TextView.class);
    view2131820724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mostrarContacto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarjeta_regalo, "field 'tarjetaRegalo' and method 'comprarTarjeta'");
    target.tarjetaRegalo = Utils.castView(view, R.id.tarjeta_regalo, "field 'tarjetaRegalo'", TextView.class);
    view2131820725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comprarTarjeta();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title_view_tv, "field 'title'", TextView.class);
    target.imagenLogo = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imagenLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventosMenu = null;
    target.puntosRecoleccionMenu = null;
    target.adminMenu = null;
    target.optionsButton = null;
    target.misReservaciones = null;
    target.contacto = null;
    target.tarjetaRegalo = null;
    target.title = null;
    target.imagenLogo = null;

    // Removing the listeners drops the anonymous listeners that hold the activity.
    view2131820720.setOnClickListener(null);
    view2131820720 = null;
    view2131820721.setOnClickListener(null);
    view2131820721 = null;
    view2131820723.setOnClickListener(null);
    view2131820723 = null;
    view2131820724.setOnClickListener(null);
    view2131820724 = null;
    view2131820725.setOnClickListener(null);
    view2131820725 = null;

    // Cleared last so the guard trips only after every binding has been removed.
    this.target = null;
  }
}
