package com.welletec.fatapptrunk.lifecycle;

/**
 * Base of the plug-ins' own lifecycle parts.
 */
public abstract class ffLifecycle extends LifecycleAdapter {
}
