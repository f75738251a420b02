// Stand-in for the AFreeChart chart renderer (org.afree.*, served by no registry): only the members the app calls.
package org.afree.graphics;

public class SolidColor {
    private final int mColor;

    public SolidColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
