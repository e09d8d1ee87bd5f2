// Stand-in for the outside P2P engine's service com.forcetech.service.P4PService (not served): a bindable Service that does nothing.
package com.forcetech.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class P4PService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
