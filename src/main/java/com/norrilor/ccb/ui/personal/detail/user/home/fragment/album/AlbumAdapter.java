/*
 * Binds each album entry of a personal home list into a row that shows its summary text, an image
 * grid, a month-day-time stamp and a delete icon. The untyped convert casts every item to
 * AlbumEntity and passes it to convertAlbum. convertAlbum hides the text view and the image
 * container when their data is empty. It shows the delete icon only for entries whose member id is
 * the current member.
 */
package com.norrilor.ccb.ui.personal.detail.user.home.fragment.album;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.AlbumEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter {

    public AlbumAdapter(List data) {
        super(R.layout.item_personal_album_list, data);
    }

    /**
     * A null entity leaves the reused row exactly as its previous binding left it.
     */
    protected void convertAlbum(BaseViewHolder helper, AlbumEntity albumEntity) {
        if (albumEntity != null) {
            TextView contentTv = helper.getView(R.id.content_tv);
            if (TextUtils.isEmpty(albumEntity.getSummray())) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.content_tv, albumEntity.getSummray());
            }

            ArrayList<String> imgs = (ArrayList<String>) albumEntity.getResourecs();
            LinearLayout imagesContainer = helper.getView(R.id.images_container);
            if (imgs != null && imgs.size() > 0) {
                imagesContainer.setVisibility(View.VISIBLE);
                ImageUtils.showImageGrid(mContext,  imagesContainer, imgs);
            } else {
                // The images are cleared even while the container is hidden, because the row view
                // may be reused and would otherwise keep the grid of the item it showed before.
                imagesContainer.removeAllViews();
                imagesContainer.setVisibility(View.GONE);
            }

            helper.setText(R.id.create_time_tv, TimeUtils.formatMonthDayTime(albumEntity.getCreationDate()));

            ImageView deleteIv = helper.getView(R.id.delete_iv);
            if(ImHelper.isCurrentMember(albumEntity.getMemberId())){
                deleteIv.setVisibility(View.VISIBLE);
                // Registering the icon as a child click target lets a tap reach the adapter's
                // item-child click listener; for other members the icon stays hidden.
                helper.addOnClickListener(R.id.delete_iv);
            }else{
                deleteIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertAlbum(helper, (AlbumEntity) item);
    }
}
