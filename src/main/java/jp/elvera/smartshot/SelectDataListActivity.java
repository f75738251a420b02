/*
 * Lists the recorded swing files of one day, taken from the YEAR, MONTH and DAY intent extras, and
 * lets the user open a file, open the day or course view, or, by a long press, rename a file, copy
 * it as comparison data, delete it or delete the whole day. initView reads the day folder through
 * FileControl and pairs each file name with a flag from SmartShotPreference; initEvent then wires
 * the buttons and the list. Per-record metadata sits in a day index file, month-day.dat under the
 * year folder, as comma-separated records in SmartShotValue.hitString; renaming and note editing
 * rewrite that file in full. Moves to MainActivity pass intent extras, set MainActivity static
 * fields and finish this activity.
 */
package jp.elvera.smartshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import jp.elvera.smartshot.adapter.DataListAdapter;
import jp.elvera.smartshot.database.SmartShotPreference;
import jp.elvera.smartshot.model.AdapterItem;
import jp.elvera.smartshot.model.FileControl;
import jp.elvera.smartshot.model.SmartShotValue;

/**
 *
 * @name SelectDataListActivity.java
 * @brief データ選択リストを表示する
 */
public class SelectDataListActivity extends Activity {

	/**
	 * Log tag, taken from the class name.
	 */
	static final String TAG = SelectDataListActivity.class.getSimpleName();
	/**
	 * Request code that onActivityResult checks before it reads speech recognition results.
	 */
	protected static final int REQUEST_CODE = 0;
	/**
	 * Bundle key that carries the long-pressed list position into onCreateDialog.
	 */
	public final static String FIELD_SELECTED_ITEM = "item";
	/**
	 * Static, so it outlives finish(); the tap handler sets it and the next initView scrolls back
	 * to that row, and it stays 0 until the first tap.
	 */
	private static int mTopViewPos;
	/**
	 * Markers put in place of commas and line separators in free text, so a comma-joined record
	 * keeps its field count; ChangeTextCode writes them and BackCode undoes them.
	 */
	public static final String COMMA_CODE = "<SS-COMMA>";
	public static final String RETURN_CODE = "<SS-RETURN>";

	/**
	 * Public static reference to the live instance; it is null before onCreate and after
	 * onDestroy.
	 */
	public static Activity mSelectData = null;

	// dialog type
	public static final int DATA_SETTING_DIALOG = 0;
	/**
	 * Both note dialogs share one layout and one case in onCreateDialog; the id selects the title,
	 * the icon and which fields show.
	 */
	public static final int TRAINING_NOTE_DIALOG = 1;
	public static final int PLAY_NOTE_DIALOG = 2;

	/**
	 * Assigned in initView; initEvent attaches listeners to it, so it needs initView to have run.
	 */
	private ListView mListView;
	/**
	 * Backs the list adapter in display order; delete and rename edit it in place and then redraw
	 * the list with invalidateViews.
	 */
	private List<AdapterItem> mAdapterList;

	/**
	 * The date parts come from the intent and default to 0 when an extra is missing; every file
	 * path and the index name are built from them.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Shown as year/month/day with no zero padding; it is also the date line in the settings
	 * dialog.
	 */
	private String mDateString;
	/**
	 * Set only by changeDataName, just before it writes the renamed item's flag.
	 */
	private SmartShotPreference mPref;

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so the views inflated by setContentView pick it
		// up.
		setTheme(R.style.SmartShotTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_data_list);
		// Publishes this instance before the views are built.
		mSelectData = this;
		// initView must run before initEvent, because initEvent sets listeners on mListView, which
		// initView assigns.
		initView();
		initEvent();
	}

	/*
	 * レイアウト設定
	 */
	private void initView()
	{
		// The title is hidden; the date TextView shows the day instead.
		getActionBar().setDisplayShowTitleEnabled(false);
		final Intent intent = getIntent();
		mYear = intent.getIntExtra("YEAR",0);
		mMonth = intent.getIntExtra("MONTH",0);
		mDay = intent.getIntExtra("DAY",0);
		mDateString = mYear + "/" + mMonth + "/" + mDay;
		Log.d(TAG,"date : " + mDateString);
		TextView dateTextView = (TextView)this.findViewById(R.id.select_data_textview);
		dateTextView.setText(mDateString);
	    FileControl fl = new FileControl();
	    // The file list drives everything below: the hit-state and hole-number lists are built
	    // from it and read by the same counter in the loop, so each must have at least as many
	    // entries as it.
	    List<String> list = fl.getDirFileList(mYear,mMonth,mDay);
	    List<Integer> hitStateList = fl.getHitStateList(list, mYear, mMonth, mDay);
	    List<Integer> holeNoList = fl.getHoleNoList(list, mYear, mMonth, mDay);
	    // The preference flag for a file is stored under the key date plus file name, with no
	    // separator between them.
	    SmartShotPreference pre = new SmartShotPreference(this);
	    // アダプター設定
        mAdapterList = new ArrayList<AdapterItem>();
	    // Same text as mDateString; it becomes both the item's date and the key prefix.
	    String date = Integer.toString(mYear) + "/" + Integer.toString(mMonth) + "/" + Integer.toString(mDay);
        int i = 0;
        for (String str : list)
        {
            // The item holds the file name, the date, the stored flag and the matching hit state
            // and hole number.
            AdapterItem item = new AdapterItem(str, date, pre.isData(date + str), hitStateList.get(i), holeNoList.get(i));
            Log.d(TAG,"-----"+ str+","+pre.isData(date+str));
            mAdapterList.add(item);
            i++;
        }
        // The adapter gets this activity twice, as context and as owner, together with the shared
        // item list, so edits to mAdapterList show after invalidateViews.
        DataListAdapter adapter = new DataListAdapter(this, this, R.layout.array_adapter, mAdapterList);
        mListView = (ListView) findViewById(R.id.select_data_list_view);
        mListView.setAdapter(adapter);

        // Scrolls so the row last tapped is at the top; on the first launch this is 0, the first
        // row.
        mListView.setSelectionFromTop(mTopViewPos, 0);

	}

	/*
	 * 各種リスナー設定
	 */
	private void initEvent()
	{
		Button allDataBtn = (Button)findViewById(R.id.select_all_button);
		allDataBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each button sets the view type on MainActivity before showAllData starts it with
				// ACTIVITY 3 and finishes this screen.
				MainActivity.mShowAllType = SmartShotValue.VIEW_ALL_DATA;
				showAllData();
			}
		});
		Button courseDataBtn = (Button)findViewById(R.id.select_course_button);
		courseDataBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.mShowAllType = SmartShotValue.VIEW_COURSE_DATA;
				showAllData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				FileControl fc = new FileControl();
				// Index file name from month and day; month 3 and day 7 give "3-7.dat".
				String fileNameStr = mMonth + "-" + mDay + ".dat";
				SmartShotValue ss = fc.getAllSmartShotValue(mYear,mMonth,mDay, fileNameStr);
				// Counts from the end of hitString: with 5 records, position 0 reads index 4 and
				// position 4 reads index 0.
				String vStr = ss.hitString.get(ss.hitString.size()-position-1);
				final String[] strAry = vStr.split(",");
				// The player sex field must parse as an int, or a NumberFormatException ends the
				// handler before the move.
				MainActivity.mPlayerSex = Integer.parseInt(strAry[SmartShotValue.PLAYER_SEX]);
				// finish() inside showData only schedules the close, so the static fields below
				// are still set in this same callback.
				showData(position);              // グラフ画面へ遷移
				MainActivity.mShowAllType = 0;
				MainActivity.mDataListTapped = true;
				MainActivity.mDataListItemYear = mYear;
				MainActivity.mDataListItemMonth = mMonth;
				MainActivity.mDataListItemDay = mDay;
				// The full raw record goes to MainActivity along with the date parts.
				MainActivity.mListSelectedItem = vStr;

				Log.d(TAG,"selected item: " + vStr);

				// Remembered so that the next time the list opens it scrolls to this row.
				mTopViewPos = position;

			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position goes in a Bundle because onCreateDialog(int, Bundle) reads it from
				// there.
				Bundle bundle = new Bundle();
				bundle.putInt(FIELD_SELECTED_ITEM, position);
				showDialog(DATA_SETTING_DIALOG,bundle);
				// The long press is consumed, so releasing it does not also open the swing.
				return true;
			}
		});

	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cleared so the static reference no longer points at a destroyed activity.
		mSelectData = null;
	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 戻るボタン入力時処理
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        // Back opens the calendar screen explicitly and closes this one instead of relying on
	        // the default back behaviour.
	        Intent intent = new Intent(this,DataCalendarActivity.class);
			startActivity(intent);
			finish();
			return true;
	    }
	    else
	    {
	        // Other keys are reported as not handled here.
	        return false;
	    }
	}

	/**
	 * @brief 各データ変更時確認ダイアログ表示
	 * @param id - button id
	 * @param position - position of items
	 * @param newFile - new data name
	 */
	public void confirmDialog(final int id, final int position, final String newFile)
	{
		// Stays null for any id outside the four buttons, so the dialog then shows no message.
		String cMessage = null;
		// Every '-' in the file name shows as ':' in the message; "a-b" reads as "a:b".
		final String nameStr = mAdapterList.get(position).mStr.replace("-", ":");
		switch(id)
		{
		case R.id.change_button:
			cMessage = String.format(getString(R.string.ss_message_change),nameStr,newFile);
			break;
		case R.id.save_button:
			cMessage = String.format(getString(R.string.ss_message_compare),nameStr);
			break;
		case R.id.delete_button:
			cMessage = String.format(getString(R.string.ss_message_delete),nameStr);
			break;
		case R.id.delete_all_button:
			// Delete-all shows the selected name and also the year, month and day.
			cMessage = String.format(getString(R.string.ss_message_deleteall),nameStr,mYear,mMonth,mDay);
			break;
		default:
			break;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(cMessage);
		builder.setPositiveButton(getString(R.string.system_yes), new DialogInterface.OnClickListener()
		{
            public void onClick(DialogInterface dialog, int which)
            {
    			// The Yes action switches on the same button id that chose the message, so text
    			// and action always match.
    			switch (id)
    			{
    			case R.id.change_button:
    				changeDataName(position,newFile);
    				break;
    			case R.id.save_button:
    				saveContrastData(position);
    				break;
    			case R.id.delete_button:
    				deleteItem(position);
    				break;
    			case R.id.delete_all_button:
    				deleteAll();
    				break;
    			default:
    				break;
    			}
    			// The button id also serves as a dialog id here. Removing DATA_SETTING_DIALOG
    			// drops the framework's cached settings dialog, so the next long press rebuilds it
    			// with the new position and fresh index data instead of reusing stale ones.
    			removeDialog(id);
    			removeDialog(DATA_SETTING_DIALOG);
            }
        });
		builder.setNegativeButton(getString(R.string.system_no), new DialogInterface.OnClickListener()
		{
            public void onClick(DialogInterface dialog, int which)
            {
            	// No closes only the confirmation and leaves the settings dialog open.
            	removeDialog(id);
            }
        });

		Dialog dialog;
		// The title is the delete title for all four actions.
		dialog = builder.setTitle(getString(R.string.delete_dialog_title))
				.setMessage(cMessage).create();
		// A tap outside closes it like No, but without the removeDialog call.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * @brief Adpter削除ダイアログ表示
	 * @param position - position of items
	 */
	public void deleteDataDialog(final int position)
	{
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Plain OK/Cancel confirmation; only OK acts, by calling deleteItem.
		builder.setPositiveButton(getString(R.string.system_ok), new DialogInterface.OnClickListener()
		{
            public void onClick(DialogInterface dialog, int which)
            {
            	deleteItem(position);
            }
        });

		// The empty listener still lets Cancel close the dialog.
		builder.setNegativeButton(getString(R.string.system_cancel), new DialogInterface.OnClickListener()
		{
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
		// The message shows the raw file name, with its '-' kept, followed by the date parts.
		String str = String.format(getString(R.string.delete_dialog_message),mAdapterList.get(position).mStr, mYear, mMonth, mDay);

		dialog = builder.setTitle(getString(R.string.delete_dialog_title)).setMessage(str).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * @brief Adpater削除
	 * @param position - position of items
	 */
	public void deleteItem(final int position)
	{
		// The name is read before the entry is removed, since the removal shifts later positions
		// down by one.
		String str = mAdapterList.get(position).mStr;
		FileControl fc = new FileControl();
	    // The file goes from disk first, then its row; the redraw makes the list show the shorter
	    // mAdapterList.
	    fc.deleteFile(mYear,mMonth,mDay,str);                     // データを消去
		mAdapterList.remove(position);
		mListView.invalidateViews();
	}

	/**
	 * @brief Adpter削除
	 */
	public void deleteAll()
	{
		FileControl fc = new FileControl();
		// Passes null instead of a file name, paired with clearing every row of the list.
		fc.deleteFile(mYear,mMonth,mDay,null);                     // データを消去
		mAdapterList.clear();
		mListView.invalidateViews();
	}


	/**
	 * @brief データ表示
	 * @param position - position of items
	 */
	public void showData(final int position)
	{
	    // データ解析画面表示
		Intent intent = new Intent(this, MainActivity.class);
		// REORDER_TO_FRONT brings an existing MainActivity instance forward instead of stacking a
		// new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// ACTIVITY 2 asks for one data file; showAllData sends 3 for the whole day.
		intent.putExtra("ACTIVITY", 2);
		intent.putExtra("YEAR", mYear);
		intent.putExtra("MONTH", mMonth);
		intent.putExtra("DAY", mDay);
		// DATA names the file at this list position.
		intent.putExtra("DATA", mAdapterList.get(position).mStr);
		startActivity(intent);
		// This screen closes; coming back means the list is built again in onCreate.
		finish();
	}

	/**
	 * @brief 地図（仮）
	 */
	public void ShowMap()
	{

	}

	/**
	 * @brief 全データ表示
	 */
	public void showAllData()
	{
	    // データ解析画面表示
		Intent intent = new Intent(this, MainActivity.class);
		// Same route as showData, but ACTIVITY 3, and DATA names the day index file, e.g.
		// "3-7.dat", rather than one record.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("ACTIVITY", 3);
		intent.putExtra("YEAR", mYear);
		intent.putExtra("MONTH", mMonth);
		intent.putExtra("DAY", mDay);
		intent.putExtra("DATA", mMonth + "-" + mDay + ".dat");
		startActivity(intent);
		finish();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreateDialog(int, android.os.Bundle)
	 */
	@Override
	protected Dialog onCreateDialog(final int id, final Bundle bundle)
	{
		// Needs the Bundle given to showDialog with the position in it; a call without that Bundle
		// would throw here.
		final int position = bundle.getInt(FIELD_SELECTED_ITEM);
		// fileName
		final FileControl fc = new FileControl();
		final String fileNameStr = mMonth + "-" + mDay + ".dat";
		// The index is read again each time a dialog is built, so its data is current when
		// removeDialog forces a rebuild.
		final SmartShotValue ss = fc.getAllSmartShotValue(mYear,mMonth,mDay, fileNameStr);
		// The record is read by list position counting from the start of hitString; strAry holds
		// its fields.
		final String vStr = ss.hitString.get(position);
		final String[] strAry = vStr.split(",");
		String str = mAdapterList.get(position).mStr;
		// Shown with ':' in place of '-'; changeDataName turns them back.
		str = str.replaceAll("-", ":");

		final LayoutInflater factory = LayoutInflater.from(this);

		AlertDialog alert = null;
		int title = 0;
		int icon = 0;

		switch (id)
		{
		case DATA_SETTING_DIALOG:
			final View inputView = factory.inflate(R.layout.setting_dialog, null);

			final EditText fnameEdit = (EditText)inputView.findViewById(R.id.file_name_text);
			// The name box starts with the ':' form of the current name.
			fnameEdit.setText(str);

			TextView textDate = (TextView)inputView.findViewById(R.id.date_textView);
			textDate.setText(mDateString);

			Button changeBtn = (Button)inputView.findViewById(R.id.change_button);
			changeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// ASCII and full-width commas in the new name become '_', so the name cannot
					// add fields to the comma-joined index record.
					String text = fnameEdit.getText().toString().replaceAll(",", "_").replaceAll("，", "_");
					confirmDialog(R.id.change_button,position,text);
				}
			});

			TextView textSave = (TextView)inputView.findViewById(R.id.round_textView);
			String msgStr = str+ getString(R.string.save_dialog_message);
			textSave.setText(msgStr);

			TextView textDelete = (TextView)inputView.findViewById(R.id.delete_textView);
			msgStr = str+ getString(R.string.delete_dialog_one);
			textDelete.setText(msgStr);

			TextView textDeleteAll = (TextView)inputView.findViewById(R.id.delete_all_textView);
			msgStr = String.valueOf(mYear)+"/"+String.valueOf(mMonth)+"/"+String.valueOf(mDay)+getString(R.string.delete_dialog_all);
			textDeleteAll.setText(msgStr);

			Button saveBtn = (Button)inputView.findViewById(R.id.save_button);
			saveBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only the rename action uses the third argument, so the others pass an empty
					// string.
					confirmDialog(R.id.save_button,position,"");
				}
			});

			Button deleteOneBtn = (Button)inputView.findViewById(R.id.delete_button);
			deleteOneBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					confirmDialog(R.id.delete_button,position,"");
				}
			});

			Button deleteAllBtn = (Button)inputView.findViewById(R.id.delete_all_button);
			deleteAllBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					confirmDialog(R.id.delete_all_button,position,"");
				}
			});

			title = R.string.delete_dialog_title;
			icon = android.R.drawable.ic_menu_manage;

			// Not cancelable, so only Done closes it; Done also calls removeDialog, so the next
			// long press builds it again for its own row.
			alert = new AlertDialog.Builder(this)
			.setIcon(icon)
			.setTitle(title)
			.setView(inputView)
			.setCancelable(false)
			.setNegativeButton(R.string.system_done,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton)
						{
		        			removeDialog(DATA_SETTING_DIALOG);
						}
					})
					.create();

			break;

		// Falls through on purpose: both note ids share the code below, and the id tests inside
		// choose what differs.
		case TRAINING_NOTE_DIALOG:            // ノート設定ダイアログ

		case PLAY_NOTE_DIALOG:
			final View noteView = factory.inflate(R.layout.input2_dialog, null);

			// 日時・ファイル名表示
			final TextView dataName = (TextView)noteView.findViewById(R.id.dataName_textView);
			// Shows the date, then the record's saved file name with '-' shown as ':'.
			dataName.setText(mDateString+" "+strAry[SmartShotValue.SAVED_FILE_NAME].replace("-", ":"));
			Log.d(TAG,"position = "+position+","+strAry[0]);

			// ラウンド名
			final TextView roundName = (TextView)noteView.findViewById(R.id.round_name_textView);
			final EditText rnEdit = (EditText)noteView.findViewById(R.id.round_name_editText);
			// A field holding the text "null" counts as empty and leaves the box blank; other
			// values go through BackCode to restore commas and line breaks.
			if(!strAry[SmartShotValue.ROUND_NAME].equals("null")){
				final String rName = BackCode(strAry[SmartShotValue.ROUND_NAME]);
				rnEdit.setText(rName);
			}

			// コース名
			final TextView courseName = (TextView)noteView.findViewById(R.id.course_name_textView);
			final EditText cnEdit = (EditText)noteView.findViewById(R.id.course_name_editText);
			if(!strAry[SmartShotValue.COURSE_NAME].equals("null")){
				final String cName = BackCode(strAry[SmartShotValue.COURSE_NAME]);
				cnEdit.setText(cName);
			}

			// ホール番号
			final TextView holeNoText = (TextView)noteView.findViewById(R.id.hole_no_textView);
			final Spinner holeNo = (Spinner)noteView.findViewById(R.id.hole_no_spinner);
			// アイコン・タイトル設定
			if(id == PLAY_NOTE_DIALOG){
				title = R.string.course_dialog_title;
				icon = R.drawable.golf128;
				roundName.setVisibility(View.VISIBLE);
				rnEdit.setVisibility(View.VISIBLE);
				courseName.setText(R.string.course_name);
				holeNoText.setVisibility(View.VISIBLE);
				holeNo.setVisibility(View.VISIBLE);
				ArrayAdapter<CharSequence> adapterHoleNo = ArrayAdapter.createFromResource(
						this, R.array.hole_no_array, android.R.layout.simple_spinner_item);
				adapterHoleNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				holeNo.setAdapter(adapterHoleNo);
				// The hole number is stored counting from 1 while the spinner counts from 0, so a
				// stored 1 selects the first item.
				holeNo.setSelection(Integer.parseInt(strAry[SmartShotValue.PLAY_HOLE_NO])-1);
			} else {
				title = R.string.trainning_dialog_title;
				icon = R.drawable.trainning;
				// In training mode the round and hole widgets are hidden but stay in the layout,
				// so the layout does not shift.
				roundName.setVisibility(View.INVISIBLE);
				rnEdit.setVisibility(View.INVISIBLE);
				courseName.setText(R.string.trainning_place_name);
				holeNoText.setVisibility(View.INVISIBLE);
				holeNo.setVisibility(View.INVISIBLE);
			}

			// 天気
			final Spinner spWeather = (Spinner)noteView.findViewById(R.id.weather_spinner);
			ArrayAdapter<CharSequence> adapterWea = ArrayAdapter.createFromResource(
					this, R.array.weather_array, android.R.layout.simple_spinner_item);
			adapterWea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spWeather.setAdapter(adapterWea);
			// Weather and wind are stored as the spinner's item index, so they are used directly
			// without an offset.
			spWeather.setSelection(Integer.parseInt(strAry[SmartShotValue.PLAY_WEATHER]));

			// 気温
			final EditText tempEdit = (EditText)noteView.findViewById(R.id.temperature_editText);
			if(!strAry[SmartShotValue.PALY_TEMPERATURE].equals("null")){
				final String tempC = strAry[SmartShotValue.PALY_TEMPERATURE];
				tempEdit.setText(tempC);
			}

			// 風
			final Spinner spWind = (Spinner)noteView.findViewById(R.id.wind_spinner);
			ArrayAdapter<CharSequence> adapterWind = ArrayAdapter.createFromResource(
					this, R.array.wind_array, android.R.layout.simple_spinner_item);
			adapterWind.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spWind.setAdapter(adapterWind);
			spWind.setSelection(Integer.parseInt(strAry[SmartShotValue.PLAY_WIND]));

			// 一打ごとのコメント
			final EditText cmtEdit = (EditText)noteView.findViewById(R.id.comment_editText);
			if(!strAry[SmartShotValue.HIT_COMMENT].equals("null")){
				final String cmt = BackCode(strAry[SmartShotValue.HIT_COMMENT]);
				cmtEdit.setText(cmt);
			}
			/*
			 * Event : OK button
			 * add note data to array and save file
			 */
			alert = new AlertDialog.Builder(this)
			.setIcon(icon)
			.setTitle(title)
			.setView(noteView)
			.setCancelable(false)
			.setPositiveButton(R.string.system_save,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton)
						{
		        			if(id == PLAY_NOTE_DIALOG){
		        				MainActivity.mHoleNo = Integer.parseInt(strAry[SmartShotValue.PLAY_HOLE_NO]);
		        				removeDialog(PLAY_NOTE_DIALOG);
		        			} else if (id == TRAINING_NOTE_DIALOG){
		        				removeDialog(TRAINING_NOTE_DIALOG);
		        			}
			    			// The index file path is rebuilt; it is deleted and then written again
			    			// in full by saveFile with the edited list.
			    			String saveName = MainActivity.mAppDataDir+"/"+Integer.toString(mYear)+"/"+fileNameStr;
			    			final File file = new File(saveName);
			    			file.delete();
							Log.d(TAG,"---filename ---"+saveName+","+strAry[0]);
							// データ処理
							MainActivity.mWeather = spWeather.getSelectedItemPosition();
							MainActivity.mTemperature = tempEdit.getText().toString();
							MainActivity.mWind = spWind.getSelectedItemPosition();
							// In training mode the hole spinner has no adapter, so its selected
							// position is -1 and the hole number saved is 0.
							MainActivity.mHoleNo = holeNo.getSelectedItemPosition()+1;
							// Free text is encoded so that commas and line breaks inside it cannot
							// split the record.
							MainActivity.mHitComment = ChangeTextCode(cmtEdit.getText().toString());
							MainActivity.mCourseName = ChangeTextCode(cnEdit.getText().toString());
							MainActivity.mRoundName = ChangeTextCode(rnEdit.getText().toString());
							// The record is rebuilt from fields 0 to 30: fields 16, 17, 18, 21,
							// 25, 26 and 27 take the edited values and the rest are copied. split
							// drops trailing empty fields, so a record with fewer than 31 fields
							// makes this throw.
							final String str =	strAry[0]+","+	// 00
												strAry[1]+","+	// 01
												strAry[2]+","+	// 02
												strAry[3]+","+	// 03
												strAry[4]+","+
												strAry[5]+","+
												strAry[6]+","+
												strAry[7]+","+
												strAry[8]+","+
												strAry[9]+","+
												strAry[10]+","+
												strAry[11]+","+
												strAry[12]+","+	// 12
												strAry[13]+","+
												strAry[14]+","+
												strAry[15]+","+
												MainActivity.mWeather+","+
												MainActivity.mTemperature+","+
												MainActivity.mWind+","+		// 18
												strAry[19]+","+
												strAry[20]+","+
												MainActivity.mHoleNo+","+
												strAry[22]+","+
												strAry[23]+","+
												strAry[24]+","+
												MainActivity.mHitComment+","+
												MainActivity.mCourseName+","+
												MainActivity.mRoundName+","+
												strAry[28]+","+
												strAry[29]+","+
												strAry[30];
							Log.d(TAG,"set position = "+position);
		    				// Replaces the record in memory at the same position it was read from;
		    				// saveFile then writes every record.
		    				ss.hitString.set(position,str);
		    				fc.saveFile(ss,saveName);
						}
					})
				.setNegativeButton(R.string.system_cancel,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton)
					{
						// Cancel only drops the dialog, so the file and the static fields stay
						// unchanged.
						if(id == PLAY_NOTE_DIALOG){
	        				removeDialog(PLAY_NOTE_DIALOG);
						} else if (id == TRAINING_NOTE_DIALOG){
	        				removeDialog(TRAINING_NOTE_DIALOG);
	        			}
					}
				}).create();
			break;
		default:
			// no dialog
			break;
		}

		// Stays null for any id not handled above.
		return alert;
	}

	/**
	 * @brief コード変換(カンマ、ライン→指定文字列)
	 * @param textStr - String
	 */
	public static String ChangeTextCode(String textStr)
	{
		// Line separators are replaced first, then ASCII and full-width commas both become
		// COMMA_CODE; "a,b", a line break and "c" become "a<SS-COMMA>b<SS-RETURN>c". The patterns
		// are regexes.
		return textStr.replaceAll(MainActivity.LINE_SEPARATOR, RETURN_CODE).replaceAll(",", COMMA_CODE).
				replaceAll("，", COMMA_CODE);
	}

	/**
	 * @brief コード変換(指定文字列→カンマ、ライン)
	 * @param textStr - String
	 */
	public static String BackCode(String textStr)
	{
		// Reverses the encoding: RETURN_CODE gives the line separator and each COMMA_CODE gives an
		// ASCII comma, so "a，b" comes back as "a,b".
		return textStr.replaceAll(RETURN_CODE,MainActivity.LINE_SEPARATOR).replaceAll(COMMA_CODE,",").
				replaceAll(COMMA_CODE,"，");
	}

	/**
	 * @brief コントラストデータの保存
	 * @param position - position of selected list item
	 */
	private void saveContrastData(final int position)
	{
		// ファイルの保存　*.dat ファイルをカレントディレクトリのfilesにコピー
		String dirName = MainActivity.mAppDir + "/files/";
		// The files folder is created when missing, so the copy below has a place to go.
		File dir = new File(dirName);
		if(!dir.exists()){
			dir.mkdirs();
		}
		String str = mAdapterList.get(position).mStr;
		String inputFileName = MainActivity.mAppDataDir+"/"+String.valueOf(mYear)+"/"+
								String.valueOf(mMonth)+"/"+String.valueOf(mDay)+"/"
								+str;
		// The earlier comparison copy is removed unless it is the default one, so at most one
		// copied file stays besides the default.
		if (MainActivity.mCompFileName != null && !MainActivity.mCompFileName.equals(MainActivity.mCompDefault))
		{
			// 古いデータファイルを削除
			File file = new File(dirName+MainActivity.mCompFileName);
			if (file.isFile())
			{
				file.delete();
			}
		}
		// New name: "SmartShot-" plus year_month_day_ plus the data file name.
		MainActivity.mCompFileName = "SmartShot-"+String.valueOf(mYear)+"_"+String.valueOf(mMonth)+"_"+
										String.valueOf(mDay)+"_"+str;
		File iFile = new File(inputFileName);
		File oFile = new File(dirName+MainActivity.mCompFileName);
		FileChannel iFileChannel;
		FileChannel oFileChannel;
		try
		{
			iFileChannel = new FileInputStream(iFile).getChannel();
			oFileChannel = new FileOutputStream(oFile).getChannel();
			// Copies the whole source through file channels, from byte 0 to its size.
			iFileChannel.transferTo(0, iFileChannel.size(), oFileChannel);
			iFileChannel.close();
			oFileChannel.close();
		}
		catch (FileNotFoundException e1)
		{
			// A failed copy is only logged, and the steps below still run on the target path.
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// 比較ラインの変更
		SmartShotValue res = new SmartShotValue();
    	FileControl fc = new FileControl();
	    // The copy is read back, and its points are passed to SmartShotValue.getSwingAcc together
	    // with MainActivity's state values and true.
	    res = fc.getFileData(dirName+MainActivity.mCompFileName);
	    Log.d(TAG,"-----save comp filename--"+dir+MainActivity.mCompFileName );
		List<SmartShotValue.SmartShotPoint> values = res.getValues();
		SmartShotValue.getSwingAcc(values,MainActivity.cx,MainActivity.cy,MainActivity.cz,MainActivity.tc,true,MainActivity.mHitState);
		// Redraws the rows after the comparison data changes.
		mListView.invalidateViews();
	}

	/**
	 * @brief データ名の変更
	 * @param position - position of selected list item
	 * @param text - String
	 */
	private void changeDataName(final int position,String text)
	{
		String str = mAdapterList.get(position).mStr;
		// The data file sits in the year/month/day folder under mAppDataDir.
		String inputFileName = MainActivity.mAppDataDir+"/"+String.valueOf(mYear)+"/"+
								String.valueOf(mMonth)+"/"+String.valueOf(mDay)+"/"
								+str;
		final File fileA = new File(inputFileName);
		AdapterItem item = mAdapterList.get(position);
		// The dialog showed '-' as ':', so ':' turns back into '-' before the new name is used on
		// disk.
		String s = text.replace(":", "-");
		String outputFileName = MainActivity.mAppDataDir+"/"+String.valueOf(mYear)+"/"+
				String.valueOf(mMonth)+"/"+String.valueOf(mDay)+"/"
				+s;
		final File fileB = new File(outputFileName);
		// データファイル名変更
		fileA.renameTo(fileB);
		// データインデックス変更
		ChangeNameOnIndex(mYear,mMonth,mDay,str,s);
		// The same item object is renamed in place and set back, so the list shows the new name at
		// once.
		item.mStr = s;
		mAdapterList.set(position,item);
		mListView.invalidateViews();
		mPref = new SmartShotPreference(this);
		// The item's flag is written under the new key, date plus new name, so initView finds it
		// by the renamed file.
		mPref.putData(item.mDate + item.mStr, item.mFlg);
	}

	/**
	 * @brief データ名の変更
	 */
	void ChangeNameOnIndex(final int year,final int month,final int day,String inputName,String outputName)
	{
		FileControl fc = new FileControl();
		String fStr = month + "-" + day + ".dat";
		// The index is read from the same month-day.dat file that the note dialog edits.
		SmartShotValue res = fc.getAllSmartShotValue(year,month,day,fStr);
		Log.d(TAG,"----input name:"+inputName+";"+outputName);
		for(int i=0; i< res.hitString.size(); i++){
			String[] strAry = res.hitString.get(i).split(",");
			// The record is matched by its saved-file-name field against the old name.
			if(strAry[SmartShotValue.SAVED_FILE_NAME].equals(inputName))
			{
				// The rebuilt record puts the new name in field 0 and copies fields 1 to 30
				// unchanged; the record needs at least 31 fields.
				String indexStr =
								outputName				+","+	// 00
								strAry[1]				+","+	// 01
								strAry[2]				+","+	// 02
								strAry[3]				+","+	// 03
								strAry[4]				+","+
								strAry[5]				+","+
								strAry[6]				+","+
								strAry[7]				+","+
								strAry[8]				+","+
								strAry[9]				+","+
								strAry[10]				+","+
								strAry[11]				+","+
								strAry[12]				+","+	// 12
								strAry[13]				+","+
								strAry[14]				+","+	// 14
								strAry[15]				+","+
								strAry[16]				+","+
								strAry[17]				+","+
								strAry[18]				+","+
								strAry[19]				+","+
								strAry[20]				+","+
								strAry[21]				+","+
								strAry[22]				+","+
								strAry[23]				+","+
								strAry[24]				+","+	// 24
								strAry[25]				+","+
								strAry[26]				+","+
								strAry[27]				+","+
								strAry[28]				+","+	// 28
								strAry[29]				+","+
								strAry[30];
				res.hitString.set(i, indexStr);
				// Only the first matching record is changed.
				break;
			}
		}
		// The index is deleted and saved again in full, as in the note dialog; when nothing
		// matched it is rewritten unchanged.
		String saveName = MainActivity.mAppDataDir+"/"+Integer.toString(year)+"/"+fStr;
		File file = new File(saveName);
		file.delete();
		fc.saveFile(res,saveName);
	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Acts only on a successful result for REQUEST_CODE.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
		{

			// 認識結果を取得
			String resultsString = "";
			// The recognition candidates are joined with no separator, so ["ab","cd"] shows as
			// "abcd" in the toast.
			ArrayList<String> results = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			for (int i = 0; i < results.size(); i++)
			{
				resultsString += results.get(i);
			}

			// Toastとして表示
			Toast.makeText(this, resultsString, Toast.LENGTH_LONG).show();

		}
		// The superclass call runs for every result, handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
