/*
 * A PanelAction whose run dispatches event 3009 on the EventBus from the ServiceLocator with a
 * null payload, and whose cancel does nothing.
 */
package com.privodex.game.fishdefense.effect;

import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.ui.panel.PanelAction;

class EventTrigger implements PanelAction {
    @Override
    public void run() {
        ServiceLocator locator = ServiceLocator.getInstance();
        EventBus eventBus = locator.get(EventBus.class);
        eventBus.dispatch(3009, null);
    }

    @Override
    public void cancel() {

    }
}
