/*
 * Connects the annotated view fields and click methods of MainEventsActivity to the views of a
 * layout. The constructor finds each view by id, casts it to the field's type and stores it in the
 * target activity. For the clickable views it also sets a debouncing listener that calls the
 * matching method. Those clickable views are kept in this object's own fields so that unbind can
 * remove their listeners, and unbind also clears every view field of the target. Unbind may be
 * called only once.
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

public class MainEventsActivity_ViewBinding<T extends MainEventsActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these holds a view that was given a click listener, kept so that unbind can remove it.
   */
  private View view2131820721;

  private View view2131820722;

  private View view2131820723;

  private View view2131820724;

  private View view2131820725;

  private View view2131820759;

  @UiThread
  public MainEventsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type, so a layout mismatch shows up at bind time.
    target.eventosMenu = Utils.findRequiredViewAsType(source, R.id.events_tv_event_detail, "field 'eventosMenu'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View can be kept
    // for unbind. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu' and method 'iniciaPuntosRecoleccion'");
    target.puntosRecoleccionMenu = Utils.castView(view, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu'", TextView.class);
    view2131820721 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaPuntosRecoleccion();
      }
    });
    view = Utils.findRequiredView(source, R.id.admin_tv_event_detail, "field 'adminMenu' and method 'iniciaAdmin'");
    target.adminMenu = Utils.castView(view, R.id.admin_tv_event_detail, "field 'adminMenu'", TextView.class);
    view2131820722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaAdmin();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bookings_tv, "field 'misReservaciones' and method 'iniciaMisReservaciones'");
    target.misReservaciones = Utils.castView(view, R.id.my_bookings_tv, "field 'misReservaciones'", TextView.class);
    view2131820723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaMisReservaciones();
      }
    });
    view = Utils.findRequiredView(source, R.id.contacto_tv, "field 'contacto' and method 'mostrarFragmentContacto'");
    target.contacto = Utils.castView(view, R.id.contacto_tv, "field 'contacto'", TextView.class);
    view2131820724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mostrarFragmentContacto();
      }
    });
    // These three views only fill fields and get no click method in this class, so they are not
    // kept for unbind.
    target.optionsButton = Utils.findRequiredViewAsType(source, R.id.optionsButton, "field 'optionsButton'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_view_tv, "field 'title'", TextView.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'cerrarContacto'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view2131820759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cerrarContacto();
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
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException because target is set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventosMenu = null;
    target.puntosRecoleccionMenu = null;
    target.adminMenu = null;
    target.misReservaciones = null;
    target.contacto = null;
    target.optionsButton = null;
    target.title = null;
    target.imageLogo = null;
    target.backButton = null;
    target.tarjetaRegalo = null;

    // Listeners are removed from the kept views so they no longer reach the target, and then the
    // kept references are dropped.
    view2131820721.setOnClickListener(null);
    view2131820721 = null;
    view2131820722.setOnClickListener(null);
    view2131820722 = null;
    view2131820723.setOnClickListener(null);
    view2131820723 = null;
    view2131820724.setOnClickListener(null);
    view2131820724 = null;
    view2131820725.setOnClickListener(null);
    view2131820725 = null;
    view2131820759.setOnClickListener(null);
    view2131820759 = null;

    this.target = null;
  }
}
