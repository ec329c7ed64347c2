/*
 * Connects YHQActivity's layout to its fields and its click handler. bind finds each required view
 * by id in source, casts it to the type of the matching field and assigns it to target. For five
 * of those views it also installs a debouncing listener that forwards to target.onViewClicked, and
 * it records those views in the InnerUnbinder it returns. Calling unbind on that object removes
 * those listeners and nulls every bound field, so bind must run first and unbind may be called
 * only once.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.view.Mylistview;

public class YHQActivity$$ViewBinder<T extends YHQActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in its message, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // The view is kept on the unbinder as well as on target because unbind nulls target's fields
    // and still needs the view to remove its listener.
    unbinder.view2131559283 = view;
    // All five clickable views share target.onViewClicked, which tells them apart by view id; the
    // debouncing listener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click method are only assigned to target and are not tracked by the
    // unbinder.
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight' and method 'onViewClicked'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    unbinder.view2131559285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is cast to Mylistview, the declared type of yhqLv.
    view = finder.findRequiredView(source, R.id.yhq_lv, "field 'yhqLv'");
    target.yhqLv = finder.castView(view, R.id.yhq_lv, "field 'yhqLv'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.yhq_txt_one, "field 'yhqTxtOne'");
    target.yhqTxtOne = finder.castView(view, R.id.yhq_txt_one, "field 'yhqTxtOne'");
    view = finder.findRequiredView(source, R.id.yhq_txt_one_line, "field 'yhqTxtOneLine'");
    target.yhqTxtOneLine = finder.castView(view, R.id.yhq_txt_one_line, "field 'yhqTxtOneLine'");
    view = finder.findRequiredView(source, R.id.yhq_ll_one, "field 'yhqLlOne' and method 'onViewClicked'");
    target.yhqLlOne = finder.castView(view, R.id.yhq_ll_one, "field 'yhqLlOne'");
    unbinder.view2131558888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yhq_txt_two, "field 'yhqTxtTwo'");
    target.yhqTxtTwo = finder.castView(view, R.id.yhq_txt_two, "field 'yhqTxtTwo'");
    view = finder.findRequiredView(source, R.id.yhq_txt_two_line, "field 'yhqTxtTwoLine'");
    target.yhqTxtTwoLine = finder.castView(view, R.id.yhq_txt_two_line, "field 'yhqTxtTwoLine'");
    view = finder.findRequiredView(source, R.id.yhq_ll_two, "field 'yhqLlTwo' and method 'onViewClicked'");
    target.yhqLlTwo = finder.castView(view, R.id.yhq_ll_two, "field 'yhqLlTwo'");
    unbinder.view2131558891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yhq_txt_three, "field 'yhqTxtThree'");
    target.yhqTxtThree = finder.castView(view, R.id.yhq_txt_three, "field 'yhqTxtThree'");
    view = finder.findRequiredView(source, R.id.yhq_txt_three_line, "field 'yhqTxtThreeLine'");
    target.yhqTxtThreeLine = finder.castView(view, R.id.yhq_txt_three_line, "field 'yhqTxtThreeLine'");
    view = finder.findRequiredView(source, R.id.yhq_ll_three, "field 'yhqLlThree' and method 'onViewClicked'");
    target.yhqLlThree = finder.castView(view, R.id.yhq_ll_three, "field 'yhqLlThree'");
    unbinder.view2131558894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.btn_stroll, "field 'btnStroll'");
    target.btnStroll = finder.castView(view, R.id.btn_stroll, "field 'btnStroll'");
    return unbinder;
  }

  /**
   * Factory hook called at the start of bind, so a subclass can return its own InnerUnbinder
   * subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target and the five clickable views so the binding can be undone; a null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends YHQActivity> implements Unbinder {
    private T target;

    View view2131559283;

    View view2131559285;

    View view2131558888;

    View view2131558891;

    View view2131558894;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so if that call throws, target stays set.
      target = null;
    }

    /**
     * Removes each listener from its stored view and nulls target's fields in the same order bind
     * set them; the stored views are set only once bind has run to its return.
     */
    protected void unbind(T target) {
      view2131559283.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      view2131559285.setOnClickListener(null);
      target.titleImgRight = null;
      target.yhqLv = null;
      target.llEmpty = null;
      target.yhqTxtOne = null;
      target.yhqTxtOneLine = null;
      view2131558888.setOnClickListener(null);
      target.yhqLlOne = null;
      target.yhqTxtTwo = null;
      target.yhqTxtTwoLine = null;
      view2131558891.setOnClickListener(null);
      target.yhqLlTwo = null;
      target.yhqTxtThree = null;
      target.yhqTxtThreeLine = null;
      view2131558894.setOnClickListener(null);
      target.yhqLlThree = null;
      target.ivImg = null;
      target.btnStroll = null;
    }
  }
}
