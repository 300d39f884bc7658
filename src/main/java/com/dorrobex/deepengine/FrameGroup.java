package com.dorrobex.deepengine;

/**
 * Empty marker type with no members; nothing implements or calls it.
 */
public interface FrameGroup {
}
