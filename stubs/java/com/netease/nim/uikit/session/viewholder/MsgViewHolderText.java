// Stand-in for NetEase IM UIKit's MsgViewHolderText: a text message, its web links tappable.
package com.netease.nim.uikit.session.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.regex.Matcher;

public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A tapped link goes to the app's LinkClickProvider; one it does not handle opens in a browser. */
    @Override
    protected void bindContentView() {
        // Emoji codes stay as typed here, while the real UIKit turns them into emoji images before
        // the text is set.
        String text = getDisplayText();
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher m = Patterns.WEB_URL.matcher(spannable);
        while (m.find()) {
            final String link = m.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openLink(widget.getContext(), link);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        bodyTextView.setText(spannable);
    }

    private static void openLink(Context context, String link) {
        if (NimUIKit.getLinkClickProvider() != null && NimUIKit.getLinkClickProvider().onLinkClicked(context, link)) {
            return;
        }
        String url = link.contains("://") ? link : "http://" + link;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // no browser on the device
        }
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
