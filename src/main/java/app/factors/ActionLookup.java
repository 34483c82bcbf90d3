/*
 * Finds a FactorAction by linear search, returning the first entry whose action string equals the
 * argument, or null when none matches.
 */
package app.factors;

public final class ActionLookup {
    public ActionLookup(int i) {
        this();
    }

    private ActionLookup() {
    }

    public static FactorAction findByAction(String action) {
        FactorAction actionItem = null;
        gd.a_2 iterator = new gd.a_2(1, FactorAction.entries);
        while (iterator.hasNext()) {
            FactorAction item = (FactorAction) iterator.next();
            // equals is called on each entry's action, so a null argument never matches and the
            // method returns null.
            if (!item.action.equals(action)) {
                continue;
            }
            actionItem = item;
            break;
        }

        return actionItem;
    }
}
