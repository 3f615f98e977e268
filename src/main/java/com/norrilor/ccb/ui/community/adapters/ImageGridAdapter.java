/*
 * Supplies image URLs to a PhotoContents grid through GridPagerAdapter. getItemCount sizes the
 * grid, getView builds or reuses a CcbImageView per cell, and loadImage fetches that cell's
 * picture at 200x200. The adapter owns the URL list, and setPictures replaces it wholesale.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.view.nine.CcbImageView;

import java.util.ArrayList;
import java.util.List;

import widget.adapter.GridPagerAdapter;

public class ImageGridAdapter extends GridPagerAdapter {
    private Context context;
    private List<String> pictures;

    public ImageGridAdapter(Context context, List<String> pictures) {
        this.context = context;
        // Copies into a private ArrayList so that clear and addAll in setPictures work even when
        // the caller passes a fixed-size list such as one from Arrays.asList. Null or empty input
        // leaves the list empty.
        this.pictures = new ArrayList<>();
        if (pictures != null && pictures.size() > 0)
            this.pictures.addAll(pictures);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public ImageView getView(ImageView view, ViewGroup parent, int position) {
        ImageView imageView = view;
        if (imageView == null) {
            imageView = new CcbImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The cast requires any recycled view passed in to be a CcbImageView, which holds as long
        // as the view was created by this method.
        CcbImageView myImageView = (CcbImageView)imageView;
        myImageView.setContent(false, pictures.get(position));
        return imageView;
    }

    @Override
    public void loadImage(int position, @NonNull ImageView imageView) {
        ImageLoader.loadImageSized(context, pictures.get(position), imageView, 200, 200);

    }

    public void setPictures(List<String> pictures) {
        this.pictures.clear();
        if (pictures != null && pictures.size() > 0)
            this.pictures.addAll(pictures);
        // notifyDataChanged lets the grid re-read the count and the cells after the list is
        // replaced.
        notifyDataChanged();
    }
}
