/*
 * Lets the user view and edit the app's settings and start or end a round. The settings are loaded
 * from SmartShotDB into a DataBaseModel when the activity is created. That model is the working
 * copy: the widgets and sound dialogs edit it, and updateData writes it back. Several static
 * fields here and in MainActivity carry round state and player choices between activities. Every
 * exit path goes through returnMainActivity, which brings MainActivity forward with a flag saying
 * whether the language changed, then finishes this activity.
 */
package jp.elvera.smartshot;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.elvera.smartshot.database.SmartShotDB;
import jp.elvera.smartshot.model.DataBaseModel;
import jp.elvera.smartshot.model.SmartShotValue;

//設定
public class PrefsActivity extends Activity {

	/**
	 * Log tag used when the round option dialog confirms a start.
	 */
	static final  String TAG  = PrefsActivity.class.getSimpleName();

	//言語タイプ
	public static final int LANGUAGE_JAPANESE = 0;
	/**
	 * Language codes stored in model.LanguageID and mapped to and from the language radio buttons
	 * in initView and updateData.
	 */
	public static final int LANGUAGE_ENGLISH = 1;
	public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
	public static final int LANGUAGE_CHINESE_TRADITIONAL = 3;
	public static final int LANGUAGE_HANGEUL = 4;

	/**
	 * Sound slot identifiers passed to showSoundDialog as btNo to pick which model fields and
	 * label a dialog edits.
	 */
	public static final int SOUND_CENTER =  5;
	public static final int SOUND_SWEETSPOT =  6;
	public static final int SOUND_HAZURE =  7;
	public static final int SOUND_OTHER =  8;

	/**
	 * Values stored in model.PlayerSexID and mirrored into MainActivity.mPlayerSex.
	 */
	public static final int PLAYER_MAN =  9;
	public static final int PLAYER_WOMAN =  10;
	
	/**
	 * Holds the four bundled default sounds; released in onDestroy.
	 */
	private SoundPool mSoundPool;	
	/**
	 * Sample ids returned by SoundPool.load, used later by play when a slot's selection is index
	 * 0.
	 */
	private int mSoundCenterDefaultId;
	private int mSoundSweetSpotDefaultId;
	private int mSoundHazureDefaultId;
	private int mSoundOtherDefaultId;	
	Context context;

	private DataBaseModel model;
	// ラジオボタングループ(多言語用)
	private RadioGroup mRadioGroup;
		
	private CheckedTextView mViewPrecticeSwing;
	private CheckedTextView mViewVibration;
	
	private CheckedTextView mViewSoundCenter;
	private CheckedTextView mViewSoundSweetSpot;
	private CheckedTextView mViewSoundHazure;
	private CheckedTextView mViewSoundOther;
	
	private TextView mTextSoundCenterName;
	private TextView mTextSoundSweetSpotName;
	private TextView mTextSoundHazureName;
	private TextView mTextSoundOtherName;
	
	private Button btCenter;
	private Button btSweetSpot;
	private Button btHazure;
	private Button btOther;	

	/**
	 * Index 0 is the default-sound label; index i from 1 up is the title of ringtone cursor row
	 * i-1, which is why previews call getRingtone(index - 1).
	 */
	private String[] soundItems;
	public Ringtone mRingtone;
	private RingtoneManager ringtoneManager;

	/**
	 * Holds the player value briefly, then the language loaded from the database; updateData
	 * compares against it to detect a language change.
	 */
	private int mLocale;
	/**
	 * Static, so round state outlives this activity instance and is read the next time the round
	 * radio group is set up.
	 */
	public static boolean mPlayStart = false;
	public static boolean mIsOneRound;
	public static boolean mIsOutCourse;

	private RadioGroup mPlayerSex;
	private RadioGroup cTypeRadioGroup;
	private RadioGroup cRadioGroup;
	/**
	 * Set just before a programmatic re-check of the course button so the round listener ignores
	 * that one callback.
	 */
	private boolean mCancel = false;
	/**
	 * Counts taps on the version text; the third tap offers to delete the compare file.
	 */
	private int mResetCount = 0;
	/**
	 * Dialog id passed to showDialog and received by onCreateDialog.
	 */
	private static final int OPTION_DIALOG = 100; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The theme has to be applied before super.onCreate and setContentView inflate the layout.
		setTheme(R.style.SmartShotTheme);
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_prefs);
		// initView must run first, because the listeners in initEvent use the fields it assigns.
		initView();//データベースからデータ取得
		initEvent();//各種イベント登録
	}

	private void initView()
	{
		ActionBar actionBar = getActionBar();	
		actionBar.setDisplayShowTitleEnabled(false);

		SmartShotDB db = new SmartShotDB(this);
		// Every later read and write goes to this one model instance until updateData saves it.
		model = db.getDBdata();
		
		mPlayerSex = (RadioGroup)findViewById(R.id.player_radiogroup);	
		int id;
		mLocale = model.PlayerSexID;
		// Any stored value other than PLAYER_WOMAN, including unknown ones, selects the man
		// button.
		switch(mLocale)
		{
			case PLAYER_MAN:
			default:
				id = R.id.radiobutton_man;
				break;
			case PLAYER_WOMAN:
				id = R.id.radiobutton_woman;
				break;
		}
		mPlayerSex.check(id);
		
		// チェックボタン
		mViewPrecticeSwing = (CheckedTextView)findViewById(R.id.checked_text_view_practice_swing);
		mViewVibration = (CheckedTextView)findViewById(R.id.checked_text_view_vibration);
	
		//音データ取得
		ringtoneManager =  new RingtoneManager(getApplicationContext());
		soundItems = getSoundList();
		
		mViewSoundCenter = (CheckedTextView)findViewById(R.id.checked_text_view_sound_center);
		mViewSoundSweetSpot = (CheckedTextView)findViewById(R.id.checked_text_view_sound_sp);
		mViewSoundHazure = (CheckedTextView)findViewById(R.id.checked_text_view_sound_hazure);
		mViewSoundOther = (CheckedTextView)findViewById(R.id.checked_text_view_sound_other);		

		mTextSoundCenterName = (TextView)findViewById(R.id.text_view_sound_name_center);
		mTextSoundSweetSpotName = (TextView)findViewById(R.id.text_view_sound_name_sp);
		mTextSoundHazureName = (TextView)findViewById(R.id.text_view_sound_name_hazure);
		mTextSoundOtherName = (TextView)findViewById(R.id.text_view_sound_name_other);
		
		// Stored selections index into soundItems, where 0 is the default sound. One past the
		// list, as after ringtones were removed from the device, falls back to the default.
		if (model.SoundCenterSelectedItem >= soundItems.length) model.SoundCenterSelectedItem = 0;
		if (model.SoundSweetSpotSelectedItem >= soundItems.length) model.SoundSweetSpotSelectedItem = 0;
		if (model.SoundHazureSelectedItem >= soundItems.length) model.SoundHazureSelectedItem = 0;
		if (model.SoundOtherSelectedItem >= soundItems.length) model.SoundOtherSelectedItem = 0;
		mTextSoundCenterName.setText(soundItems[model.SoundCenterSelectedItem]);
		mTextSoundSweetSpotName.setText(soundItems[model.SoundSweetSpotSelectedItem]);
		mTextSoundHazureName.setText(soundItems[model.SoundHazureSelectedItem]);
		mTextSoundOtherName.setText(soundItems[model.SoundOtherSelectedItem]);

		//多言語
		mRadioGroup = (RadioGroup)findViewById(R.id.radiogroup);	
		

		mLocale = model.LanguageID;
		// mLocale is overwritten here with the language, so the value updateData compares against
		// is the saved language, not the player value.
		switch(mLocale)
		{
			case LANGUAGE_JAPANESE:
			default:
				id = R.id.radiobutton_japanese;
				break;
			case LANGUAGE_ENGLISH:
				id = R.id.radiobutton_english;
				break;
				
			case LANGUAGE_CHINESE_SIMPLIFIED:
				id = R.id.radiobutton_chinese_simplified;
				break;	
				
			case LANGUAGE_CHINESE_TRADITIONAL:
				id = R.id.radiobutton_chinese_traditional;
				break;
		}
		mRadioGroup.check(id);		
				
		// チェックボタン
		mViewPrecticeSwing.setChecked(model.PracticSwing == 1 ? true : false);
		mViewVibration.setChecked(model.Vibration == 1 ? true : false);
	
		mViewSoundCenter.setChecked(model.SoundCenter == 1 ? true : false);
		mViewSoundSweetSpot.setChecked(model.SoundSweetSpot == 1 ? true : false);
		mViewSoundHazure.setChecked(model.SoundHazure == 1 ? true : false);
		mViewSoundOther.setChecked(model.SoundOther == 1 ? true : false);

		btCenter = (Button)findViewById(R.id.button_sound_center);
		btSweetSpot = (Button)findViewById(R.id.button_sound_sp);
		btHazure = (Button)findViewById(R.id.button_sound_hazure);
		btOther = (Button)findViewById(R.id.button_sound_other);
		
		// One stream at most, on the music stream; the four loads return ids that play uses later.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSoundCenterDefaultId = mSoundPool.load(this, R.raw.sound_center, 0);
		mSoundSweetSpotDefaultId = mSoundPool.load(this, R.raw.sound_sweetspot, 0);
		mSoundHazureDefaultId = mSoundPool.load(this, R.raw.sound_hazure, 0);
		mSoundOtherDefaultId = mSoundPool.load(this, R.raw.sound_other, 0);
		
		TextView verText = (TextView)findViewById(R.id.verion_textView);
		try {
			// If the package lookup fails, the stack trace is printed and the text keeps whatever
			// the layout set.
			PackageInfo packageInfo = getPackageManager().getPackageInfo("jp.elvera.smartshot",PackageManager.GET_META_DATA);
			verText.setText(getString(R.string.ss_setting_version)+"  "+packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Hidden reset: the file checked is MainActivity.mAppDir + "/files/" + mCompFileName. It
		// is only offered when that name differs from mCompDefault and names an existing file. On
		// OK the file is deleted and the app returns to MainActivity without the language flag.
		verText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//3回クリックでフィアルを削除
				mResetCount++;
				if(mResetCount == 3){
					if(!MainActivity.mCompFileName.equals(MainActivity.mCompDefault)){
						String fName = MainActivity.mAppDir+"/files/"+MainActivity.mCompFileName;
						final File file = new File(fName);
						if(file.isFile()){
							AlertDialog.Builder alertDlg = new AlertDialog.Builder(PrefsActivity.this);
							alertDlg.setTitle(R.string.reset_compare);
							alertDlg.setMessage(R.string.reset_message);
							alertDlg.setPositiveButton(R.string.system_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											file.delete();
											returnMainActivity(false);
										}
									});
							alertDlg.setNegativeButton(R.string.system_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
										}
									});
							alertDlg.create().show();
						}
					// Clears the count so three more taps are needed before the dialog is offered
					// again.
					mResetCount = 0;
					}
				}
			}});
		
		Button idBt= (Button)findViewById(R.id.id_button);
		
		// The id is shown with its colons removed.
		String idStr = MainActivity.mMacAddress.replaceAll(":", "");
		idBt.setText(getString(R.string.ss_setting_id)+"  "+idStr);
		idBt.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Raises a static flag for MainActivity to read, then leaves without saving
				// anything.
				MainActivity.mChangeID = true;
				returnMainActivity(false);
			}});
	}

	private void initEvent() 
	{
		// No action on change; the chosen language is only read when Save calls updateData.
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{	
			}});
		
		// CheckedTextView does not toggle itself on click, so each of these listeners flips its
		// own state.
		mViewPrecticeSwing.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				mViewPrecticeSwing.setChecked(!mViewPrecticeSwing.isChecked());
			}});
		
		mViewVibration.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				 mViewVibration.setChecked(!mViewVibration.isChecked());
			}});	
			
		Button btExecute = (Button)findViewById(R.id.button_setting);
		btExecute.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{	
				// Save: writes every setting to the database and passes along whether the language
				// changed.
				returnMainActivity(updateData());
			}});
					
		Button btCancel = (Button)findViewById(R.id.button_cancel);
		btCancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancel: nothing is written to the database; edits held only in model are lost
				// when the activity finishes.
				returnMainActivity(false);
			}});
			
		mViewSoundCenter.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				mViewSoundCenter.setChecked(!mViewSoundCenter.isChecked());
			}
		});
		Button btSoundCenterSelect = (Button)findViewById(R.id.button_sound_center);
		btSoundCenterSelect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				showSoundDialog(SOUND_CENTER);
			}
		});
		mViewSoundSweetSpot.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				mViewSoundSweetSpot.setChecked(!mViewSoundSweetSpot.isChecked());
			}
		});
		Button btSoundSweetSpotSelect = (Button)findViewById(R.id.button_sound_sp);
		btSoundSweetSpotSelect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				showSoundDialog(SOUND_SWEETSPOT);
			}
		});
		mViewSoundHazure.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				mViewSoundHazure.setChecked(!mViewSoundHazure.isChecked());
			}
		});
		Button btSoundHazureSelect = (Button)findViewById(R.id.button_sound_hazure);
		btSoundHazureSelect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				showSoundDialog(SOUND_HAZURE);
			}
		});
		mViewSoundOther.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				mViewSoundOther.setChecked(!mViewSoundOther.isChecked());
			}
		});
		Button btSoundOtherSelect = (Button)findViewById(R.id.button_sound_other);
		btSoundOtherSelect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				showSoundDialog(SOUND_OTHER);
			}
		});
		// Round mode radio group: the course button is checked while a round is in progress,
		// otherwise the training button.
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radiogroup1);
		
		//ラウンド設定のチェック
		int sRadioID = R.id.radiobutton_trainning;
		
		if(PrefsActivity.mPlayStart == true){
			sRadioID = R.id.radiobutton_course;
		}
		
		// Checked before the listener below is attached, so this initial selection opens no
		// dialog.
		radioGroup.check(sRadioID);
		RadioButton button = (RadioButton)findViewById(radioGroup.getCheckedRadioButtonId());
		
		// Choosing course while no round is running opens the round option dialog. Choosing
		// training during a round asks whether to end it. When mCancel is set, the callback only
		// clears it, which swallows the re-check made by showMessage's Cancel.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//ラウンド設定
				if(mCancel){
					mCancel = false;
				}else{				
					if(checkedId == R.id.radiobutton_course && PrefsActivity.mPlayStart == false){
						showDialog(OPTION_DIALOG);
					}
					if(checkedId == R.id.radiobutton_trainning && PrefsActivity.mPlayStart == true){
						showMessage();
					}
				}				
			}});
		
		}
	
	@Override
	protected Dialog onCreateDialog( final int id ) {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.option_dialog, null);
		
		final EditText rnEdit = (EditText)view.findViewById(R.id.round_name_editText);
		final EditText cnEdit = (EditText)view.findViewById(R.id.course_name_editText);
		
		cnEdit.setText(MainActivity.mCourseName);
		rnEdit.setText(MainActivity.mRoundName);
		
    	// Kept in fields and read when the start button is pressed.
    	cTypeRadioGroup = (RadioGroup)view.findViewById(R.id.course_type_radiogroup);
    	cRadioGroup = (RadioGroup)view.findViewById(R.id.course_radiogroup);
    	
    	int titleId = R.string.round_prefs_dialog_title;
    	int iconId = R.drawable.golf64;
    	
    	return new AlertDialog.Builder(this)
    		.setIcon(iconId)
	    	.setTitle(titleId)
	    	.setView(view)
	    	.setCancelable(false)
	    	.setPositiveButton(R.string.round_play_start, new DialogInterface.OnClickListener() 
	    	{
			public void onClick(DialogInterface dialog, int whichButton) 
	            {
					// Start round: marks play as started, clears SmartShotValue.cntFlag and stores
					// both names after passing them through SelectDataListActivity.ChangeTextCode.
					PrefsActivity.mPlayStart = true;
					SmartShotValue.cntFlag = false;
					mCancel = false;
					
					MainActivity.mCourseName = SelectDataListActivity.ChangeTextCode(cnEdit.getText().toString());
					MainActivity.mRoundName = SelectDataListActivity.ChangeTextCode(rnEdit.getText().toString());
					
					Log.d(TAG, "---setting play1----"+cnEdit.getText().toString());
					Log.d(TAG, "---setting play2---"+MainActivity.mCourseName+","+MainActivity.mRoundName);
					// If neither round-length button is checked, mIsOneRound keeps its earlier
					// value; the same holds for the course side below.
					switch( cRadioGroup.getCheckedRadioButtonId() ) {
					case R.id.radiobutton_round_one:
						PrefsActivity.mIsOneRound = true;
						break;
					case R.id.radiobutton_round_half:
						PrefsActivity.mIsOneRound = false;
						break;
					}
					
					switch( cTypeRadioGroup.getCheckedRadioButtonId() ) {
					// The out course starts at hole index 0 and the in course at 9, so a half
					// round on the in side covers indexes 9 and up.
					case R.id.radiobutton_round_outcouse:
						PrefsActivity.mIsOutCourse = true;
						MainActivity.mHoleNo = 0;
						break;
					case R.id.radiobutton_round_incouse:
						PrefsActivity.mIsOutCourse = false;
						MainActivity.mHoleNo = 9;
						break;
					}
					removeDialog(id);
					// Saves all settings too, then returns with the language-change flag.
					returnMainActivity(updateData());
					
				}})
			.setNegativeButton(R.string.system_cancel, new DialogInterface.OnClickListener() 
		    {
			public void onClick(DialogInterface dialog, int whichButton) 
		           {
					((RadioGroup)findViewById(R.id.radiogroup1)).check(R.id.radiobutton_trainning);
					PrefsActivity.mPlayStart = false;
					MainActivity.mHoleNo = 0;
					removeDialog(id);
				}})
			.create();
		}
	
	@Override
	protected void onDestroy() 
	{	
		super.onDestroy();
		// Frees the loaded default sounds; previews stop working after this.
		mSoundPool.release();
	}
	
	/**
	 * Copies every widget state into model and mirrors the player value and PracticSwing into
	 * MainActivity. Sound selections are already in model from showSoundDialog. It then writes
	 * model to the database. It returns true only when the chosen language differs from the one
	 * loaded. Example: English (1) was loaded and Japanese is chosen, so languageId is 0, mLocale
	 * is 1, and the result is true.
	 */
	public boolean updateData()
	{
		boolean ret = false;
		SmartShotDB db = new SmartShotDB(this);
		int languageId = LANGUAGE_JAPANESE;
		switch(mRadioGroup.getCheckedRadioButtonId())
		{
			case R.id.radiobutton_japanese:
			// An unchecked group (id -1) or an unmapped button saves Japanese.
			default:
				languageId = LANGUAGE_JAPANESE;
				break;
			case R.id.radiobutton_english:
				languageId = LANGUAGE_ENGLISH;
				break;
			case R.id.radiobutton_chinese_simplified:
				languageId = LANGUAGE_CHINESE_SIMPLIFIED;
				break;
			case R.id.radiobutton_chinese_traditional:
				languageId = LANGUAGE_CHINESE_TRADITIONAL;
				break;
		}
	
		model.LanguageID = languageId;
		model.PracticSwing = mViewPrecticeSwing.isChecked() ? 1 : 0;
		model.Vibration = mViewVibration.isChecked() ? 1 : 0;
		
		model.SoundCenter = mViewSoundCenter.isChecked() ? 1 : 0;
		model.SoundSweetSpot = mViewSoundSweetSpot.isChecked() ? 1 : 0;
		model.SoundHazure = mViewSoundHazure.isChecked() ? 1 : 0;
		model.SoundOther = mViewSoundOther.isChecked() ? 1 : 0;
		
		int playerSexId = PLAYER_MAN;
		switch(mPlayerSex.getCheckedRadioButtonId())
		{
			case R.id.radiobutton_man:
			default:
				playerSexId = PLAYER_MAN;
				break;
			case R.id.radiobutton_woman:
				playerSexId = PLAYER_WOMAN;
				break;
		}
		
		model.PlayerSexID = playerSexId;
		MainActivity.mPlayerSex = model.PlayerSexID ;
		
		MainActivity.mPracticSwing = model.PracticSwing ;
		
		db.updateDBdata(model);
		ret = (mLocale != languageId) ? true : false;
		
		return ret;
	}
	
	/**
	 * REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
	 * stacking a new one. The extras tell it the caller (ACTIVITY = 1) and whether to reapply the
	 * language (LANGFLAG).
	 */
	public void returnMainActivity(boolean langFlg)
	{
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("ACTIVITY", 1);
		intent.putExtra("LANGFLAG", langFlg);
		startActivity(intent);
		finish();	
	}
	
	/**
	 * Opens a single-choice list of soundItems for one slot, starting at that slot's saved index.
	 * OK updates the slot's label and previews the sound if the slot is enabled. Cancel restores
	 * the index saved in oldItem.
	 */
	public void showSoundDialog(final int btNo)
	{
		// The OK handler decides whether to preview from these model flags, so the current
		// checkbox states are copied in first.
		model.SoundCenter = mViewSoundCenter.isChecked() ? 1 : 0;
		model.SoundSweetSpot = mViewSoundSweetSpot.isChecked() ? 1 : 0;
		model.SoundHazure = mViewSoundHazure.isChecked() ? 1 : 0;
		model.SoundOther = mViewSoundOther.isChecked() ? 1 : 0;
		
		int selectItem = 0;
		switch(btNo)
		{
			case SOUND_CENTER:
				selectItem = model.SoundCenterSelectedItem;
				break;
			case SOUND_SWEETSPOT:
				selectItem = model.SoundSweetSpotSelectedItem;
				break;
			case SOUND_HAZURE:
				selectItem = model.SoundHazureSelectedItem;
				break;
			case SOUND_OTHER:
				selectItem = model.SoundOtherSelectedItem;
				break;
		}
		
		// Captured so Cancel can undo the selections the list listener has already written into
		// model.
		final int oldItem = selectItem;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(getString(R.string.sound_select));
		builder.setIcon(android.R.drawable.ic_lock_silent_mode_off);
		builder.setTitle(getString(R.string.Sound_dialog_title));
		builder.setCancelable(false);
		      
		builder.setSingleChoiceItems(soundItems, selectItem, new DialogInterface.OnClickListener() 
		{
			// Each tap writes the choice into model straight away, before OK is pressed; Cancel
			// puts the old one back. The database only sees it when updateData runs.
			public void onClick(DialogInterface dialog, int whichButton)
		    {	
				switch(btNo)
				{
					case SOUND_CENTER:
						model.SoundCenterSelectedItem = whichButton;
						break;
					case SOUND_SWEETSPOT:
						model.SoundSweetSpotSelectedItem = whichButton;
						break;
					case SOUND_HAZURE:
						model.SoundHazureSelectedItem = whichButton;
						break;
					case SOUND_OTHER:
						model.SoundOtherSelectedItem = whichButton;
						break;
				}
			}		      
		});
		        
		builder.setPositiveButton(R.string.system_ok,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
		    {
				switch(btNo)
				{
					case SOUND_CENTER:
						mTextSoundCenterName.setText(soundItems[model.SoundCenterSelectedItem]);
						if(model.SoundCenter == 1)
						{
							// Index 0 plays the bundled default; any other index maps to ringtone
							// position index - 1. With soundItems = [default, A, B], choosing 2
							// ("B") calls getRingtone(1).
							if(model.SoundCenterSelectedItem == 0)
							{
								mSoundPool.play(mSoundCenterDefaultId, 1.0f, 1.0f, 0, 0, 1.0f);
							}
							else
							{
								mRingtone = ringtoneManager.getRingtone(model.SoundCenterSelectedItem - 1);
								playSelectedSound();
							}
						}
						break;
					case SOUND_SWEETSPOT:
						mTextSoundSweetSpotName.setText(soundItems[model.SoundSweetSpotSelectedItem]);
						if(model.SoundSweetSpot == 1)
						{
							if(model.SoundSweetSpotSelectedItem == 0)
							{
								mSoundPool.play(mSoundSweetSpotDefaultId, 1.0f, 1.0f, 0, 0, 1.0f);
							}
							else
							{
								mRingtone = ringtoneManager.getRingtone(model.SoundSweetSpotSelectedItem - 1);
								playSelectedSound();
							}
						}
						break;
					case SOUND_HAZURE:
						mTextSoundHazureName.setText(soundItems[model.SoundHazureSelectedItem]);
						if(model.SoundHazure == 1)
						{
							if(model.SoundHazureSelectedItem == 0)
							{
								mSoundPool.play(mSoundHazureDefaultId, 1.0f, 1.0f, 0, 0, 1.0f);
							}
							else
							{
								mRingtone = ringtoneManager.getRingtone(model.SoundHazureSelectedItem - 1);
								playSelectedSound();
							}
						}
						break;
					case SOUND_OTHER:
						mTextSoundOtherName.setText(soundItems[model.SoundOtherSelectedItem]);
						if(model.SoundOther == 1)
						{
							if(model.SoundOtherSelectedItem == 0)
							{
								mSoundPool.play(mSoundOtherDefaultId, 1.0f, 1.0f, 0, 0, 1.0f);
							}
							else
							{
								mRingtone = ringtoneManager.getRingtone(model.SoundOtherSelectedItem - 1);
								playSelectedSound();
							}
						}
						break;
				}
		    }
		});
		        
		builder.setNegativeButton(R.string.system_cancel, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
		    {
				switch(btNo)
				{
					case SOUND_CENTER:
						model.SoundCenterSelectedItem = oldItem;
						break;
					case SOUND_SWEETSPOT:
						model.SoundSweetSpotSelectedItem = oldItem;
						break;
					case SOUND_HAZURE:
						model.SoundHazureSelectedItem = oldItem;
						break;
					case SOUND_OTHER:
						model.SoundOtherSelectedItem = oldItem;
						break;
				}
			}
		});
		 
		builder.show();
	}
	
	/**
	 * Plays the ringtone for about two seconds; the stop is posted, so the calling thread goes on.
	 */
	public void playSelectedSound()
	{
		// Copied into a local, so the delayed stop acts on this ringtone even if mRingtone is
		// replaced by another preview within the two seconds.
		final Ringtone ringtone = mRingtone;
		ringtone.play();
		// A Handler made here posts to the calling thread's looper, the UI thread when called from
		// the dialog buttons.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ringtone.stop();
			}
		}, 2000);
	}
	
	/**
	 * Lists the device ringtone titles behind a default entry at index 0. With three ringtones the
	 * array has length 4. With an empty cursor it holds only the default label, so every stored
	 * index of 1 or more resets to 0 in initView.
	 */
	private String[] getSoundList()
	{
		ArrayList<String> soundList = new ArrayList<String>(); 
		
		int soundNum = 0;
		Cursor cursor = ringtoneManager.getCursor();
		while (cursor.moveToNext()) 
		{
			soundList.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
			soundNum++;
		}
		
		String[] soundString = new String[soundNum + 1];
		// Titles fill indexes 1 to soundNum in cursor order; that order must match the positions
		// getRingtone uses.
		for(int i = 1; i < soundNum + 1; i++)
			soundString[i] = soundList.get(i-1);	
		soundString[0] = getString(R.string.sound_type_default);
		
		return soundString;
	}
	
	/**
	 * Asks whether to end the running round. Yes clears the round state: play stopped, hole index
	 * 0, MainActivity.isLanding false. Cancel sets mCancel before re-checking course, so the round
	 * listener skips that change instead of opening the option dialog; setting the flag after the
	 * check would reopen the dialog.
	 */
	private void showMessage(){
		
		final RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radiogroup1);
		
    	Dialog dialog ;
    	int titleId = R.string.round_prefs_dialog_title;
    	int iconId = R.drawable.golf64;    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle( titleId );
    	builder.setIcon( iconId );
		builder.setCancelable(false);
		
		builder.setPositiveButton(getString(R.string.system_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PrefsActivity.mPlayStart = false;
				MainActivity.mHoleNo = 0;
				MainActivity.isLanding = false;
				removeDialog(which);
			}
		});
		builder.setNegativeButton(getString(R.string.system_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mCancel = true;
				radioGroup.check(R.id.radiobutton_course);
				removeDialog(which);
			}
		});
		
		String str = getString( R.string.round_message );
		dialog = builder.setTitle(getString( R.string.round_prefs_dialog_title )).setMessage(str).create();
		
		// Touching outside does not close it, so one of the two buttons always settles the radio
		// state.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();		
	}
}
