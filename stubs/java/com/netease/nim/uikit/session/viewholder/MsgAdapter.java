// Part of the NetEase IM UIKit stand-in: the message list of a chat, each message drawn by its view holder.
package com.netease.nim.uikit.session.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

    /** View type n is drawn by holder class n. */
    private final List<Class<? extends MsgViewHolderBase>> holderClasses = new ArrayList<>();

    public MsgAdapter(List<IMMessage> messages) {
        super(messages);
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> holderClass = MsgViewHolderFactory.getViewHolderByType(message);
        int type = holderClasses.indexOf(holderClass);
        if (type < 0) {
            holderClasses.add(holderClass);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return MsgViewHolderBase.makeItemView(parent);
    }

    @Override
    protected RecyclerViewHolder createFiller(int viewType) {
        Class<? extends MsgViewHolderBase> holderClass = holderClasses.get(viewType);
        try {
            return holderClass.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            LogUtil.e("MsgAdapter", "cannot make " + holderClass.getName(), e);
            return new MsgViewHolderUnknown(this);
        }
    }
}
