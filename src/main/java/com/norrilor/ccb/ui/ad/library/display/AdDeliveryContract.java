package com.norrilor.ccb.ui.ad.library.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;

/**
 * 广告投放契约
 */
public class AdDeliveryContract {
  /**
   * Package-private, so only classes in this package can name the presenter type.
   */
  interface Presenter extends com.norrilor.ccb.base.Presenter {

    /**
     * 加载广告
     * @param adTypeEnum 广告类型
     * @param pageIndex 页码
     */
    void loadAds(AdTypeEnum adTypeEnum, long pageIndex);

    /**
     * 生成系统订单
     *
     * @param adTypeEnum 广告类型
     */
    void generateSysOrder(AdTypeEnum adTypeEnum, long advId);
  }

  /**
   * Each tab fragment implements this, one per ad type, and getAdType returns that type.
   */
  public interface View extends BaseView<Presenter> {
    /**
     * 显示广告列表
     *
     * @param adPagerBean 系统广告分页bean
     */
    void showAdvertisements(BasePagerBean<AdvertisementBean> adPagerBean);

    /**
     * 显示确认订单界面
     */
    void showOrderConfirm(ShoppingOrderEntity orderEntity);

    /**
     * view是否存活
     *
     * @return true 指可以对ui进行操作
     */
    boolean isViewActive();

    /**
     * 获取广告类型
     */
    AdTypeEnum getAdType();

    /**
     * 提示生成系统订单失败
     */
    void showGenerateOrderError();
  }
}
