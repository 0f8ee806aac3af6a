/*
 * Gives every test in a subclass a running stub backend through a JUnit rule: started with the app
 * pointed at it before each test, stopped after.
 */
package com.welnono;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/** Gives each test a fresh replacement backend, with the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	/**
	 * Replaced before each test, so state never carries over; tests may stop it early to get the
	 * no-server path.
	 */
	protected Backend backend;

	@Rule
	public final ExternalResource server = new ExternalResource() {
		@Override
		protected void before() {
			backend = TestSupport.backend();
		}

		@Override
		protected void after() {
			backend.stop();
		}
	};
}
