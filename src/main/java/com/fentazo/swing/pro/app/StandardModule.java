/*
 * Binds SwingProRequestFactory to SwingProRequestFactoryImpl, so RoboGuice supplies that
 * implementation wherever the interface is injected.
 */
package com.fentazo.swing.pro.app;

import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.provider.SwingProRequestFactoryImpl;

import roboguice.config.AbstractAndroidModule;

public class StandardModule extends AbstractAndroidModule {

	protected void configure() {
		bind(SwingProRequestFactory.class).to(SwingProRequestFactoryImpl.class);
	}

}
