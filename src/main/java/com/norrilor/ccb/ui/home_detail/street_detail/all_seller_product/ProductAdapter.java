/*
 * Binds each ProductEntity row into a product layout according to the display mode set by
 * setShowType. Every row gets bottom spacing that is larger at the end of the list, using the
 * lastPosition the fragment supplies. The list modes show name, price, crossed-out original price
 * when discounted, and sales volume. They also show or hide the add-to-cart button. Image-and-text
 * and video rows show the description instead.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.view.RatioImageView;

import java.util.List;

/**
 * 处理各个商品展示信息数据项视图的ProductAdapter，主要就是来根据不同的
 * 商品信息展示方式来处理对应的信息项布局
 */

public class ProductAdapter extends BaseQuickAdapter {

  private Context context;
  /**
   * Set by the fragment after each page arrives; the row at this adapter position gets the larger
   * bottom margin.
   */
  private int lastPosition;
  /**
   * Must be set before rows bind; while it is null, rows get the single-column margins and no
   * name, price or description text.
   */
  private ShowTypeEnum showType;

  public ProductAdapter(int layoutResId, List<ProductEntity> data, Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  public void setLastPosition(int lastPosition) {
    this.lastPosition = lastPosition;
  }

  // 处理商品展示的界面中的某个商品作为一个信息
  protected void bindProductItem(BaseViewHolder holder, ProductEntity product) {
    // 处理商品信息项布局的边距
    View v = holder.getView(R.id.v_parent);
    RecyclerView.LayoutParams recyclerViewLayoutParams = new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    // Margins are in pixels. In the grid with lastPosition 9, row 8 (even and just before it) and
    // row 9 both get 50, so the last grid row ends with the larger gap; with lastPosition 8, row 7
    // is odd and gets 10.
    if (holder.getAdapterPosition() != lastPosition) {
      if(showType == ShowTypeEnum.DOUBLE) {
        if(holder.getAdapterPosition() == (lastPosition - 1) && (holder.getAdapterPosition() % 2) == 0) {
          recyclerViewLayoutParams.setMargins(5, 0, 5, 50);
        } else {
          recyclerViewLayoutParams.setMargins(5, 0, 5, 10);
        }
      } else {
        recyclerViewLayoutParams.setMargins(0, 0, 0, 10);
      }
    } else {
      if(showType == ShowTypeEnum.DOUBLE) {
        recyclerViewLayoutParams.setMargins(5, 0, 5, 50);
      } else {
        recyclerViewLayoutParams.setMargins(0, 0, 0, 50);
      }
    }
    v.setLayoutParams(recyclerViewLayoutParams);
    // 商品图片
    RatioImageView ivProduct = holder.getView(R.id.product_image_iv);
    // Video images keep the ratio the layout gives them; every other mode forces a square.
    if(showType != ShowTypeEnum.VIDEO) {
      ivProduct.setAspectRatio(1.0F, 1.0F);
    }
    ImageLoader.loadShowTypeImage(context, product.getGoodsPic(), ivProduct, showType);
    // 按显示方式填充商品名称、价格或描述
    if(showType == ShowTypeEnum.ROUTINE || showType == ShowTypeEnum.DOUBLE || showType == ShowTypeEnum.VERTICAL) {
      //设置商品名称，格子显示时只显示名称的前4个字
      if(showType == ShowTypeEnum.DOUBLE) {
        String name = product.getGoodsName();
        if(name != null && name.length() > 4) {
          name = name.substring(0,4);
        }
        holder.setText(R.id.product_name_tv, name);
      } else {
        holder.setText(R.id.product_name_tv, context.getString(R.string.product_name_format, product.getGoodsName()));
      }
      // The discount view is hidden first and shown again below only for discounted products,
      // because holders are reused between rows.
      holder.setText(R.id.product_price_tv, TextFormatUtils.formatMoney(product.getGoodsPrice()))
      //将用于显示打折商品价格的控件消除掉
      .setGone(R.id.tv_last_price, false)
              // 显示商品销量
      .setText(R.id.product_unit_tv, String.format(mContext.getString(R.string.goods_sales_volume), product.getSalesVolume(),product.getGoodsUnit()));
      //判断商品是否是否打折，打折的话，设置打折后的商品价格
      TextView productPrice = holder.getView(R.id.product_price_tv);

      double price;
      if(product.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {
        String pricePattern = "#.00";
        //格式化美化显示的价格信息
        price = FormatUtils.roundTo(pricePattern, product.getDiscountPrice());
        // Whole prices drop their decimals: 12.00 gives 120 % 10 == 0 and prints "12", while 12.50
        // gives 5 and prints "12.5".
        if((price * 10) % 10 != 0) {
            /**
            * 由于数据库中得到的商品价格都是小数形式的,为了美观
            * 当是整数时不显示小数
            */
          //将价格显示在价格控件上
          productPrice.setText(price + "");
        } else {
          productPrice.setText((int) price + "");
        }

        TextView lastPrice = holder.getView(R.id.tv_last_price);
          // 显示商品原售价，并添加中划线
        lastPrice.setText(TextFormatUtils.formatCurrency(product.getGoodsPrice()));
        // Strikes the original price through to set it apart from the discount price shown above.
        lastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //将用来显示打折商品的原价的布局显示出来
        holder.setGone(R.id.tv_last_price, true);
      } else {
          // 显示商品售价
      /**
        * 由于数据库中得到的商品价格都是小数形式的,为了美观
        * 当是整数时不显示小数
        */
        String pricePattern = "#.00";
        //格式化美化显示的价格信息
        price = FormatUtils.roundTo(pricePattern, product.getGoodsPrice());
        // Same whole-number test as the discount branch, applied to the normal price.
        if((price * 10) % 10 != 0) {
          //将价格显示在价格控件上
          productPrice.setText(price + "");
        } else {
          productPrice.setText((int) price + "");
        }

        //不是折扣商品，将用于显示打折后的商品价格的布局隐藏起来
        holder.setGone(R.id.tv_last_price, false);
      }
        //判断商品是否是自己的，如果是，将（+）号隐藏掉
      if(ImHelper.isSelf(product.getSellerId())) {
        holder.setGone(R.id.iv_add_shopping_car, false);
      } else {
        holder.setGone(R.id.iv_add_shopping_car, true)
                .addOnClickListener(R.id.iv_add_shopping_car);
      }
    } else if(showType == ShowTypeEnum.IMAGE_AND_TEXT || showType == ShowTypeEnum.VIDEO) {
      // 图文并茂和视频播放显示，添加商品描述
      holder.setText(R.id.product_desc_tv,context
              .getString(R.string.desc_format, product.getGoodsDecs()));
    }
  }

  public void setShowType(ShowTypeEnum showType) {
    this.showType = showType;
  }

  /**
   * Every item in this adapter's list is a ProductEntity, so the cast holds for the list the
   * fragment supplies.
   */
  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    //绑定商品信息项视图
    bindProductItem(helper, (ProductEntity) item);
  }
}
