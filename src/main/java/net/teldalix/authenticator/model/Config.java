/*
 * Empty final class with no fields or methods, so it cannot be subclassed.
 */
package net.teldalix.authenticator.model;

public final class Config {}
