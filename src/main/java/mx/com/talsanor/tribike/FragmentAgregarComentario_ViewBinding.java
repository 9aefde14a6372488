/*
 * Connects a FragmentAgregarComentario to its inflated view. The constructor writes each required
 * view into the fragment's fields and wires the three buttons to the fragment's click methods, and
 * unbind undoes all of it. The three button views are kept in fields only so that unbind can
 * remove their listeners later.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentAgregarComentario_ViewBinding<T extends FragmentAgregarComentario> implements Unbinder {
  protected T target;

  private View view2131820916;

  private View view2131820918;

  private View view2131820917;

  @UiThread
  public FragmentAgregarComentario_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type, with the quoted field description in the message, so a layout change fails at binding
    // instead of leaving a null field.
    target.comentarios = Utils.findRequiredViewAsType(source, R.id.comentarios, "field 'comentarios'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancelar_coment, "field 'cancelar' and method 'cancelar'");
    target.cancelar = Utils.castView(view, R.id.cancelar_coment, "field 'cancelar'", Button.class);
    view2131820916 = view;
    // DebouncingOnClickListener ignores any click that arrives before the previous click's
    // re-enable has run on the main thread, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelar();
      }
    });
    view = Utils.findRequiredView(source, R.id.agregar_coment, "field 'agregar' and method 'agregarComentario'");
    target.agregar = Utils.castView(view, R.id.agregar_coment, "field 'agregar'", Button.class);
    view2131820918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarComentario();
      }
    });
    view = Utils.findRequiredView(source, R.id.ajuntar_coment, "field 'adjuntar' and method 'adjuntar'");
    target.adjuntar = Utils.castView(view, R.id.ajuntar_coment, "field 'adjuntar'", Button.class);
    view2131820917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjuntar();
      }
    });
    target.scrollViewimagenes = Utils.findRequiredViewAsType(source, R.id.scrollViewimagenes, "field 'scrollViewimagenes'", LinearLayout.class);
    target.linearImagenes = Utils.findRequiredViewAsType(source, R.id.linearImagenes, "field 'linearImagenes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comentarios = null;
    target.cancelar = null;
    target.agregar = null;
    target.adjuntar = null;
    target.scrollViewimagenes = null;
    target.linearImagenes = null;

    // Removing the listeners drops the views' references to the anonymous classes, which in turn
    // reference target.
    view2131820916.setOnClickListener(null);
    view2131820916 = null;
    view2131820918.setOnClickListener(null);
    view2131820918 = null;
    view2131820917.setOnClickListener(null);
    view2131820917 = null;

    this.target = null;
  }
}
