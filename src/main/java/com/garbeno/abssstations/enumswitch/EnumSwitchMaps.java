package com.garbeno.abssstations.enumswitch;

import com.garbeno.abssstations.domain.MenuType;

// Ordinal-to-case tables used by switch statements over MenuType
public final class EnumSwitchMaps {

    /**
     * Case numbers start at 1, so an entry of 0 marks a MenuType constant that has no case in that
     * switch. Each table is sized from MenuType.values(), so every ordinal is a valid index, and
     * entries are filled once at class initialization.
     */
    public static final int[] LINK_TYPE_SWITCH = new int[MenuType.values().length];
    public static final int[] VIEW_TYPE_SWITCH;
    public static final int[] SECTION_TYPE_SWITCH;

    static {
        LINK_TYPE_SWITCH[MenuType.EXTERNAL_WEB.ordinal()] = 1;
        LINK_TYPE_SWITCH[MenuType.TWITTER.ordinal()] = 2;
        LINK_TYPE_SWITCH[MenuType.YOUTUBE.ordinal()] = 3;
        LINK_TYPE_SWITCH[MenuType.FACEBOOK.ordinal()] = 4;
        VIEW_TYPE_SWITCH = new int[MenuType.values().length];
        VIEW_TYPE_SWITCH[MenuType.VIEW_0.ordinal()] = 1;
        VIEW_TYPE_SWITCH[MenuType.VIEW_1.ordinal()] = 2;
        VIEW_TYPE_SWITCH[MenuType.VIEW_2.ordinal()] = 3;
        VIEW_TYPE_SWITCH[MenuType.VIEW_3.ordinal()] = 4;
        VIEW_TYPE_SWITCH[MenuType.VIEW_4.ordinal()] = 5;
        SECTION_TYPE_SWITCH = new int[MenuType.values().length];
        SECTION_TYPE_SWITCH[MenuType.HOME.ordinal()] = 1;
        SECTION_TYPE_SWITCH[MenuType.WEB.ordinal()] = 2;
        SECTION_TYPE_SWITCH[MenuType.MESSAGE.ordinal()] = 3;
        SECTION_TYPE_SWITCH[MenuType.STATIONS.ordinal()] = 4;
        SECTION_TYPE_SWITCH[MenuType.INFO.ordinal()] = 5;
        SECTION_TYPE_SWITCH[MenuType.MORE.ordinal()] = 6;
    }
}
