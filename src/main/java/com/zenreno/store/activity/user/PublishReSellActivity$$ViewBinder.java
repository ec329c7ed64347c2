/*
 * Connects the resell screen's layout views to the activity's fields and routes clicks on the back
 * icon and the confirm button to the activity's onViewClicked. bind looks up each view by id in
 * the source through the Finder, casts it to the field's type and stores it on the target. It also
 * keeps the two clickable views inside the returned unbinder. Calling unbind on that unbinder
 * removes both listeners and nulls every bound field; a second call throws.
 */
package com.zenreno.store.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;
import com.zenreno.store.utils.MyGridView;

public class PublishReSellActivity$$ViewBinder<T extends PublishReSellActivity> implements ViewBinder<T> {
  /**
   * Views are bound in a fixed order, and the one local view variable is reused for each lookup.
   * findRequiredView fails when an id has no view, using the quoted description in its message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method because this one view fills a field and
    // also receives clicks.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // The unbinder keeps its own reference so it can still detach the listener after the target's
    // field has been nulled.
    unbinder.titleImgBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    view = finder.findRequiredView(source, R.id.resell_txt_name, "field 'resellTxtName'");
    target.resellTxtName = finder.castView(view, R.id.resell_txt_name, "field 'resellTxtName'");
    view = finder.findRequiredView(source, R.id.resell_txt_price, "field 'resellTxtPrice'");
    target.resellTxtPrice = finder.castView(view, R.id.resell_txt_price, "field 'resellTxtPrice'");
    view = finder.findRequiredView(source, R.id.resell_txt_marketprice, "field 'resellTxtMarketprice'");
    target.resellTxtMarketprice = finder.castView(view, R.id.resell_txt_marketprice, "field 'resellTxtMarketprice'");
    view = finder.findRequiredView(source, R.id.resell_txt_content, "field 'resellTxtContent'");
    target.resellTxtContent = finder.castView(view, R.id.resell_txt_content, "field 'resellTxtContent'");
    // The confirm button is wired the same way as the back icon, and both go to the same handler,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_resell_confirm, "field 'btnResellConfirm' and method 'onViewClicked'");
    target.btnResellConfirm = finder.castView(view, R.id.btn_resell_confirm, "field 'btnResellConfirm'");
    unbinder.btnResellConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_resell, "field 'llResell'");
    target.llResell = finder.castView(view, R.id.ll_resell, "field 'llResell'");
    view = finder.findRequiredView(source, R.id.sc_resell, "field 'scResell'");
    target.scResell = finder.castView(view, R.id.sc_resell, "field 'scResell'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    return unbinder;
  }

  /**
   * This factory is overridable so a subclass binder can supply an unbinder that also clears its
   * own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The unbinder holds the target until it is cleared, plus the two views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends PublishReSellActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View btnResellConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks the bindings as already cleared, so a second unbind throws instead of
     * running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not through the target's fields, so each
     * removal still works even though the field is nulled on the next line.
     */
    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      target.titleImgRight = null;
      target.resellTxtName = null;
      target.resellTxtPrice = null;
      target.resellTxtMarketprice = null;
      target.resellTxtContent = null;
      btnResellConfirmView.setOnClickListener(null);
      target.btnResellConfirm = null;
      target.llResell = null;
      target.scResell = null;
      target.gridview = null;
    }
  }
}
