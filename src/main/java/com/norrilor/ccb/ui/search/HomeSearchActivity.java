package com.norrilor.ccb.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.util.CommonUtils;

/**
 * 搜索店铺、动态、服务: hosts HomeSearchFragment and injects a SearchPresenter that uses it as its view.
 */
public class HomeSearchActivity extends BaseActivity {
    SearchPresenter presenter;

    /**
     * @param searchType the type shown first; the fragment lets the user switch it
     */
    public static void start(Activity activity, SearchTypeEnum searchType) {
        Intent intent = new Intent(activity, HomeSearchActivity.class);
        intent.putExtra("extra_search_type", searchType.getValue());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_frame);
        HomeSearchFragment fragment = (HomeSearchFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = HomeSearchFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        SearchTypeEnum searchType = SearchTypeEnum.typeOfValue(
                getIntent().getIntExtra("extra_search_type", SearchTypeEnum.GO_SHOPPING.getValue()));
        // Runs before the fragment's view is made: the presenter hands itself to the fragment here,
        // and the fragment's onCreateView already calls it.
        DaggerSearchComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .searchModule(new SearchModule(fragment, searchType))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share dialog reports to this activity; the presenter hands the result to the fragment.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
