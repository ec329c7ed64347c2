/*
 * Connects a TjGoodListActivity's title bar views and goods grid to its fields. bind looks up each
 * required view by id and casts it into the target field. The back area and the right-hand text
 * get debouncing listeners that call onViewClicked, and both views are stored in the returned
 * InnerUnbinder. Calling unbind on it once detaches those listeners and nulls all four fields; a
 * second call throws.
 */
package com.zenreno.store.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class TjGoodListActivity$$ViewBinder<T extends com.zenreno.store.activity.user.TjGoodListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Creating the unbinder before any lookup lets each clickable view be stored on it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    unbinder.rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    // The description names both the field and the click method, so the error for a missing view
    // shows everything that depended on it.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    unbinder.tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast places the found view into a MyGridView field, so the layout's view at this id must
    // be of that type.
    view = finder.findRequiredView(source, R.id.tj_gv_goods, "field 'tjGvGoods'");
    target.tjGvGoods = finder.castView(view, R.id.tj_gv_goods, "field 'tjGvGoods'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zenreno.store.activity.user.TjGoodListActivity> implements Unbinder {
    private T target;

    View rlBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is cleared below, a repeated unbind fails here rather than nulling fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views first, then the target's fields are nulled.
     */
    protected void unbind(T target) {
      rlBackView.setOnClickListener(null);
      target.rlBack = null;
      target.tvTittle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.tjGvGoods = null;
    }
  }
}
