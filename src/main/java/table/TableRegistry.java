/*
 * Static slot for one shared TableBuffer, which stays null until a TableReader is first
 * constructed.
 */
package table;

public abstract class TableRegistry {

    public static TableBuffer sharedTable;
}
