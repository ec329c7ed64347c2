/*
 * Connects each widget of the order detail screen to a field of the given OrderDetailActivity and
 * routes clicks on nine of them to its onViewClicked method. bind looks up every view by id in
 * source, casts it to the field's type and assigns it. For the clickable views it also keeps the
 * view in an InnerUnbinder and attaches a debounced click listener. The returned InnerUnbinder
 * reverses this by clearing the listeners it kept and nulling every field that bind set. bind
 * needs the target's layout in place, and unbind may be called once per bind.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.view.Mylistview;

/**
 * T may be OrderDetailActivity or a subclass; each bind call writes only to the fields of the
 * target it is given, and the binder keeps no state of its own between calls.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.zenreno.store.activity.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found, ready to have its listener removed later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception quoting this description when the id is not found in
    // source, so a layout lacking any of these ids stops binding at that view and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, here ImageView, and fails
    // with a similar descriptive error if the layout holds a different widget type under this id.
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // Keeping the view in the unbinder, not only in the target field, lets unbind remove the
    // listener through this reference before it nulls the field.
    unbinder.view2131559283 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current click has finished
    // being dispatched, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine click listeners call this same method with the clicked view; onViewClicked
        // tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up, cast and assigned; nothing about them is
    // kept in the unbinder.
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_name, "field 'odeatilTxtName'");
    target.odeatilTxtName = finder.castView(view, R.id.odeatil_txt_name, "field 'odeatilTxtName'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_phone, "field 'odeatilTxtPhone'");
    target.odeatilTxtPhone = finder.castView(view, R.id.odeatil_txt_phone, "field 'odeatilTxtPhone'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_adress, "field 'odeatilTxtAdress'");
    target.odeatilTxtAdress = finder.castView(view, R.id.odeatil_txt_adress, "field 'odeatilTxtAdress'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_state, "field 'odeatilTxtState'");
    target.odeatilTxtState = finder.castView(view, R.id.odeatil_txt_state, "field 'odeatilTxtState'");
    // Clickable views take the same four steps: find, cast and assign, record in the unbinder,
    // attach the listener.
    view = finder.findRequiredView(source, R.id.odeatil_img_goods, "field 'odeatilImgGoods' and method 'onViewClicked'");
    target.odeatilImgGoods = finder.castView(view, R.id.odeatil_img_goods, "field 'odeatilImgGoods'");
    unbinder.view2131558759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.odeatil_txt_gname, "field 'odeatilTxtGname'");
    target.odeatilTxtGname = finder.castView(view, R.id.odeatil_txt_gname, "field 'odeatilTxtGname'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_ginfo, "field 'odeatilTxtGinfo'");
    target.odeatilTxtGinfo = finder.castView(view, R.id.odeatil_txt_ginfo, "field 'odeatilTxtGinfo'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gprice, "field 'odeatilTxtGprice'");
    target.odeatilTxtGprice = finder.castView(view, R.id.odeatil_txt_gprice, "field 'odeatilTxtGprice'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gnum, "field 'odeatilTxtGnum'");
    target.odeatilTxtGnum = finder.castView(view, R.id.odeatil_txt_gnum, "field 'odeatilTxtGnum'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gyhq, "field 'odeatilTxtGyhq'");
    target.odeatilTxtGyhq = finder.castView(view, R.id.odeatil_txt_gyhq, "field 'odeatilTxtGyhq'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gyd, "field 'odeatilTxtGyd'");
    target.odeatilTxtGyd = finder.castView(view, R.id.odeatil_txt_gyd, "field 'odeatilTxtGyd'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gprice_all, "field 'odeatilTxtGpriceAll'");
    target.odeatilTxtGpriceAll = finder.castView(view, R.id.odeatil_txt_gprice_all, "field 'odeatilTxtGpriceAll'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gfp, "field 'odeatilTxtGfp'");
    target.odeatilTxtGfp = finder.castView(view, R.id.odeatil_txt_gfp, "field 'odeatilTxtGfp'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gdjs, "field 'odeatilTxtGdjs'");
    target.odeatilTxtGdjs = finder.castView(view, R.id.odeatil_txt_gdjs, "field 'odeatilTxtGdjs'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gwcd, "field 'odeatilTxtGwcd'");
    target.odeatilTxtGwcd = finder.castView(view, R.id.odeatil_txt_gwcd, "field 'odeatilTxtGwcd'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gddnum, "field 'odeatilTxtGddnum'");
    target.odeatilTxtGddnum = finder.castView(view, R.id.odeatil_txt_gddnum, "field 'odeatilTxtGddnum'");
    view = finder.findRequiredView(source, R.id.odeatil_txt_gdata, "field 'odeatilTxtGdata'");
    target.odeatilTxtGdata = finder.castView(view, R.id.odeatil_txt_gdata, "field 'odeatilTxtGdata'");
    // The seven order_txt_g_ action views below are bound one after another in that same way, each
    // with its own unbinder slot.
    view = finder.findRequiredView(source, R.id.order_txt_g_wl, "field 'orderTxtGWl' and method 'onViewClicked'");
    target.orderTxtGWl = finder.castView(view, R.id.order_txt_g_wl, "field 'orderTxtGWl'");
    unbinder.view2131558773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_g_zm, "field 'orderTxtGZm' and method 'onViewClicked'");
    target.orderTxtGZm = finder.castView(view, R.id.order_txt_g_zm, "field 'orderTxtGZm'");
    unbinder.view2131558774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_g_deal, "field 'orderTxtGDeal' and method 'onViewClicked'");
    target.orderTxtGDeal = finder.castView(view, R.id.order_txt_g_deal, "field 'orderTxtGDeal'");
    unbinder.view2131558775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_g_fh, "field 'orderTxtGFh' and method 'onViewClicked'");
    target.orderTxtGFh = finder.castView(view, R.id.order_txt_g_fh, "field 'orderTxtGFh'");
    unbinder.view2131558776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_g_qrsh, "field 'orderTxtGQrsh' and method 'onViewClicked'");
    target.orderTxtGQrsh = finder.castView(view, R.id.order_txt_g_qrsh, "field 'orderTxtGQrsh'");
    unbinder.view2131558777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_g_pj, "field 'orderTxtGPj' and method 'onViewClicked'");
    target.orderTxtGPj = finder.castView(view, R.id.order_txt_g_pj, "field 'orderTxtGPj'");
    unbinder.view2131558778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_txt_g_pay, "field 'orderTxtGPay' and method 'onViewClicked'");
    target.orderTxtGPay = finder.castView(view, R.id.order_txt_g_pay, "field 'orderTxtGPay'");
    unbinder.view2131558779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // odeatilLv is cast to the field's Mylistview type; it has no listener, so the unbinder only
    // nulls it.
    view = finder.findRequiredView(source, R.id.odeatil_lv, "field 'odeatilLv'");
    target.odeatilLv = finder.castView(view, R.id.odeatil_lv, "field 'odeatilLv'");
    // The caller keeps this unbinder and may call unbind on it once; a second call throws.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return its own InnerUnbinder subclass, for
   * example one whose overridden unbind(T) clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the nine clickable views between bind and unbind; the view fields have
   * package access so bind can fill them in directly.
   */
  protected static class InnerUnbinder<T extends com.zenreno.store.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterward marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * One field per clickable view, each set once in bind and read only in unbind(T) to remove its
     * listener.
     */
    View view2131559283;

    View view2131558759;

    View view2131558773;

    View view2131558774;

    View view2131558775;

    View view2131558776;

    View view2131558777;

    View view2131558778;

    View view2131558779;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Checking target makes a repeated unbind fail with a clear message instead of running
      // unbind(T) on null, which would throw at the first field write.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing also stops this unbinder from keeping the activity
      // reachable.
      target = null;
    }

    /**
     * Removes each listener through the stored view before nulling the matching field, so no click
     * reaches onViewClicked after unbind; the stored views themselves stay referenced by this
     * unbinder.
     */
    protected void unbind(T target) {
      view2131559283.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      target.titleImgRight = null;
      target.odeatilTxtName = null;
      target.odeatilTxtPhone = null;
      target.odeatilTxtAdress = null;
      target.odeatilTxtState = null;
      view2131558759.setOnClickListener(null);
      target.odeatilImgGoods = null;
      target.odeatilTxtGname = null;
      target.odeatilTxtGinfo = null;
      target.odeatilTxtGprice = null;
      target.odeatilTxtGnum = null;
      target.odeatilTxtGyhq = null;
      target.odeatilTxtGyd = null;
      target.odeatilTxtGpriceAll = null;
      target.odeatilTxtGfp = null;
      target.odeatilTxtGdjs = null;
      target.odeatilTxtGwcd = null;
      target.odeatilTxtGddnum = null;
      target.odeatilTxtGdata = null;
      view2131558773.setOnClickListener(null);
      target.orderTxtGWl = null;
      view2131558774.setOnClickListener(null);
      target.orderTxtGZm = null;
      view2131558775.setOnClickListener(null);
      target.orderTxtGDeal = null;
      view2131558776.setOnClickListener(null);
      target.orderTxtGFh = null;
      view2131558777.setOnClickListener(null);
      target.orderTxtGQrsh = null;
      view2131558778.setOnClickListener(null);
      target.orderTxtGPj = null;
      view2131558779.setOnClickListener(null);
      target.orderTxtGPay = null;
      target.odeatilLv = null;
    }
  }
}
