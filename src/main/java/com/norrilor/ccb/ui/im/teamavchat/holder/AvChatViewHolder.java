/*
 * Binds one call participant's AvChatMember to a grid cell. The inherited bind first runs
 * findViews to cache the cell's views, then runs bindData to fill them. bindData sets the team
 * display name and loads a cropped avatar thumbnail. It then picks which of the loading animation,
 * video surface or state text is visible from the member's state code, and applies the volume.
 * getSurfaceView and setVolume let a caller reach the video renderer and update the volume bar
 * after binding.
 */
package com.norrilor.ccb.ui.im.teamavchat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.teamavchat.model.AvChatMember;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * 通话界面holder
 */

public class AvChatViewHolder extends BaseAvChatViewHolder {
    private ImageView avatarImage;
    private ImageView loadingImage;
    private AVChatSurfaceViewRenderer surfaceView;
    private TextView stateText;
    private TextView nickNameText;
    private ProgressBar volumeBar;

    /**
     * Read once when the class loads, so NimUIKit's context must already be set by then; the same
     * pixel size is used for the thumbnail request and for Glide's override.
     */
    private static final int avatarSize = (int) NimUIKit.getContext().getResources().getDimension(R.dimen.avatar_max_size);

    /**
     * Returns the url unchanged when it is null or empty or when size is not positive, so a member
     * with no avatar reaches Glide without a thumbnail url and falls back to the default drawable.
     */
    private static String makeAvatarThumbUrl(String url, int size) {
        if (!TextUtils.isEmpty(url) && size > 0) {
            return NosThumbImageUtil.makeImageThumbUrl(url, NosThumbParam.ThumbType.Crop, size, size);
        }
        return url;
    }

    public AVChatSurfaceViewRenderer getSurfaceView() {
        return surfaceView;
    }

    public void setVolume(int volume) {
        this.volumeBar.setProgress(volume);
    }

    @Override
    protected void bindData(AvChatMember item) {
        nickNameText.setText(TeamDataCache.getInstance().getDisplayNameWithoutMe(item.teamId, item.account));
        // load portrait
        UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(item.account);
        String avatar = userInfo != null ? userInfo.getAvatar() : null;
        avatar = makeAvatarThumbUrl(avatar, avatarSize);
        Glide.with(ImHelper.getContext())
                .load(avatar)
                .asBitmap().centerCrop()
                .placeholder(R.drawable.t_avchat_avatar_default)
                .error(R.drawable.t_avchat_avatar_default)
                .override(avatarSize, avatarSize)
                .into(avatarImage);
        // 设置在线状态信息
        if (item.state == 0) {
            Glide.with(ImHelper.getContext())
                    .load(R.drawable.t_avchat_loading)
                    .asGif()
                    .into(loadingImage);
            loadingImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the surface's space in the layout while the loading
            // animation plays.
            surfaceView.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.GONE);
        } else if (item.state == 1) {
            loadingImage.setVisibility(View.GONE);
            // A connected member's video surface shows only while speaking is true; otherwise it
            // stays invisible but keeps its space.
            surfaceView.setVisibility(item.speaking ? View.VISIBLE : View.INVISIBLE);
            stateText.setVisibility(View.GONE);
        } else if (item.state == 2 || item.state == 3) {
            loadingImage.setVisibility(View.GONE);
            surfaceView.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            // State 3 shows the hang-up text and state 2 the not-picked-up text.
            stateText.setText(item.state == 3 ? R.string.avchat_has_hangup : R.string.avchat_no_pick_up);
        }
        // setVolume
        setVolume(item.volume);
    }

    @Override
    protected void findViews(BaseViewHolder holder) {
        avatarImage = holder.getView(R.id.avatar_image);
        loadingImage = holder.getView(R.id.loading_image);
        surfaceView = holder.getView(R.id.surface);
        nickNameText = holder.getView(R.id.nick_name_text);
        stateText = holder.getView(R.id.avchat_state_text);
        volumeBar = holder.getView(R.id.avchat_volume);
    }
}
