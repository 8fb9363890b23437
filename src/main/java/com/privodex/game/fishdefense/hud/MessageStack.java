/*
 * Stacks transient messages and reward rows in a 1280x720 group, with the newest at a fixed spot
 * above centre and older ones pushed up. Each item comes from a pool, fades out after about four
 * seconds and goes back to its pool through its remover action; the group detaches itself once no
 * items remain.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;
import com.gamekit.base.ui.BaseGroup;

/**
 * 在屏幕上播放消息
 *
 */
public class MessageStack extends BaseGroup {

	public MessageStack() {
		setSize(1280, 720);
	}

	Pool<Label> labelPool = new MessageLabelPool(this, 6);

	Pool<RewardRow> rewardPool = new RewardPool(this, 6);

	/**
	 * 获取贝壳
	 */
	public void showReward(Animation animation, int count) {
		RewardRow reward = rewardPool.obtain();
		reward.setReward(animation, count);
		reward.pack();
		// Centres the item horizontally and puts it 150 above vertical centre, so a 200x40 row
		// lands at (540, 490).
		reward.setPosition(
				(getWidth() - reward.getWidth()) * 0.5f,
				(getHeight() - reward.getHeight()) * 0.5f + 150
				);
		reward.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.delay(4),
				Actions.fadeOut(0.2f),
				Actions.run(new RewardRemover(this,reward))
				));
		float y = reward.getY();
		SnapshotArray<Actor> children = getChildren();
		// Re-stacks existing items 40 apart above the new one, newest first: with the new item at
		// y 490, the latest child moves to 530 and the one before it to 570.
		for (int i = children.size - 1; i >= 0; i--) {
			Actor child = children.get(i);
			y += 40;
			child.setPosition(child.getX(), y);
		}
		addActor(reward);
		setVisible(true);
	}
	
	/**
	 * 游戏中出现特殊状态显提示
	 */
	public void showMessage(String text, Color color) {
		// Splits only when the first newline is past index 0; each piece is posted in order, so
		// the last piece ends up lowest.
		if (text.indexOf("\n") > 0) {
			String[] strs = text.split("\\n");
			for (int i = 0; i < strs.length; i++) {
				showMessage(strs[i],color);
			}
			return;
		}
		Label label = labelPool.obtain();
		label.setText(text);
		label.setColor(color);
		label.pack();
		label.setPosition(
				(getWidth() - label.getWidth()) * 0.5f,
				(getHeight() - label.getHeight()) * 0.5f + 150
				);
		label.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.delay(4),
				Actions.fadeOut(0.2f),
				Actions.run(new MessageLabelRemover(this,label))
				));
		float y = label.getY();
		SnapshotArray<Actor> children = getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor child = children.get(i);
			y += 40;
			child.setPosition(child.getX(), y);
		}
		addActor(label);
		setVisible(true);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Once every item has been removed, the stack detaches itself from its parent and stays
		// off until something adds it again.
		if (getChildren().size == 0) {
			remove();
		}
	}

}
