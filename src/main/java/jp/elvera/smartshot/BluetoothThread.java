/*
 * Runs a background thread that finds a Bluetooth device by MAC address among the bonded devices,
 * or starts bonding with it. It then reads CRLF-terminated lines over an RFCOMM serial socket and
 * posts the results to a UI Handler as Message codes. run() loops while mRun is set: it enables
 * the adapter, looks up or bonds the device, and on BOND_BONDED calls getData(), which connects if
 * needed and handles one record per call. An IOException closes the socket, drops mBtDevice so the
 * next pass searches again, and posts SHOW_STATE_START. Messages are dropped while no Handler has
 * been set, and quit() stops the loop from another thread through the volatile mRun.
 */
package jp.elvera.smartshot;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.IBluetooth;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

import jp.elvera.smartshot.model.SmartShotValue;

public class BluetoothThread extends Thread {
	
	static final String TAG = BluetoothThread.class.getSimpleName();
	
	/**
	 * Milliseconds, used for every sleep in this class, including the pause between passes of
	 * run().
	 */
	static final long WAIT_INTERVAL = 1000;
	static final long WAIT_NEXT_CONNECT = 10000;
	
	/**
	 * The standard Serial Port Profile UUID, used to open the RFCOMM socket in getData().
	 */
	public static final UUID SMARTSHOT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	static final String TERMINATOR = "\r\n";
	/**
	 * getData() treats a line starting with this prefix as a data record and hands its raw bytes
	 * to SmartShotValue.
	 */
	static final String DATA_HEAD = "1445,";
	/**
	 * For a line like "BTV:372\r\n", getData() takes substring(4, 7), giving "372".
	 */
	static final String BATTERY_VOLTAGE = "BTV";
	static final String BATTERY_LOW = "SS+BTISLOW!\r\n";
	static final String ISOK = "SSNAVI+ISOK?\r\n";
	/**
	 * Written back after a battery or data line is accepted; NAK is written for any other line.
	 */
	static final String ACK = "\r\nACK\r\n";
	static final String NAK = "\r\nNAK\r\n";
	static final String OK = "\r\nOK\r\n";
	static final String NG = "\r\nNG\r\n";
	
	/**
	 * Capacity of the readLine() byte buffer; a line that does not end within this many bytes
	 * makes readLine() return null.
	 */
	public static final int MESSAGE_SIZE = 1445;
	
	/**
	 * Values placed in Message.what for the Handler set through setHandler().
	 */
	public static final int SHOW_ALERT = 1;
	public static final int SHOW_DATA = 2;
	public static final int SHOW_PAST_DATA = 3;
	public static final int SHOW_STATE_CONNECT = 4;
	public static final int SHOW_STATE_DISCONNECT = 5;
	public static final int SHOW_STATE_BTLO = 6;
	public static final int SHOW_STATE_YET_CONNECT = 7;
	public static final int SHOW_STATE_START = 8;
	public static final int SHOW_ALLPAST_DATA = 9;
	public static final int SHOW_BATTERY_LEVEL = 10;
	public static final int SHOW_PROGRESS = 11;
	public static final int HIDE_PROGRESS = 12;
	
	private Handler mSmartShotHandler;
	
	private BluetoothDevice mBtDevice = null;
	
	//初期値true
	private volatile boolean mRun = true;
	/**
	 * When true, run() sleeps an extra WAIT_INTERVAL at the start of each pass.
	 */
	private volatile boolean mWait = false;
	
	/**
	 * Created lazily in getData() and set back to null by close(), so the next getData() builds a
	 * fresh socket.
	 */
	private BluetoothSocket mSocket = null;
	private OutputStream mOut = null;
	private InputStream mIn = null;
	
	private String mMacAddress;
	
	//ペアリングされていない場合端末の未検出回数の上限
	private int YET_COUNT = 20;
	/**
	 * run() drops the device when unpair_count++ > 3, that is on the fifth consecutive BOND_NONE
	 * pass.
	 */
	private int UNPAIR_COUNT = 3;
	
	private BluetoothAdapter mBtAdapter;
	
	public BluetoothThread(String macAddress){
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Log.d(TAG, "macAddress = " + macAddress);
		mMacAddress = macAddress;
	}
	
	public void setHandler(Handler handler){
		mSmartShotHandler = handler;
	}
	
	/**
	 * close() first sleeps WAIT_INTERVAL on the calling thread; closing the socket can end a read
	 * blocked in run(), which then sees mRun false.
	 */
	public void quit() {
		
		mRun = false;
		close();
		mBtDevice = null;
	}
	
	/**
	 * Linear scan of the bonded devices, with an exact string comparison of the address; returns
	 * null when nothing matches.
	 */
	private BluetoothDevice searchPairingBlueTooth(String macAddress) {
		
		Set<BluetoothDevice> devices = mBtAdapter.getBondedDevices();
		
		if (devices.size() > 0) {
			for(BluetoothDevice d: devices){
				Log.d(TAG, "device = " + d.getName()+ " , " + d.getAddress() );
				if (macAddress.equals(d.getAddress())) {
					Log.d(TAG, "return device = " + d.getName()+ " , " + d.getAddress());
					return d;
				}
			}
		}
		
		Log.d(TAG, "return NULL");
		return null;		
		
	}
	
	/**
	 * Converts "0000" with the hidden static convertPinToBytes (invoke ignores its receiver for a
	 * static method) and applies it with the hidden setPin; any reflection failure leaves the
	 * result false.
	 */
	private boolean setPinCode (){

		boolean result = false;
		
		//pin 設定
		Method convertPinToBytes = null;
		
		try {
			
			convertPinToBytes = BluetoothDevice.class.getMethod("convertPinToBytes", String.class);
			byte[] pinCode = (byte[]) convertPinToBytes.invoke(BluetoothDevice.class, "0000");
			Method setPin = mBtDevice.getClass().getMethod("setPin", byte[].class);
			Boolean pinResult = (Boolean) setPin.invoke(mBtDevice, pinCode);
			
			if (pinResult) result = true;
			
		} catch (IllegalAccessException e) {
			Log.d(TAG, e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(TAG, e.toString());
		} catch (InvocationTargetException e) {
			Log.d(TAG, e.toString());
		} catch (NoSuchMethodException e) {
			Log.d(TAG, e.toString());
		}
		
		return result;
		
	}
	
	//以下ペアリング解除メソッド

    // 1.リフレクションを用いてServiceManagerクラスを取得
    // 2.リフレクションを用いて取得したServiceManagerからgetService()メソッドを取得
    // 3.getService()メソッドにクエリを飛ばして、Bluetoothサービス（bluetoothという文字列をプロパティにもっているサービス）を取得
    // 4.リフレクションを用いて、iBluetooth.StubクラスからasInterface()メソッドを取得
    // 5.asInterface()メソッドにIBinderを渡して、iBluetoothオブジェクトを生成
	private void unpairBlueTooth() {
        try {
            Class<?> serviceManagerClass             = Class.forName("android.os.ServiceManager"                        );
            Method   getService                      = serviceManagerClass.getDeclaredMethod("getService",  String.class);
            IBinder  retbinder                       = (IBinder) getService.invoke(null, "bluetooth"                    );
            Class<?> iBluetoothClass                 = Class.forName("android.bluetooth.IBluetooth"                     );
            // The first entry returned by getDeclaredClasses() is taken as the Stub class that
            // holds asInterface.
            Class<?> stubClass                       = iBluetoothClass.getDeclaredClasses()[0                           ];
            Method   asInterface                     = stubClass.getDeclaredMethod  ("asInterface", IBinder.class       );
            asInterface.setAccessible(true);
            IBluetooth               ibt             = (IBluetooth) asInterface.invoke(null, retbinder                  );
            // With no current device nothing is removed; every failure above is only logged.
            if (mBtDevice != null) {
                ibt.removeBond(mBtDevice.getAddress());
            }
        } catch (RemoteException e) {
        	Log.d(TAG, e.toString());
        } catch (IllegalAccessException e) {
        	Log.d(TAG, e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(TAG, e.toString());
		} catch (InvocationTargetException e) {
			Log.d(TAG, e.toString());
		} catch (NoSuchMethodException e) {
			Log.d(TAG, e.toString());
		} catch (ClassNotFoundException e) {
			Log.d(TAG, e.toString());
		}
        
	}
	
	private boolean pairingBlueTooth(String macAddress){
		
		Log.d(TAG, "pair start Address: " + macAddress);
		
		// mBtDevice is set even when createBond fails, so the same pass in run() goes on to check
		// this device's bond state.
		mBtDevice = mBtAdapter.getRemoteDevice(macAddress);
		
		Boolean returnValue = false;
		Method m = null;
		
		try {
 			// createBond is called by reflection; a true result means bonding has begun, not that
 			// it has finished.
 			m = mBtDevice.getClass().getMethod("createBond");
 			Boolean result = (Boolean) m.invoke(mBtDevice);
 			returnValue = result.booleanValue();
 			
		} catch (IllegalAccessException e) {
			Log.d(TAG, e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(TAG, e.toString());
		} catch (InvocationTargetException e) {
			Log.d(TAG, e.toString());
		} catch (NoSuchMethodException e) {
			Log.d(TAG, e.toString());
		}
		return returnValue;
	}
	
	public void setWait(boolean wait) {
		mWait = wait;
	}
	
	/**
	 * Bytes past the line's end stay zero in byteBuff.
	 */
	private class ReadData{
		public String strBuff = new String();
		public byte[] byteBuff = new byte[MESSAGE_SIZE];//全部で1445バイト
	}
	
	/**
	 * Reads one byte at a time until CR (13) followed by LF (10), keeping both in each buffer. For
	 * example, a 1445-byte record whose LF is the last byte fits exactly. Returns null only when a
	 * 1446th byte arrives. At end of stream it returns whatever was read, possibly an empty line.
	 */
	private ReadData readLine() throws IOException {
		
		ReadData buff = new ReadData();
		int r = -1;
		int before_r = 0;
		int i = 0;
		
		while((r = mIn.read()) != -1) {
			
			// Each byte becomes a char from 0 to 255, with no UTF-8 decoding.
			buff.strBuff += (char)r;
			if(i == MESSAGE_SIZE){
				Log.d(TAG,"-------buffer over----" + i + " , "+ r);
				return null;
			}
			buff.byteBuff[i++] = (byte)r;
			if(before_r == 13 && r == 10) break;
			before_r = r;
		}
		
		return buff;
		
	}
	
	private void readBytes(byte[] buff) throws IOException {
		
		// A single read() call, which may fill only part of buff; the byte count is not passed
		// back.
		mIn.read(buff);
		
	}
	
	private void write(String data) throws IOException {
		
		// All the protocol constants are ASCII, so each character is written as one byte.
		byte[] buff = data.getBytes("UTF-8");
		mOut.write(buff);
		
	}
	
	private void close() {
		try {
			
			// If this sleep is interrupted, nothing is closed and mSocket keeps its value.
			sleep(WAIT_INTERVAL);
			
			if (mOut != null) mOut.close();
			if (mIn != null) mIn.close();
			if (mSocket != null){
				mSocket.close();
				mSocket = null;
			}

		} catch (IOException e) {
			
			Log.d(TAG, e.toString());
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	private void showAlert(int resId) {
		
		Message msg = Message.obtain();
		msg.what = SHOW_ALERT;
		// Posts SHOW_ALERT with arg1 set to the cannot-connect string resource id.
		msg.arg1 = R.string.ss_message_alert_cannot_connect;
		
		if (mSmartShotHandler != null) mSmartShotHandler.sendMessage(msg);
		
	}
	
	private void setProgress(boolean visible) {
		
		Message msg = Message.obtain();
		// Sent around the blocking connect() in getData().
		msg.what = (visible) ? SHOW_PROGRESS : HIDE_PROGRESS;
		
		if (mSmartShotHandler != null) mSmartShotHandler.sendMessage(msg);
		
	}
	
	private void showData(SmartShotValue data) {
		
		Message msg = Message.obtain();
		msg.what = SHOW_DATA;
		msg.obj = data;
		if (mSmartShotHandler != null) mSmartShotHandler.sendMessage(msg);
		
	}
	
	private void showState(int state) {
	
		Message msg = Message.obtain();
		msg.what = state;
		
		if (mSmartShotHandler != null) mSmartShotHandler.sendMessage(msg);
	
	}
	private void showStateString(String val) {
		
		Message msg = Message.obtain();
		// The battery value from getData() is sent as a String in obj.
		msg.what = SHOW_BATTERY_LEVEL;
		msg.obj = val;
		
		if (mSmartShotHandler != null) mSmartShotHandler.sendMessage(msg);
		
	}
	
	/**
	 * Called only from run() for a BOND_BONDED device, so mBtDevice is non-null. connect() blocks,
	 * and its IOException goes up to run(), which closes the socket and drops the device.
	 */
	public void getData() throws IOException, InterruptedException {
		
		if (mSocket == null) {
			mSocket = mBtDevice.createRfcommSocketToServiceRecord(SMARTSHOT_UUID);
		}
		
		// Connecting while discovery is running is slow, so discovery is cancelled first.
		if (mBtAdapter.isDiscovering()) mBtAdapter.cancelDiscovery(); 
		
		if (!mSocket.isConnected()) {
			
			setProgress(true);
			
			Log.d(TAG, "try to connect...");
			
			mSocket.connect();
			
			Log.d(TAG, "connected.");
			setProgress(false);
			
			mOut = mSocket.getOutputStream();
			mIn = mSocket.getInputStream();	
			
			showState(SHOW_STATE_CONNECT);
			
		}
		
		ReadData r;
		
		// バッテリ値を読み飛ばし、最初のデータ行またはコマンドを1件だけ処理する
		while((r = readLine()) != null) {
			// The length check keeps substring(4, 7) in range.
			if (r.strBuff.startsWith(BATTERY_VOLTAGE) && r.strBuff.length() >= 7) { //バッテリ値を通知
				Log.i(TAG,"REC BAT VOL:" + r.strBuff.substring(4, 7));
				write(ACK);
				showStateString(r.strBuff.substring(4, 7));
			} else if (r.strBuff.startsWith(DATA_HEAD)) {
				Log.d(TAG,"REC DATA:" + r.strBuff.substring(0, 4));
				write(ACK);
				SmartShotValue data = new SmartShotValue(r.byteBuff);
				showData(data);
				break;
			} else {
				Log.d(TAG, "S:異常コマンド");
				write(NAK);
				break;
			}
		}
		
	}
	
	@Override
	public void run() {
		
		// count counts bonding attempts that started, unpair_count counts BOND_NONE passes, and
		// reConnectCnt counts IO failures.
		int count = 0;
		int unpair_count = 0;
		int reConnectCnt = 0;
		
		while(mRun) {
			
			if (mWait) {
				try {
					sleep(WAIT_INTERVAL);
				} catch (InterruptedException e) {
					// An interrupt during the wait skips the rest of the pass.
					continue;
				}
			}
			
			try {
				
				if (!mBtAdapter.isEnabled()) {
					
					// enable() only requests the change, so the pass waits WAIT_INTERVAL before
					// going on.
					mBtAdapter.enable();
					sleep(WAIT_INTERVAL);
					
				}
				
				//端末がNULLの時は検索を行う
				if (mBtDevice == null) {
					
					mBtDevice = searchPairingBlueTooth(mMacAddress);		
					
					if (mBtDevice != null){
						
						Log.d(TAG, "found device.");

					} else {
						if (pairingBlueTooth(mMacAddress)) {
							Log.d(TAG, "pairing is starting.");
							
							// Posts SHOW_STATE_YET_CONNECT when count was already 20, on the 21st
							// started attempt, and then restarts the count.
							if (count++ >= YET_COUNT) {
								showState(SHOW_STATE_YET_CONNECT);
								count = 0;
							} 
						} else {
							Log.d(TAG, "pairing is failure.");
						}
						
					}
					
				}
				
				//端末が検出済みの場合
				if (mBtDevice != null){
					
					Log.d(TAG, "bond state = " + mBtDevice.getName() + " " + mBtDevice.getBondState());
					switch (mBtDevice.getBondState()) {
					
						case BluetoothDevice.BOND_BONDED:
							
							getData();
							// A completed read resets both the reconnect and bonding-attempt
							// counters.
							reConnectCnt = count = 0;
							
							break;
							
						case BluetoothDevice.BOND_BONDING:
							
							// Bonding is still in progress, so the bond state is checked again on
							// the next pass.
							break;
							
						case BluetoothDevice.BOND_NONE:
							
							// Lenovo の場合はペアリング解除を試みる
							if (MainActivity.isLenovo) {
								
								unpairBlueTooth();
								mBtDevice = null;
								unpair_count = 0;
								
							} else {
								
								//未ペアリングが続いた場合は端末を再検索する
								if (unpair_count++ > UNPAIR_COUNT) {
									
									mBtDevice = null;
									unpair_count = 0;
									
								}
								
							}
							
							break;
							
						case BluetoothDevice.ERROR:
							
							break;
							
					}
					
				}
				
				// Pause between passes.
				sleep(WAIT_INTERVAL);
				
			} catch (IOException e) {
				Log.d(TAG, e.toString() + " 接続できない： " + "reConnecCnt = " + reConnectCnt);
				close();
				// reConnectCnt is only ever zero or incremented, so this block runs on every
				// IOException and the device is searched again on the next pass.
				if(reConnectCnt++ >= 0){
					if (MainActivity.isLenovo) {
						unpairBlueTooth();
						Log.d(TAG, " unpairing");
					}
					
					try {
						sleep(WAIT_INTERVAL);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					mBtDevice = null;
					reConnectCnt = 0;
				}
				// Posted after every IO failure.
				showState(SHOW_STATE_START);
				
			} catch (InterruptedException e) {
				
				// An interrupt during any sleep in the pass closes the socket and drops the
				// device.
				Log.d(TAG, e.toString());
				Log.d(TAG, "socket close2");
				close();
				if (MainActivity.isLenovo) unpairBlueTooth();
				mBtDevice = null;
				
			}
			
		}
		
		// Releases the socket once quit() has cleared mRun.
		close();
		
	}

}
