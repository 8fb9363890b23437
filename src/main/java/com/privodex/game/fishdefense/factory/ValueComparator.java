/*
 * Orders TowerInfo objects by level only, ascending: a higher level returns 1, an equal level 0
 * and a lower level -1. As a raw Comparator it casts both arguments, so any other type throws
 * ClassCastException.
 */
package com.privodex.game.fishdefense.factory;

import com.privodex.game.fishdefense.model.TowerInfo;

import java.util.Comparator;

class ValueComparator
    implements Comparator
{

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByValue((TowerInfo)obj, (TowerInfo)obj1);
    }

    public int compareByValue(TowerInfo towerinfo, TowerInfo towerinfo1)
    {
        if(towerinfo.level > towerinfo1.level)
            return 1;
        return towerinfo.level >= towerinfo1.level ? 0 : -1;
    }

    final FishConfigs configs;

    ValueComparator(FishConfigs fishconfigs)
    {
        super();
        configs = fishconfigs;
    }
}
