/*
 * Connects SignInActivity's layout to its fields and click handler. bind looks up eleven required
 * views by id, casts them into the activity's fields and attaches a click listener to five of
 * them; each listener forwards to onViewClicked. Those five clickable views are also kept in an
 * InnerUnbinder, which bind returns. Calling unbind on that object detaches the listeners and
 * nulls the fields, and a second call throws.
 */
package com.zenreno.store.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.GrideViewScroll;
import com.zenreno.store.utils.view.Mylistview;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ViewBinder<T> {
  /**
   * Runs in order: it creates the unbinder first so that each clickable view can be recorded in it
   * as soon as it is found. The description string passed with each lookup names the field (and
   * method) and only appears in the error reported when an id is missing or the view has the wrong
   * type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout has no view with this id, so binding stops at the
    // first missing required view instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    unbinder.titleImgBackView = view;
    // Each DebouncingOnClickListener passes the clicked view to onViewClicked, which tells the
    // five clickable views apart by their ids. The listener also suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views that only fill a field get no listener and are not stored in the unbinder, since
    // unbind only has to null their fields.
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight' and method 'onViewClicked'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    unbinder.titleImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_img, "field 'signImg'");
    target.signImg = finder.castView(view, R.id.sign_img, "field 'signImg'");
    view = finder.findRequiredView(source, R.id.sign_txt_leval, "field 'signTxtLeval' and method 'onViewClicked'");
    target.signTxtLeval = finder.castView(view, R.id.sign_txt_leval, "field 'signTxtLeval'");
    unbinder.signTxtLevalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_glv, "field 'signGlv'");
    target.signGlv = finder.castView(view, R.id.sign_glv, "field 'signGlv'");
    view = finder.findRequiredView(source, R.id.sign_txt_num, "field 'signTxtNum'");
    target.signTxtNum = finder.castView(view, R.id.sign_txt_num, "field 'signTxtNum'");
    view = finder.findRequiredView(source, R.id.sign_txt_qd, "field 'signTxtQd' and method 'onViewClicked'");
    target.signTxtQd = finder.castView(view, R.id.sign_txt_qd, "field 'signTxtQd'");
    unbinder.signTxtQdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_img_tj, "field 'signImgTj'");
    target.signImgTj = finder.castView(view, R.id.sign_img_tj, "field 'signImgTj'");
    view = finder.findRequiredView(source, R.id.sign_ll_tj, "field 'signLlTj' and method 'onViewClicked'");
    target.signLlTj = finder.castView(view, R.id.sign_ll_tj, "field 'signLlTj'");
    unbinder.signLlTjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_lv_coupon, "field 'signLvCoupon'");
    target.signLvCoupon = finder.castView(view, R.id.sign_lv_coupon, "field 'signLvCoupon'");
    return unbinder;
  }

  /**
   * This is the single place the unbinder is created; a subclass can override it to return an
   * InnerUnbinder subclass that clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five views that received listeners, so that unbind can reach those
   * views after the activity's fields are cleared.
   */
  protected static class InnerUnbinder<T extends SignInActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View titleImgRightView;

    View signTxtLevalView;

    View signTxtQdView;

    View signLlTjView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound/unbound flag: it is non-null from construction until the first
      // unbind, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed from the stored views, not from target's fields, so this works even
      // if a field was reassigned after binding.
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      titleImgRightView.setOnClickListener(null);
      target.titleImgRight = null;
      target.signImg = null;
      signTxtLevalView.setOnClickListener(null);
      target.signTxtLeval = null;
      target.signGlv = null;
      target.signTxtNum = null;
      signTxtQdView.setOnClickListener(null);
      target.signTxtQd = null;
      target.signImgTj = null;
      signLlTjView.setOnClickListener(null);
      target.signLlTj = null;
      target.signLvCoupon = null;
    }
  }
}
