/*
 * Binds each AdapterItem to a list row, colouring and shading it from static state held by
 * MainActivity and wiring three controls per row. The checkbox writes the item's flag back to the
 * item and to SmartShotPreference under the key mDate + mStr. The map and note buttons both read
 * the day's file through FileControl and use getDataPos to find the item's index in the hit list.
 * The map button then opens GpsActivity, and the note button opens a dialog in the hosting
 * activity. Rows are recycled, so every visual property and listener is set again on each bind.
 */
package jp.elvera.smartshot.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.List;

import jp.elvera.smartshot.GpsActivity;
import jp.elvera.smartshot.MainActivity;
import jp.elvera.smartshot.R;
import jp.elvera.smartshot.SelectDataListActivity;
import jp.elvera.smartshot.database.SmartShotPreference;
import jp.elvera.smartshot.model.AdapterItem;
import jp.elvera.smartshot.model.FileControl;
import jp.elvera.smartshot.model.SmartShotValue;

/**
 * ArrayAdapter whose rows come from the array_adapter layout; the host activity is kept separately
 * because dialogs, toasts and the map intent need it rather than the plain context.
 */
public class DataListAdapter extends ArrayAdapter<AdapterItem> {

	static final String TAG = DataListAdapter.class.getSimpleName();
	private LayoutInflater mLayout;
	private SmartShotPreference mPref;
	Activity activity;
	/**
	 * Hole-number icons: index 0 is hole 1, so the 18 entries cover hole numbers 1 to 18 when
	 * mImage is 3.
	 */
	private int[] resId = { R.drawable.golf64_1, R.drawable.golf64_2,
			R.drawable.golf64_3, R.drawable.golf64_4, R.drawable.golf64_5,
			R.drawable.golf64_6, R.drawable.golf64_7, R.drawable.golf64_8,
			R.drawable.golf64_9, R.drawable.golf64_10, R.drawable.golf64_11,
			R.drawable.golf64_12, R.drawable.golf64_13, R.drawable.golf64_14,
			R.drawable.golf64_15, R.drawable.golf64_16, R.drawable.golf64_17,
			R.drawable.golf64_18, };

	public DataListAdapter(Activity activity, Context context,
			int textViewResourceId, List<AdapterItem> objects) {
		super(context, textViewResourceId, objects);
		mLayout = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPref = new SmartShotPreference(context);
		this.activity = activity;

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdapterItem item = getItem(position);
		if (null == convertView) {
			convertView = mLayout.inflate(R.layout.array_adapter, null);
		}
		// テキストを設定する
		TextView tv = (TextView) convertView.findViewById(R.id.adapter_text);
		// Text colour and background are reset first because a recycled row may still carry the
		// red or grey state of the item it showed before.
		tv.setTextColor(Color.rgb(0, 0, 0));
		convertView.setBackgroundColor(Color.WHITE);
		// 比較データ（赤）
		if (MainActivity.mCompFileName != null
				&& MainActivity.mCompFileName.indexOf(item.mStr) != -1) {
			Log.d(TAG, " data list " + item.mStr);
			Log.d(TAG, " comp data " + MainActivity.mCompFileName);
			tv.setTextColor(Color.rgb(255, 0, 0));
		}

		// Only the displayed text changes; for example "12-05-33" is shown as "12:05:33", while
		// mStr keeps its dashes for matching and lookups.
		String vStr = item.mStr.replaceAll("-", ":");
		tv.setText(vStr);

		// 選択項目(グレー選択)
		if (MainActivity.mListSelectedItem.indexOf(item.mStr) != -1) {
			convertView.setBackgroundColor(Color.LTGRAY);
		}

		// チェックボタンを設定する
		CheckBox rb = (CheckBox) convertView.findViewById(R.id.adapter_check);
		// The listener is replaced before setChecked below, so the change event fired by
		// setChecked writes to this item; in the other order, a recycled row's old listener would
		// copy this item's state onto the previous item.
		rb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				item.mFlg = isChecked;
				mPref.putData(item.mDate + item.mStr, isChecked);
			}

		});
		// Setting the stored flag fires the listener above, which writes the same value back to
		// the item and to the preference.
		rb.setChecked(item.mFlg);

		// ボタンを設定する
		Button btMap = (Button) convertView
				.findViewById(R.id.adapter_map_button);
		// Play Services availability is checked once per bind, not per click, and the click
		// handler uses that captured result.
		final int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(activity);
		btMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (status != ConnectionResult.SUCCESS) {
					// Google Serviceが正常に取得できない場合
					AlertDialog.Builder alertDlg = new AlertDialog.Builder(
							activity);
					alertDlg.setTitle("SmartShot Message");
					alertDlg.setMessage(R.string.system_message_account);
					alertDlg.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDlg.create().show();
				} else {
					// SPを使う場合はボタン機能を使用できないようにする
					if (MainActivity.isLenovo) {
						Toast.makeText(activity, R.string.system_message_sp,
								Toast.LENGTH_LONG).show();
					} else {
						// mDate is split on "/" into year, month and day, so it must have at least
						// three numeric parts or parsing throws.
						String[] strAry = item.mDate.split("/");
						int year = Integer.valueOf(strAry[0]);
						int month = Integer.valueOf(strAry[1]);
						int day = Integer.valueOf(strAry[2]);

						FileControl fc = new FileControl();
						// The ints carry no leading zeros, so month 5 and day 3 give the file name
						// "5-3.dat".
						String fileNameStr = month + "-" + day + ".dat";
						SmartShotValue ss = fc.getAllSmartShotValue(year,
								month, day, fileNameStr);

						// Index of this item's record in the day's hit list, passed to GpsActivity
						// together with the whole list.
						int dataPos = getDataPos(item.mStr, ss.hitString);
						Intent intent = new Intent(activity,
								GpsActivity.class);
						intent.putExtra("ITME_DATE", item.mDate);
						intent.putExtra("ITME_POSITION", dataPos);
						intent.putStringArrayListExtra("HIT_STRING",
								ss.hitString);
						activity.startActivity(intent);
					}
				}
			}
		});

		// ダイアログ表示MEMOボタン押下時
		Button btNote = (Button) convertView
				.findViewById(R.id.adapter_note_button);
		// Other mImage values (an invalid swing) show no picture.
		if (item.mImage == 2) {
			// PrackiceSwing
			btNote.setBackgroundResource(R.drawable.practice);
		} else if (item.mImage == 1) {
			// TrainningSwing
			btNote.setBackgroundResource(R.drawable.trainning);
		} else if (item.mImage == 3) {
			// Swing (hole number)
			btNote.setBackgroundResource(resId[item.mHoleNo - 1]);
		} else {
			// Any other mImage value clears the background image.
			btNote.setBackgroundResource(0);
		}
		btNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ダイアログ呼び出し
				Bundle args = new Bundle();
				String[] strAry = item.mDate.split("/");
				int year = Integer.valueOf(strAry[0]);
				int month = Integer.valueOf(strAry[1]);
				int day = Integer.valueOf(strAry[2]);

				FileControl fc = new FileControl();
				String fileNameStr = month + "-" + day + ".dat";
				SmartShotValue ss = fc.getAllSmartShotValue(year, month, day,
						fileNameStr);

				int dataPos = getDataPos(item.mStr, ss.hitString);

				args.putInt(SelectDataListActivity.FIELD_SELECTED_ITEM, dataPos);
				// The selected index goes into the Bundle, and the dialog id depends on the swing
				// type; items with other mImage values open no dialog.
				if (item.mImage == 3) {
					activity.showDialog(SelectDataListActivity.PLAY_NOTE_DIALOG, args);
				} else if (item.mImage == 1 || item.mImage == 2) {
					activity.showDialog(SelectDataListActivity.TRAINING_NOTE_DIALOG, args);
				}

			}
		});

		return convertView;
	}

	/**
	 * Searches from the end of the list, so when several hit lines share the file name the last
	 * one wins. If nothing matches, the result is 0. The clamp below changes the result only for
	 * an empty list, which returns -1.
	 */
	private int getDataPos(String fileName, List hitList) {
		int datPos = 0;
		for (int i = (hitList.size() - 1); i >= 0; i--) {
			// Each hit line is comma-separated, and the column at SAVED_FILE_NAME is compared with
			// the item's name.
			if (fileName.equals(((String) hitList.get(i)).split(",")[SmartShotValue.SAVED_FILE_NAME])) {
				datPos = i;
				break;
			}
		}
		if (datPos >= hitList.size()) {
			datPos = hitList.size() - 1;
		}

		Log.d(TAG, " data position ----" + hitList.size());

		return datPos;
	}
}
