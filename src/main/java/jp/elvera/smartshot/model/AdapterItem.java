package jp.elvera.smartshot.model;

public class AdapterItem {
    public String mStr;
    public String mDate;
    public boolean mFlg;
    public int mHoleNo;
    public int mImage;

    /**
     * The play argument is stored in mDate and position in mHoleNo.
     */
    public AdapterItem(String str, String play, boolean flg, int image, int position) {
        this.mStr = str;
        this.mDate = play;
        this.mFlg = flg;
        this.mImage = image;
        this.mHoleNo = position;
    }
}
