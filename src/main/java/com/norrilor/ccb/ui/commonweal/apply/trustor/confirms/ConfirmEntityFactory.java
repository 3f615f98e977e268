/*
 * Supplies the module's entity to the presenter factory on each get and passes null through
 * unchanged; ConfirmPresenter.start later replaces a null with an empty entity.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.data.bean.CharitableConfirmEntity;

import dagger.internal.Factory;

import io.reactivex.annotations.Nullable;

public final class ConfirmEntityFactory implements Factory<CharitableConfirmEntity> {
  private final ConfirmModule module;

  public ConfirmEntityFactory(ConfirmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public CharitableConfirmEntity get() {
    return createEntity();
  }

  public static Factory<CharitableConfirmEntity> create(ConfirmModule module) {
    return new ConfirmEntityFactory(module);
  }

  @Nullable
  public CharitableConfirmEntity createEntity() {
    // Unlike the view and type factories, this has no null check, matching the @Nullable provider
    // method.
    return module.provideEntity();
  }
}
