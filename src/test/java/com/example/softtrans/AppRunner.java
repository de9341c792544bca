package com.example.softtrans;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

/**
 * Robolectric, with httpclient taken from its own jars (android-all's old copy breaks https) and
 * the stand-in server loaded once per JVM, outside the sandbox.
 */
public class AppRunner extends RobolectricTestRunner {
	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	/** Each test ends once the app's requests are answered (Ui.settled), so that none answers into the next. */
	@Override
	protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
		try {
			bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Ui.class.getName()).getMethod("settled")
					.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			super.afterTest(method, bootstrappedMethod);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("stubserver.")
				.build();
	}
}
