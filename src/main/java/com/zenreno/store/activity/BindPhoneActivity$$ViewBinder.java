/*
 * Connects the views of BindPhoneActivity's content layout to the activity's fields and sends
 * clicks on the back row and the get-code text to its onViewClicked handler. bind finds each
 * required view by id in the source, casts it into the matching target field, and records each
 * clickable view on the returned InnerUnbinder. Calling unbind on that object later removes both
 * listeners and nulls every bound field. A second unbind call throws.
 */
package com.zenreno.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenreno.store.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any view is bound so each clickable view can be stored on
        // it right away; subclasses can supply their own through createUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with this description if the id is absent from the source layout,
        // so each id bound here must exist there.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        unbinder.rlBackView = view;
        // The debouncing listener from butterknife holds back rapid repeat clicks, then forwards
        // the view to onViewClicked, which picks its action by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views get no listener, so the unbinder keeps no reference to them.
        view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
        target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.phone_edit_phone, "field 'phoneEditPhone'");
        target.phoneEditPhone = finder.castView(view, R.id.phone_edit_phone, "field 'phoneEditPhone'");
        view = finder.findRequiredView(source, R.id.phone_edit_num, "field 'phoneEditNum'");
        target.phoneEditNum = finder.castView(view, R.id.phone_edit_num, "field 'phoneEditNum'");
        view = finder.findRequiredView(source, R.id.phone_txt_getnum, "field 'phoneTxtGetnum' and method 'onViewClicked'");
        target.phoneTxtGetnum = finder.castView(view, R.id.phone_txt_getnum, "field 'phoneTxtGetnum'");
        unbinder.phoneTxtGetnumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No click listener is set for this view here; the activity attaches its own in initView.
        view = finder.findRequiredView(source, R.id.phone_txt_bind, "field 'phoneTxtBind'");
        target.phoneTxtBind = finder.castView(view, R.id.phone_txt_bind, "field 'phoneTxtBind'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }
    /**
     * Holds the target and the two clickable views; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
        private T target;
        View rlBackView;
        View phoneTxtGetnumView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            // Nulling the target after clearing makes any later unbind call hit the guard above
            // instead of clearing the fields again.
            this.target = null;
        }

        protected void unbind(T target) {

            // Listeners are removed along with the fields so that clicks on these views no longer
            // reach the activity once it has let go of them.
            rlBackView.setOnClickListener(null);
            target.rlBack = null;
            target.tvTittle = null;
            target.tvRight = null;
            target.phoneEditPhone = null;
            target.phoneEditNum = null;
            phoneTxtGetnumView.setOnClickListener(null);
            target.phoneTxtGetnum = null;
            target.phoneTxtBind = null;
        }
    }
}
