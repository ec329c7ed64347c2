/*
 * Binds the views of JSMessageDetailActivity's layout to its fields and routes clicks on three of
 * them to onViewClicked. These are the back image, the reply image and the reply text. bind finds
 * each id in the source, casts it onto the target's field, and keeps each clickable view on the
 * unbinder. unbind later detaches those listeners and nulls every bound field; it can run only
 * once.
 */
package com.zenreno.store.activity.user;

import android.view.View;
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
import com.zenreno.store.utils.view.Mylistview;

public class JSMessageDetailActivity$$ViewBinder<T extends JSMessageDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup in this method is required: if any of the nine ids is absent from the layout,
    // findRequiredView throws and binding stops at that point.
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
    // Unlike the list screen, the right title image here gets a field but no click listener, so
    // the unbinder keeps no view for it.
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    view = finder.findRequiredView(source, R.id.js_detail_lv, "field 'jsDetailLv'");
    target.jsDetailLv = finder.castView(view, R.id.js_detail_lv, "field 'jsDetailLv'");
    // The reply image and the reply text both forward to the same onViewClicked, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.js_detail_iv_reply, "field 'jsDetailIvReply' and method 'onViewClicked'");
    target.jsDetailIvReply = finder.castView(view, R.id.js_detail_iv_reply, "field 'jsDetailIvReply'");
    // Saved so unbind can remove the listener after jsDetailIvReply itself has been set to null.
    unbinder.jsDetailIvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.js_detail_edit_reply, "field 'jsDetailEditReply'");
    target.jsDetailEditReply = finder.castView(view, R.id.js_detail_edit_reply, "field 'jsDetailEditReply'");
    // Tapping this view is what sends a reply in the activity; the debouncing listener drops rapid
    // repeat taps.
    view = finder.findRequiredView(source, R.id.js_detail_tv_reply, "field 'jsDetailTvReply' and method 'onViewClicked'");
    target.jsDetailTvReply = finder.castView(view, R.id.js_detail_tv_reply, "field 'jsDetailTvReply'");
    unbinder.jsDetailTvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply_sl, "field 'replySl'");
    target.replySl = finder.castView(view, R.id.reply_sl, "field 'replySl'");
    view = finder.findRequiredView(source, R.id.js_ll, "field 'jsLl'");
    target.jsLl = finder.castView(view, R.id.js_ll, "field 'jsLl'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to supply an unbinder that also clears their own
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends JSMessageDetailActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    View jsDetailIvReplyView;

    View jsDetailTvReplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call: target is set to null right after the first unbind, so a
      // repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the three views that got listeners in bind are touched here; the other fields are
      // just set to null.
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      target.titleImgRight = null;
      target.jsDetailLv = null;
      jsDetailIvReplyView.setOnClickListener(null);
      target.jsDetailIvReply = null;
      target.jsDetailEditReply = null;
      jsDetailTvReplyView.setOnClickListener(null);
      target.jsDetailTvReply = null;
      target.replySl = null;
      target.jsLl = null;
    }
  }
}
