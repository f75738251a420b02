// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.chart.axis;

import java.util.ArrayList;
import java.util.List;

public class TickUnits {
    public final List<TickUnit> units = new ArrayList<TickUnit>();

    public void add(TickUnit unit) {
        units.add(unit);
    }
}
