/*
 * Connects the views of a ShopMangerActivity layout to the activity's fields and sends two kinds
 * of click to it, then undoes that on request. bind finds each required view by id and casts it
 * into the matching target field. For the back area and the right-hand text it also installs a
 * debouncing click listener that calls onViewClicked. Those two views are recorded in the
 * InnerUnbinder that bind returns, and its unbind clears both listeners and nulls every bound
 * field.
 */
package com.zenreno.store.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class ShopMangerActivity$$ViewBinder<T extends com.zenreno.store.activity.user.ShopMangerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found. createUnbinder is protected so that a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string goes into the error raised for a missing required view, naming the
    // field and the method that needed it.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Keeping this reference lets unbind remove the listener after the target field has been
    // nulled.
    unbinder.rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    unbinder.tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.btn_stroll, "field 'btnStroll'");
    target.btnStroll = finder.castView(view, R.id.btn_stroll, "field 'btnStroll'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zenreno.store.activity.user.ShopMangerActivity> implements Unbinder {
    private T target;

    View rlBackView;

    View tvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guard makes unbind work only once: target is nulled below, so a second call fails
      // here instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved view references, because the target's own fields
      // are nulled in the lines that follow.
      rlBackView.setOnClickListener(null);
      target.rlBack = null;
      target.tvTittle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.lvList = null;
      target.ivImg = null;
      target.btnStroll = null;
      target.llEmpty = null;
    }
  }
}
