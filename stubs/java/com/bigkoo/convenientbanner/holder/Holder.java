// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner.holder).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
