package io.dcloud.glzhtc.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

/**
 * Bluetooth LE link to a parking lock, used when the lock can't be reached over the network.
 * getFastBle connects to the lock's MAC address; the result comes to
 * {@link BleConnectionSuccess#getBle(int)} (0 connected, above 0 failed). writeData("open") raises
 * and writeData("close") lowers the lock; a written command is confirmed by
 * {@link BleConnectionSuccess#writeSucess(int)} with 1 for "open" and 2 for "close". Callbacks
 * arrive on the main thread.
 */
public class FastBleUtil {
    private static final String TAG = "FastBleUtil";
    private static final int CONNECTED = 0;
    private static final int ERROR_CONNECT = 1;
    private static final int ERROR_NO_SERVICE = 2;
    private static final int ERROR_PERMISSION = 3;
    private static final int WRITE_OPEN = 1;
    private static final int WRITE_CLOSE = 2;

    /**
     * When the current connection attempt started (ms).
     */
    public static long connectFindTime;
    /**
     * Connection attempts made so far; callers divide the elapsed time by it.
     */
    public static int bluConTime;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BleConnectionSuccess listener;
    private int pendingWrite;

    public interface BleConnectionSuccess {
        void getBle(int errorCode);

        void writeSucess(int mode);
    }

    public void setBleConnectionSuccess(BleConnectionSuccess listener) {
        this.listener = listener;
    }

    /**
     * Connects to the lock at mac ("AA:BB:CC:DD:EE:FF"). With Bluetooth off, tip is shown and
     * nothing else happens.
     */
    public void getFastBle(Context context, String mac, String tip) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            return;
        }
        bleClose();
        connectFindTime = System.currentTimeMillis();
        bluConTime++;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac.toUpperCase());
            gatt = device.connectGatt(context.getApplicationContext(), false, gattCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            Log.e(TAG, "connect failed", e);
            report(e instanceof SecurityException ? ERROR_PERMISSION : ERROR_CONNECT);
        }
    }

    /**
     * Sends "open" or "close" to the connected lock.
     */
    public void writeData(String command) {
        if (gatt == null || writeCharacteristic == null) {
            report(ERROR_CONNECT);
            return;
        }
        pendingWrite = "open".equals(command) ? WRITE_OPEN : WRITE_CLOSE;
        writeCharacteristic.setValue(command.getBytes(StandardCharsets.UTF_8));
        try {
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                report(ERROR_CONNECT);
            }
        } catch (SecurityException e) {
            report(ERROR_PERMISSION);
        }
    }

    /**
     * Drops the connection.
     */
    public void bleClose() {
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                Log.e(TAG, "close failed", e);
            }
            gatt = null;
        }
        writeCharacteristic = null;
    }

    private void report(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getBle(code);
                }
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    g.discoverServices();
                } catch (SecurityException e) {
                    report(ERROR_PERMISSION);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && writeCharacteristic == null) {
                // Lost before the lock was ready.
                report(ERROR_CONNECT);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            writeCharacteristic = status == BluetoothGatt.GATT_SUCCESS ? findWritable(g) : null;
            report(writeCharacteristic != null ? CONNECTED : ERROR_NO_SERVICE);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final int mode = pendingWrite;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                report(ERROR_CONNECT);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.writeSucess(mode);
                    }
                }
            });
        }
    };

    /**
     * The lock's command characteristic: the first one that can be written.
     */
    private static BluetoothGattCharacteristic findWritable(BluetoothGatt g) {
        for (BluetoothGattService service : g.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int props = c.getProperties();
                if ((props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return c;
                }
            }
        }
        return null;
    }
}
