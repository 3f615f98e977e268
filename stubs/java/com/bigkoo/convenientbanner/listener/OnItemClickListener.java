// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner.listener).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** A tap on the page showing the item at this index of the banner's data. */
    void onItemClick(int position);
}
