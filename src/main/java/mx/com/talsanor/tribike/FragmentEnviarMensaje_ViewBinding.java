/*
 * Generated ButterKnife binder for FragmentEnviarMensaje. It binds the mensajes EditText and two
 * buttons, wiring cancelar_mensaje to cancelar and agregar_mensaje to agregarComentario. unbind
 * nulls the three fields and removes both listeners, and it may run only once.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentEnviarMensaje_ViewBinding<T extends FragmentEnviarMensaje> implements Unbinder {
  protected T target;

  private View view2131427480;

  private View view2131427478;

  @UiThread
  public FragmentEnviarMensaje_ViewBinding(final T target, View source) {
    this.target = target;

    target.comentarios = Utils.findRequiredViewAsType(source, R.id.mensajes, "field 'comentarios'", EditText.class);
    // Each button is fetched untyped, cast into its field and kept in a view field, so unbind can
    // clear its listener later.
    View view = Utils.findRequiredView(source, R.id.cancelar_mensaje, "field 'cancelar' and method 'cancelar'");
    target.cancelar = Utils.castView(view, R.id.cancelar_mensaje, "field 'cancelar'", Button.class);
    view2131427480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelar();
      }
    });
    view = Utils.findRequiredView(source, R.id.agregar_mensaje, "field 'agregar' and method 'agregarComentario'");
    target.agregar = Utils.castView(view, R.id.agregar_mensaje, "field 'agregar'", Button.class);
    view2131427478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarComentario();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comentarios = null;
    target.cancelar = null;
    target.agregar = null;

    view2131427480.setOnClickListener(null);
    view2131427480 = null;
    view2131427478.setOnClickListener(null);
    view2131427478 = null;

    this.target = null;
  }
}
