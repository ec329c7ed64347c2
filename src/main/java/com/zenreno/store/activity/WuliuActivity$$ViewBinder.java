/*
 * Binds the WuliuActivity's view fields to the views in its layout, wires click handling, and can
 * later undo both. bind looks up each required id through the Finder, casts the view, stores it on
 * the target, and for five clickable ids also keeps the view on an InnerUnbinder and attaches a
 * debouncing listener that forwards to onViewClicked. The returned unbinder removes those
 * listeners and nulls every bound field; it works once, and a second unbind throws.
 */
package com.zenreno.store.activity;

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

public class WuliuActivity$$ViewBinder<T extends com.zenreno.store.activity.WuliuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook so a subclass can supply its own InnerUnbinder; it is
    // created before any lookup because the clickable views are recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with this description if the id is missing from source, so binding
    // stops at the first missing view and fields bound before it stay set.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type, so a layout view of another
    // type fails here and not later in the activity.
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // The view is kept on the unbinder so its listener can still be removed after the target field
    // has been nulled.
    unbinder.titleImgBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which hands
    // the clicked view to onViewClicked so the activity can tell the source apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener, so nothing about them is stored on the unbinder.
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    view = finder.findRequiredView(source, R.id.wl_img_pic, "field 'wlImgPic'");
    target.wlImgPic = finder.castView(view, R.id.wl_img_pic, "field 'wlImgPic'");
    view = finder.findRequiredView(source, R.id.wl_txt_state, "field 'wlTxtState'");
    target.wlTxtState = finder.castView(view, R.id.wl_txt_state, "field 'wlTxtState'");
    view = finder.findRequiredView(source, R.id.wl_txt_num, "field 'wlTxtNum'");
    target.wlTxtNum = finder.castView(view, R.id.wl_txt_num, "field 'wlTxtNum'");
    // The phone icon and the phone text both forward to the same handler, which treats them alike
    // by their ids.
    view = finder.findRequiredView(source, R.id.wl_img_phone, "field 'wlImgPhone' and method 'onViewClicked'");
    target.wlImgPhone = finder.castView(view, R.id.wl_img_phone, "field 'wlImgPhone'");
    unbinder.wlImgPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wl_lv, "field 'wlLv'");
    target.wlLv = finder.castView(view, R.id.wl_lv, "field 'wlLv'");
    view = finder.findRequiredView(source, R.id.wl_gv_goods, "field 'wlGvGoods'");
    target.wlGvGoods = finder.castView(view, R.id.wl_gv_goods, "field 'wlGvGoods'");
    view = finder.findRequiredView(source, R.id.wl_txt_phone, "field 'wlTxtPhone' and method 'onViewClicked'");
    target.wlTxtPhone = finder.castView(view, R.id.wl_txt_phone, "field 'wlTxtPhone'");
    unbinder.wlTxtPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wl_lv_one, "field 'wlLvOne'");
    target.wlLvOne = finder.castView(view, R.id.wl_lv_one, "field 'wlLvOne'");
    view = finder.findRequiredView(source, R.id.wl_txt_more, "field 'wlTxtMore' and method 'onViewClicked'");
    target.wlTxtMore = finder.castView(view, R.id.wl_txt_more, "field 'wlTxtMore'");
    unbinder.wlTxtMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wl_img_more, "field 'wlImgMore'");
    target.wlImgMore = finder.castView(view, R.id.wl_img_more, "field 'wlImgMore'");
    // The container is also bound with a listener, so its clicks reach onViewClicked and are
    // handled by whatever case matches its id there.
    view = finder.findRequiredView(source, R.id.wl_ll_more, "field 'wlLlMore' and method 'onViewClicked'");
    target.wlLlMore = finder.castView(view, R.id.wl_ll_more, "field 'wlLlMore'");
    unbinder.wlLlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the five views that carry listeners, which is all unbind needs to reverse
   * bind.
   */
  protected static class InnerUnbinder<T extends com.zenreno.store.activity.WuliuActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View wlImgPhoneView;

    View wlTxtPhoneView;

    View wlTxtMoreView;

    View wlLlMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind call fails instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes this unbinder single-use and stops it keeping the activity
      // reachable.
      target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled, and every field set in
     * bind is nulled here.
     */
    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      target.titleImgRight = null;
      target.wlImgPic = null;
      target.wlTxtState = null;
      target.wlTxtNum = null;
      wlImgPhoneView.setOnClickListener(null);
      target.wlImgPhone = null;
      target.wlLv = null;
      target.wlGvGoods = null;
      wlTxtPhoneView.setOnClickListener(null);
      target.wlTxtPhone = null;
      target.wlLvOne = null;
      wlTxtMoreView.setOnClickListener(null);
      target.wlTxtMore = null;
      target.wlImgMore = null;
      wlLlMoreView.setOnClickListener(null);
      target.wlLlMore = null;
    }
  }
}
