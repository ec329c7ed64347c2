/*
 * Connects the views of an ActiveActivity to its fields and later disconnects them. bind finds
 * each view by id in the given source, casts it to the field's type and stores it on the target.
 * It also gives the back area a click handler that calls onViewClicked. It returns an
 * InnerUnbinder that keeps the back view, so unbind can remove that handler and then null every
 * field.
 */
package com.zenreno.store.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.MyGridView;

public class ActiveActivity$$ViewBinder<T extends ActiveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error raised when this id is
    // missing from the source, so a layout without any one of these ids fails the whole bind.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Kept on the unbinder because unbind nulls target.rlBack, and the handler must still be
    // removed from this exact view.
    unbinder.rlBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the back area
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.active_gv_list, "field 'activeGvList'");
    target.activeGvList = finder.castView(view, R.id.active_gv_list, "field 'activeGvList'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.btn_stroll, "field 'btnStroll'");
    target.btnStroll = finder.castView(view, R.id.btn_stroll, "field 'btnStroll'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.active_img_top, "field 'activeImgTop'");
    target.activeImgTop = finder.castView(view, R.id.active_img_top, "field 'activeImgTop'");
    view = finder.findRequiredView(source, R.id.active_ll_back, "field 'activeLlBack'");
    target.activeLlBack = finder.castView(view, R.id.active_ll_back, "field 'activeLlBack'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own unbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActiveActivity> implements Unbinder {
    private T target;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also works as the cleared flag: after the first unbind it is null, so a second call
      // throws instead of touching views that are no longer current.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before target is dropped, because unbind(T) needs the reference to
      // reach them.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed first, which releases the anonymous handler that holds a reference
      // to the activity.
      rlBackView.setOnClickListener(null);
      target.rlBack = null;
      target.tvTittle = null;
      target.tvRight = null;
      target.activeGvList = null;
      target.ivImg = null;
      target.btnStroll = null;
      target.llEmpty = null;
      target.activeImgTop = null;
      target.activeLlBack = null;
    }
  }
}
