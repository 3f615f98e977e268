/*
 * Connects ArticlePublishImgFragment to its inflated layout. The constructor looks up each widget
 * by id, stores it in the fragment's matching field and gives every clickable one a debouncing
 * listener that calls onViewClicked. It also keeps its own reference to each clickable view,
 * because unbind must remove those listeners after the fragment's fields have been cleared. The
 * constructor is marked to run on the UI thread with the fragment's root view, and unbind may be
 * called only once, since a second call throws.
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
import com.norrilor.ccb.view.rich_edit.RichTextEditor;

/**
 * Holds the fragment as target until unbind; a null target marks the bindings as already cleared.
 */
public class ArticlePublishImgFragment_ViewBinding implements Unbinder {
  private ArticlePublishImgFragment target;

  /**
   * Each view field here holds one clickable view only so that unbind can detach its listener; the
   * fragment's own fields are nulled before that happens and cannot be used for it.
   */
  private View viewBtnPublish;

  private View viewBtnSave;

  private View viewBtnPreview;

  private View viewBtnCancel;

  private View viewLlSendAddress;

  private View viewRlAddCategory;

  private View viewLlAddAdvertisement;

  private View viewIvRemoveAdvertisement;

  private View viewIvAddPicture;

  private View viewIvAddCamera;

  private View viewIvHideKeyBoard;

  /**
   * Each findRequiredView call throws an exception naming the field and method when the id is
   * absent from source, and castView throws when the view has a different type, so a layout
   * mismatch shows up here rather than as a null later on.
   */
  @UiThread
  public ArticlePublishImgFragment_ViewBinding(final ArticlePublishImgFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    viewBtnPublish = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a quick double tap on publish reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Save, preview and cancel follow the same steps as publish: the field is set from the found
    // view, the view is kept for unbind, and its click goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
    target.btnPreview = Utils.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Widgets that only display or hold input are bound by type alone, with no listener and no
    // saved reference.
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rteContent = Utils.findRequiredViewAsType(source, R.id.rte_content, "field 'rteContent'", RichTextEditor.class);
    target.etSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'etSendAddress'", EditText.class);
    // The address row, category row, advertisement add and remove controls, picture and camera
    // icons are each both a field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_send_address, "field 'llSendAddress' and method 'onViewClicked'");
    target.llSendAddress = Utils.castView(view, R.id.ll_send_address, "field 'llSendAddress'", LinearLayout.class);
    viewLlSendAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_category, "field 'rlAddCategory' and method 'onViewClicked'");
    target.rlAddCategory = Utils.castView(view, R.id.rl_add_category, "field 'rlAddCategory'", RelativeLayout.class);
    viewRlAddCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_advertisement, "field 'llAddAdvertisement' and method 'onViewClicked'");
    target.llAddAdvertisement = Utils.castView(view, R.id.ll_add_advertisement, "field 'llAddAdvertisement'", LinearLayout.class);
    viewLlAddAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAdvertisementTitle = Utils.findRequiredViewAsType(source, R.id.tv_advertisement_title, "field 'tvAdvertisementTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_advertisement, "field 'ivRemoveAdvertisement' and method 'onViewClicked'");
    target.ivRemoveAdvertisement = Utils.castView(view, R.id.iv_remove_advertisement, "field 'ivRemoveAdvertisement'", ImageView.class);
    viewIvRemoveAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAdvertisementImg = Utils.findRequiredViewAsType(source, R.id.iv_advertisement_img, "field 'ivAdvertisementImg'", ImageView.class);
    target.llAdvertisement = Utils.findRequiredViewAsType(source, R.id.ll_advertisement, "field 'llAdvertisement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture' and method 'onViewClicked'");
    target.ivAddPicture = Utils.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'", ImageView.class);
    viewIvAddPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_camera, "field 'ivAddCamera' and method 'onViewClicked'");
    target.ivAddCamera = Utils.castView(view, R.id.iv_add_camera, "field 'ivAddCamera'", ImageView.class);
    viewIvAddCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llKeyBoardTop = Utils.findRequiredViewAsType(source, R.id.ll_key_board_top, "field 'llKeyBoardTop'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // This id is wired only to onViewClicked; the fragment has no field for it, so this saved
    // reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.iv_hide_key_board, "method 'onViewClicked'");
    viewIvHideKeyBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlePublishImgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no widget references once its view is
    // destroyed.
    target.btnPublish = null;
    target.btnSave = null;
    target.btnPreview = null;
    target.btnCancel = null;
    target.llOperation = null;
    target.etTitle = null;
    target.rteContent = null;
    target.etSendAddress = null;
    target.llSendAddress = null;
    target.tvCategory = null;
    target.rlAddCategory = null;
    target.llAddAdvertisement = null;
    target.tvAdvertisementTitle = null;
    target.ivRemoveAdvertisement = null;
    target.ivAdvertisementImg = null;
    target.llAdvertisement = null;
    target.ivAddPicture = null;
    target.ivAddCamera = null;
    target.llKeyBoardTop = null;
    target.llBottom = null;

    // Listeners are removed through the saved views, because the fragment's fields are already
    // null; each saved reference is dropped right after.
    viewBtnPublish.setOnClickListener(null);
    viewBtnPublish = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewLlSendAddress.setOnClickListener(null);
    viewLlSendAddress = null;
    viewRlAddCategory.setOnClickListener(null);
    viewRlAddCategory = null;
    viewLlAddAdvertisement.setOnClickListener(null);
    viewLlAddAdvertisement = null;
    viewIvRemoveAdvertisement.setOnClickListener(null);
    viewIvRemoveAdvertisement = null;
    viewIvAddPicture.setOnClickListener(null);
    viewIvAddPicture = null;
    viewIvAddCamera.setOnClickListener(null);
    viewIvAddCamera = null;
    viewIvHideKeyBoard.setOnClickListener(null);
    viewIvHideKeyBoard = null;
  }
}
