/*
 * Sends lifecycle events from the owner to AppOpenSplashManager, but only ON_START does anything:
 * it calls the manager's onStart. The onAny pass does nothing. If a MethodCallsLogger is supplied,
 * onStart runs only when the logger approves the call, which stops it running twice for the same
 * event.
 */
package com.velvanor.tagaloglovesongs.adsintegration004;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenSplashManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenSplashManager mReceiver;

    AppOpenSplashManager_LifecycleAdapter(AppOpenSplashManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for every event, so only the pass for a specific event acts.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // A null logger means the call goes ahead without a check.
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    mReceiver.onStart();
                }
            }
        }
    }
}
