/*
 * Binds a row for a stored phone contact. A contact flagged as uploaded shows an avatar and a
 * 'stored name (remote name)' label from cached or fetched user info, with the phone and the
 * invite button hidden. Other contacts show the phone and an invite button whose state comes from
 * the item's invited flag. A click on the button sends an invite request; its result marks the
 * item invited and redraws the whole adapter. The holder remembers the bean it last bound, so a
 * late remote reply is dropped once the row has been reused.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.ui.contacts.item.LocalContactItem;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LocalContactViewHolder extends AbsContactViewHolder<LocalContactItem> {

    RoundImageView headImage;
    TextView nameText;
    TextView phoneText;
    TextView invitationText;
    /**
     * The bean from the last bind; the remote callback compares it by reference.
     */
    private LContactBean boundBean;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ccb_local_contacts_item, null);
        headImage = (RoundImageView) view.findViewById(R.id.head_riv);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        phoneText = (TextView) view.findViewById(R.id.phone_tv);
        invitationText = (TextView) view.findViewById(R.id.invitation_tv);

        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LocalContactItem item) {
        bind(adapter, position, item);
    }

    public void bind(final ContactDataAdapter adapter, int position, final LocalContactItem item) {
        // Reset to the default icon first, so a reused holder never shows the avatar of the
        // previous contact while the new one loads.
        headImage.setImageResource(NimUIKit.getUserInfoProvider().getDefaultIconResId());
        final LContactBean bean = item.getBean();
        boundBean = bean;
        // An empty stored name falls back to the phone digits; e.g. no name and phone 13812345678
        // show '13812345678'.
        nameText.setText(TextUtils.isEmpty(bean.getName()) ? (bean.getPhone() + "") : bean.getName());
        phoneText.setText(bean.getPhone() + "");
        if (bean.getUpload()) {
            invitationText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(bean.getPhone() + "");
            if (info == null) {
                // Not in the cache yet, so it is fetched remotely. The callback writes into this
                // holder's views when the reply arrives, if the holder still shows this contact.
                // Failures leave the default avatar and the plain name.
                NimUserInfoCache.getInstance().getUserInfoFromRemote(bean.getPhone() + "", new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        // Reference check: if bind has run since for another contact, this reply
                        // is dropped and not painted over the new row.
                        if (boundBean != bean) {
                            return;
                        }
                        NimUserInfo info = (NimUserInfo) param;
                        // Glide shows the default icon if the avatar fails to load.
                        Glide.with(context).load(info.getAvatar()).error(NimUIKit.getUserInfoProvider().getDefaultIconResId()).into(headImage);
                        // E.g. an empty stored name, phone 13812345678 and remote name N give
                        // '13812345678 (N)'.
                        String name = (TextUtils.isEmpty(bean.getName()) ? (bean.getPhone() + "") : bean.getName()) + " (" + info.getName() + ")";
                        nameText.setText(name);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            } else {
                // On a cache hit the row is drawn at once, the same way as for the remote reply.
                Glide.with(context).load(info.getAvatar()).error(NimUIKit.getUserInfoProvider().getDefaultIconResId()).into(headImage);
                String name = (TextUtils.isEmpty(bean.getName()) ? (bean.getPhone() + "") : bean.getName()) + " (" + info.getName() + ")";
                nameText.setText(name);
            }
        } else {
            invitationText.setVisibility(View.VISIBLE);
            // The invited state is read from the item, not from the stored bean, so it lasts only
            // as long as this item object.
            if (!item.isInvited()) {
                invitationText.setText(R.string.invitation);
                invitationText.setEnabled(true);
                invitationText.setClickable(true);
                invitationText.setBackgroundResource(R.drawable.shape_bg_blue_005aff);
            } else {
                invitationText.setText(R.string.already_invited);
                invitationText.setEnabled(false);
                invitationText.setClickable(false);
                invitationText.setBackgroundResource(R.drawable.shape_bg_gray_top_corner);
            }
            phoneText.setVisibility(View.VISIBLE);

            // Each bind sets a new listener in place of the old one, so a click always acts on the
            // bean and item of the current bind.
            invitationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs on an IO thread and its result arrives on the main thread,
                    // where the adapter may be touched.
                    CCBApplication.getInstance().getAppComponent().friendService()
                            .invited(ImHelper.getToken(), bean.getPhone())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                                @Override
                                public void onNext(BaseBean<Void> value) {
                                    // Any value that reaches onNext marks the item invited;
                                    // onError does nothing, so the button stays as it was.
                                    onInvitedResult(value);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                public void onInvitedResult(BaseBean<Void> result) {
                    item.setInvited(true);
                    // Redraws the whole list, so bind runs again and shows the already-invited
                    // state.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
