// Stand-in for NetEase IM UIKit's MsgViewHolderBase: one message of a chat (avatar, bubble, content the subclass draws).
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Subclasses are made with their (BaseMultiItemFetchLoadAdapter) constructor, one per row view.
 * Received messages show the sender's avatar on the left, sent ones on the right; middle items
 * (notices) are centred without avatar or bubble.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter> {

    protected Context context;
    /** The whole row. */
    protected View view;
    protected IMMessage message;

    private int position;
    private LinearLayout row;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** The layout of the message content. */
    protected abstract int getContentResId();

    /** Finds the content's views, once per row view. */
    protected abstract void inflateContentView();

    /** Fills the content from {@link #message}. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** True when the long click was handled. */
    protected boolean onItemLongClick() {
        return false;
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    /** Draws this row again, after its message changed. */
    protected void refreshCurrentItem() {
        adapter.notifyItemChanged(position);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** The row every message takes: avatar, content container, avatar. */
    static View makeItemView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        int avatar = (int) (40 * density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad, pad, pad);
        row.addView(new HeadImageView(context), new LinearLayout.LayoutParams(avatar, avatar));
        LinearLayout.LayoutParams content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setMargins(pad, 0, pad, 0);
        row.addView(new FrameLayout(context), content);
        row.addView(new HeadImageView(context), new LinearLayout.LayoutParams(avatar, avatar));
        return row;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position, boolean isScrolling) {
        this.message = (IMMessage) data;
        this.position = position;
        if (view == null) {
            view = holder.itemView;
            context = view.getContext();
            row = (LinearLayout) view;
            avatarLeft = (HeadImageView) row.getChildAt(0);
            contentContainer = (FrameLayout) row.getChildAt(1);
            avatarRight = (HeadImageView) row.getChildAt(2);
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClick();
                }
            });
        }
        boolean middle = isMiddleItem();
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        avatarLeft.setVisibility(!middle && !out ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && out ? View.VISIBLE : View.GONE);
        if (!middle) {
            (out ? avatarRight : avatarLeft).loadBuddyAvatar(message.getFromAccount());
        }
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : out ? Gravity.END : Gravity.START);
        contentContainer.setBackgroundResource(middle ? 0 : out ? rightBackground() : leftBackground());
        bindContentView();
    }
}
