/*
 * Shows the avatars of the members who liked a moment in a seven-column grid, and opens a member's
 * profile on tap. start copies the members into an ArrayList intent extra. onCreate binds the
 * layout, then initData reads the extra and computes the cell size from the screen width.
 * initRecyclerView then builds the grid inside the content frame. The order matters, because the
 * grid uses the padding, width and list that initData sets.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ImageUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MomentFabulousListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
	@BindView(R.id.content_frame)
	FrameLayout contentFrame;
	private RecyclerView recyclerView;
	private List<MemberEntity> members;
	private GridImageAdapter adapter;
	/**
	 * These are pixel sizes set in initData and read by the grid adapter for each cell.
	 */
	private int itemWidth;
	private int padding;

	private void initToolbar() {
		setToolBar(R.id.toolbar, R.string.article_detail, 0);
		getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
		setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setTitleTextColor(R.color.black_3);
	}

	private void initData() {
		padding = UIUtil.dip2px(this, 5);
		// The frame's padding on both sides is taken from the screen width before splitting it
		// into 7 columns. For example, a 1080px screen with 15px padding gives (1080 - 30) / 7 =
		// 150px cells.
		itemWidth = (ImHelper.getScreenWidth() - 2 * padding) / 7;
		Intent intent = getIntent();
		// A missing extra becomes an empty list, so the adapter and the click check never see
		// null.
		members = (List<MemberEntity>) intent.getSerializableExtra("data");
		if (members == null) {
			members = new ArrayList<>();
		}
	}

	private void initRecyclerView() {
		recyclerView = new RecyclerView(this);
		// This padding matches the 2 * padding already taken out of itemWidth, so the seven cells
		// fill the row.
		contentFrame.setPadding(padding, padding, padding, padding);
		contentFrame.addView(recyclerView);
		GridLayoutManager manager = new GridLayoutManager(this, 7);
		recyclerView.setLayoutManager(manager);
		adapter = new GridImageAdapter(R.layout.holder_grid_img, members);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	public static void start(Context context, List<MemberEntity> entities) {
		Intent starter = new Intent(context, MomentFabulousListActivity.class);
		ArrayList<MemberEntity> data = new ArrayList<>();
		// The list is copied into an ArrayList because putExtra needs a Serializable value, which
		// the List interface does not guarantee.
		data.addAll(entities);
		starter.putExtra("data", data);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common);
		// Binding must come before initRecyclerView, because contentFrame is null until then.
		ButterKnife.bind(this);
		StatusBarFontHelper.setStatusBarMode(this, true);
		initToolbar();
		initData();
		initRecyclerView();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The bounds check guards against a position past the end of members.
		if (members != null && position < members.size() ) {
			PersonalDetailActivity.startFromCCB(this, members.get(position));
		}

	}

	private class GridImageAdapter extends BaseQuickAdapter {

		public GridImageAdapter(@LayoutRes int layoutResId, @Nullable List<MemberEntity> data) {
			super(layoutResId, data);
		}

		protected void bindMember(BaseViewHolder helper, final MemberEntity item) {
			// Each cell is a square of itemWidth. Its inner padding shrinks the avatar inside that
			// square, not the cell itself.
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemWidth);

			helper.getView(R.id.rl_parent).setPadding(padding, padding, padding, padding);
			helper.getView(R.id.rl_parent).setLayoutParams(layoutParams);
			// The same sex-based default avatar is used both while loading and on error.
			ImageLoader.loadImageWithPlaceholder(mContext, item.getHeadPortrait(),
					((ImageView) helper.getView(R.id.riv_resource)),
					itemWidth, itemWidth, ImageUtils.getDefaultAvatarRes(item.getSex()),
					ImageUtils.getDefaultAvatarRes(item.getSex()));
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			bindMember(helper, (MemberEntity) item);
		}
	}
}
