// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.graphics.geom;

import android.graphics.Typeface;

public class Font {
    public final Typeface typeface;
    public final int size;

    public Font(Typeface family, int style, int size) {
        this.typeface = Typeface.create(family, style);
        this.size = size;
    }

    public Font(String family, int style, int size) {
        this(Typeface.create(family, style), style, size);
    }
}
