/*
 * Editable view whose HTML passes through Html.fromHtml with RichText.UrlImageGetter, so pictures
 * become image spans that load later and trigger a relayout. setContent replaces everything, and
 * insert splices parsed HTML in at the selection. getContent reads the spans back to give either
 * HTML or plain text, plus the picture sources in text order.
 */
package com.norrilor.ccb.view.rich_edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.norrilor.ccb.view.rich_text.RichText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Editor for HTML content with pictures: the text is typed, pictures come in as img tags and show
 * in place.
 */
public class RichTextEditor extends AppCompatEditText {

    public RichTextEditor(Context context) {
        super(context);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String html) {
        // Null is shown as empty text rather than parsed.
        setText(html == null ? "" : Html.fromHtml(html, new RichText.UrlImageGetter(this), null));
    }

    /**
     * Puts HTML (text or an img tag) at the cursor, in place of any selected text.
     */
    public void insert(String html) {
        Editable text = getText();
        // The selection ends can come in either order, and are -1 when there is no selection. min,
        // max and clamping to 0 turn that into a valid range; for example, a backwards selection
        // 8..3 becomes 3..8, and -1..-1 becomes 0..0.
        int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
        int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);
        CharSequence inserted = Html.fromHtml(html, new RichText.UrlImageGetter(this), null);
        text.replace(start, end, inserted);
        // Places the cursor just after the inserted content.
        setSelection(Math.min(start + inserted.length(), text.length()));
    }

    /**
     * The content as HTML, or as plain text without pictures, with the pictures' sources in order.
     */
    public EditorContent getContent(boolean plainText) {
        final Editable text = getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // Pictures in the order they stand in the text.
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                // Sorted by start offset so the sources follow the text order whatever order
                // getSpans returned.
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<String> imagePaths = new ArrayList<>();
        for (ImageSpan span : spans) {
            imagePaths.add(span.getSource());
        }
        // Plain text drops the object replacement character each image span sits on, then trims.
        // HTML output keeps the pictures as img tags.
        String content = plainText ? text.toString().replace("\uFFFC", "").trim() : Html.toHtml(text);
        return new EditorContent(content, imagePaths);
    }

    /**
     * Pair returned by getContent; the list is the one built there and is handed over as is.
     */
    public static class EditorContent {
        private final String text;
        private final List<String> imagePaths;

        EditorContent(String text, List<String> imagePaths) {
            this.text = text;
            this.imagePaths = imagePaths;
        }

        public String getText() {
            return text;
        }

        public List<String> getImagePaths() {
            return imagePaths;
        }
    }
}
