/*
 * Binds the views of a StatusBooking layout to the target's fields and wires click handlers to
 * target methods, using ButterKnife's helpers. The constructor finds each required view by id
 * under the given source root, casts it to the field's widget type and assigns it to the target.
 * For each clickable view it also installs a debouncing listener that calls a target method, and
 * it keeps that view in a private field. unbind undoes this: it nulls every target field, removes
 * each stored listener and clears the target, so it works once per binding, after construction.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The type parameter lets one binding serve StatusBooking or a subclass; because the constructor
 * writes target fields and calls target methods directly, those members cannot be private.
 */
public class StatusBooking_ViewBinding<T extends StatusBooking> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is how unbind detects that
   * it has already run.
   */
  protected T target;

  /**
   * Holds the bitacora button so unbind can remove the listener installed on it; each view field
   * below plays the same role for one clickable view, fourteen in all.
   */
  private View view2131296389;

  private View view2131296500;

  private View view2131296687;

  private View view2131296385;

  private View view2131296386;

  private View view2131296410;

  private View view2131296409;

  private View view2131296404;

  private View view2131296405;

  private View view2131296701;

  private View view2131296700;

  private View view2131296498;

  /**
   * Holds the email button, which has no target field and is bound only for its click method, so
   * this is the only reference unbind has for detaching it.
   */
  private View view2131820955;

  /**
   * Same role as the field above, for the phone button.
   */
  private View view2131820957;

  /**
   * Must run on the main thread because it touches views. Lookups run in source order, and the
   * first missing id or wrong widget type throws an exception whose message carries the quoted
   * description, leaving earlier fields already set on the target. The target parameter is final
   * because the anonymous listeners capture it.
   */
  @UiThread
  public StatusBooking_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, whose raw View is both cast into the
    // target field and kept in a private field for unbind.
    View view;
    // findRequiredViewAsType finds the id under source and casts in one step; it is used for views
    // that need no listener.
    target.eventoReservacion = Utils.findRequiredViewAsType(source, R.id.evento_reservacion_tv, "field 'eventoReservacion'", TextView.class);
    target.tiendaReservacionTV = Utils.findRequiredViewAsType(source, R.id.tienda_reservacion_tv, "field 'tiendaReservacionTV'", TextView.class);
    target.tiendaReservacion = Utils.findRequiredViewAsType(source, R.id.tienda_reservacion_valor, "field 'tiendaReservacion'", TextView.class);
    // Clickable views are first found as plain View so the same reference can take the listener
    // and be stored; castView then checks that it is a Button before the target field receives it.
    view = Utils.findRequiredView(source, R.id.bitacora_boton, "field 'bitacora' and method 'mostrarBitacora'");
    target.bitacora = Utils.castView(view, R.id.bitacora_boton, "field 'bitacora'", Button.class);
    view2131296389 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a rapid
    // double tap calls mostrarBitacora once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mostrarBitacora();
      }
    });
    // guardarAtleta, seguirEditando, guardarCambios and guardarBicicleta follow the same three
    // steps; each listener calls the target method of the same name as its field.
    view = Utils.findRequiredView(source, R.id.guardar_atleta_boton, "field 'guardarAtleta' and method 'guardarAtleta'");
    target.guardarAtleta = Utils.castView(view, R.id.guardar_atleta_boton, "field 'guardarAtleta'", Button.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardarAtleta();
      }
    });
    view = Utils.findRequiredView(source, R.id.seguir_editando_boton, "field 'seguirEditando' and method 'seguirEditando'");
    target.seguirEditando = Utils.castView(view, R.id.seguir_editando_boton, "field 'seguirEditando'", Button.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seguirEditando();
      }
    });
    view = Utils.findRequiredView(source, R.id.guardar_cambios_boton, "field 'guardarCambios' and method 'guardarCambios'");
    target.guardarCambios = Utils.castView(view, R.id.guardar_cambios_boton, "field 'guardarCambios'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardarCambios();
      }
    });
    view = Utils.findRequiredView(source, R.id.guardar_bicicleta_boton, "field 'guardarBicicleta' and method 'guardarBicicleta'");
    target.guardarBicicleta = Utils.castView(view, R.id.guardar_bicicleta_boton, "field 'guardarBicicleta'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardarBicicleta();
      }
    });
    target.adminSection = Utils.findRequiredViewAsType(source, R.id.admin_section, "field 'adminSection'", TableLayout.class);
    target.tituloEditar = Utils.findRequiredViewAsType(source, R.id.titulo_editar_tv, "field 'tituloEditar'", TextView.class);
    target.atleta = Utils.findRequiredViewAsType(source, R.id.atleta_id_db, "field 'atleta'", TextView.class);
    // editarAtleta is cast to TextView rather than Button, so any TextView subclass in the layout,
    // a Button included, passes the check and still gets the click wiring.
    view = Utils.findRequiredView(source, R.id.edit_atleta, "field 'editarAtleta' and method 'editarAtleta'");
    target.editarAtleta = Utils.castView(view, R.id.edit_atleta, "field 'editarAtleta'", TextView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editarAtleta();
      }
    });
    target.nombreTV = Utils.findRequiredViewAsType(source, R.id.nombre_tv_bd, "field 'nombreTV'", TextView.class);
    target.correoTV = Utils.findRequiredViewAsType(source, R.id.correo_tv_bd, "field 'correoTV'", TextView.class);
    target.telefonoTV = Utils.findRequiredViewAsType(source, R.id.telefono_tv_bd, "field 'telefonoTV'", TextView.class);
    target.ciudadTV = Utils.findRequiredViewAsType(source, R.id.ciudad_tv_bd, "field 'ciudadTV'", TextView.class);
    target.bicicleta = Utils.findRequiredViewAsType(source, R.id.bicicleta_id_tv, "field 'bicicleta'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_bicicleta, "field 'editarBicicleta' and method 'editarBicicleta'");
    target.editarBicicleta = Utils.castView(view, R.id.edit_bicicleta, "field 'editarBicicleta'", TextView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editarBicicleta();
      }
    });
    target.marcaTV = Utils.findRequiredViewAsType(source, R.id.marca_tv_bd, "field 'marcaTV'", TextView.class);
    target.modeloTV = Utils.findRequiredViewAsType(source, R.id.modelo_tv_bd, "field 'modeloTV'", TextView.class);
    target.colorTV = Utils.findRequiredViewAsType(source, R.id.color_tv_bd, "field 'colorTV'", TextView.class);
    target.grupoTV = Utils.findRequiredViewAsType(source, R.id.grupo_tv_bd, "field 'grupoTV'", TextView.class);
    target.marcaRinesTV = Utils.findRequiredViewAsType(source, R.id.marca_rines_tv_bd, "field 'marcaRinesTV'", TextView.class);
    target.marcaLlantasTV = Utils.findRequiredViewAsType(source, R.id.marca_llantas_tv_bd, "field 'marcaLlantasTV'", TextView.class);
    target.serieTV = Utils.findRequiredViewAsType(source, R.id.serie_tv_bd, "field 'serieTV'", TextView.class);
    target.valorTV = Utils.findRequiredViewAsType(source, R.id.valor_tv_bd, "field 'valorTV'", TextView.class);
    target.serviciosTV = Utils.findRequiredViewAsType(source, R.id.services_bd, "field 'serviciosTV'", TextView.class);
    target.seguroTV = Utils.findRequiredViewAsType(source, R.id.seguro_tv_bd, "field 'seguroTV'", TextView.class);
    target.viajeTV = Utils.findRequiredViewAsType(source, R.id.viaje_tv_bd, "field 'viajeTV'", TextView.class);
    target.backpackTV = Utils.findRequiredViewAsType(source, R.id.backpack_tv_bd, "field 'backpackTV'", TextView.class);
    target.valetTV = Utils.findRequiredViewAsType(source, R.id.valet_tv_bd, "field 'valetTV'", TextView.class);
    target.juegoRinesTV = Utils.findRequiredViewAsType(source, R.id.juego_rines_tv_bd, "field 'juegoRinesTV'", TextView.class);
    target.previoTV = Utils.findRequiredViewAsType(source, R.id.previo_tv_bd, "field 'previoTV'", TextView.class);
    target.posteriorTV = Utils.findRequiredViewAsType(source, R.id.posterior_tv_bd, "field 'posteriorTV'", TextView.class);
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre_bd, "field 'nombre'", TextView.class);
    // The correo value view doubles as a tap target calling enviarCorreo; the telefono view below
    // does the same with hacerLlamada.
    view = Utils.findRequiredView(source, R.id.correo_bd, "field 'correo' and method 'enviarCorreo'");
    target.correo = Utils.castView(view, R.id.correo_bd, "field 'correo'", TextView.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviarCorreo();
      }
    });
    view = Utils.findRequiredView(source, R.id.telefono_bd, "field 'telefono' and method 'hacerLlamada'");
    target.telefono = Utils.castView(view, R.id.telefono_bd, "field 'telefono'", TextView.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hacerLlamada();
      }
    });
    target.ciudad = Utils.findRequiredViewAsType(source, R.id.ciudad_bd, "field 'ciudad'", TextView.class);
    target.marca = Utils.findRequiredViewAsType(source, R.id.marca_bd, "field 'marca'", TextView.class);
    target.modelo = Utils.findRequiredViewAsType(source, R.id.modelo_bd, "field 'modelo'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.color_bd, "field 'color'", TextView.class);
    target.grupo = Utils.findRequiredViewAsType(source, R.id.grupo_bd, "field 'grupo'", TextView.class);
    target.marcaRines = Utils.findRequiredViewAsType(source, R.id.marca_rines_bd, "field 'marcaRines'", TextView.class);
    target.marcaLlantas = Utils.findRequiredViewAsType(source, R.id.marca_llantas_bd, "field 'marcaLlantas'", TextView.class);
    target.serie = Utils.findRequiredViewAsType(source, R.id.serie_bd, "field 'serie'", TextView.class);
    target.valor = Utils.findRequiredViewAsType(source, R.id.valor_bd, "field 'valor'", TextView.class);
    target.statusEntrega = Utils.findRequiredViewAsType(source, R.id.status_entrega_tv, "field 'statusEntrega'", TextView.class);
    // statusId is the only EditText bound here, so the status_id view in the layout must be an
    // EditText or a subclass, or the cast fails.
    target.statusId = Utils.findRequiredViewAsType(source, R.id.status_id, "field 'statusId'", EditText.class);
    // The field is cambiarStatus but the click calls changeStatus; the description string records
    // both names only for the error message.
    view = Utils.findRequiredView(source, R.id.cambiar_status, "field 'cambiarStatus' and method 'changeStatus'");
    target.cambiarStatus = Utils.castView(view, R.id.cambiar_status, "field 'cambiarStatus'", Button.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr, "field 'scanQr' and method 'changeStatusQr'");
    // scanQr is cast to ImageButton, so the layout must use that widget or a subclass for scan_qr.
    target.scanQr = Utils.castView(view, R.id.scan_qr, "field 'scanQr'", ImageButton.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatusQr();
      }
    });
    // These rows and the admin row are bound as TableRow with no listeners; each id must name a
    // TableRow or a subclass in the layout.
    target.estatusRow = Utils.findRequiredViewAsType(source, R.id.estatus_row, "field 'estatusRow'", TableRow.class);
    target.tipoRow = Utils.findRequiredViewAsType(source, R.id.tipo_row, "field 'tipoRow'", TableRow.class);
    target.renglonSeguros = Utils.findRequiredViewAsType(source, R.id.renglon_seguros, "field 'renglonSeguros'", TableRow.class);
    target.renglonViaje = Utils.findRequiredViewAsType(source, R.id.renglon_viaje, "field 'renglonViaje'", TableRow.class);
    target.renglonBack = Utils.findRequiredViewAsType(source, R.id.renglon_backpack, "field 'renglonBack'", TableRow.class);
    target.renglonValet = Utils.findRequiredViewAsType(source, R.id.renglon_valet, "field 'renglonValet'", TableRow.class);
    target.renglonRines = Utils.findRequiredViewAsType(source, R.id.renglon_rines, "field 'renglonRines'", TableRow.class);
    target.previos = Utils.findRequiredViewAsType(source, R.id.renglon_previos, "field 'previos'", TableRow.class);
    target.posteriores = Utils.findRequiredViewAsType(source, R.id.renglon_posteriores, "field 'posteriores'", TableRow.class);
    target.adminRow = Utils.findRequiredViewAsType(source, R.id.admin_row, "field 'adminRow'", TableRow.class);
    target.estatusPagoTV = Utils.findRequiredViewAsType(source, R.id.estatus_pago_tv, "field 'estatusPagoTV'", TextView.class);
    // estatusPago both shows a value and, when tapped, calls editarPago.
    view = Utils.findRequiredView(source, R.id.estatus_pago, "field 'estatusPago' and method 'editarPago'");
    target.estatusPago = Utils.castView(view, R.id.estatus_pago, "field 'estatusPago'", TextView.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editarPago();
      }
    });
    target.tipoPagoTV = Utils.findRequiredViewAsType(source, R.id.tipo_pago_tv, "field 'tipoPagoTV'", TextView.class);
    target.tipoPago = Utils.findRequiredViewAsType(source, R.id.tipo_pago, "field 'tipoPago'", TextView.class);
    // opcionesPago is the only Spinner bound here, and no listener of any kind is installed on it
    // in this class.
    target.opcionesPago = Utils.findRequiredViewAsType(source, R.id.pago_opcion, "field 'opcionesPago'", Spinner.class);
    target.seguro = Utils.findRequiredViewAsType(source, R.id.seguro_bd, "field 'seguro'", TextView.class);
    target.viaje = Utils.findRequiredViewAsType(source, R.id.viaje_bd, "field 'viaje'", TextView.class);
    target.backpack = Utils.findRequiredViewAsType(source, R.id.backpack_bd, "field 'backpack'", TextView.class);
    target.valet = Utils.findRequiredViewAsType(source, R.id.valet_bd, "field 'valet'", TextView.class);
    target.rines = Utils.findRequiredViewAsType(source, R.id.juego_rines_bd, "field 'rines'", TextView.class);
    target.previo = Utils.findRequiredViewAsType(source, R.id.previo_bd, "field 'previo'", TextView.class);
    target.posterior = Utils.findRequiredViewAsType(source, R.id.posterior_bd, "field 'posterior'", TextView.class);
    // The description names only a method, so the view is never cast and goes straight to the
    // private field, where it is kept just for the listener.
    view = Utils.findRequiredView(source, R.id.email_button, "method 'botonEmail'");
    view2131820955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.botonEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_button, "method 'botonLlamada'");
    view2131820957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.botonLlamada();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so a second unbind lands here and throws a clear
    // IllegalStateException instead of failing on the null target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Order mirrors the constructor: each field assigned there is cleared here, including those
    // that have no listener.
    target.eventoReservacion = null;
    target.tiendaReservacionTV = null;
    target.tiendaReservacion = null;
    target.bitacora = null;
    target.guardarAtleta = null;
    target.seguirEditando = null;
    target.guardarCambios = null;
    target.guardarBicicleta = null;
    target.adminSection = null;
    target.tituloEditar = null;
    target.atleta = null;
    target.editarAtleta = null;
    target.nombreTV = null;
    target.correoTV = null;
    target.telefonoTV = null;
    target.ciudadTV = null;
    target.bicicleta = null;
    target.editarBicicleta = null;
    target.marcaTV = null;
    target.modeloTV = null;
    target.colorTV = null;
    target.grupoTV = null;
    target.marcaRinesTV = null;
    target.marcaLlantasTV = null;
    target.serieTV = null;
    target.valorTV = null;
    target.serviciosTV = null;
    target.seguroTV = null;
    target.viajeTV = null;
    target.backpackTV = null;
    target.valetTV = null;
    target.juegoRinesTV = null;
    target.previoTV = null;
    target.posteriorTV = null;
    target.nombre = null;
    target.correo = null;
    target.telefono = null;
    target.ciudad = null;
    target.marca = null;
    target.modelo = null;
    target.color = null;
    target.grupo = null;
    target.marcaRines = null;
    target.marcaLlantas = null;
    target.serie = null;
    target.valor = null;
    target.statusEntrega = null;
    target.statusId = null;
    target.cambiarStatus = null;
    target.scanQr = null;
    target.estatusRow = null;
    target.tipoRow = null;
    target.renglonSeguros = null;
    target.renglonViaje = null;
    target.renglonBack = null;
    target.renglonValet = null;
    target.renglonRines = null;
    target.previos = null;
    target.posteriores = null;
    target.adminRow = null;
    target.estatusPagoTV = null;
    target.estatusPago = null;
    target.tipoPagoTV = null;
    target.tipoPago = null;
    target.opcionesPago = null;
    target.seguro = null;
    target.viaje = null;
    target.backpack = null;
    target.valet = null;
    target.rines = null;
    target.previo = null;
    target.posterior = null;

    // The listener is removed before the reference is dropped because the view may outlive this
    // binding, and its listener still captures target.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131820955.setOnClickListener(null);
    view2131820955 = null;
    view2131820957.setOnClickListener(null);
    view2131820957 = null;

    // Cleared last, so the check at the top of unbind trips on any later call.
    this.target = null;
  }
}
