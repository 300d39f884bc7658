package com.dorrobex.deepengine;

/**
 * Empty marker type with no members; nothing in these files implements or calls it.
 */
public interface FrameGroup {
}
