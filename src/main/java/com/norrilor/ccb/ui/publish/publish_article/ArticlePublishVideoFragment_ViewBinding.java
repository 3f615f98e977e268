/*
 * Binds ArticlePublishVideoFragment's annotated view fields to the views of its layout and wires
 * the clickable ones to the fragment's onViewClicked. The constructor looks up each view by id
 * with the required lookups, which fail if the id is missing or the view has another type. It
 * keeps its own reference to every view that received a listener. unbind uses those references to
 * remove the listeners, after clearing all of the fragment's view fields, and can run only once.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class ArticlePublishVideoFragment_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private ArticlePublishVideoFragment target;

  /**
   * Held only so that unbind can remove the click listener from each of these views.
   */
  private View videoImgView;
  private View deleteView;
  private View sendAddressView;
  private View addCategoryView;
  private View addAdvertisementView;
  private View removeAdvertisementView;
  private View publishView;
  private View saveView;
  private View previewView;
  private View cancelView;

  /**
   * Must run on the UI thread. Each lookup fails immediately with a message that names the field,
   * so a layout without one of these ids breaks binding at creation time.
   */
  @UiThread
  public ArticlePublishVideoFragment_ViewBinding(final ArticlePublishVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check for fields that need no click
    // listener.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // Clickable views are looked up first and then cast separately, because the plain View is also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_video_img, "field 'ivVideoImg' and method 'onViewClicked'");
    target.ivVideoImg = Utils.castView(view, R.id.iv_video_img, "field 'ivVideoImg'", RatioImageView.class);
    videoImgView = view;
    // A DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls onViewClicked only once. Every listener routes to the same method, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The layout id tv_send_address is bound as an EditText to the field etSendAddress.
    target.etSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'etSendAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_send_address, "field 'llSendAddress' and method 'onViewClicked'");
    target.llSendAddress = Utils.castView(view, R.id.ll_send_address, "field 'llSendAddress'", LinearLayout.class);
    sendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_category, "field 'rlAddCategory' and method 'onViewClicked'");
    target.rlAddCategory = Utils.castView(view, R.id.rl_add_category, "field 'rlAddCategory'", RelativeLayout.class);
    addCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_advertisement, "field 'llAddAdvertisement' and method 'onViewClicked'");
    target.llAddAdvertisement = Utils.castView(view, R.id.ll_add_advertisement, "field 'llAddAdvertisement'", LinearLayout.class);
    addAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    target.tvAdvertisementTitle = Utils.findRequiredViewAsType(source, R.id.tv_advertisement_title, "field 'tvAdvertisementTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_advertisement, "field 'ivRemoveAdvertisement' and method 'onViewClicked'");
    target.ivRemoveAdvertisement = Utils.castView(view, R.id.iv_remove_advertisement, "field 'ivRemoveAdvertisement'", ImageView.class);
    removeAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    target.ivAdvertisementImg = Utils.findRequiredViewAsType(source, R.id.iv_advertisement_img, "field 'ivAdvertisementImg'", ImageView.class);
    target.llAdvertisement = Utils.findRequiredViewAsType(source, R.id.ll_advertisement, "field 'llAdvertisement'", LinearLayout.class);
    // The buttons are wired the same way; they all reach onViewClicked, which dispatches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
    target.btnPreview = Utils.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
    });
    // The button row is bound without a listener, because it is only shown or hidden through
    // setOperationHidden.
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlePublishVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null drops its references to views of the destroyed layout.
    target.etTitle = null;
    target.ivVideoImg = null;
    target.ivWarning = null;
    target.ivDelete = null;
    target.etContent = null;
    target.etSendAddress = null;
    target.llSendAddress = null;
    target.tvCategory = null;
    target.rlAddCategory = null;
    target.llAddAdvertisement = null;
    target.tvAdvertisementTitle = null;
    target.ivRemoveAdvertisement = null;
    target.ivAdvertisementImg = null;
    target.llAdvertisement = null;
    target.btnPublish = null;
    target.btnSave = null;
    target.btnPreview = null;
    target.btnCancel = null;
    target.llOperation = null;

    // Removing each listener ends the listener's reference to the fragment through target, and
    // then the kept view reference is dropped.
    videoImgView.setOnClickListener(null);
    videoImgView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    sendAddressView.setOnClickListener(null);
    sendAddressView = null;
    addCategoryView.setOnClickListener(null);
    addCategoryView = null;
    addAdvertisementView.setOnClickListener(null);
    addAdvertisementView = null;
    removeAdvertisementView.setOnClickListener(null);
    removeAdvertisementView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
