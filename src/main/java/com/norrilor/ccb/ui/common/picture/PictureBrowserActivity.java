package com.norrilor.ccb.ui.common.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * Pages through pictures, starting at the given position; the title shows "position/count".
 * Opened for a result, it lets the user delete pictures and returns the kept ones under
 * "extra_image_urls".
 */
public class PictureBrowserActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_URLS = "extra_image_urls";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_EDITABLE = "extra_editable";

    private ViewPager viewPager;
    private ArrayList<String> imageUrls;
    private boolean editable;

    public static void start(Context context, String url) {
        start(context, Collections.singletonList(url), 0);
    }

    public static void start(Context context, List<String> urls) {
        start(context, urls, 0);
    }

    public static void start(Context context, String[] urls, int position) {
        start(context, Arrays.asList(urls), position);
    }

    public static void start(Context context, List<String> urls, int position) {
        Intent intent = createIntent(context, urls, position, false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, List<String> urls, int position, int requestCode) {
        activity.startActivityForResult(createIntent(activity, urls, position, true), requestCode);
    }

    private static Intent createIntent(Context context, List<String> urls, int position, boolean editable) {
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_EDITABLE, editable);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_picture_browser);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        editable = getIntent().getBooleanExtra(EXTRA_EDITABLE, false);
        if (editable) {
            returnKeptPictures();
        }
        viewPager = findView(R.id.picture_browser_vp);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        showIndex();
    }

    private void showIndex() {
        setToolbarTitle(imageUrls.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + imageUrls.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (editable) {
            menu.add(0, R.id.picture_browser_delete, 0, R.string.picture_browser_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.picture_browser_delete && !imageUrls.isEmpty()) {
            imageUrls.remove(viewPager.getCurrentItem());
            returnKeptPictures();
            if (imageUrls.isEmpty()) {
                finish();
            } else {
                viewPager.getAdapter().notifyDataSetChanged();
                showIndex();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * However the screen is left, its result is the list as it stands.
     */
    private void returnKeptPictures() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(imageUrls));
        setResult(RESULT_OK, data);
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImage(PictureBrowserActivity.this, imageUrls.get(position), imageView);
            if (!editable) {
                // A tap on the picture closes the browser.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a deletion so each shows its new picture.
            return POSITION_NONE;
        }
    }
}
