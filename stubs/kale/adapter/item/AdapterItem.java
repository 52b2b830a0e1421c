// Stand-in for the kale CommonAdapter library (kale.adapter), which no registry serves: written from the app's calls.
package kale.adapter.item;

import android.view.View;

/**
 * One row of a {@link kale.adapter.CommonRcvAdapter}: its layout, the lookup of its views, their
 * one-time set-up and the binding of a data item.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    /** Finds the views of the row, once, after the layout was inflated. */
    void bindViews(View root);

    /** Sets the views up once, after {@link #bindViews(View)}. */
    void setViews();

    /** Shows the item at the position. */
    void handleData(T model, int position);
}
