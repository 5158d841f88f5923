/*
 * Exposes a fixed two-element array of integer ids as a static constant.
 */
package com.garbeno.abssstations;

/**
 * Attribute resource ids
 */
public final class AttributeIds {
    public static final int[] attributeIds = {2130968782, 2130969030};
}
