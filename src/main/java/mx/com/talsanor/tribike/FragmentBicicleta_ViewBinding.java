/*
 * Fills the fragment's sixteen view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to its declared type, failing if the
 * view is missing or has another class. unbind sets every field to null so the fragment holds no
 * views, and it may run only once.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentBicicleta_ViewBinding<T extends FragmentBicicleta> implements Unbinder {
  /**
   * Becomes null once unbind has run; a second unbind detects this.
   */
  protected T target;

  @UiThread
  public FragmentBicicleta_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // the wrong class.
    target.marcaTV = Utils.findRequiredViewAsType(source, R.id.marca_tv, "field 'marcaTV'", TextView.class);
    target.marcaBicicleta = Utils.findRequiredViewAsType(source, R.id.marca_et, "field 'marcaBicicleta'", EditText.class);
    target.modeloTV = Utils.findRequiredViewAsType(source, R.id.modelo_tv, "field 'modeloTV'", TextView.class);
    target.modeloBicicleta = Utils.findRequiredViewAsType(source, R.id.modelo_et, "field 'modeloBicicleta'", EditText.class);
    target.colorTV = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTV'", TextView.class);
    target.colorBicicleta = Utils.findRequiredViewAsType(source, R.id.color_et, "field 'colorBicicleta'", EditText.class);
    target.grupoTV = Utils.findRequiredViewAsType(source, R.id.grupo_tv, "field 'grupoTV'", TextView.class);
    target.grupoBicicleta = Utils.findRequiredViewAsType(source, R.id.grupo_et, "field 'grupoBicicleta'", EditText.class);
    target.marcaRinesTV = Utils.findRequiredViewAsType(source, R.id.marca_rines_tv, "field 'marcaRinesTV'", TextView.class);
    target.marcaRinesBicicleta = Utils.findRequiredViewAsType(source, R.id.marca_rines_et, "field 'marcaRinesBicicleta'", EditText.class);
    target.marcaLlantaTV = Utils.findRequiredViewAsType(source, R.id.marca_llantas_tv, "field 'marcaLlantaTV'", TextView.class);
    target.marcaLlantasBicicleta = Utils.findRequiredViewAsType(source, R.id.marca_llantas_et, "field 'marcaLlantasBicicleta'", EditText.class);
    target.serieTV = Utils.findRequiredViewAsType(source, R.id.serie_tv, "field 'serieTV'", TextView.class);
    target.serieBicicleta = Utils.findRequiredViewAsType(source, R.id.serie_et, "field 'serieBicicleta'", EditText.class);
    target.valorTV = Utils.findRequiredViewAsType(source, R.id.valor_bici_tv, "field 'valorTV'", TextView.class);
    target.valorBicicleta = Utils.findRequiredViewAsType(source, R.id.valor_bici_et, "field 'valorBicicleta'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.marcaTV = null;
    target.marcaBicicleta = null;
    target.modeloTV = null;
    target.modeloBicicleta = null;
    target.colorTV = null;
    target.colorBicicleta = null;
    target.grupoTV = null;
    target.grupoBicicleta = null;
    target.marcaRinesTV = null;
    target.marcaRinesBicicleta = null;
    target.marcaLlantaTV = null;
    target.marcaLlantasBicicleta = null;
    target.serieTV = null;
    target.serieBicicleta = null;
    target.valorTV = null;
    target.valorBicicleta = null;

    // Clearing target last marks this binding as used up, so a repeated unbind fails at the check
    // above.
    this.target = null;
  }
}
