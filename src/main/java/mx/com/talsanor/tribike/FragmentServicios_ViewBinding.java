/*
 * Generated ButterKnife binder for FragmentServicios. Its constructor looks up twenty-seven views
 * by id and assigns them to the fragment's fields, and unbind nulls those same fields. No click
 * listeners are attached, so unlike the other binders it keeps no view references of its own.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The only state is target, and whether it is null marks whether the bindings are still live.
 */
public class FragmentServicios_ViewBinding<T extends FragmentServicios> implements Unbinder {
  protected T target;

  /**
   * Here target is not final, because no anonymous listener captures it.
   */
  @UiThread
  public FragmentServicios_ViewBinding(T target, View source) {
    this.target = target;

    // Five switches are bound first; each lookup throws, naming the field, if the id is absent or
    // the view is not a Switch.
    target.backpack = Utils.findRequiredViewAsType(source, R.id.switch_backpack, "field 'backpack'", Switch.class);
    target.rines = Utils.findRequiredViewAsType(source, R.id.switch_rines, "field 'rines'", Switch.class);
    target.valet = Utils.findRequiredViewAsType(source, R.id.switch_valet, "field 'valet'", Switch.class);
    target.serviciosPrevios = Utils.findRequiredViewAsType(source, R.id.switch_previo, "field 'serviciosPrevios'", Switch.class);
    target.serviciosPoteriores = Utils.findRequiredViewAsType(source, R.id.switch_posterior, "field 'serviciosPoteriores'", Switch.class);
    // Nine TableRow fields follow, bound by the ids from renglon_seguros through opcionesPost.
    target.renglonSeguros = Utils.findRequiredViewAsType(source, R.id.renglon_seguros, "field 'renglonSeguros'", TableRow.class);
    target.renglonBackpack = Utils.findRequiredViewAsType(source, R.id.renglon_backpack, "field 'renglonBackpack'", TableRow.class);
    target.renglonRines = Utils.findRequiredViewAsType(source, R.id.renglon_rines, "field 'renglonRines'", TableRow.class);
    target.renglonValet = Utils.findRequiredViewAsType(source, R.id.renglon_valet, "field 'renglonValet'", TableRow.class);
    target.renglonPrevios = Utils.findRequiredViewAsType(source, R.id.renglon_previos, "field 'renglonPrevios'", TableRow.class);
    target.renglonPosteres = Utils.findRequiredViewAsType(source, R.id.renglon_posteriores, "field 'renglonPosteres'", TableRow.class);
    target.travelOptions = Utils.findRequiredViewAsType(source, R.id.options_viaje, "field 'travelOptions'", TableRow.class);
    target.preOptions = Utils.findRequiredViewAsType(source, R.id.opcionesPre, "field 'preOptions'", TableRow.class);
    target.postOptions = Utils.findRequiredViewAsType(source, R.id.opcionesPost, "field 'postOptions'", TableRow.class);
    // One TextView, then three ToggleButtons bound to the ids redondoV, idaV and regresoV.
    target.segurosTV = Utils.findRequiredViewAsType(source, R.id.seguros_tv, "field 'segurosTV'", TextView.class);
    target.viajeRedondo = Utils.findRequiredViewAsType(source, R.id.redondoV, "field 'viajeRedondo'", ToggleButton.class);
    target.viajeIda = Utils.findRequiredViewAsType(source, R.id.idaV, "field 'viajeIda'", ToggleButton.class);
    target.viajeRegreso = Utils.findRequiredViewAsType(source, R.id.regresoV, "field 'viajeRegreso'", ToggleButton.class);
    // Three Spinner fields, bound to seguros_spin, pre_spin and post_spin.
    target.segurosSpinner = Utils.findRequiredViewAsType(source, R.id.seguros_spin, "field 'segurosSpinner'", Spinner.class);
    target.serviciosPreSpinner = Utils.findRequiredViewAsType(source, R.id.pre_spin, "field 'serviciosPreSpinner'", Spinner.class);
    target.serviciosPostSpinner = Utils.findRequiredViewAsType(source, R.id.post_spin, "field 'serviciosPostSpinner'", Spinner.class);
    // Six ImageButtons are bound only as fields, so any click handling for them has to be set up
    // by the fragment itself.
    target.ayudaSeguros = Utils.findRequiredViewAsType(source, R.id.ayudaS, "field 'ayudaSeguros'", ImageButton.class);
    target.ayudaBackpack = Utils.findRequiredViewAsType(source, R.id.ayudaB, "field 'ayudaBackpack'", ImageButton.class);
    target.ayudaRines = Utils.findRequiredViewAsType(source, R.id.ayudaR, "field 'ayudaRines'", ImageButton.class);
    target.ayudaValet = Utils.findRequiredViewAsType(source, R.id.ayudaV, "field 'ayudaValet'", ImageButton.class);
    target.ayudaPre = Utils.findRequiredViewAsType(source, R.id.ayudaPre, "field 'ayudaPre'", ImageButton.class);
    target.ayudaPost = Utils.findRequiredViewAsType(source, R.id.ayudaPost, "field 'ayudaPost'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backpack = null;
    target.rines = null;
    target.valet = null;
    target.serviciosPrevios = null;
    target.serviciosPoteriores = null;
    target.renglonSeguros = null;
    target.renglonBackpack = null;
    target.renglonRines = null;
    target.renglonValet = null;
    target.renglonPrevios = null;
    target.renglonPosteres = null;
    target.travelOptions = null;
    target.preOptions = null;
    target.postOptions = null;
    target.segurosTV = null;
    target.viajeRedondo = null;
    target.viajeIda = null;
    target.viajeRegreso = null;
    target.segurosSpinner = null;
    target.serviciosPreSpinner = null;
    target.serviciosPostSpinner = null;
    target.ayudaSeguros = null;
    target.ayudaBackpack = null;
    target.ayudaRines = null;
    target.ayudaValet = null;
    target.ayudaPre = null;
    target.ayudaPost = null;

    this.target = null;
  }
}
