/*
 * Binds HDMessageActivity's annotated view fields and its click handler. bind looks up each
 * required view by id in source, casts it into the matching field on target, and gives the back
 * and right title images a debouncing listener that calls onViewClicked. Those two clickable views
 * are kept on the InnerUnbinder so that unbind can detach their listeners and then null every
 * bound field. An unbinder works once; a second unbind call throws.
 */
package com.zenreno.store.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.view.Mylistview;

public class HDMessageActivity$$ViewBinder<T extends com.zenreno.store.activity.user.HDMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // Kept so unbind can remove this view's click listener later.
    unbinder.titleImgBackView = view;
    // The debouncing listener filters repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only assigned to their field and are not stored on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight' and method 'onViewClicked'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    unbinder.titleImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hd_lv, "field 'hdLv'");
    target.hdLv = finder.castView(view, R.id.hd_lv, "field 'hdLv'");
    view = finder.findRequiredView(source, R.id.hd_tv_time, "field 'hdTvTime'");
    target.hdTvTime = finder.castView(view, R.id.hd_tv_time, "field 'hdTvTime'");
    view = finder.findRequiredView(source, R.id.hd_ll_time, "field 'hdLlTime'");
    target.hdLlTime = finder.castView(view, R.id.hd_ll_time, "field 'hdLlTime'");
    view = finder.findRequiredView(source, R.id.hd_tv_title, "field 'hdTvTitle'");
    target.hdTvTitle = finder.castView(view, R.id.hd_tv_title, "field 'hdTvTitle'");
    view = finder.findRequiredView(source, R.id.hd_img_top, "field 'hdImgTop'");
    target.hdImgTop = finder.castView(view, R.id.hd_img_top, "field 'hdImgTop'");
    view = finder.findRequiredView(source, R.id.hd_tv_info, "field 'hdTvInfo'");
    target.hdTvInfo = finder.castView(view, R.id.hd_tv_info, "field 'hdTvInfo'");
    view = finder.findRequiredView(source, R.id.hd_ll_two, "field 'hdLlTwo'");
    target.hdLlTwo = finder.castView(view, R.id.hd_ll_two, "field 'hdLlTwo'");
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder returned by bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the two views that got listeners, which is everything unbind needs to
   * undo.
   */
  protected static class InnerUnbinder<T extends com.zenreno.store.activity.user.HDMessageActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View titleImgRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the two listeners and nulls every field that bind set on the target.
     */
    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      titleImgRightView.setOnClickListener(null);
      target.titleImgRight = null;
      target.hdLv = null;
      target.hdTvTime = null;
      target.hdLlTime = null;
      target.hdTvTitle = null;
      target.hdImgTop = null;
      target.hdTvInfo = null;
      target.hdLlTwo = null;
    }
  }
}
