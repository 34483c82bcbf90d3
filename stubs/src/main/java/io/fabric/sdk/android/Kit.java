// Stand-in for Fabric's Kit (the crash-report service, served by no registry here): a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
