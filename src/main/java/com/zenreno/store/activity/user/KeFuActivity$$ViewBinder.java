/*
 * Wires the activity's layout views into its fields by resource id and routes clicks on the back
 * bar and the two contact lines through debounced listeners to onViewClicked. bind looks up and
 * casts each view, then hands back an InnerUnbinder that keeps the three clickable views. Calling
 * unbind on it removes those listeners and clears every bound field. A single unbinder may be
 * unbound only once.
 */
package com.zenreno.store.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class KeFuActivity$$ViewBinder<T extends KeFuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is absent from the layout, and the description string
    // names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    unbinder.rlBackView = view;
    // The debouncing base class drops rapid repeat clicks, so one tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.kf_txt_dh, "field 'kfTxtDh' and method 'onViewClicked'");
    target.kfTxtDh = finder.castView(view, R.id.kf_txt_dh, "field 'kfTxtDh'");
    unbinder.kfTxtDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kf_txt_zx, "field 'kfTxtZx' and method 'onViewClicked'");
    target.kfTxtZx = finder.castView(view, R.id.kf_txt_zx, "field 'kfTxtZx'");
    unbinder.kfTxtZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kf_txt_info, "field 'kfTxtInfo'");
    target.kfTxtInfo = finder.castView(view, R.id.kf_txt_info, "field 'kfTxtInfo'");
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends KeFuActivity> implements Unbinder {
    private T target;

    /**
     * Only the views that got listeners are kept here, because unbind must detach those listeners
     * and not merely null the target's fields.
     */
    View rlBackView;

    View kfTxtDhView;

    View kfTxtZxView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      rlBackView.setOnClickListener(null);
      target.rlBack = null;
      target.tvTittle = null;
      target.tvRight = null;
      kfTxtDhView.setOnClickListener(null);
      target.kfTxtDh = null;
      kfTxtZxView.setOnClickListener(null);
      target.kfTxtZx = null;
      target.kfTxtInfo = null;
    }
  }
}
