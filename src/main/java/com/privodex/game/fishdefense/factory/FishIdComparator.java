/*
 * Orders EduFishLevel rows by ascending level for the per-category sort in FishConfigs. Equal
 * levels compare as 0, and the stored FishConfigs is not used. Because it is a raw Comparator, any
 * other argument type fails the cast.
 */
package com.privodex.game.fishdefense.factory;

import com.privodex.game.fishdefense.model.EduFishLevel;

import java.util.Comparator;

class FishIdComparator implements Comparator
{
    final FishConfigs configs;

    FishIdComparator(FishConfigs configs)
    {
        this.configs = configs;
    }

    public int compareById(EduFishLevel first,
                           EduFishLevel second)
    {
        return first.level > second.level ? 1 : first.level < second.level ? -1 : 0;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareById((EduFishLevel) o1, (EduFishLevel) o2);
    }
}
