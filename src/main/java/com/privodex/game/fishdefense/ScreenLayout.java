/*
 * Builds a fixed layout for a 1280 by 570 play area whose bottom edge is at y 150, storing it in
 * shared static rectangles. computeLayout, and update which just reruns it, overwrite every field
 * with the same constant results. Until the first call, every rectangle is all zeros. The width
 * splits into two 608-wide halves around a 64-wide central gap. Each half holds a 128, 352, 128
 * column triple, and two bars cover the top 15% of the left and right halves.
 */
package com.privodex.game.fishdefense;

import com.badlogic.gdx.math.Rectangle;

public class ScreenLayout {
	public static float screenWidth;
	public static float screenHeight;
	
	public static Rectangle middlePanel = new Rectangle();
	public static Rectangle headerBar = new Rectangle();
	public static Rectangle subHeader = new Rectangle();
	public static Rectangle leftPanel = new Rectangle();
	public static Rectangle rightPanel = new Rectangle();
	public static Rectangle halfMiddle = new Rectangle();
	public static Rectangle fullArea = new Rectangle();
	public static Rectangle centerPanel = new Rectangle();
	public static Rectangle footerBar = new Rectangle();
	public static Rectangle extraArea = new Rectangle();
	public static Rectangle edgeRight = new Rectangle();
	public static Rectangle edgeLeft = new Rectangle();
	
	public static void computeLayout() {
		final float minimumScreenHeight = 150;
		final float defaultHeightRatio = .15f;
		final float areaHeight = 570;
		// Shadows the static field of the same name, which is assigned from this local just below.
		final float screenWidth = 1280;
		// 0.5 - 0.1 - 0.1 - 0.025 = 0.275, giving a middle column 352 wide, so left, middle and
		// right together span 608, 47.5% of the width.
		final float middlePanelRatio = 0.5f - 0.1f - 0.1f - 0.05f / 2;
		final float topPanelHeight = areaHeight;
		
		ScreenLayout.screenWidth = screenWidth;
		ScreenLayout.screenHeight = areaHeight;
		fullArea.set(0, minimumScreenHeight, screenWidth, topPanelHeight);
		leftPanel.set(0, minimumScreenHeight, screenWidth * 0.1f, topPanelHeight);
		middlePanel.set(leftPanel.x + leftPanel.width, minimumScreenHeight, screenWidth * middlePanelRatio, topPanelHeight);
		// y = 570 * 0.85 + 150 = 634.5 and height 85.5, so the bar's top meets the area's top at
		// 720; width 640 covers the left half.
		headerBar.set(0f, areaHeight * (1 - defaultHeightRatio) + minimumScreenHeight, screenWidth / 2, areaHeight * defaultHeightRatio);
		// A 1-high line at y 190, 40 above the area's bottom, spanning the left 608.
		subHeader.set(0, minimumScreenHeight + 40, screenWidth * (0.5f - 0.05f / 2), 1);
		// x = 128 + 352 = 480, so it ends at 608, where the central gap begins.
		rightPanel.set(middlePanel.x + middlePanel.width, minimumScreenHeight, screenWidth * 0.1f, topPanelHeight); 
		// The left half of middlePanel: x 128, width 176.
		halfMiddle.set(middlePanel.x, middlePanel.y, middlePanel.width * 0.5f, topPanelHeight);
		// x = 1152, the last 128 of the width, mirroring leftPanel.
		edgeRight.set(screenWidth * (1 - 0.1f), minimumScreenHeight, screenWidth * 0.1f, topPanelHeight);
		// x = 1280 * 0.625 = 800; with width 352 it ends at 1152, where edgeRight begins.
		centerPanel.set(screenWidth * (0.1f + (0.5f + (0.05f / 2))), minimumScreenHeight, screenWidth * middlePanelRatio, topPanelHeight);
		// Same y and height as headerBar, placed over the right half from x 640.
		footerBar.set(screenWidth / 2, areaHeight * (1 - defaultHeightRatio) + minimumScreenHeight, screenWidth / 2, areaHeight * defaultHeightRatio);
		// x = 1280 * 0.525 = 672, right after the 64-wide gap, mirroring rightPanel within the
		// right half.
		edgeLeft.set(screenWidth * (0.5f + (0.05f / 2)), minimumScreenHeight, screenWidth * (0.1f), topPanelHeight);
	}

	public static void update() { computeLayout(); }
}
