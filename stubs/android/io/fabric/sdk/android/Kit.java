// Stand-in for Fabric's Kit type (io.fabric.sdk.android), written from the app's callers.
package io.fabric.sdk.android;

public abstract class Kit {
}
