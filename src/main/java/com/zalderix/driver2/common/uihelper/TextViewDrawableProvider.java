package com.zalderix.driver2.common.uihelper;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * the text view drawable provider.
 */
public interface TextViewDrawableProvider {

    /**
     * get drawable res id.
     * @param context the context
     * @param index the index
     * @param selected true if selected
     * @return the drawable res id.
     * @see #getDrawable(Context, int, boolean)
     */
    int getDrawableId(Context context, int index, boolean selected);

    /**
     * Resolves the id through the context's resources. Override it to supply a drawable without a
     * resource id.
     */
    @SuppressWarnings("deprecation")
    default Drawable getDrawable(Context context, int index, boolean selected) {
        return context.getResources().getDrawable(getDrawableId(context,index, selected));
    }
}
