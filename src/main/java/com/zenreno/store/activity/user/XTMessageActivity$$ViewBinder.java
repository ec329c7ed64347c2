/*
 * Connects an XTMessageActivity's title bar and message list views to its fields. bind finds each
 * required view by id, casts it into the target and gives the back and right-hand images
 * debouncing listeners that call onViewClicked. It records those two views in the InnerUnbinder it
 * returns. A single unbind call removes both listeners and nulls the four fields, and any later
 * call throws.
 */
package com.zenreno.store.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class XTMessageActivity$$ViewBinder<T extends com.zenreno.store.activity.user.XTMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before the lookups so that each clickable view can be stored on it when
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The text passed in is used in the error raised when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    unbinder.titleImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    // This lookup is the same pattern as for the back image: the cast field, then the saved view,
    // then a listener that sends the tap to onViewClicked.
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight' and method 'onViewClicked'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    unbinder.titleImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xt_lv, "field 'xtLv'");
    target.xtLv = finder.castView(view, R.id.xt_lv, "field 'xtLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zenreno.store.activity.user.XTMessageActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View titleImgRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this check rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views because the target fields are set to null in
     * this same method.
     */
    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      titleImgRightView.setOnClickListener(null);
      target.titleImgRight = null;
      target.xtLv = null;
    }
  }
}
