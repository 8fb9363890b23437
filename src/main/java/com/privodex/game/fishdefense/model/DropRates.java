package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Array;

/**
 * Shield rolls tried in order by GameHelper.rollDropRate; with no entries every roll gives 0.
 */
public class DropRates {
	public static final Array<EduFishLevel> defaults = new Array<EduFishLevel>();
}
