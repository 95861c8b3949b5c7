package sk.minotra.mania2048;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but the MIDP stand-in (javax.microedition.*) is loaded inside the
 * sandbox with the game, as it works with Android's classes; Robolectric leaves every javax
 * class to the JVM's own loader otherwise.
 */
public class MidpTestRunner extends RobolectricTestRunner {

    public MidpTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Copies every list of the default configuration; only shouldAcquire changes.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Acquired classes are loaded by the sandbox's loader; all other names keep the
                // default decision.
                return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
            }
        };
    }
}
