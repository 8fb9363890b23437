/*
 * Turns the billing result for one shop pack into game actions. The pack is fixed at construction
 * and is the success payload whatever itemId or sku arrive. Cancel and failure each build a task
 * from this callback and the i18n service and queue it with FishDefenseGame.instance.postRunnable;
 * the failure task also takes the response code.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.core.app.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.privodex.game.fishdefense.PurchaseCallback;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.ui.UiController;

/**
 * Billing outcome of a shop pack. Success posts PURCHASE_SUCCESS with the pack; cancel and
 * failure show a tip, on the game thread.
 */
class PurchaseScreen implements PurchaseCallback {
    final UiController screen;
    private final ShopItem product;

    PurchaseScreen(UiController screen, ShopItem product) {
        this.screen = screen;
        this.product = product;
    }

    @Override
    public void onPurchaseSucceeded(String itemId, String sku, int responseCode) {
        ServiceLocator.getInstance().get(EventBus.class).post(Messages.PURCHASE_SUCCESS, product);
    }

    @Override
    public void onPurchaseCancelled(String itemId, String sku, int responseCode) {
        FishDefenseGame.instance.postRunnable(new BillingCancelTask(this, ServiceLocator.getInstance().get(I18nManager.class)));
    }

    @Override
    public void onPurchaseFailed(String itemId, String sku, int responseCode) {
        FishDefenseGame.instance.postRunnable(new BillingFailureTask(this, ServiceLocator.getInstance().get(I18nManager.class), responseCode));
    }
}
