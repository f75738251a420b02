/*
 * Shows one month as a grid of 42 day boxes, colours the days that have data files and opens a
 * day's data list when a marked box is tapped. onCreate chooses the month from the static
 * selectedYear and selectedMonth, or from today, and passes it to initView. initView fills the
 * labels, the boxes and the newest-data button, and initEvent then attaches the listeners.
 * initEvent must run after initView, because it reads mCalendarItems and mNewDataBtn. The prev and
 * next buttons step through months by reading mCalendar and calling initView again.
 */
package jp.elvera.smartshot;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jp.elvera.smartshot.model.FileControl;

/**
 * データカレンダー画面
 */
public class DataCalendarActivity extends Activity {
	/**
	 * Holds the month on screen; initView sets it to day 1 of that month, and the prev and next
	 * handlers read the year and month back from it.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Keyed by box view id so that a click's v.getId() finds its item directly; each initView call
	 * replaces the whole map.
	 */
	private HashMap<Integer, CalendarItem> mCalendarItems;
	/**
	 * Date of the newest data from FileControl, or null when there is none.
	 */
	private Calendar mNewCalendar;
	private Button mNewDataBtn;

	static final String TAG = DataCalendarActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 画面作成前に実行する処理
		setTheme(R.style.SmartShotTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

		// 選択された年と月
		if (selectedYear == 0 && selectedMonth == 0) {
			mCalendar.setTime(new Date());
			// Calendar.MONTH is zero-based, so 1 is added to give the 1 to 12 month that initView
			// expects.
			initView(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1);
		} else {
			initView(selectedYear, selectedMonth);
		}

		// イベント登録
		initEvent();

		// 前画面の選択をクリア
		MainActivity.mListSelectedItem = "";
	}

	// 画面が終了するときに呼ばれる処理
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@SuppressLint("UseSparseArrays")
	private void initCalendar() {
		// Positions 1 to 42 cover six weeks of seven days, and position 1 is the top-left box.
		// Fresh items mean that the flg and date values of the previous month do not carry over.
		mCalendarItems =new HashMap<Integer, CalendarItem>();
		mCalendarItems.put(R.id.calendar_daybox_1, new CalendarItem(1, R.id.calendar_daybox_1));
		mCalendarItems.put(R.id.calendar_daybox_2, new CalendarItem(2, R.id.calendar_daybox_2));
		mCalendarItems.put(R.id.calendar_daybox_3, new CalendarItem(3, R.id.calendar_daybox_3));
		mCalendarItems.put(R.id.calendar_daybox_4, new CalendarItem(4, R.id.calendar_daybox_4));
		mCalendarItems.put(R.id.calendar_daybox_5, new CalendarItem(5, R.id.calendar_daybox_5));
		mCalendarItems.put(R.id.calendar_daybox_6, new CalendarItem(6, R.id.calendar_daybox_6));
		mCalendarItems.put(R.id.calendar_daybox_7, new CalendarItem(7, R.id.calendar_daybox_7));
		mCalendarItems.put(R.id.calendar_daybox_8, new CalendarItem(8, R.id.calendar_daybox_8));
		mCalendarItems.put(R.id.calendar_daybox_9, new CalendarItem(9, R.id.calendar_daybox_9));
		mCalendarItems.put(R.id.calendar_daybox_10, new CalendarItem(10, R.id.calendar_daybox_10));
		mCalendarItems.put(R.id.calendar_daybox_11, new CalendarItem(11, R.id.calendar_daybox_11));
		mCalendarItems.put(R.id.calendar_daybox_12, new CalendarItem(12, R.id.calendar_daybox_12));
		mCalendarItems.put(R.id.calendar_daybox_13, new CalendarItem(13, R.id.calendar_daybox_13));
		mCalendarItems.put(R.id.calendar_daybox_14, new CalendarItem(14, R.id.calendar_daybox_14));
		mCalendarItems.put(R.id.calendar_daybox_15, new CalendarItem(15, R.id.calendar_daybox_15));
		mCalendarItems.put(R.id.calendar_daybox_16, new CalendarItem(16, R.id.calendar_daybox_16));
		mCalendarItems.put(R.id.calendar_daybox_17, new CalendarItem(17, R.id.calendar_daybox_17));
		mCalendarItems.put(R.id.calendar_daybox_18, new CalendarItem(18, R.id.calendar_daybox_18));
		mCalendarItems.put(R.id.calendar_daybox_19, new CalendarItem(19, R.id.calendar_daybox_19));
		mCalendarItems.put(R.id.calendar_daybox_20, new CalendarItem(20, R.id.calendar_daybox_20));
		mCalendarItems.put(R.id.calendar_daybox_21, new CalendarItem(21, R.id.calendar_daybox_21));
		mCalendarItems.put(R.id.calendar_daybox_22, new CalendarItem(22, R.id.calendar_daybox_22));
		mCalendarItems.put(R.id.calendar_daybox_23, new CalendarItem(23, R.id.calendar_daybox_23));
		mCalendarItems.put(R.id.calendar_daybox_24, new CalendarItem(24, R.id.calendar_daybox_24));
		mCalendarItems.put(R.id.calendar_daybox_25, new CalendarItem(25, R.id.calendar_daybox_25));
		mCalendarItems.put(R.id.calendar_daybox_26, new CalendarItem(26, R.id.calendar_daybox_26));
		mCalendarItems.put(R.id.calendar_daybox_27, new CalendarItem(27, R.id.calendar_daybox_27));
		mCalendarItems.put(R.id.calendar_daybox_28, new CalendarItem(28, R.id.calendar_daybox_28));
		mCalendarItems.put(R.id.calendar_daybox_29, new CalendarItem(29, R.id.calendar_daybox_29));
		mCalendarItems.put(R.id.calendar_daybox_30, new CalendarItem(30, R.id.calendar_daybox_30));
		mCalendarItems.put(R.id.calendar_daybox_31, new CalendarItem(31, R.id.calendar_daybox_31));
		mCalendarItems.put(R.id.calendar_daybox_32, new CalendarItem(32, R.id.calendar_daybox_32));
		mCalendarItems.put(R.id.calendar_daybox_33, new CalendarItem(33, R.id.calendar_daybox_33));
		mCalendarItems.put(R.id.calendar_daybox_34, new CalendarItem(34, R.id.calendar_daybox_34));
		mCalendarItems.put(R.id.calendar_daybox_35, new CalendarItem(35, R.id.calendar_daybox_35));
		mCalendarItems.put(R.id.calendar_daybox_36, new CalendarItem(36, R.id.calendar_daybox_36));
		mCalendarItems.put(R.id.calendar_daybox_37, new CalendarItem(37, R.id.calendar_daybox_37));
		mCalendarItems.put(R.id.calendar_daybox_38, new CalendarItem(38, R.id.calendar_daybox_38));
		mCalendarItems.put(R.id.calendar_daybox_39, new CalendarItem(39, R.id.calendar_daybox_39));
		mCalendarItems.put(R.id.calendar_daybox_40, new CalendarItem(40, R.id.calendar_daybox_40));
		mCalendarItems.put(R.id.calendar_daybox_41, new CalendarItem(41, R.id.calendar_daybox_41));
		mCalendarItems.put(R.id.calendar_daybox_42, new CalendarItem(42, R.id.calendar_daybox_42));
	}


	private void initView(int year, int month) {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		TextView label;
		// 年
		label = (TextView) findViewById(R.id.calendar_lbl_year);
		label.setText(Integer.toString(year) + getString(R.string.calendar_txt_year));
		// 月
		label = (TextView) findViewById(R.id.calendar_lbl_month);
		label.setText(Integer.toString(month) + getString(R.string.calendar_txt_month));
		// カレンダー初期化
		initCalendar();
		// ファイルリストの取得
		FileControl fc = new FileControl();
		// Keyed by day of month; only whether a key is present is checked below.
		HashMap<Integer,String> days = fc.getMonthFileList(year, month);

		// ファイルの表示
		mCalendar.set(year, month-1, 1);
		// Setting day 1 just before this makes DAY_OF_WEEK give the weekday of the first of the
		// month.
		int mdays = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 月の末日
		int firstPosition = mCalendar.get(Calendar.DAY_OF_WEEK) ; // 月の初日の曜日（ 日:1, 月:2, 火:3, ....）

		for( Iterator<Integer> keyset=mCalendarItems.keySet().iterator(); keyset.hasNext(); ) {
		   Integer keyvalue=keyset.next();
		   CalendarItem calendarItem=mCalendarItems.get(keyvalue);
		   TextView dayLabel = (TextView) findViewById(calendarItem.labelId);

		   // For a 30-day month that starts on Wednesday, firstPosition is 4. Box 4 gets day 1,
		   // boxes 1 to 3 get 0 or less and are hidden, box 33 gets day 30, and box 34 gets 31,
		   // which is hidden.
		   int day = calendarItem.position - firstPosition + 1;
		   if(day > 0 && day <= mdays) {
			   calendarItem.setDate(year, month, day);
			   dayLabel.setText(Integer.toString(day));
			   // calendarItem.day was just set by setDate, so the lookup uses the day this box now
			   // shows.
			   if(days.get(calendarItem.day)!=null) {
				   calendarItem.flg = true;
				   dayLabel.setBackgroundColor(getResources().getColor(R.color.calendar_on_data));
				   // 比較中のデータは色を変えて表示
				   if(MainActivity.mCompFileName != null) {
					   // The compare name is matched against "year_month_day_" without zero
					   // padding, for example "2014_3_5_", with "_" put after the name too (the default
					   // ends with its day), so day 1 does not match day 15.
					   if( (MainActivity.mCompFileName + "_").indexOf(year + "_" + month + "_" + calendarItem.day + "_") != -1) {
						   dayLabel.setBackgroundColor(getResources().getColor(R.color.calendar_on_compare));
					   }
				   }
			   } else {
				   calendarItem.flg = false;
				   dayLabel.setBackgroundColor(getResources().getColor(R.color.calendar_no_data));
			   }
			   // The box is set visible again here because an earlier month may have hidden it.
			   dayLabel.setVisibility(View.VISIBLE);
		   } else {
			   // Clearing flg makes a tap on a blank box do nothing in onCalendarBox; INVISIBLE
			   // rather than GONE keeps the grid layout in place.
			   calendarItem.flg = false;
			   dayLabel.setVisibility(View.INVISIBLE);
		   }
		}

		// 最新データの表示
		mNewCalendar = fc.getNewDataCalendar();
		mNewDataBtn = (Button) findViewById(R.id.newdata_btn);
		if(mNewCalendar == null) {
			mNewDataBtn.setVisibility(View.INVISIBLE);
		} else {
			// The text reads as the label followed by "(year/month/day)" without zero padding; the
			// month gets 1 added because Calendar.MONTH is zero-based.
			String newdate = getString(R.string.calendar_new_text) + "("
					 + mNewCalendar.get(Calendar.YEAR) + "/" + (mNewCalendar.get(Calendar.MONTH)+1) + "/" + mNewCalendar.get(Calendar.DATE)
					 + ")";
			mNewDataBtn.setText(newdate);
		}

	}

	/**
	 * 各イベント登録
	 */
	private void initEvent() {
		// 最新データ
		mNewDataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mNewCalendar is read at click time, so the date comes from the latest initView
				// call.
				showDataList( mNewCalendar.get(Calendar.YEAR), mNewCalendar.get(Calendar.MONTH)+1, mNewCalendar.get(Calendar.DATE));
			}
		});

		// カレンダーBOX
		for (Iterator<Integer> iter = mCalendarItems.keySet().iterator(); iter.hasNext();) {
			Integer keyValue=iter.next();
			CalendarItem calendarItem=mCalendarItems.get(keyValue);
			TextView dayLabel = (TextView) findViewById(calendarItem.labelId);
			dayLabel.setOnClickListener(new View.OnClickListener() {

			   @Override
			   public void onClick(View v) {
				   // v.getId() is the box's view id, which is also the key in mCalendarItems.
				   onCalendarBox(v.getId(), v.getContext());
				}
			});
		}

		// 前ボタン
		Button button = (Button) findViewById(R.id.calendar_btn_prev);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back from the shown month and wraps January to December of the previous
				// year, so 2014/1 becomes 2013/12.
				int y = mCalendar.get(Calendar.YEAR);
				int m = mCalendar.get(Calendar.MONTH)+1;
				if(m == 1) {
					y--;
					m = 12;
				} else {
					m--;
				}
				initView(y, m);
			}
		});

		// 次ボタン
		button = (Button) findViewById(R.id.calendar_btn_next);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps forward and wraps December to January of the next year, so 2013/12 becomes
				// 2014/1.
				int y = mCalendar.get(Calendar.YEAR);
				int m = mCalendar.get(Calendar.MONTH)+1;
				if(m == 12) {
					y++;
					m = 1;
				} else {
					m++;
				}
				initView(y, m);
			}
		});

	}


	private void onCalendarBox(int boxID, Context context) {
		 // Every box id has an item, because initCalendar fills the map with all 42 boxes.
		 CalendarItem calendarItem=mCalendarItems.get(boxID);
		 // Only boxes marked as having data respond. Storing the year and month in the statics
		 // makes the next onCreate of this screen open on that month.
		 if(calendarItem.flg) {
			 selectedYear = calendarItem.year;
			 selectedMonth = calendarItem.month;
			 showDataList(calendarItem.year, calendarItem.month, calendarItem.day);
		 }
	}

	// SelectDataList画面起動
	private void showDataList(int y, int m, int d) {
		 // MONTH is passed as 1 to 12, not zero-based. finish() closes the calendar, so coming
		 // back to it goes through onCreate again.
		 Intent intent = new Intent(this, SelectDataListActivity.class);
		 intent.putExtra("YEAR", y);
		 intent.putExtra("MONTH", m);
		 intent.putExtra("DAY", d);
		 startActivity(intent);
		 finish();
	}

	// 選択された年月データ
	static int selectedYear;
	static int selectedMonth;

	// カレンダー処理用データ
	private static class CalendarItem {
        int position;
		int labelId;
		/**
		 * True only for boxes inside the shown month whose day has files; onCalendarBox checks it.
		 */
		boolean flg;
		int year;
		int month;
		int day;

        public CalendarItem(int position_, int labelId_) {
           position = position_;
           labelId = labelId_;
        }
        public void setDate(int year_, int month_, int day_) {
            year = year_;
            month = month_;
            day = day_;
         }


	}

}
