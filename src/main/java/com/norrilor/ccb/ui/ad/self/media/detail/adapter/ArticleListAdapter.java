/*
 * Binds each ArticleListEntity row of item_article_list to its article title, an optional
 * thumbnail and a line of click, comment and share counts. convert hands every row to bindArticle.
 */
package com.norrilor.ccb.ui.ad.self.media.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ArticleEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListEntity, BaseViewHolder> {

    public ArticleListAdapter(List<ArticleListEntity> items) {
        super(R.layout.item_article_list, items);
    }

    /**
     * item.getArticle() must be non-null, because it is dereferenced without a check.
     */
    protected void bindArticle(BaseViewHolder helper, ArticleListEntity item) {
        ArticleEntity articleEntity = item.getArticle();
        helper.setText(R.id.article_title_tv, articleEntity.getTitle());
        ImageView articleIv = (ImageView) helper.getView(R.id.article_picture_siv);
        String images = TextFormatUtils.firstPipeItem(articleEntity.getImages());
        // TextUtils.isEmpty treats null and an empty string alike. An article without an image
        // therefore collapses the picture view with GONE instead of leaving blank space.
        if (TextUtils.isEmpty(images)) {
            articleIv.setVisibility(View.GONE);
        } else {
            articleIv.setVisibility(View.VISIBLE);
            ImageLoader.loadSmallImage(mContext, images, articleIv);
        }

        OperationCountEntity operationCountEntity = item.getOperationCount();
        // When there is no count entity, the count text view is not touched and keeps whatever
        // text it held before.
        if (operationCountEntity != null) {
            // The format string receives the click, comment and share counts in that order.
            String addition = mContext.getString(R.string.article_operator_count_format,
                    operationCountEntity.getClickCount(), operationCountEntity.getCommentCount(),
                    operationCountEntity.getShareCount());
            helper.setText(R.id.article_operator_count_tv, addition);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListEntity item) {
        bindArticle(helper, item);
    }
}
