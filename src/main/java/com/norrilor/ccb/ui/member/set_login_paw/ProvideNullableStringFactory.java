/*
 * Supplies the nullable SMS captcha string that SetLoginPawModule holds to the presenter factory's
 * String provider. Both get and provide simply read the module's value, and neither rejects null.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.support.annotation.Nullable;

import dagger.internal.Factory;

public final class ProvideNullableStringFactory implements Factory<String> {

    /**
     * Set once in the constructor. Every provide call reads the module again, so each call returns
     * the value the module holds at that moment.
     */
    private final SetLoginPawModule module;

    public ProvideNullableStringFactory(SetLoginPawModule module) {
        // A Java assert only runs when JVM assertions are enabled. Otherwise a null module is kept
        // and fails later at provide().
        assert module != null;
        this.module = module;
    }

    public static Factory<String> create(SetLoginPawModule module) {
        return new ProvideNullableStringFactory(module);
    }

    @Override
    @Nullable
    public String get() {
        return provide();
    }

    @Nullable
    public String provide() {
        return module.provideSmsCaptcha();
    }
}
