/*
 * Orders objects by depth-first search so that each comes after the objects listed for it in the
 * dependencies map, and fails on a cycle.
 */
package coordinator;

import java.util.ArrayList;
import java.util.HashSet;

import collection.WeakMenuMap;
import pool.ObjectPool;

public final class DependencySorter
{

    public final ObjectPool pool = new ObjectPool(10);
    public final WeakMenuMap dependencies = new WeakMenuMap();
    public final ArrayList sorted = new ArrayList();
    public final HashSet visited = new HashSet();

    public DependencySorter()
    {
    }

    /**
     * arraylist is the output and also marks finished nodes; hashset holds the current path. If a
     * depends on b, visit(a) adds b and then a. If b also depended on a, reaching a again while it
     * is on the path throws.
     */
    public final void visit(Object obj, ArrayList arraylist, HashSet hashset)
    {
        if (arraylist.contains(obj))
        {
            return;
        }
        if (hashset.contains(obj))
        {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashset.add(obj);
        ArrayList arraylist1 = (ArrayList)dependencies.get(obj);
        if (arraylist1 != null)
        {
            int j = arraylist1.size();
            for (int i = 0; i < j; i++)
            {
                visit(arraylist1.get(i), arraylist, hashset);
            }

        }
        // Dropping the node from the path before recording it lets a node reached by two routes
        // pass without a false cycle.
        hashset.remove(obj);
        arraylist.add(obj);
    }
}
