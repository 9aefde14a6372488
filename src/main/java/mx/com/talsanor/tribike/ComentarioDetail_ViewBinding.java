package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ComentarioDetail_ViewBinding<T extends ComentarioDetail> implements Unbinder {
  protected T target;

  @UiThread
  public ComentarioDetail_ViewBinding(final T target, View source) {
    this.target = target;

    target.evento = Utils.findRequiredViewAsType(source, R.id.evento_reservacion_tv_bl, "field 'evento'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evento = null;

    this.target = null;
  }
}
