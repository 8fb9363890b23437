/*
 * Advances every quest whose targetId equals the given product id by value, and dispatches event
 * 3015 once if at least one quest completes. addProgress simply forwards to upgradeItem. The
 * Profile is looked up once, at construction.
 */
package com.privodex.game.fishdefense.effect;

import com.google.inject.Singleton;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.Quest;

@Singleton
public class UpgradeHandler 
{
	Profile gameState = null;
	
	public UpgradeHandler() {
		gameState = ServiceLocator.getInstance().get(Profile.class);
	}
	
	public void upgradeItem(int idProduct, int value)
	{
		int quests = gameState.userInfo.quests.size;
		
		if(quests == 0)
			return;
		
		// update upgrades
		boolean updated = false;
		for(int q = 0; q < quests; ++q) {
			Quest qst = gameState.userInfo.quests.get(q);
			if(idProduct == qst.targetId) {
				qst.progress.addProgress(value);
				
				// Only quests that tryComplete accepts set the flag; progress alone sends nothing.
				if(qst.tryComplete())
					updated = true;
			}
		}
		
		if(updated) {
			GameHelper.dispatchEvent(3015, null);
		}
	}
	
	public void addProgress(int idProduct, int value) {
		upgradeItem(idProduct, value);
	}
	
}
