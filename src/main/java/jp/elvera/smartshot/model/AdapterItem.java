/*
 * Bundles one entry's text, date, flag, image and hole number into public, freely mutable fields.
 */
package jp.elvera.smartshot.model;

public class AdapterItem {
    public String mStr;
    public String mDate;
    public boolean mFlg;
    public int mHoleNo;
    public int mImage;

    /**
     * Argument order puts image before holeNo, unlike the field declarations, so callers must pass
     * them in this order.
     */
    public AdapterItem(String str, String date, boolean flg, int image, int holeNo) {
        this.mStr = str;
        this.mDate = date;
        this.mFlg = flg;
        this.mImage = image;
        this.mHoleNo = holeNo;
    }
}
