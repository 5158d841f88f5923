package com.garbeno.abssstations.enumswitch;

import com.garbeno.abssstations.domain.Destination;

// Ordinal-to-case tables used by switch statements over Destination
public final class EnumSwitchMaps {

    /**
     * Case numbers start at 1, so an entry of 0 marks a Destination constant that has no case in that
     * switch. Each table is sized from Destination.values(), so every ordinal is a valid index, and
     * entries are filled once at class initialization.
     */
    public static final int[] LINK_TYPE_SWITCH = new int[Destination.values().length];
    public static final int[] VIEW_TYPE_SWITCH;
    public static final int[] SECTION_TYPE_SWITCH;

    static {
        LINK_TYPE_SWITCH[Destination.EXTERNAL_WEB.ordinal()] = 1;
        LINK_TYPE_SWITCH[Destination.TWITTER.ordinal()] = 2;
        LINK_TYPE_SWITCH[Destination.YOUTUBE.ordinal()] = 3;
        LINK_TYPE_SWITCH[Destination.FACEBOOK.ordinal()] = 4;
        VIEW_TYPE_SWITCH = new int[Destination.values().length];
        VIEW_TYPE_SWITCH[Destination.VIEW_0.ordinal()] = 1;
        VIEW_TYPE_SWITCH[Destination.VIEW_1.ordinal()] = 2;
        VIEW_TYPE_SWITCH[Destination.VIEW_2.ordinal()] = 3;
        VIEW_TYPE_SWITCH[Destination.VIEW_3.ordinal()] = 4;
        VIEW_TYPE_SWITCH[Destination.VIEW_4.ordinal()] = 5;
        SECTION_TYPE_SWITCH = new int[Destination.values().length];
        SECTION_TYPE_SWITCH[Destination.HOME.ordinal()] = 1;
        SECTION_TYPE_SWITCH[Destination.WEB.ordinal()] = 2;
        SECTION_TYPE_SWITCH[Destination.MESSAGE.ordinal()] = 3;
        SECTION_TYPE_SWITCH[Destination.STATIONS.ordinal()] = 4;
        SECTION_TYPE_SWITCH[Destination.INFO.ordinal()] = 5;
        SECTION_TYPE_SWITCH[Destination.MORE.ordinal()] = 6;
    }
}
