/*
 * Supplies the contact held by a SmsMessageModule to Dagger on each call, and throws
 * NullPointerException when the module holds no contact, so the presenter never receives a null
 * contact.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.data.db.LContactBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactBeanFactory implements Factory<LContactBean> {
  private final SmsMessageModule module;

  public ContactBeanFactory(SmsMessageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LContactBean get() {
    return Preconditions.checkNotNull(
        module.provideContact(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LContactBean> create(SmsMessageModule module) {
    return new ContactBeanFactory(module);
  }
}
