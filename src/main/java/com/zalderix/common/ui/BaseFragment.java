/*
 * Base fragment that inflates a layout and runs three setup hooks in order once the view exists.
 * Each lifecycle callback also publishes its event into a BehaviorSubject. bindUntilEvent builds
 * an RxLifecycle transformer from that subject, so a subscription composed with it ends when the
 * chosen event is published. Subclasses only supply the layout id and override the hooks they
 * need.
 */
package com.zalderix.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 页面基类：加载 {@link #getLayoutId()} 的布局，视图创建后依次调用
 * {@link #initDataBeforeView()}、{@link #initView()}、{@link #initDataAfterView()}；
 * 用 {@link #bindUntilEvent(FragmentEvent)} 让请求随页面生命周期结束
 */
public abstract class BaseFragment extends Fragment implements IFragment {

    /**
     * A BehaviorSubject hands its latest event to new subscribers, so RxLifecycle can judge the
     * current state even for subscriptions made late.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected void initDataBeforeView() {
    }

    protected void initView() {
    }

    protected void initDataAfterView() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void refresh(Object data) {
    }

    /**
     * 在给定的生命周期事件发生时结束订阅
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW goes out before the hooks run, so requests started in them can already bind
        // to DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initDataBeforeView();
        initView();
        initDataAfterView();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are published before the framework's own callback, so bound
        // subscriptions end while views and state are still intact.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
