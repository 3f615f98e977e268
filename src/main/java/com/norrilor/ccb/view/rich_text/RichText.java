/*
 * Read-only text view that parses HTML with a picture loader and lays a clickable span over each
 * image span. A tap on a picture calls the registered listener with every picture source and the
 * tapped position. UrlImageGetter is shared with the editor: it returns a placeholder drawable at
 * once. Once Glide delivers the bitmap, it grows that same drawable to the picture's height and
 * sets the view's text again so the new size is laid out.
 */
package com.norrilor.ccb.view.rich_text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView for HTML content with pictures. Pictures are loaded from their src and fill the
 * width; a tap on one reports all the pictures and the tapped index.
 */
public class RichText extends AppCompatTextView {

    /**
     * Read when a picture is tapped, not when the text is set, so a listener set after setRichText
     * still gets taps.
     */
    private OnRichTextImageClickListener imageClickListener;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRichTextImageClickListener(OnRichTextImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setRichText(String html) {
        if (html == null) {
            html = "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, new UrlImageGetter(this), null));
        // The index follows the order getSpans returns, and the listener's list is built in that
        // same order.
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        final List<String> sources = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            sources.add(images[i].getSource());
            final int index = i;
            // The span covers exactly the image span's characters, so only taps on the picture
            // report. Each span captures its own index and the shared sources list.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) {
                        imageClickListener.onRichTextImageClick(sources, index);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, the clickable spans would receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    public interface OnRichTextImageClickListener {
        void onRichTextImageClick(List<String> imageUrls, int position);
    }

    /**
     * Gives each picture a grey placeholder the width of the text, then swaps in the loaded
     * picture, scaled to that width, and lays the text out again.
     */
    public static class UrlImageGetter implements Html.ImageGetter {

        private final TextView view;

        public UrlImageGetter(TextView view) {
            this.view = view;
        }

        /**
         * Before layout the view width is 0, so the screen width is used instead; for example,
         * 1080 px with 16 px padding on each side gives 1048. The result is never below 1.
         */
        private int width() {
            int width = view.getWidth() > 0 ? view.getWidth()
                    : view.getResources().getDisplayMetrics().widthPixels;
            return Math.max(width - view.getPaddingLeft() - view.getPaddingRight(), 1);
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable drawable = new LevelListDrawable();
            Drawable placeholder = new ColorDrawable(Color.LTGRAY);
            final int width = width();
            // The placeholder is half the width tall until the picture arrives; for example,
            // 1048×524.
            placeholder.setBounds(0, 0, width, width / 2);
            drawable.addLevel(0, 0, placeholder);
            drawable.setBounds(0, 0, width, width / 2);
            // Loaded with the application context, so the request follows the application's
            // lifecycle, not the screen's. getDrawable returns the placeholder before loading
            // finishes.
            Glide.with(view.getContext().getApplicationContext()).load(source).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            Drawable picture = new BitmapDrawable(view.getResources(), bitmap);
                            // Keeps the picture's aspect ratio at the text width; for example, an
                            // 800×600 bitmap at width 1048 gives height 786. The max calls guard
                            // against a zero width or height.
                            int height = Math.max(bitmap.getHeight() * width / Math.max(bitmap.getWidth(), 1), 1);
                            picture.setBounds(0, 0, width, height);
                            drawable.addLevel(1, 1, picture);
                            drawable.setBounds(0, 0, width, height);
                            // The span already holds this drawable object, so switching its level
                            // and bounds changes what that span shows.
                            drawable.setLevel(1);
                            int selection = view.getSelectionStart();
                            CharSequence text = view.getText();
                            // Setting the same text again makes the view lay the spans out again
                            // at the new height.
                            view.setText(text);
                            // Setting the text moves an editor's cursor, so the old cursor is put
                            // back when it still lies within the text.
                            if (view instanceof EditText && selection >= 0 && selection <= view.getText().length()) {
                                ((EditText) view).setSelection(selection);
                            }
                        }
                    });
            return drawable;
        }
    }
}
