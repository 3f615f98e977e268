/*
 * Supplies the optional member entity by delegating each get call to HomeModule; null passes
 * through unchecked, because both methods are marked Nullable.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.MemberEntity;

import dagger.internal.Factory;

public final class HomeMemberFactory implements Factory<MemberEntity> {
  private final HomeModule module;

  public HomeMemberFactory(HomeModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails later, at get.
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public MemberEntity get() {
    return provideMember();
  }

  @Nullable
  public MemberEntity provideMember() {
    return module.provideMember();
  }

  public static Factory<MemberEntity> create(HomeModule module) {
    return new HomeMemberFactory(module);
  }
}
