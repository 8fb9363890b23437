package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.hud.MessageStack;
import com.privodex.game.fishdefense.hud.TutorialDialog;

/**
 * Shows tips, reward rows and tutorial dialogs on whichever screen is current. The message stack
 * removes itself once empty, so it is put on the current screen again before every message.
 */
public class MessageBar {
	final FishDefenseGame game;
	private final MessageStack stack = new MessageStack();
	private TutorialDialog tutorial;

	public MessageBar(FishDefenseGame game) {
		this.game = game;
		// The stack covers the screen; its messages take no input, so touches reach what lies under it.
		stack.setTouchable(Touchable.disabled);
	}

	private MessageStack attach() {
		game.getScreenManager().b().addActor(stack);
		return stack;
	}

	/** Plays the tutorial lines of dialogId; onFinish is posted when it closes. */
	public void showMessage(int dialogId, Runnable onFinish, float waitTime) {
		if (tutorial == null) tutorial = new TutorialDialog();
		c_2 scene = game.getScreenManager().b();
		tutorial.start(scene, dialogId, onFinish, waitTime);
	}

	public void showColoredTip(String text, Color color) {
		attach().showMessage(text, color);
	}

	public void showTip(String text) {
		showColoredTip(text, Color.WHITE);
	}

	public void show(String text) {
		showTip(text);
	}

	public void show(String text, Color color) {
		showColoredTip(text, color);
	}

	public void showReward(Animation animation, int count) {
		attach().showReward(animation, count);
	}

	public void showItem(Animation animation, int count) {
		showReward(animation, count);
	}

	public void play(Animation animation, int count) {
		showReward(animation, count);
	}
}
