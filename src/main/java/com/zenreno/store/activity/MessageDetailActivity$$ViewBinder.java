/*
 * Connects MessageDetailActivity's annotated fields to views in the inflated layout. bind looks up
 * four views by id and stores them in the target's fields. It also attaches a debounced click
 * listener to the back image that calls the target's onViewClicked. The returned unbinder keeps
 * the back view so that unbind can remove the listener and clear every bound field.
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

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that includes this description if the id is missing, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
    target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
    // Kept on the unbinder because the target's field is set to null on unbind, and the listener
    // still has to be detached from the view itself.
    unbinder.titleImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
    target.titleTxtName = finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight'");
    target.titleImgRight = finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
    view = finder.findRequiredView(source, R.id.detail_txt, "field 'detailTxt'");
    target.detailTxt = finder.castView(view, R.id.detail_txt, "field 'detailTxt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageDetailActivity> implements Unbinder {
    private T target;

    View titleImgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call to unbind finds target already null and throws instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target last marks the bindings as cleared, which is the state the check above
      // tests for.
      target = null;
    }

    protected void unbind(T target) {
      titleImgBackView.setOnClickListener(null);
      target.titleImgBack = null;
      target.titleTxtName = null;
      target.titleImgRight = null;
      target.detailTxt = null;
    }
  }
}
