/*
 * Fragment counterpart of BaseActivity. The context arrives in onAttach, bindings live only as
 * long as the view, and a presenter is created with each new view. Coming back to a fragment whose
 * view was destroyed therefore builds a new presenter and new bindings, while mContext stays the
 * one set in onAttach.
 */
package com.jaltato.jaltato.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltato.jaltato.R;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;

/**
 * Every tab page: inflates getLayoutId(), binds its views, attaches its presenter, then runs
 * initViews and initListeners.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment {
    protected Context mContext;
    protected P mPresenter;
    protected V mView;
    protected ImmersionBar mImmersionBar;
    protected View mErrorView;
    protected View mNoDataView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from onAttach, so the startActivity helpers work before the view exists and after
        // it is destroyed.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds to the inflated view rather than an activity; the returned Unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        mErrorView = inflater.inflate(R.layout.view_error, null);
        mNoDataView = inflater.inflate(R.layout.view_no_data, null);
        // A new presenter for each created view, for example when the fragment returns from the
        // back stack.
        mPresenter = createPresenter();
        mView = createView();
        if (mPresenter != null && mView != null) {
            mPresenter.attachView(mView);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the bound views and the attached presenter are
        // in place.
        initViews();
        initListeners();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // The presenter is detached before unbinding, so an answer that arrives later finds a
            // null view instead of cleared bindings.
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public void getError(int code) {
    }

    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mContext, clz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }
}
