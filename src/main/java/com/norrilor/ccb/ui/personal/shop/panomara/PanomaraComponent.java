/*
 * Declares the graph that injects PanomaraActivity from PanomaraModule plus the services of the
 * parent AppComponent.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PanomaraModule.class)
public interface PanomaraComponent {

  void inject(PanomaraActivity panomaraActivity);

}
