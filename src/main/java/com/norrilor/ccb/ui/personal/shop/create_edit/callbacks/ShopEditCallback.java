package com.norrilor.ccb.ui.personal.shop.create_edit.callbacks;

/**
 * Receives edits to the shop's name, its intro and the file path of its logo.
 */
public interface ShopEditCallback {
  void onNameChanged(String name);

  void onIntroChanged(String intro);

  void onLogoChanged(String logoPath);
}
