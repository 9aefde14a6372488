package mx.com.talsanor.tribike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookingsDetail_ViewBinding<T extends BookingsDetail> implements Unbinder {
  protected T target;

  @UiThread
  public BookingsDetail_ViewBinding(final T target, View source) {
    this.target = target;

    target.cantidadTotal = Utils.findRequiredViewAsType(source, R.id.cantidad_total_tv_bd, "field 'cantidadTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cantidadTotal = null;

    this.target = null;
  }
}
