// Stand-in for the Fabric SDK (a crash and analytics service): a kit Fabric is started with.
package io.fabric.sdk.android;

public abstract class Kit {
}
