/*
 * Fills the eight view fields of a FragmentAtleta from its inflated view and clears them again on
 * unbind. No listeners are set here, because the fragment adds its own text watchers after
 * binding.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentAtleta_ViewBinding<T extends FragmentAtleta> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentAtleta_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, naming the
    // field in the message.
    target.atletaTV = Utils.findRequiredViewAsType(source, R.id.atleta_tv, "field 'atletaTV'", TextView.class);
    target.correoTV = Utils.findRequiredViewAsType(source, R.id.correo_tv, "field 'correoTV'", TextView.class);
    target.telefonoTV = Utils.findRequiredViewAsType(source, R.id.telefono_tv, "field 'telefonoTV'", TextView.class);
    target.ciudadTV = Utils.findRequiredViewAsType(source, R.id.ciudad_tv, "field 'ciudadTV'", TextView.class);
    target.nombreAtleta = Utils.findRequiredViewAsType(source, R.id.nombre_et, "field 'nombreAtleta'", EditText.class);
    target.correoAtleta = Utils.findRequiredViewAsType(source, R.id.correo_et, "field 'correoAtleta'", EditText.class);
    target.telefonoAtleta = Utils.findRequiredViewAsType(source, R.id.telefono_et, "field 'telefonoAtleta'", EditText.class);
    target.ciudadAtleta = Utils.findRequiredViewAsType(source, R.id.ciudad_et, "field 'ciudadAtleta'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null again, so methods such as limpiarRegistros
    // fail until the fragment is bound again.
    target.atletaTV = null;
    target.correoTV = null;
    target.telefonoTV = null;
    target.ciudadTV = null;
    target.nombreAtleta = null;
    target.correoAtleta = null;
    target.telefonoAtleta = null;
    target.ciudadAtleta = null;

    this.target = null;
  }
}
