package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> implements Unbinder {
  protected T target;

  private View view_my_bookings_tv;

  private View view_contacto_tv;

  private View view_tarjeta_regalo;

  @UiThread
  public EventDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.eventosMenu = Utils.findRequiredViewAsType(source, R.id.events_tv_event_detail, "field 'eventosMenu'", TextView.class);
    target.adminMenu = Utils.findRequiredViewAsType(source, R.id.admin_tv_event_detail, "field 'adminMenu'", TextView.class);
    target.nombreEvento = Utils.findRequiredViewAsType(source, R.id.tv_event_ed, "field 'nombreEvento'", TextView.class);
    target.detallesEvento = Utils.findRequiredViewAsType(source, R.id.tv_details_ed, "field 'detallesEvento'", TextView.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_city_ed, "field 'citySpinner'", Spinner.class);
    target.storeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_shop_ed, "field 'storeSpinner'", Spinner.class);
    target.botonContinuar = Utils.findRequiredViewAsType(source, R.id.button_continue_ed, "field 'botonContinuar'", Button.class);
    target.botonInfo = Utils.findRequiredViewAsType(source, R.id.button_info_ed, "field 'botonInfo'", Button.class);
    target.imagenEvento = Utils.findRequiredViewAsType(source, R.id.image_ed, "field 'imagenEvento'", ImageView.class);
    target.puntosRecoleccionMenu = Utils.findRequiredViewAsType(source, R.id.collection_points_tv_event_detail, "field 'puntosRecoleccionMenu'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_view_tv, "field 'title'", TextView.class);
    target.optionsButton = Utils.findRequiredViewAsType(source, R.id.optionsButton, "field 'optionsButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.contacto_tv, "field 'contacto' and method 'mostrarContacto'");
    target.contacto = Utils.castView(view, R.id.contacto_tv, "field 'contacto'", TextView.class);
    view_contacto_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mostrarContacto();
      }
    });
    target.fechaEvento = Utils.findRequiredViewAsType(source, R.id.tv_date_ed, "field 'fechaEvento'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tarjeta_regalo, "field 'tarjetaRegalo' and method 'comprarTarjeta'");
    target.tarjetaRegalo = Utils.castView(view, R.id.tarjeta_regalo, "field 'tarjetaRegalo'", TextView.class);
    view_tarjeta_regalo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comprarTarjeta();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bookings_tv, "field 'misReservaciones' and method 'iniciaMisReservaciones'");
    target.misReservaciones = Utils.castView(view, R.id.my_bookings_tv, "field 'misReservaciones'", TextView.class);
    view_my_bookings_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaMisReservaciones();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventosMenu = null;
    target.adminMenu = null;
    target.nombreEvento = null;
    target.detallesEvento = null;
    target.citySpinner = null;
    target.storeSpinner = null;
    target.botonContinuar = null;
    target.botonInfo = null;
    target.imagenEvento = null;
    target.puntosRecoleccionMenu = null;
    target.title = null;
    target.optionsButton = null;
    target.contacto = null;
    target.fechaEvento = null;
    target.tarjetaRegalo = null;
    target.misReservaciones = null;

    view_my_bookings_tv.setOnClickListener(null);
    view_my_bookings_tv = null;
    view_contacto_tv.setOnClickListener(null);
    view_contacto_tv = null;
    view_tarjeta_regalo.setOnClickListener(null);
    view_tarjeta_regalo = null;

    this.target = null;
  }
}
