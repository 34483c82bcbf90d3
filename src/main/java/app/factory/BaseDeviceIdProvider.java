/*
 * Declares an empty subclass of BaseModule that adds no members.
 */
package app.factory;

public class BaseDeviceIdProvider extends BaseModule {
}
