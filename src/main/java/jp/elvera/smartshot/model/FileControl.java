/*
 * Stores swing data as files in a year/month/day directory tree and reads it back for display and
 * comparison. Each day also has an index file, named month-day.dat in the year directory, holding
 * one comma-separated line per saved swing file. Swing files are JSON that getFileData turns into
 * a SmartShotValue, and the index lines are read by getAllSmartShotValue and matched by name in
 * getHitStateList and getHoleNoList. deleteFile keeps the tree and the index in step, and
 * getCompareValue fills static fields of MainActivity from a comparison file.
 */
package jp.elvera.smartshot.model;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.elvera.smartshot.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileControl {
	static final String TAG = FileControl.class.getSimpleName();

    /**
     * Width of the centred moving average in getCompGraphData: 5 means each smoothed sample
     * averages itself and two neighbours on each side.
     */
    private final static int averageWidth = 5;
    /**
     * Set by cleateFile to the hh-mm-ss name it just wrote, so the caller can read it afterwards.
     */
    public String savedFileName = "";
			
	//----データファイル生成＆書き込み ----
	public void createFiletoSD(String[] strSD){
		// The time is taken in the Asia/Tokyo zone, so the directory and file name follow that
		// clock, not the device zone; Time months are zero-based, hence the +1.
		Time mTm = new Time("Asia/Tokyo");
		mTm.setToNow();
		String fName = "";
		String filePath = Environment.getExternalStorageDirectory() + "/ssData/" 
				+ mTm.year + "/" + (mTm.month + 1) + "/" + mTm.monthDay + "/";
		
		File sdDir = new File(filePath);
		if( sdDir.exists() == false ){
			sdDir.mkdirs();		
		}
		
		// hh-mm-ss
		fName = filePath + "/" + String.format("%02d", mTm.hour) + "-"
						  			+ String.format("%02d", mTm.minute) + "-"
										+ String.format("%02d", mTm.second);

		BufferedWriter writer = null;
		try {
			// Append mode: two calls within the same second add to one file, and each element of
			// strSD becomes its own line.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fName, true), "UTF-8"));
			for( int i = 0; i < strSD.length; ++i){	
				writer.write(strSD[i]);
	            writer.newLine();
			}
			writer.flush();
		} catch (Exception e1) {
			// Failures are only logged, so the caller gets no sign that nothing was written.
			Log.i("CommonFile.writeFile e1", e1.getMessage());
		} finally{
			if(writer != null){
				try {
					writer.close();
				} catch (Exception e2) {
					Log.i("CommonFile.writeFile e2", e2.getMessage());
				}
			}
		}		
	}
	
	//----コンペアデーターを保存するファイル（スマートショットデバイス内）----
	public void cleateFile(String strData, Time time){
		String filePath = "";
    	// Uses the caller's time rather than the clock, so the path and name match whatever moment
    	// the caller records elsewhere.
    	filePath = MainActivity.mAppDataDir + "/"    			
    			+ time.year + "/" + (time.month + 1) + "/" + time.monthDay + "/";
    	Log.d(TAG, "FilePath:" + filePath);
    	
		File sdDir = new File(filePath);
		if( sdDir.exists() == false ){
			sdDir.mkdirs();		
		}
		
        // getBytes uses the platform default charset.
        byte[] tmp = strData.getBytes();
		// hh-mm-ss
		savedFileName = String.format("%02d", time.hour) + "-"
		  			+ String.format("%02d", time.minute) + "-"
					+ String.format("%02d", time.second);
		Log.d("savedFileName", savedFileName);
    	
    	FileOutputStream out = null;
    	
    	try {
        	// Not in append mode, so a second save with the same hh-mm-ss overwrites the earlier
        	// file.
        	out = new FileOutputStream(filePath + "/" + savedFileName);
        	out.write(tmp);
    	}catch(Exception e){
    		Log.d("Exception", e.getMessage());    		
    	}finally {
    		if(out != null){
    			try{
    				out.close();
    			} catch (Exception e2) {}
    		}
    	}
    }
    
	
	/**
	 * month and day are the one-based numbers used in directory names. A null fName removes the
	 * whole day directory and that day's index file.
	 */
	public void deleteFile(int year, int month, int day, String fName){
		File objF;
		File[] file;
		
		String lFilePath = MainActivity.mAppDataDir + "/" + 
				Integer.toString(year) + "/" + 
				Integer.toString(month) + "/" +
				Integer.toString(day) + "/";	
		
        if ( fName != null) {
        	objF = new File(lFilePath + "/" + fName);
        } else {
        	objF = new File(lFilePath);
        }

        // A single swing file also loses its index line, so the index never names a file that is
        // gone.
        if( objF.isFile() ){
        	objF.delete();
        	deleteLineFrmIndex(year, month, day, fName);
       	}
        	
        // Only the direct entries are deleted, since File.delete removes a directory only once it
        // is empty.
        if (objF.isDirectory()){
        	file = objF.listFiles();
        	for (int i = 0; i < file.length; i++){
        		file[i].delete();
        	}
        	
        	objF.delete();
        	
        }
        
        //---1日のファイルがすべて削除されたら、その日のディレクトリも削除
        if(fName != null){
	        // After the last file of the day goes, the call with null removes the day directory
	        // and the index file; that call cannot recurse again because fName is null there.
	        List<String> list = getDirFileList(year, month, day);
	        if(list.size() == 0){
	        	deleteFile(year, month, day, null);
	        }
        }
        
        //---各日の指標を削除し、月まるごと削除の場合、インデックスファイルも削除
        if(fName == null){
        	// For month 3, day 7 this is the year directory plus 3-7.dat.
        	File f = new File(MainActivity.mAppDataDir + "/" + 
					Integer.toString(year) + "/" + 
					Integer.toString(month) + "-" + 
					Integer.toString(day) + ".dat");
           	f.delete();       	
        }
	}
	
	
	/**
	 * Reads the day's index, blanks every line whose saved-file-name field equals fName, then
	 * rewrites the index without the blank lines.
	 */
	private void deleteLineFrmIndex(int year, int month, int day, String fName){
		String fileNameStr = "";
		fileNameStr = month + "-" + day + ".dat";
		SmartShotValue res = getAllSmartShotValue(year, month, day, fileNameStr);
		// A day without an index file has no line to remove.
		if (res == null) return;
		
        for(int i = 0; i<res.hitString.size(); i++){
				
			String[] strAry = res.hitString.get(i).split(",");

			if(strAry[SmartShotValue.SAVED_FILE_NAME].equals(fName)){
				res.hitString.set(i, "");
			}
			
        	Log.d(TAG, fileNameStr + " ; " + res.hitString.get(i));
		}	

        String saveFileName = MainActivity.mAppDataDir + "/" + 
				Integer.toString(year) + "/" + fileNameStr;
        File indexfFile = new File(saveFileName);
        // The old index must be deleted first: saveFile opens in append mode, so otherwise the old
        // lines would stay and the kept ones would appear twice.
        indexfFile.delete();       
        
        saveFile(res, saveFileName);		
		
	}
	
	
	/**
	 * Appends every line of res.hitString to fName, skipping entries that deleteLineFrmIndex
	 * replaced with the empty string literal.
	 */
	public void saveFile(SmartShotValue res, String fName){
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fName, true), "UTF-8"));
			
			for(int i=0; i<res.hitString.size(); i++){	
				if(res.hitString.get(i) != ""){
					writer.write(res.hitString.get(i));
					writer.newLine();
				}
			}
			writer.flush();
		} catch (Exception e1) {
			Log.d("writeFile e1", e1.getMessage());
			
		} finally{
			if(writer != null){
				try {
					writer.close();
				} catch (Exception e2) {
					Log.d("writeFile e2", e2.getMessage());
				}
			}
		}
	}
	
    /**
     * Without a day, names come from File.list in no guaranteed order; a missing directory gives
     * an empty list.
     */
    public List<String> getDirFileList(int year, int month, int day){
    	String filePath;
    	boolean fileFlg = false;
    	
    	
    	filePath = MainActivity.mAppDataDir;
		if(year != 0){
			filePath += "/" + year;
		}
		if(month != 0){
			filePath += "/" + month;
		}
		if(day != 0){
			filePath += "/" + day;
			fileFlg = true;
		}
				
        File file = new File(filePath);
        
        List<String> filelist = new ArrayList<String>();        
    	
        if(fileFlg){
	        // With a day given, names come back newest first, the reverse of the order the swings
	        // were written (and their index lines). Zero year, month or day components are left
	        // out of the path.
	        File[] list = file.listFiles();
	        if(list != null){
	        	Arrays.sort(list, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
	        	for (int i = 0; i < list.length; i++) {
		            // Walks the ascending sort backwards: for three files the indices are 2, 1, 0.
		            File obj = list[list.length - 1 - i];
		            filelist.add(obj.getName());
	        	}
			}
        }
        else{
	        String[] list = file.list();
	        for (int i = 0; list != null && i < list.length; i++) {
	            String obj = list[i];
	            filelist.add(obj);
	        }
        	
        }
        
        return filelist;
    }
    
    
    /**
     * Maps each entry name of the month directory to its integer value, e.g. day directory 7
     * becomes key 7. A name that is not a number throws NumberFormatException.
     */
    public HashMap<Integer,String> getMonthFileList(int year, int month){
    	String filePath;
    	HashMap<Integer,String> res = new HashMap<Integer,String>();
    	
		filePath = MainActivity.mAppDataDir;
        
		if(year != 0){
			filePath += "/" + year;
		}
		if(month != 0){
			filePath += "/" + month;
		}
        
        File file = new File(filePath);

        File[] list = file.listFiles();
        if(list != null){
	    	for (int i = 0; i < list.length; i++) {
	            File obj = list[i];
	            res.put(Integer.valueOf(obj.getName()), obj.getName());
	    	}
        }

    	return res;
    }
    
	public Calendar getNewDataCalendar(){
		int year = 0;
		int month = 0;
		int day = 0;
		Calendar cal = Calendar.getInstance();

		cal.setTime(new Date());
		String filePath = MainActivity.mAppDataDir;
        File file;
        File[] list;
		
		// Years are searched from the current one down to 2010. In each year the months are
		// searched from the highest down, and the scan stops at the first month with a day.
		for(year = cal.get(Calendar.YEAR); year >= 2010; year--){
	        file = new File(filePath + "/" + year);
	        list = file.listFiles();
	        
	        if(list != null){
				for(month = 12; month > 0; month--){
					file = new File(filePath + "/" + year + "/" + month);
					list = file.listFiles();
					if(list != null){
				    	for (int i = 0; i < list.length; i++) {
				            File obj = list[i];
				            // Day directory names are parsed as integers and the largest is kept.
				            if(day < Integer.valueOf(obj.getName())){
				            	day = Integer.valueOf(obj.getName());
				            }
				    	}
						// The break leaves month at the month where the day was found, which the
						// final set call relies on.
						if (day != 0) break;
					}
				}
	        }
	        
			if( day != 0){
				break;
			}
		}

		// Null means no day directory exists in any year checked.
		if(day == 0){
			cal = null;
		}
		else{
	    	// Calendar months are zero-based, hence month - 1; the time of day stays as the
	    	// current time.
	    	cal.set(year, month - 1, day);
		}
			
		return cal;
	}


	//------------------------------------------------------
	// データによるの指標を取得
	//------------------------------------------------------
	public SmartShotValue getSmartShotValue(int year, int month, int day, String fName){				
		
		SmartShotValue res = new SmartShotValue();
		String filePath = MainActivity.mAppDataDir;
		// If any part is zero or fName is null, the path stays the data directory itself; reading
		// it fails inside getFileData, and an empty SmartShotValue comes back.
		if((year != 0) && (month != 0) && (day!=0) && (fName != null)){
			filePath += "/" + year +"/" + month + "/" + day + "/" + fName;	
		}			
		
		Log.d(TAG, "-----get download filename:  " + filePath);
    	res = getFileData(filePath);
    	Log.d(TAG, "-----get download data:  " + res.hitFlag + "," + res.stTime[1]);
		
		return res;
	}

	//------------------------------------------------------
	// コンペアーファイルから始動時まで処理
	//------------------------------------------------------
	public SmartShotValue getCompareValue(){
		SmartShotValue res = null;
		String compStr = "SmartShot-";
		String compFName = null;
		String prePath = MainActivity.mAppDir + "/files";
		int[] mPosBuf = new int[5];
		
		
    	File tmpF = new File(prePath);
    	if(tmpF.exists() == false){
			Log.d(TAG, "-----ssValue: no compare file exist---" + prePath);
    		return res;	        		
    	}
    	
		File[] dir = tmpF.listFiles();
		if(dir.length > 0){

			for(int i = 0; i < dir.length; i++){
				File file = dir[i];
				
				//--ファイル名を読む（SmartShot、デフォルト値）バイナリーファイル用
				compFName = file.getName();
				if(compFName.indexOf(compStr) != -1){
					MainActivity.mCompareFlag = true;
					MainActivity.mCompFileName = compFName;
					break;
				}
			}
			
			//---ファイルがない場合初期値
			if(MainActivity.mCompFileName == null){
				MainActivity.mCompFileName = MainActivity.mCompDefault;
				compFName = MainActivity.mCompFileName;
			}
			if(MainActivity.mCompareFlag == false){
				File f = new File(MainActivity.mAppDir + "/files/" + compFName);
				if(f.exists() == false){
					Log.d(TAG, "-----file is no exist---" + compFName);
		    		return res;
				}
			}
			
			Log.d(TAG, "-----getCompareValue file name ---" + compFName);
	    	res = getFileData(prePath + "/" + compFName);
	    	
			List<SmartShotValue.SmartShotPoint> values = res.getValues();
			// getSwingAcc fills the static arrays cx, cy, cz and tc from the comparison points.
			MainActivity.mPeakPositionComp = SmartShotValue.getSwingAcc(values, MainActivity.cx, MainActivity.cy, MainActivity.cz, MainActivity.tc,  true, SmartShotValue.HIT);
			
			Log.d(TAG, "-----comp data 2---" + MainActivity.cx[10] + " ; " + MainActivity.cy[10]);
			
			//---コンペアーの始動点（立った）を求める	
			SmartShotValue.getSwingState(values, mPosBuf);		
			// Index 3 of the buffer filled by getSwingState is taken as the comparison face-turn
			// position.
			MainActivity.mFaceTnPositionComp = mPosBuf[3];
	    	
		}
		else{
			Log.d(TAG, "-----file is ---" + MainActivity.mCompFileName);
			return res;
		}
		
		return res;
	}
	    
    
    /**
     * Reads the whole file, using available() as its size, and parses the keys hitFlag, stFlag,
     * stTime and SmartShotPoint (x, y, z, state). On an I/O or JSON error the trace is printed and
     * the partly filled value is returned.
     */
    public SmartShotValue getFileData(String fName){
    	SmartShotValue res = new SmartShotValue();
    	
        try {
    		InputStream inputStream = new FileInputStream(fName);
    		byte[] bytedat = new byte[inputStream.available()];
    		inputStream.read(bytedat);
    		inputStream.close();
    		
    		// The bytes are decoded with the platform default charset.
    		String strObj = new String(bytedat);
    		JSONObject strJSON = new JSONObject(strObj);

    		// フラッグ読み出し(命中+蓄積データ)
    		res.hitFlag = strJSON.getInt("hitFlag");

    		// ステートフラグ読み出し
    		JSONArray stTime = strJSON.getJSONArray("stFlag");
    		// The JSON arrays are copied index by index, so they must be no longer than res.stFlag
    		// and res.stTime.
    		for( int i=0; i<stTime.length(); ++i){
    			res.stFlag[i] = stTime.getInt(i);
    		}

    		// インパクトタイム読み出し(命中+蓄積データ)
    		stTime = strJSON.getJSONArray("stTime");
    		for( int i=0; i<stTime.length(); ++i){
    			res.stTime[i] = stTime.getInt(i);
    		}
    		
    		// 蓄積データ読み出し
    		JSONArray jArray = strJSON.getJSONArray("SmartShotPoint");
    		for( int i=0; i<jArray.length(); ++i ){
    			JSONObject jObj = jArray.getJSONObject(i);
    			SmartShotValue.SmartShotPoint sp = 
    					new SmartShotValue.SmartShotPoint(
    							jObj.getInt("x"),
    							jObj.getInt("y"),
    							jObj.getInt("z"),
    							jObj.getInt("state"));
    			res.values.add(sp);
    		}
    	
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    	
    	return res;
    }


    
    //-----インデックスファイルからデータに移す
    public SmartShotValue getAllSmartShotValue(int year, int month, int day, String fName){
		SmartShotValue res = new SmartShotValue();
		String filePath;
		filePath = MainActivity.mAppDataDir;
		if((year != 0) && (fName != null)){
			filePath += "/" + year + "/" + fName;	
		}			
		
		
        File file = new File(filePath);
        int lineNo = 0;
        if(file.exists() == false){
			Log.d(TAG, "-----file is no dir exist---" + filePath);
    		res = null;
        }
        else{
	        
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
				
				String sLine;
				for(;;){
					
					sLine = reader.readLine();
					if(sLine == null){
						break;
					} else {
						res.hitString.add(sLine);
						lineNo += 1;
					}
				}
			} catch (Exception e1) {
				Log.i("CommonFile.readFile e1", e1.getMessage());
				
			} finally{		
				if(reader != null){
					try {
						reader.close();
					} catch (Exception e2) {
						Log.i("CommonFile.readFile e2", e2.getMessage());
					}
				}
			}
			
        }
    	return res;
    }
       
    
    /**
     * Builds comparison graph data: gx, gy and gz get baseline-corrected, sign-flipped, scaled
     * acceleration, and tc gets the magnitude normalised so its peak is 1. The arrays must hold
     * values.size() entries, and values needs at least 10 points.
     */
    public void getCompGraphData(SmartShotValue mValue, 
    								float[] gx, float[] gy, float[] gz, float[] tc){
    	
    	//---おなじ処理ではあるが、変数はコンペアーデーター用
        double maxTAV = 0;  // 接線方向加速度最大値
        float x0g = 0, y0g=0, z0g=0;
	        
    	List<SmartShotValue.SmartShotPoint> values = mValue.getValues();
	    	
    	//振り始めから10見本の平均を求める
    	for(int i=0; i<10; ++i){
    		SmartShotValue.SmartShotPoint sp
    			= values.get(i);
    		// Dividing each of the first 10 samples by 10 before adding gives their mean, which
    		// serves as the resting baseline.
    		x0g += sp.xg( sp.x)/10;
    		y0g += sp.yg( sp.y)/10;
    		z0g += sp.zg( sp.z)/10;
    	}
    	
    	float vx, vy, vz;
    	for( int i=0; i<values.size(); ++i){
    		// (averageWidth - 1) / 2 is 2. With 100 points, indices 2 to 97 average j from i - 2
    		// to i + 2, and the first two and last two use the raw sample.
    		if( i >= (averageWidth - 1)/2 && i <= values.size() - (averageWidth - 1)/ 2 -1 ){
    			vx=vy=vz=0.0f;
    			for( int j=i - (averageWidth - 1)/2;
    					  j< i - (averageWidth - 1)/2 + averageWidth; ++j){
    				SmartShotValue.SmartShotPoint sp
    					= values.get(j);
    				vx += (sp.xg( sp.x) - x0g)/10.647/averageWidth;
    				vy += (sp.yg( sp.y) - y0g)/10.647/averageWidth;
    				vz += (sp.zg( sp.z) - z0g)/10.647/averageWidth;
    			}
				gx[i] = -vx;
				gy[i] = -vy;
				gz[i] = -vz;
	   		}
    		else{
    			SmartShotValue.SmartShotPoint sp
    				= values.get(i);
        		gx[i] = (float) (-( sp.xg( sp.x) - x0g )/10.647);
        		gy[i] = (float) (-( sp.yg( sp.y) - y0g )/10.647);
        		gz[i] = (float) (-( sp.zg( sp.z) - z0g )/10.647);
    		}
    		// 合成加速度　＝　総合加速度
    		tc[i] = (float) Math.sqrt( gx[i]*gx[i] + gy[i]*gy[i] + gz[i]*gz[i]);
    		
    		if( tc[i]>maxTAV ){	//合成加速度の最大値取得
    			maxTAV = tc[i];
    		}
    	}
    	
    	// 総合加速度を調整（０～１化）
    	for( int i=0; i<values.size(); ++i){
    		// If every magnitude is zero, maxTAV stays 0 and 0 / 0 makes each tc value NaN.
    		tc[i] = (float) (tc[i] / maxTAV);	
    	}
    }
 
    
    //--ヒット状態を記録するＬｉｓｔに格納
    public List<Integer> getHitStateList(List fList, int year, int month, int day){

    	String fileNameStr = "";
    	
    	List<Integer> hitList = new ArrayList<Integer>();
    	
    	fileNameStr = month + "-" + day + ".dat";
		SmartShotValue res = getAllSmartShotValue(year, month, day, fileNameStr);	
		
		if(res == null || res.hitString == null){
			hitList = null;
		}
		else{
			for(int j=0; j<fList.size(); j++){
				for(int i=res.hitString.size() -1; i>=0; i--){
					String[] strAry = res.hitString.get(i).split(",");

					if(fList.get(j).equals(strAry[SmartShotValue.SAVED_FILE_NAME])){
						hitList.add(Integer.parseInt(strAry[SmartShotValue.HIT_STATE]));
						break;
					}
				}
			}
		}
		
    	return hitList;
    }
    
    
    //----カップにつかんだ場合打数を付与
    public List<Integer> getHoleNoList(List fList, int year, int month, int day){

    	String fileNameStr ="";
    	
    	List<Integer> holeNoList = new ArrayList<Integer>();

		fileNameStr = month + "-" + day + ".dat";
		SmartShotValue res = getAllSmartShotValue(year, month, day, fileNameStr);                     		
		if(res == null || res.hitString == null){
			holeNoList = null;
		}
		else{
			for(int j=0; j<fList.size(); j++){
				for(int i=res.hitString.size() -1; i>=0; i--){
					String[] strAry = res.hitString.get(i).split(",");

					if(fList.get(j).equals(strAry[SmartShotValue.SAVED_FILE_NAME])){
						holeNoList.add(Integer.valueOf(strAry[SmartShotValue.PLAY_HOLE_NO]));
						break;
					}
				}
			}
		}
    	
    	return holeNoList;
    }
  
    

}
