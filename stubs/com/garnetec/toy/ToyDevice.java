// Stand-in for the Bluetooth LE toy (a device, not a library): it runs on Robolectric's Bluetooth
// shadows. It advertises the manufacturer payload the app's scan accepts (protocol 1.0 or 2.0,
// product code and function bits settable), offers the service with the write and notify
// characteristics of UUIDManager, answers the battery query, decodes and records each frame the
// app writes to it, and can go away. Its radio works on the main looper, as replies come later.
package com.garnetec.toy;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garnetec.base_library.connect.uuid.UUIDManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class ToyDevice {

    /** Function bits of the 1.0 payload (byte 11). */
    public static final int BIT_HEAT = 0x02;
    public static final int BIT_BEAT = 0x08;
    public static final int BIT_STRETCH = 0x10;
    public static final int BIT_SUCK = 0x20;

    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISING_INTERVAL_MS = 200;
    private static final long REPLY_DELAY_MS = 20;
    private static final long LINK_UP_DELAY_MS = 50;
    private static final List<ToyDevice> poweredOn = new ArrayList<>();
    private static int nextAddress = 1;

    /** One frame the app wrote, decoded. heat is the level of a heat-on frame, 0 for heat off. */
    public static final class Frame {
        public final byte[] raw;
        public final int command;
        public final int mode;
        public final int level;
        public final int heat;

        Frame(byte[] raw) {
            this.raw = raw;
            this.command = raw[1] & 0xFF;
            boolean heatFrame = (raw[0] & 0xFF) == 0x55 && command == 0x05;
            this.mode = raw.length > 4 && !heatFrame ? raw[4] & 0xFF : 0;
            this.level = raw.length > 5 && !heatFrame ? raw[5] & 0xFF : 0;
            this.heat = heatFrame && raw.length > 3 && raw[2] == 0x01 ? raw[3] & 0xFF : 0;
        }

        public String name() {
            if ((raw[0] & 0xFF) == 0x12) {
                return "old";
            }
            switch (command) {
                case 0x00: return "query";
                case 0x02: return "battery";
                case 0x03: return "vibrate";
                case 0x04: return "scale";
                case 0x05: return "heat";
                case 0x06: return "electric";
                case 0x07: return "flap";
                case 0x08: return "stretch";
                case 0x09: return "suck";
                case 0xA0: return "light";
                default: return "cmd";
            }
        }

        @Override
        public String toString() {
            StringBuilder hex = new StringBuilder();
            for (byte b : raw) {
                hex.append(String.format("%02X ", b & 0xFF));
            }
            String what = command == 0x05 ? "heat=" + heat : "mode=" + mode + " level=" + level;
            return name() + " " + what + " [" + hex.toString().trim() + "]";
        }
    }

    private final boolean protocol2;
    private final int productCode;
    private final int functionBits;
    private final String address;
    private String name = "Toy";
    private final int manufacturer = 0x0042;
    private int battery = 80;
    private final int firmware = 0x0102;
    private final List<Frame> frames = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private BluetoothGatt link;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean on;

    private ToyDevice(boolean protocol2, int productCode, int functionBits) {
        this.protocol2 = protocol2;
        this.productCode = productCode;
        this.functionBits = functionBits;
        this.address = String.format("C0:FF:EE:00:00:%02X", nextAddress++ & 0xFF);
    }

    /** A toy speaking protocol 1.0: one-byte product code (e.g. 0xF1) and function bits. */
    public static ToyDevice protocol1(int productCode, int functionBits) {
        return new ToyDevice(false, productCode, functionBits);
    }

    /** A toy speaking protocol 2.0: three-byte product code (e.g. 26 or 15). */
    public static ToyDevice protocol2(int productCode) {
        return new ToyDevice(true, productCode, 0);
    }

    /** The advertised name; the app shows it as the toy's name. Null advertises none. */
    public ToyDevice name(String name) {
        this.name = name;
        return this;
    }

    /** Battery in percent; the next battery query gets it. */
    public ToyDevice battery(int percent) {
        this.battery = percent;
        return this;
    }

    public String getAddress() {
        return address;
    }

    /** Powers the toy on: it advertises until a phone connects to it. */
    public ToyDevice powerOn() {
        if (on) {
            return this;
        }
        on = true;
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectRequest);
        poweredOn.add(this);
        handler.post(advertising);
        return this;
    }

    /** Powers the toy off (or takes it out of range): the link drops and advertising stops. */
    public void powerOff() {
        on = false;
        poweredOn.remove(this);
        handler.removeCallbacksAndMessages(null);
        BluetoothGatt gatt = link;
        link = null;
        if (gatt != null && !shadowOf(gatt).isClosed() && shadowOf(gatt).isConnected()) {
            gatt.disconnect();
        }
    }

    public static void powerOffAll() {
        for (ToyDevice toy : new ArrayList<>(poweredOn)) {
            toy.powerOff();
        }
    }

    public boolean isConnected() {
        return link != null && !shadowOf(link).isClosed() && shadowOf(link).isConnected();
    }

    /** Every frame the app wrote to this toy, oldest first. */
    public List<Frame> getReceivedFrames() {
        return Collections.unmodifiableList(frames);
    }

    /** The latest frame with this command byte (e.g. 0x05 heat), or null. */
    public Frame lastFrame(int command) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).command == command) {
                return frames.get(i);
            }
        }
        return null;
    }

    /**
     * The phone side of a run: grants the app the Bluetooth and location permissions and turns the
     * phone's Bluetooth on, with the system broadcast an app hears when the user does so.
     */
    public static void phoneBluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(adapter()).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    }

    /** The user turns the phone's Bluetooth off: links drop without a callback, as on a phone. */
    public static void phoneBluetoothOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(adapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
    }

    private static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    private byte[] manufacturerPayload() {
        byte[] p = new byte[protocol2 ? 16 : 12];
        p[0] = 0x53;
        p[1] = 0x56;
        p[2] = 0x41;
        p[3] = (byte) (protocol2 ? 0x02 : 0x01);
        p[11] = (byte) functionBits;
        if (protocol2) {
            p[13] = (byte) (productCode >> 16);
            p[14] = (byte) (productCode >> 8);
            p[15] = (byte) productCode;
        } else {
            p[4] = (byte) productCode;
        }
        return p;
    }

    private ScanResult advertisement() {
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(2);
        adv.write(0x01);
        adv.write(0x06);
        if (name != null) {
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            adv.write(nameBytes.length + 1);
            adv.write(0x09);
            adv.write(nameBytes, 0, nameBytes.length);
        }
        byte[] payload = manufacturerPayload();
        adv.write(payload.length + 3);
        adv.write(0xFF);
        adv.write(manufacturer & 0xFF);
        adv.write((manufacturer >> 8) & 0xFF);
        adv.write(payload, 0, payload.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        return new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos());
    }

    // Advertises to every running scan of the phone while no phone holds a link to the toy.
    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            if (!on) {
                return;
            }
            if (link != null && shadowOf(link).isClosed()) {
                link = null;
            }
            BluetoothAdapter adapter = adapter();
            if (link == null && adapter.isEnabled()) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement());
                    }
                }
            }
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    // A phone called connectGatt on this toy: offer the service and bring the link up shortly.
    private void onConnectRequest(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new LinkCallback());
        BluetoothGattService service = new BluetoothGattService(UUIDManager.serviceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUIDManager.writeUUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUIDManager.notifyUUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        notifyCharacteristic = notify;
        handler.postDelayed(() -> {
            if (on && !shadowOf(gatt).isClosed()) {
                link = gatt;
                gatt.connect();
            }
        }, LINK_UP_DELAY_MS);
    }

    // Sits between the phone's GATT and the app's callback, to see what the app writes.
    private final class LinkCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == link) {
                link = null;
            }
            appCallback.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            appCallback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (UUIDManager.writeUUID.equals(characteristic.getUuid()) && characteristic.getValue() != null) {
                receive(gatt, characteristic.getValue().clone());
            }
            appCallback.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            appCallback.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            appCallback.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    private void receive(BluetoothGatt gatt, byte[] bytes) {
        if (bytes.length < 2) {
            return;
        }
        frames.add(new Frame(bytes));
        int head = bytes[0] & 0xFF;
        int command = bytes[1] & 0xFF;
        if (head == 0x55 && command == 0x00 && bytes.length == 2) {
            // 1.0 battery query: 55 80 00 fwLo fwHi battery
            reply(gatt, new byte[]{0x55, (byte) 0x80, 0x00, (byte) firmware, (byte) (firmware >> 8), (byte) battery});
        } else if (head == 0x55 && command == 0x02) {
            // 2.0 battery query: 55 02 battery ...
            reply(gatt, new byte[]{0x55, 0x02, (byte) battery, 0x00, 0x00, 0x00, 0x00});
        } else if (head == 0x55 && command == 0x00) {
            // 2.0 version query: 55 01 fwLo fwHi ...
            reply(gatt, new byte[]{0x55, 0x01, (byte) firmware, (byte) (firmware >> 8), 0x00, 0x00, 0x00});
        } else if (head == 0x12 && command == 0x80) {
            reply(gatt, new byte[]{0x12, (byte) 0x80, 0x00, (byte) battery});
        }
    }

    /** The toy sends a frame of its own (a status or mirror frame) to the connected phone. */
    public void sendToPhone(byte[] frame) {
        if (link != null) {
            reply(link, frame);
        }
    }

    private void reply(BluetoothGatt gatt, byte[] frame) {
        handler.postDelayed(() -> {
            if (gatt == link && isConnected()) {
                notifyCharacteristic.setValue(frame);
                appCallback.onCharacteristicChanged(gatt, notifyCharacteristic);
            }
        }, REPLY_DELAY_MS);
    }
}
