package jp.elvera.smartshot;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the swing sensor, a Bluetooth SPP device: through Robolectric's Bluetooth shadows it
 * pairs a device with the given address, writes the sensor's wire lines to the socket the app
 * opens and reads back what the app answers (ACK / NAK).
 */
public class Sensor {
  private final BluetoothSocket socket;

  public Sensor(String address) throws Exception {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
    shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    // Robolectric hands every caller the same socket, so this is the one the app reads.
    socket = device.createRfcommSocketToServiceRecord(BluetoothThread.SMARTSHOT_UUID);
  }

  /**
   * A swing in FileControl.getFileData's JSON as the sensor sends it: "1445," then hitFlag, stFlag,
   * stTime and the battery value as ASCII decimals, then 200 samples of x, y, z (each + 2000 as two
   * BCD bytes) and the state byte, then CR LF.
   */
  public static byte[] frame(String json, int battery) throws Exception {
    JSONObject swing = new JSONObject(json);
    StringBuilder head = new StringBuilder("1445,").append(swing.getInt("hitFlag")).append(',');
    for (String key : new String[] {"stFlag", "stTime"}) {
      JSONArray a = swing.getJSONArray(key);
      for (int i = 0; i < a.length(); i++) head.append(a.getInt(i)).append(',');
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(head.append(battery).append('+').toString().getBytes(StandardCharsets.US_ASCII));
    JSONArray points = swing.getJSONArray("SmartShotPoint");
    for (int i = 0; i < points.length(); i++) {
      JSONObject p = points.getJSONObject(i);
      for (String axis : new String[] {"x", "y", "z"}) {
        int v = p.getInt(axis) + 2000;
        out.write((v / 1000) << 4 | (v / 100 % 10));
        out.write((v / 10 % 10) << 4 | (v % 10));
      }
      out.write(p.getInt("state"));
    }
    out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
    return out.toByteArray();
  }

  public static String swingFile(String path) throws Exception {
    return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
  }

  /** Writes one line and returns the app's answer, CR LF trimmed. */
  public String send(byte[] line) throws Exception {
    shadowOf(socket).getInputStreamFeeder().write(line);
    byte[] answer = new byte[7]; // CR LF "ACK" CR LF
    for (int n = 0; n < answer.length; ) {
      n += shadowOf(socket).getOutputStreamSink().read(answer, n, answer.length - n);
    }
    return new String(answer, StandardCharsets.US_ASCII).trim();
  }

  /** Runs the main looper until the app has shown what the sensor sent. */
  public static void idleUntil(BooleanSupplier shown) throws InterruptedException {
    for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
