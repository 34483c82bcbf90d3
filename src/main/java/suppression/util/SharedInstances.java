/*
 * Holds one shared SdkVersionAware instance, created when the class loads.
 */
package suppression.util;

import version.SdkVersionAware;

public abstract class SharedInstances {
    public static final SdkVersionAware sdkVersionAware = new SdkVersionAware();
}
