package com.alvetia.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host's runner, of the console and the tests: Robolectric's, but the sandbox leaves org.apache.http
 * to the class path (where the pom puts httpclient before android-all), so the app's DefaultHttpClient
 * runs on httpclient's own classes. android-all carries a few legacy ones, among them the SSL socket
 * factory, that don't fit httpclient's and break https uploads.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
