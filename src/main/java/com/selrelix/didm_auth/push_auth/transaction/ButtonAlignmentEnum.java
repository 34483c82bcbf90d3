/*
 * Horizontal side that a confirm or decline button is aligned to.
 */
package com.selrelix.didm_auth.push_auth.transaction;

public enum ButtonAlignmentEnum {
    LEFT,
    RIGHT,
}
