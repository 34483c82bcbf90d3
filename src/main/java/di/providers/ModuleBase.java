/*
 * Empty base type that several providers cast their module owner to.
 */
package di.providers;

public class ModuleBase {
}
