/*
 * Connects ItemGoodListActivity's four view fields to views found by id and sends clicks on the
 * back layout and the title text to onViewClicked. bind records those two clickable views in an
 * InnerUnbinder, whose unbind removes their listeners and nulls all four fields. A second unbind
 * throws, because target is cleared after the first.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.MyGridView;

public class ItemGoodListActivity$$ViewBinder<T extends ItemGoodListActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, and castView
   * turns the found view into each field's declared type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    unbinder.rlBackView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle' and method 'onViewClicked'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    unbinder.tvTittleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.gl_gv_goods, "field 'glGvGoods'");
    target.glGvGoods = finder.castView(view, R.id.gl_gv_goods, "field 'glGvGoods'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ItemGoodListActivity> implements Unbinder {
    private T target;

    View rlBackView;

    View tvTittleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The stored views are used for the listeners because the matching fields are set to null in
     * this same method.
     */
    protected void unbind(T target) {
      rlBackView.setOnClickListener(null);
      target.rlBack = null;
      tvTittleView.setOnClickListener(null);
      target.tvTittle = null;
      target.tvRight = null;
      target.glGvGoods = null;
    }
  }
}
