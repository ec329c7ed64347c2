/*
 * Binds MyWorkAcitvity's seven annotated views by id from the inflated layout. The back image,
 * title text and right image each get a debounced click listener that forwards the clicked view to
 * the target's single onViewClicked(View) handler. The list, image, button and empty-state layout
 * are only assigned to their fields. The returned unbinder keeps the three clickable views so it
 * can detach their listeners, then nulls all seven target fields.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class MyWorkAcitvity$$ViewBinder<T extends MyWorkAcitvity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that points at either binding.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    unbinder.titleImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so the target can switch on its id. All three title views
        // share this one handler.
        target.onViewClicked(p0);
      }
    });
    // The title text is also bound to a click listener here, so a tap on it reaches onViewClicked
    // even though that handler takes no action for its id.
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName' and method 'onViewClicked'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    unbinder.titleTxtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight' and method 'onViewClicked'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    unbinder.titleImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are only looked up and cast into fields. No listener is attached, so the
    // unbinder does not need to keep them.
    view = finder.findRequiredView(source, R.id.work_lv, "field 'workLv'");
    target.workLv = finder.castView(view, R.id.work_lv, "field 'workLv'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.btn_stroll, "field 'btnStroll'");
    target.btnStroll = finder.castView(view, R.id.btn_stroll, "field 'btnStroll'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyWorkAcitvity> implements Unbinder {
    private T target;

    View titleImgBackView;
    View titleTxtNameView;
    View titleImgRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind a second time throws, because the first call leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each stored view has its listener removed before the matching field is cleared. The four
     * views without listeners only have their fields set to null.
     */
    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      titleTxtNameView.setOnClickListener(null);
      target.titleTxtName = null;
      titleImgRightView.setOnClickListener(null);
      target.titleImgRight = null;
      target.workLv = null;
      target.ivImg = null;
      target.btnStroll = null;
      target.llEmpty = null;
    }
  }
}
