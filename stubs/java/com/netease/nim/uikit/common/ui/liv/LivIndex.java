// Stand-in for NetEase IM UIKit's LivIndex: joins a LetterIndexView to a list, scrolling it to the touched letter's group.
package com.netease.nim.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

public class LivIndex {

    private final ListView listView;
    private final LetterIndexView letterIndexView;
    private final TextView hitText;
    private final ImageView hitImage;

    /**
     * indexes maps a group (letter) to the position of its first row; the owner keeps it current,
     * "#" stands for the group "~" of names that start with no letter.
     */
    public LivIndex(ListView listView, LetterIndexView letterIndexView, TextView hitText, ImageView hitImage,
                    final Map<String, Integer> indexes) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.hitText = hitText;
        this.hitImage = hitImage;
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                showHit(true);
                if (LivIndex.this.hitText != null) {
                    LivIndex.this.hitText.setText(letter);
                }
                Integer position = indexes.get("#".equals(letter) ? "~" : letter);
                if (position != null) {
                    LivIndex.this.listView.setSelection(position + LivIndex.this.listView.getHeaderViewsCount());
                }
            }

            @Override
            public void onCancel() {
                showHit(false);
            }
        });
    }

    private void showHit(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (hitText != null) {
            hitText.setVisibility(visibility);
        }
        if (hitImage != null) {
            hitImage.setVisibility(visibility);
        }
    }

    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
    }
}
