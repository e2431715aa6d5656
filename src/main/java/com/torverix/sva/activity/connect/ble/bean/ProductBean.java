/*
 * Describes one BLE device: its GATT handle and characteristics, its manufacturer and product
 * codes, its battery level and its feature flags. setFunctionCode turns a bit mask into the has*
 * flags, and getCurrentProductMode combines those flags with productCode and the name to pick a
 * PlayBean.ProductMode. The device list treats a non-null mBluetoothGatt as connected.
 */
package com.torverix.sva.activity.connect.ble.bean;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class ProductBean {
    public BluetoothGatt mBluetoothGatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;

    public boolean hasHeat, hasShenSuo, hasSuck, hasPaiDa;

    /**
     * Does nothing while the GATT handle or the write characteristic is null. Otherwise it stores
     * the bytes in the characteristic and asks the GATT to write them.
     */
    public void sendByteDataToBle(byte[] data) {
        if (mBluetoothGatt != null) {
            if (writeCharacteristic != null) {
                writeCharacteristic.setValue(data);
                mBluetoothGatt.writeCharacteristic(writeCharacteristic);
            }
        }
    }

    private BluetoothDevice device;
    public int manufacturer, productCode, battery = 0;
    public String deviceName;

    public int getManufacturer() {
        return manufacturer;
    }

    public void closeBluetoothGatt() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            // Nulling the handle after close makes later null checks, such as the device list's
            // connected marker, treat the device as disconnected.
            mBluetoothGatt = null;
        }
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Reads bits 1, 2, 4 and 5 of the mask. For example, 0x22 (binary 100010) sets hasHeat and
     * hasSuck and clears the other two.
     */
    public void setFunctionCode(int code) {
        hasHeat = (code >> 1 & 1) == 1;
        hasPaiDa = (code >> 2 & 1) == 1;
        hasShenSuo = (code >> 4 & 1) == 1;
        hasSuck = (code >> 5 & 1) == 1;
    }

    public PlayBean.ProductMode getCurrentProductMode() {
        // A case-insensitive match on a fixed name wins first, then hasPaiDa beats every product
        // code. For example, 0xFE with hasSuck gives ZWSUCK, but 0xFE without it falls through to
        // AutoHeat or AUTO.
        if (deviceName != null && deviceName.equalsIgnoreCase("Sam Neo")) {
            return PlayBean.ProductMode.SUCK;
        }

        if (hasPaiDa) {
            return PlayBean.ProductMode.AU11;
        } else if (productCode == 0xFE && hasSuck) {
            return PlayBean.ProductMode.ZWSUCK;
        } else if (productCode == 0xFD) {
            return PlayBean.ProductMode.SYF05A;
        } else if ((productCode == 0xFC || productCode == 0xFA) && hasShenSuo) {
            return PlayBean.ProductMode.SP05A;
        } else if (productCode == 0xFB && hasSuck) {
            return PlayBean.ProductMode.TW05A;
        } else if (productCode == 0xF7 && hasSuck) {
            return PlayBean.ProductMode.ZW156;
        } else if (productCode == 0xF4) {
            return PlayBean.ProductMode.SC015A;
        } else if (productCode == 0xF0 && hasShenSuo && hasSuck) {
            return PlayBean.ProductMode.TL278B;
        } else if (hasHeat) {
            return PlayBean.ProductMode.AutoHeat;
        } else {
            return PlayBean.ProductMode.AUTO;
        }
    }
}
