/*
 * Shows a shop's description and its qualification images, both taken from the launching intent's
 * "description" and "imgs" extras. The imgs string is split on the pipe character, and the pieces
 * are laid out as an image grid inside ll_qualification_images; nothing is fetched from the server
 * here.
 */
package com.norrilor.ccb.ui.home_detail.street_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TextFormatUtils;

/**
 * 店铺介绍：extras 里的 description 是店铺描述，imgs 是以 | 分隔的资质图片，可为空。
 */
public class ShopIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_introduction);
        setToolBar(R.id.toolbar, R.string.shop_introduction, 0);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        ((TextView) findViewById(R.id.tv_description)).setText(getIntent().getStringExtra("description"));
        ImageUtils.showImageGrid(this, (LinearLayout) findViewById(R.id.ll_qualification_images),
                TextFormatUtils.splitByPipe(getIntent().getStringExtra("imgs")));
    }
}
