/*
 * Final class that declares no members of its own.
 */
package i.b.a;

public final class a_2 {
}
