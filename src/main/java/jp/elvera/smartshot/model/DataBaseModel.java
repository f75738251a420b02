/*
 * Groups integer settings values as public fields with no methods or constructor logic, so each
 * field starts at zero until a caller assigns it.
 */
package jp.elvera.smartshot.model;

public class DataBaseModel {
	
	public int PrefsID;
	public int LanguageID;
	public int Sound;
	public int SoundCenter;
	public int SoundHazure;
	public int SoundSweetSpot;
	public int SoundOther;
	public int SoundCenterSelectedItem;
	public int SoundHazureSelectedItem;
	public int SoundSweetSpotSelectedItem;
	public int SoundOtherSelectedItem;
	public int PlayerSexID;
	public int Contrast;
	public int BackColor;
	public int PracticSwing;
	public int Vibration;
}
