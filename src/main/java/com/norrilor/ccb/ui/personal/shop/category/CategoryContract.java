package com.norrilor.ccb.ui.personal.shop.category;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

/**
 * Category Mvp契约
 */
public class CategoryContract
{
    /**
     * The presenter calls these methods only while isActive returns true.
     */
    public interface View extends BaseView<Presenter>
    {
        /**
         * 显示分类
         *
         * @param data 分类列表
         */
        void showCategories(List<CategoryEntity> data);

        /**
         * fragment是否active
         *
         * @return fragment是否active
         */
        boolean isActive();

        /**
         * 成功添加分类后调用
         */
        void refresh();
    }

    /**
     * Both methods report back through View. Results for an inactive view are dropped.
     */
    public interface Presenter extends com.norrilor.ccb.base.Presenter
    {
        /**
         * 添加分类
         *
         * @param category 分类数据
         */
        void addCategory(CategoryEntity category);

        /**
         * 加载分类
         */
        void loadCategories();
    }
}
