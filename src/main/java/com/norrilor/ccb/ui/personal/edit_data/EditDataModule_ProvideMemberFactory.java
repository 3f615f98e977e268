/*
 * Adapts EditDataModule.provideMember to a provider. Each get calls the module and throws a
 * NullPointerException if the result is null, so a module built with a null member fails at
 * injection.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import com.norrilor.ccb.data.bean.MemberEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditDataModule_ProvideMemberFactory implements Factory<MemberEntity> {
  private final EditDataModule module;

  public EditDataModule_ProvideMemberFactory(EditDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MemberEntity get() {
    return Preconditions.checkNotNull(module.provideMember(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberEntity> create(EditDataModule module) {
    return new EditDataModule_ProvideMemberFactory(module);
  }
}
