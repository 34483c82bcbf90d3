/*
 * Declares a package-private class with no members.
 */
package net.teldalix.did.di.component;

class EmptyModule {}
