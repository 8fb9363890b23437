/*
 * Keeps guide progress as one static bit set: flags are OR-ed in, tested by mask, or replaced as a
 * whole.
 */
package com.privodex.game.fishdefense.factory;

public class GuideState {
    private static int guideFlags = 0;
    
    public static boolean hasGuideFlag(int flag){
        // True when any bit of flag is set, so a multi-bit mask passes if just one of its bits is
        // on.
        return (guideFlags & flag) != 0;
    }
    
    public static int addGuideFlag(int flag){
        guideFlags |= flag;
        return guideFlags;
    }
    
    public static void setGuideState(int state){
        guideFlags = state;
        System.out.println("setGuideState=" + state);
    }


}
