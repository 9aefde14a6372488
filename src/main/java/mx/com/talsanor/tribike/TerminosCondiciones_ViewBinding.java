/*
 * Binds the terms screen's WebView, title and two buttons to a TerminosCondiciones target, and
 * wires the accept and reject buttons to aceptaTerminos and rechazaTerminos through debouncing
 * listeners. Both button views are kept in private fields so that unbind can detach their
 * listeners after nulling the target fields. A second unbind call throws.
 */
package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TerminosCondiciones_ViewBinding<T extends TerminosCondiciones> implements Unbinder {
  protected T target;

  private View view2131296279;

  private View view2131296280;

  @UiThread
  public TerminosCondiciones_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing web_view id, or a view there that is not a WebView, stops binding at this first
    // step with an exception.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.button_aceptar, "field 'aceptarT' and method 'aceptaTerminos'");
    target.aceptarT = Utils.castView(view, R.id.button_aceptar, "field 'aceptarT'", Button.class);
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aceptaTerminos();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rechazar, "field 'rechazarT' and method 'rechazaTerminos'");
    target.rechazarT = Utils.castView(view, R.id.button_rechazar, "field 'rechazarT'", Button.class);
    view2131296280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechazaTerminos();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title_frag_tc, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.aceptarT = null;
    target.rechazarT = null;
    target.title = null;

    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131296280.setOnClickListener(null);
    view2131296280 = null;

    this.target = null;
  }
}
