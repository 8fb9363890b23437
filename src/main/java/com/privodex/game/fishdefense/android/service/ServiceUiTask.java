/*
 * Runnable that carries one purchase request to the launcher's UI thread.
 */
package com.privodex.game.fishdefense.android.service;

import com.privodex.game.fishdefense.PurchaseCallback;

class ServiceUiTask implements Runnable {

    private final String payload;
    private final String sku;
    private final PurchaseCallback callback;
    final GameAndroidService service;

    ServiceUiTask(GameAndroidService service, String sku, String payload,
                  PurchaseCallback callback) {
        this.service = service;
        this.sku = sku;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reads the launcher when the task runs, not when it is created; the token given to
        // purchase arrives here as payload.
        service.launcher.purchaseItem(sku, payload, callback);
    }
}
