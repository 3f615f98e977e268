/*
 * Binds each order product to an evaluation row: the product picture and title, an editable text
 * field whose edits are written straight back to the product, and a row of that product's
 * evaluation images. Taps on an image go to an optional ImageClickListener along with the product,
 * its image list and the tapped index. Taps on the upload button go to the adapter's child-click
 * handling.
 */
package com.norrilor.ccb.ui.order.evaluate.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<OrderProductEntity, BaseViewHolder> {

  public EvaluateAdapter(List<OrderProductEntity> data) {
    super(R.layout.item_evaluate, data);
  }

  public interface ImageClickListener {
    void onImageClick(OrderProductEntity product, ArrayList<String> images, int pos);
  }

  private ImageClickListener listener;

  @Override
  protected void convert(BaseViewHolder helper, OrderProductEntity item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, final OrderProductEntity product) {
    ImageView imageView = helper.getView(R.id.product_iv);
    ImageLoader.loadSmallImage(mContext, TextFormatUtils.firstPipeItem(product.getImage()), imageView);
    helper.setText(R.id.product_title_tv, product.getProductTitle());

    EditText evaluateEt = helper.getView(R.id.evaluate_et);
    // Rows are recycled, so the watcher from an earlier bind is kept in the tag and removed first;
    // otherwise it would keep writing this row's text into the previously bound product.
    TextWatcher textWatcher = (TextWatcher) evaluateEt.getTag();
    if (textWatcher != null) {
      evaluateEt.removeTextChangedListener(textWatcher);
    }
    // The text is set before the new watcher is added, so filling the field does not call
    // setEvaluate on the product.
    evaluateEt.setText(product.getEvaluate());
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        product.setEvaluate(s.toString());
      }
    };
    evaluateEt.addTextChangedListener(watcher);
    evaluateEt.setTag(watcher);

    LinearLayout imagesLinearLayout = helper.getView(R.id.upload_img_container);
    // Image views from a previous bind are cleared before the current list is added.
    imagesLinearLayout.removeAllViews();
    final ArrayList<String> images = product.getEvaluateImages();

    if (images != null) {
      for (int i = 0; i < images.size(); i++) {
        ImageView image = new ImageView(mContext);
        // Each added image copies the upload button's layout params, so the images and the button
        // share one size.
        image.setLayoutParams(helper.getView(R.id.upload_iv).getLayoutParams());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadSmallImage(mContext, TextFormatUtils.firstPipeItem(images.get(i)), image);
        imagesLinearLayout.addView(image);

        final int position = i;
        image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onImageClick(product, images, position);
            }
          }
        });
      }
      // setGone(id, false) hides the upload button. It therefore shows for zero to two images and
      // disappears from the third image on, and a null list also leaves it visible.
      if (images.size() >= 3) {
        helper.setGone(R.id.upload_iv, false);
      } else {
        helper.setGone(R.id.upload_iv, true);
      }
    } else {
      helper.setGone(R.id.upload_iv, true);
    }
    helper.addOnClickListener(R.id.upload_iv);
  }

  public void setImageClickListener(ImageClickListener listener) {
    this.listener = listener;
  }
}
