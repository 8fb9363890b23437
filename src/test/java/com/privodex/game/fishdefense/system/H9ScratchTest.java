package com.privodex.game.fishdefense.system;

import com.ecs.Entity;
import com.privodex.game.fishdefense.GameStarter;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import org.junit.Test;

public class H9ScratchTest {
	@Test
	public void explore() throws Exception {
		FishDefenseGame game = GameStarter.start();
		Profile p = com.c.a.b.a_2.a().a(Profile.class);
		System.out.println("H9 money=" + p.tank.money.get() + " food4001=" + p.getItemCount(4001) + " level=" + p.tank.level.get() + " countdown=" + p.userInfo.missionCountdown);
		com.ecs.Engine w = GameStarter.loop.clock.world;
		for (int s = 0; s < 30; s++) {
			GameStarter.loop.advance(50, false);
			GameStarter.frame();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ComponentMappers.dropItems.size(); i++) {
				Entity e = ComponentMappers.dropItems.get(i);
				DropComponent d = ComponentMappers.drop.get(e);
				OffsetComponent o = ComponentMappers.offset.get(e);
				sb.append(" [" + d.itemId + " t" + d.itemType + " @" + (int) o.x + "," + (int) o.y + "]");
			}
			for (int i = 0; i < ComponentMappers.eduFishEntities.size(); i++) {
				Entity e = ComponentMappers.eduFishEntities.get(i);
				OffsetComponent o = ComponentMappers.offset.get(e);
				com.privodex.game.fishdefense.component.FishComponent f = ComponentMappers.fish.get(e);
				sb.append(" F(" + (int) o.x + "," + (int) o.y + " lv" + f.state.level.get() + " exp" + f.state.exp.get() + " en" + f.state.energy + ")");
			}
			System.out.println("H9 t=" + (s + 1) + " fish=" + ComponentMappers.eduFishEntities.size() + " drops=" + sb + " money=" + p.tank.money.get() + " countdown=" + p.userInfo.missionCountdown);
		}
	}
}
