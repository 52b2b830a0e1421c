package com.zalderix.driver2.common.uihelper;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.driver2.common.ItemClickSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * the multi views switcher. you need to invoke {@link #attachSource(Object)} or {@link #attachSource(View, Object)} if want to valid
 * 1, switch recyclerView header/foot/item.
 * 2, switch multi {@link TextView}
 * 3, switch multi {@link ImageView}
 * ,.....
 */
public final class MultiViewSwitcher {

    private final List<OnSelectIndexChangeListener> mIndexListeners;
    /**
     * -1 means nothing is selected, so the first click on any index counts as a change.
     */
    private int mSelectIndex = -1;
    private Object mSource;
    /**
     * Stays null until attachActivity. Listeners, the filter and initialize receive it as it is.
     */
    private Activity mActivity;

    private List<OnSelectIndexClickListener> mSelectIndexClicks;
    private OnClickFilter mClickFilter;

    public MultiViewSwitcher(OnSelectIndexChangeListener... ls) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and add or remove would
        // throw.
        this.mIndexListeners = new ArrayList<>(Arrays.asList(ls));
    }

    /**
     * set the on click filter.
     * @param filter the on click filter
     */
    public void setOnClickFilter(OnClickFilter filter){
        mClickFilter = filter;
    }
    /**
     * add on select index click listener. if the click index has not been changed
     * @param l the on select index click listener.
     */
    public void addOnSelectIndexClickListener(OnSelectIndexClickListener l){
        if(mSelectIndexClicks == null){
            mSelectIndexClicks = new ArrayList<>(3);
        }
        mSelectIndexClicks.add(l);
    }

    /**
     * remove the on select index click listener.
     * @param l the on select index click listener.
     */
    public void removeOnSelectIndexClickListener(OnSelectIndexClickListener l){
        if(mSelectIndexClicks != null){
            mSelectIndexClicks.remove(l);
        }
    }

    /**
     * add the select index change listener.
     *
     * @param l the listener.
     */
    public void addOnSelectIndexChangeListener(OnSelectIndexChangeListener l) {
        mIndexListeners.add(l);
    }

    /**
     * remove the select index change listener.
     * @param l the listener.
     */
    public void removeOnSelectIndexChangeListener(OnSelectIndexChangeListener l){
        mIndexListeners.remove(l);
    }

    public Object getMultiViewSource() {
        return mSource;
    }

    /**
     * detach all source.
     */
    public void detachAll() {
        // Click listeners already set on views, the listeners and the selected index are kept.
        this.mActivity = null;
        this.mSource = null;
    }

    public boolean isValid() {
        return mSource != null;
    }

    public void attachActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void attachSource(Object source) {
        attachSource(null, source);
    }

    @SuppressWarnings("unchecked")
    public void attachSource(View current, Object source) {
        // RecyclerView clicks select the adapter position, headers included. MultiViewSource views
        // select their own index.
        mSource = source;
        //attach source
        if (source instanceof Sources.RecyclerViewSource) {
            Sources.RecyclerViewSource s = (Sources.RecyclerViewSource) source;
            RecyclerView rv = s.getRecyclerView();
            ItemClickSupport.attachTo(rv)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView rv, int position, View v) {
                            setSelectIndex(position);
                        }
                    });
        }else if(source instanceof Sources.MultiViewSource ){
            Sources.MultiViewSource s = (Sources.MultiViewSource) source;
            // Binding runs before the views are read, so a BindViewSource can find them under the
            // given root.
            if(current != null && s instanceof Sources.BindViewSource){
                ((Sources.BindViewSource) s).bind(current);
            }
            final int count = s.getViewCount();
            for (int i = 0 ; i < count ; i ++){
                // A final copy is needed so the lambda captures this iteration's index.
                final int index = i ;
                s.getViewAt(i).setOnClickListener(v -> setSelectIndex(index));
            }
        }else{
            throw new UnsupportedOperationException("the source is not support. only support MultiViewSource and RecyclerViewSource.");
        }

        //initialize
        if(source instanceof Sources.InitializeSource){
            ((Sources.InitializeSource) source).initialize(mActivity);
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * set select index. you can invoke this method to switch current index . like viewPager and tab item.
     *
     * @param index the select index.
     * @see #setSelectIndexDirectly(int) if you don't want invoke the change listener, you can call the method.
     */
    public void setSelectIndex(int index) {
        //when index is changed .call change listener.
        if (mSelectIndex != index) {
            // The filter is asked only on a change. True drops the change and keeps the old index.
            if (mClickFilter != null) {
                if (mClickFilter.filter(mActivity, mSource, index)) {
                    return;
                }
            }
            // The index is updated before the listeners run, so getSelectIndex inside them returns
            // the new value. For example, 0 to 2 passes old 0, new 2.
            int old = mSelectIndex;
            mSelectIndex = index;

            for (OnSelectIndexChangeListener l : mIndexListeners) {
                l.onSelectIndexChanged(mActivity, mSource, old, index);
            }
        } else{
            //on click.
            if(mSelectIndexClicks != null){
                for (OnSelectIndexClickListener l : mSelectIndexClicks) {
                    l.onClickSelectIndex(mActivity, mSource, index);
                }
            }
        }
    }

    /**
     * set select index directly. the {@link OnSelectIndexChangeListener} will not be invoked. usually use in init state.
     *
     * @param index the select index.
     */
    public void setSelectIndexDirectly(int index) {
        // No filter and no listeners, so the views keep their look until the next change.
        mSelectIndex = index;
    }

}
