/*
 * Generated ButterKnife binder for FragmentContactModule. The constructor finds each annotated
 * view in the inflated layout, stores it in the fragment's fields, and attaches click listeners
 * that call visitarSitio, enviarCorreo and hacerLlamada. unbind reverses this by nulling the
 * fields and clearing the listeners, and it may run only once per binding.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentContactModule_ViewBinding<T extends FragmentContactModule> implements Unbinder {
  protected T target;

  /**
   * These three view fields keep the clicked views, so unbind can still remove their listeners
   * after the target's fields are nulled.
   */
  private View view2131427520;

  private View view2131427509;

  private View view2131427511;

  @UiThread
  public FragmentContactModule_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout and the fields must stay in step.
    target.nombreTV = Utils.findRequiredViewAsType(source, R.id.name_cm_tv, "field 'nombreTV'", TextView.class);
    target.nombre = Utils.findRequiredViewAsType(source, R.id.name_cm, "field 'nombre'", EditText.class);
    target.correoTV = Utils.findRequiredViewAsType(source, R.id.correo_cm_tv, "field 'correoTV'", TextView.class);
    target.correo = Utils.findRequiredViewAsType(source, R.id.correo_cm, "field 'correo'", EditText.class);
    target.telefonoTV = Utils.findRequiredViewAsType(source, R.id.telefono_cm_tv, "field 'telefonoTV'", TextView.class);
    target.telefono = Utils.findRequiredViewAsType(source, R.id.telefono_cm, "field 'telefono'", EditText.class);
    target.asuntoTV = Utils.findRequiredViewAsType(source, R.id.asunto_cm_tv, "field 'asuntoTV'", TextView.class);
    target.asunto = Utils.findRequiredViewAsType(source, R.id.asunto_cm, "field 'asunto'", EditText.class);
    target.correoTBT = Utils.findRequiredViewAsType(source, R.id.email_tbt, "field 'correoTBT'", TextView.class);
    target.telefonoTBT = Utils.findRequiredViewAsType(source, R.id.telefono_tbt, "field 'telefonoTBT'", TextView.class);
    // url_tbt is both a field and a click source, so it is found once untyped, cast for the field,
    // and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.url_tbt, "field 'urlTBT' and method 'visitarSitio'");
    target.urlTBT = Utils.castView(view, R.id.url_tbt, "field 'urlTBT'", TextView.class);
    view2131427520 = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitarSitio();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_button, "method 'enviarCorreo'");
    view2131427509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviarCorreo();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_button, "method 'hacerLlamada'");
    view2131427511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hacerLlamada();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nombreTV = null;
    target.nombre = null;
    target.correoTV = null;
    target.correo = null;
    target.telefonoTV = null;
    target.telefono = null;
    target.asuntoTV = null;
    target.asunto = null;
    target.correoTBT = null;
    target.telefonoTBT = null;
    target.urlTBT = null;

    // Removing the listeners stops the views from referencing the fragment through the anonymous
    // classes once its view is gone.
    view2131427520.setOnClickListener(null);
    view2131427520 = null;
    view2131427509.setOnClickListener(null);
    view2131427509 = null;
    view2131427511.setOnClickListener(null);
    view2131427511 = null;

    this.target = null;
  }
}
