/*
 * Binds the four views of XTMessageDetailActivity to its fields and wires the back and right title
 * icons to the activity's onViewClicked through debounced click listeners. It returns an unbinder
 * that later detaches those listeners and nulls every bound field. bind must run before the
 * activity touches its fields, and unbind can succeed only once.
 */
package com.zenreno.store.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class XTMessageDetailActivity$$ViewBinder<T extends XTMessageDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, so every id listed here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // The view is kept on the unbinder so its listener can be cleared in unbind; the two text
    // views get no listener and so are not kept.
    unbinder.titleImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.xtxx_txt_info, "field 'xtxxTxtInfo'");
    target.xtxxTxtInfo = finder.castView(view, R.id.xtxx_txt_info, "field 'xtxxTxtInfo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends XTMessageDetailActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View titleImgRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so unbinding is strictly one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      titleImgRightView.setOnClickListener(null);
      target.titleImgRight = null;
      target.xtxxTxtInfo = null;
    }
  }
}
