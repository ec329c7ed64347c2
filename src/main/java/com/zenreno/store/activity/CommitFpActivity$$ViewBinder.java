/*
 * Connects the views of CommitFpActivity's content layout to its fields and forwards clicks on
 * four of them (back, the two type options and the confirm text) to its onViewClicked handler.
 * bind finds each required view by id in the source, casts it into the matching target field, and
 * records each clickable view on the returned InnerUnbinder. Calling unbind on that object later
 * detaches those four listeners and nulls all seven fields. A second unbind call throws.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class CommitFpActivity$$ViewBinder<T extends CommitFpActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is bound; a subclass may override createUnbinder to return its own type.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the given description when the id is missing from the source
        // layout, so every id bound here must be present there.
        view =  finder.findRequiredView(source, R.id.title_img_back, "field 'titleImgBack' and method 'onViewClicked'");
        target.titleImgBack = finder.castView(view, R.id.title_img_back, "field 'titleImgBack'");
        unbinder.titleImgBackView = view;
        // The debouncing listener holds back rapid repeat clicks before passing the view to
        // onViewClicked, which chooses its action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title text and right-hand image are display-only, so no view reference is kept for
        // them on the unbinder.
        view = finder.findRequiredView(source, R.id.title_txt_name, "field 'titleTxtName'");
        target.titleTxtName =  finder.castView(view, R.id.title_txt_name, "field 'titleTxtName'");
        view = finder.findRequiredView(source, R.id.title_img_right, "field 'titleImgRight'");
        target.titleImgRight =  finder.castView(view, R.id.title_img_right, "field 'titleImgRight'");
        // Both type options share the one handler; their ids tell them apart in the activity's
        // switch.
        view = finder.findRequiredView(source, R.id.fa_img_title_one, "field 'faImgTitleOne' and method 'onViewClicked'");
        target.faImgTitleOne = finder.castView(view, R.id.fa_img_title_one, "field 'faImgTitleOne'");
        unbinder.faImgTitleOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fa_img_title_two, "field 'faImgTitleTwo' and method 'onViewClicked'");
        target.faImgTitleTwo = finder.castView(view, R.id.fa_img_title_two, "field 'faImgTitleTwo'");
        unbinder.faImgTitleTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two text inputs are display-only here, and the activity reads their text when the
        // confirm view is clicked.
        view = finder.findRequiredView(source, R.id.fa_txt_title, "field 'faTxtTitle'");
        target.faTxtTitle = finder.castView(view, R.id.fa_txt_title, "field 'faTxtTitle'");
        view = finder.findRequiredView(source, R.id.fa_txt_info, "field 'faTxtInfo'");
        target.faTxtInfo =  finder.castView(view, R.id.fa_txt_info, "field 'faTxtInfo'");
        // The confirm view is the last clickable view stored, giving the unbinder four listener
        // views in all.
        view = finder.findRequiredView(source, R.id.fp_txt_ok, "field 'fpTxtOk' and method 'onViewClicked'");
        target.fpTxtOk =finder.castView(view, R.id.fp_txt_ok, "field 'fpTxtOk'");
        unbinder.fpTxtOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Keeps the target plus the four clickable views so unbind can detach their listeners; a null
     * target means the bindings were already cleared.
     */
    protected static class InnerUnbinder<T extends CommitFpActivity> implements Unbinder {
        private T target;
        View titleImgBackView;
        View faImgTitleOneView;
        View faImgTitleTwoView;
        View fpTxtOkView;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // This guard stops a second unbind, because the target is nulled after the first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {

            // Each listener is removed before its field is nulled, so no click on these views
            // reaches the activity after unbinding.
            titleImgBackView.setOnClickListener(null);
            target.titleImgBack = null;
            target.titleTxtName = null;
            target.titleImgRight = null;
            faImgTitleOneView.setOnClickListener(null);
            target.faImgTitleOne = null;
            faImgTitleTwoView.setOnClickListener(null);
            target.faImgTitleTwo = null;
            target.faTxtTitle = null;
            target.faTxtInfo = null;
            fpTxtOkView.setOnClickListener(null);
            target.fpTxtOk = null;
        }
    }
}
