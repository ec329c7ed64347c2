/*
 * Wires TjyjActivity's views into its fields and routes taps on the back area and the right-hand
 * image to onViewClicked, using ButterKnife's Finder to look up each required view by id. bind
 * fills five fields and returns an InnerUnbinder that keeps the two clickable views, so unbind can
 * later detach their listeners and null every bound field. The unbinder accepts one unbind call; a
 * second one throws.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class TjyjActivity$$ViewBinder<T extends TjyjActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    unbinder.rlBackView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    // Both clickable views call the same target method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_img_main, "field 'shareImgMain'");
    target.shareImgMain = finder.castView(view, R.id.share_img_main, "field 'shareImgMain'");
    view = finder.findRequiredView(source, R.id.share_ll_main, "field 'shareLlMain'");
    target.shareLlMain = finder.castView(view, R.id.share_ll_main, "field 'shareLlMain'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps only the views that got listeners, because those listeners must be removed. The target
   * reference also serves as the already-unbound flag.
   */
  protected static class InnerUnbinder<T extends TjyjActivity> implements Unbinder {
    private T target;

    View rlBackView;

    View imgRightView;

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
     * Listeners are cleared before the fields are nulled. rlBackView and imgRightView are always
     * set, because findRequiredView throws before bind returns if a view is missing.
     */
    protected void unbind(T target) {
      rlBackView.setOnClickListener(null);
      target.rlBack = null;
      target.tvTittle = null;
      imgRightView.setOnClickListener(null);
      target.imgRight = null;
      target.shareImgMain = null;
      target.shareLlMain = null;
    }
  }
}
