/*
 * Supplies the view held by a DisplayModule as a Dagger Factory. get calls provideView, which asks
 * the module each time and throws with the given message if the module returns null, so no
 * instance is cached here.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DisplayModuleProvideViewFactory implements Factory<CommonwealDetailContract.View> {

    private final DisplayModule module;

    public DisplayModuleProvideViewFactory(DisplayModule module) {
        // This check only runs when JVM assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public CommonwealDetailContract.View get() {
        return provideView();
    }

    public static Factory<CommonwealDetailContract.View> create(DisplayModule module) {
        return new DisplayModuleProvideViewFactory(module);
    }

    public CommonwealDetailContract.View provideView() {
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
