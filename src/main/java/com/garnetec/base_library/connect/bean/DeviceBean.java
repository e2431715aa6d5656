/*
 * Describes one Bluetooth device and turns what it reports into the command byte arrays and
 * play-mode entries the app offers for it. Setters store the device, version, product code, name,
 * manufacturer, battery and firmware, and setFunctionCode unpacks one bitmask into the public has*
 * flags. setProductVer resizes the command arrays for that version. initBeYourLoverProductType or
 * initSVAKOMProductType then reads version, code, flags and name to choose a product type and
 * refill playBeans and stopAllByteList. Both init methods read state the setters write, so those
 * setters must run first, and a later setProductVer can replace arrays an init chose.
 */
package com.garnetec.base_library.connect.bean;

import android.bluetooth.BluetoothDevice;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.home.PlayBean;

import java.util.ArrayList;

/**
 * Command arrays and both lists are returned by reference, so a caller holding one sees later
 * writes made by getStarScaleBytes and the init methods, and the init methods see any change a
 * caller makes.
 */
public class DeviceBean {
    private BluetoothDevice device;
    /**
     * Defaults to PRODUCT_VER_1_0, so a device whose version is never set takes the 1.0 chain in
     * initSVAKOMProductType and the non-2.0 chain in initBeYourLoverProductType.
     */
    private ProductVerEnum productVer = ProductVerEnum.PRODUCT_VER_1_0;
    /**
     * Compared against hex codes such as 0xf0 to 0xfe, 0xec to 0xee and 0x0c under older versions,
     * and against small decimal codes from 1 to 29 under PRODUCT_VER_2_0.
     */
    private int productCode;
    private String deviceName;
    /**
     * Read by setProductVer when the version is PRODUCT_VER_1_0, and returned by getManufacturer.
     */
    private int manufacturer;
    private int battery;
    private int firmwareVersion;
    /**
     * Public flags written together by setFunctionCode from one bitmask;
     * initBeYourLoverProductType can also rewrite hasHeat for its ZW156 branch, and outside code
     * can set any of them directly before calling an init method.
     */
    public boolean hasBeat;
    public boolean hasStretch;
    public boolean hasHeat;
    public boolean hasElectric;
    public boolean hasSuck;
    public boolean hasNewElectric;
    /**
     * Neither init method clears these fields first, so a branch that assigns no type leaves the
     * value from an earlier call, or null if none.
     */
    private BeYourLoverProductType beYourLoverProductType;
    private SVAKOMProductType svakomProductType;
    /**
     * Defaults are six bytes long; setProductVer(PRODUCT_VER_2_0) swaps in seven-byte arrays with
     * the same leading bytes.
     */
    private byte[] stopScaleBytes = {0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Shared between calls: getStarScaleBytes writes its argument into this array and hands back
     * the same instance each time.
     */
    private byte[] starScaleBytes = {0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
    private byte[] stopModeBytes = {0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
    private byte[] openLightBytes = {0x55, (byte) 0xA0, 0x01, 0x00, 0x00, 0x00};
    private byte[] closeLightBytes = {0x55, (byte) 0xA0, 0x02, 0x00, 0x00, 0x00};
    /**
     * Starts two bytes long; setProductVer(PRODUCT_VER_2_0) and the name-matched branches of both
     * init methods replace it with arrays of other lengths.
     */
    private byte[] readBatteryBytes = {(byte) 0x55, (byte) 0x00};
    /**
     * Final, so the reference never changes; each init call clears and refills it, so its content
     * reflects the most recent init.
     */
    private final ArrayList<byte[]> stopAllByteList = new ArrayList<>();

    public BeYourLoverProductType getBeYourLoverProductType() {
        return beYourLoverProductType;
    }

    public SVAKOMProductType getSvakomProductType() {
        return svakomProductType;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Stores the version, then reallocates command arrays to the length that version uses: 2.0
     * gets seven-byte arrays for all six commands, 0.6 and 0.3 get six-byte scale and mode arrays,
     * and 1.0 gets a six-byte stop-scale array. Arrays a branch does not reassign keep their
     * previous contents, so going from 2.0 to 0.6 leaves the seven-byte battery and light arrays
     * in place. Fresh arrays drop any value getStarScaleBytes wrote earlier, and arrays already
     * returned to callers are left as they were.
     */
    public void setProductVer(ProductVerEnum productVer) {
        this.productVer = productVer;
        if (productVer == ProductVerEnum.PRODUCT_VER_2_0) {
            starScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00};
            stopScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00};
            stopModeBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
            readBatteryBytes = new byte[]{0x55, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00};
            openLightBytes = new byte[]{0x55, (byte) 0xA0, 0x01, 0x00, 0x00, 0x00, 0x00};
            closeLightBytes = new byte[]{0x55, (byte) 0xA0, 0x02, 0x00, 0x00, 0x00, 0x00};
        } else if (productVer == ProductVerEnum.PRODUCT_VER_0_6 || productVer == ProductVerEnum.PRODUCT_VER_0_3) {
            starScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
            stopScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
            stopModeBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
        } else if (productVer == ProductVerEnum.PRODUCT_VER_1_0) {
            if (manufacturer == 38) {
                stopScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
            } else {
                stopScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
            }
        }
    }

    public ProductVerEnum getProductVer() {
        return productVer;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    /**
     * Reads single bits of functionCode: bit 0 new electric, bit 1 heat, bit 3 beat, bit 4
     * stretch, bit 5 suck; bit 2 and higher bits are not examined. Example: 0x19 is binary 11001,
     * giving hasNewElectric, hasBeat and hasStretch true and hasHeat and hasSuck false. Each call
     * overwrites all five flags, so it must run before an init method reads them.
     */
    public void setFunctionCode(int functionCode) {
        hasNewElectric = ((functionCode & 0x01) == 0x01);
        hasHeat = (((functionCode >> 1) & 0x01) == 0x01);
        hasBeat = (((functionCode >> 3) & 0x01) == 0x01);
        hasStretch = (((functionCode >> 4) & 0x01) == 0x01);
        hasSuck = (((functionCode >> 5) & 0x01) == 0x01);
    }

    public byte[] getOpenLightBytes() {
        return openLightBytes;
    }

    public byte[] getCloseLightBytes() {
        return closeLightBytes;
    }

    /**
     * Returns the live list; it is empty until an init method runs, and the next init clears
     * whatever a caller added.
     */
    public ArrayList<byte[]> getStopAllByteList() {
        return stopAllByteList;
    }

    public byte[] getStopModeBytes() {
        return stopModeBytes;
    }

    public byte[] getStopScaleBytes() {
        return stopScaleBytes;
    }

    /**
     * Writes the cast value into index 5 and returns the shared array, so an earlier returned
     * reference changes too. The cast keeps the low eight bits: 300 becomes 44, and 200 becomes
     * -56 as a signed byte. On the six-byte arrays index 5 is the last byte; on the seven-byte 2.0
     * array it is the sixth, leaving the seventh zero.
     */
    public byte[] getStarScaleBytes(int value) {
        starScaleBytes[5] = (byte) value;
        return starScaleBytes;
    }

    public byte[] getReadBatteryBytes() {
        return readBatteryBytes;
    }

    /**
     * Returns the live list, empty until an init method fills it; entry order is the order of the
     * add calls in the chosen branch.
     */
    public ArrayList<PlayBean> getPlayBeans() {
        return playBeans;
    }

    /**
     * Declared after its getter, which is legal in Java because field initialisers run before any
     * method can be called on the instance.
     */
    private final ArrayList<PlayBean> playBeans = new ArrayList<>();

    /**
     * Clears both lists, then chooses one branch: a device-name match first, then for
     * PRODUCT_VER_2_0 the product code alone, otherwise a chain tested top to bottom where the
     * first true test wins. Because the hasBeat test comes second, a device with code 0xf0,
     * stretch, suck and beat becomes AU11 rather than TL278B. A 2.0 device whose code is neither
     * 26 nor 15 keeps its previous type and ends with both lists empty.
     */
    public void initBeYourLoverProductType() {
        // Clearing both lists first keeps repeated init calls from stacking duplicate entries.
        stopAllByteList.clear();
        playBeans.clear();
        // Runs before any version or code test and returns early, so a matching name overrides
        // productCode and all flags; it also replaces readBatteryBytes with a four-byte array,
        // which a later setProductVer(PRODUCT_VER_2_0) would overwrite.
        if (deviceName != null && deviceName.equalsIgnoreCase("")) {
            beYourLoverProductType = BeYourLoverProductType.SUCK;
            readBatteryBytes = new byte[]{0x12, (byte) 0x80, 0x00, 0x00};
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getRemoteBean());
            // These stop commands begin with a different first byte and have different lengths
            // from the stop arrays in every other branch of this method.
            stopAllByteList.add(new byte[]{0x12, 0x06, 0x01, 0x00});
            stopAllByteList.add(new byte[]{0x12, 0x01, 0x03, 0x00, 0x00, 0x00});
            return;
        }
        // Under 2.0 the function flags are not consulted and only codes 26 and 15 are recognised;
        // the seven-byte stop arrays match the lengths setProductVer gives this version.
        if (this.productVer == ProductVerEnum.PRODUCT_VER_2_0) {
            if (productCode == 26) {
                beYourLoverProductType = BeYourLoverProductType.CX492B;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 15) {
                beYourLoverProductType = BeYourLoverProductType.VX586BV2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00});
            }
        } else {
            // 按功能代码来检测
            if (productCode == 0xf1 && hasSuck && hasBeat) {
                beYourLoverProductType = BeYourLoverProductType.VX603A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                // The heat entry sits between auto and music and only when hasHeat is set; this
                // branch has no custom entry.
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if (hasBeat) {
                beYourLoverProductType = BeYourLoverProductType.AU11;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 0xfe && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.ZWSUCK;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 0xfd) {
                beYourLoverProductType = BeYourLoverProductType.SYF05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if ((productCode == 0xfc || productCode == 0xfa) && hasStretch) {
                beYourLoverProductType = BeYourLoverProductType.SP05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 0xfb && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.TW05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 0xf7 && hasSuck) {
                // Assigned first so that a device whose name matches neither test below, or whose
                // device or name is null, stays ZW156 with hasHeat unchanged.
                beYourLoverProductType = BeYourLoverProductType.ZW156;
                if (device != null && device.getName() != null) {
                    // Reads the name from the BluetoothDevice, not the deviceName field, which
                    // this local variable shadows; the comparisons are case-sensitive, unlike the
                    // equalsIgnoreCase test at the top.
                    String deviceName = device.getName();
                    if (deviceName.contentEquals("")) {
                        hasHeat = false;
                    } else if (deviceName.contentEquals("") || deviceName.contentEquals("")) {
                        // Because hasHeat is a public field, this change persists after the method
                        // returns and is seen by any later reader, including a later init call.
                        hasHeat = true;
                        beYourLoverProductType = BeYourLoverProductType.SX218A;
                    }
                }
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 0xf4) {
                beYourLoverProductType = BeYourLoverProductType.SC015A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00});
            } else if (productCode == 0xf0 && hasStretch && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.TL278B;
                // Assigns a new array, so references callers already took from getStopScaleBytes
                // keep the old bytes; this branch is the only one here with three stop commands
                // besides VX603A.
                stopScaleBytes = new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00});
            } else if (hasHeat) {
                beYourLoverProductType = BeYourLoverProductType.AutoHeat;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
            } else {
                // Final fallback for any non-2.0 device with no beat, no heat and no matched code.
                beYourLoverProductType = BeYourLoverProductType.AUTO;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00});
                stopAllByteList.add(new byte[]{0x55, 0x04, 0x00, 0x00, 0x00, 0x00});
            }
        }
    }

    /**
     * Builds the lists in three stages: a name check that returns early, a hasNewElectric check
     * that returns early, then selection by version, where 1.0 uses a first-match chain of codes
     * and flags, 2.0 uses the product code alone, and any other version gets AUTO. Many branches
     * add a heat entry only when hasHeat is set and a kegel entry only when SystemTools.isZh
     * returns true for the application instance.
     */
    public void initSVAKOMProductType() {
        stopAllByteList.clear();
        playBeans.clear();
        // A null deviceName skips both name tests and goes straight to the stop-scale entry and
        // the flag and version checks.
        if (deviceName != null) {
            // Returns before the stop-scale entry is added, so this branch's stop list holds just
            // its own two entries; it also replaces readBatteryBytes.
            if (deviceName.equalsIgnoreCase("")) {
                svakomProductType = SVAKOMProductType.SUCK;
                readBatteryBytes = new byte[]{};
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                return;
            } else if (deviceName.equalsIgnoreCase("")) {
                svakomProductType = SVAKOMProductType.ALEX_NEO;
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getRemoteBean());
                readBatteryBytes = new byte[]{};
                stopAllByteList.add(new byte[]{});
                return;
            }
        }
        // Adds the stopScaleBytes reference current at this moment as the first stop entry for
        // every later path; it reflects whatever setProductVer chose, so a 2.0 device gets the
        // seven-byte array here.
        stopAllByteList.add(getStopScaleBytes());
        // Bit 0 of the function code takes precedence over version and product code. Example:
        // functionCode 0x19 sets hasNewElectric, so the device becomes Electric even with code
        // 0xf1 and beat set.
        if (hasNewElectric) {
            svakomProductType = SVAKOMProductType.Electric;
            playBeans.add(PlayBean.getFreeBean());
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getCustomBean());
            playBeans.add(PlayBean.getMusicBean());
            playBeans.add(PlayBean.getSoundBean());
            // When this returns false the kegel entry is skipped and remote follows sound
            // directly, so list positions after sound shift by one.
            if (SystemTools.isZh(BaseApplication.getInstance())) {
                playBeans.add(PlayBean.getKegelBean());
            }
            playBeans.add(PlayBean.getRemoteBean());
            stopAllByteList.add(new byte[]{});
            stopAllByteList.add(new byte[]{});
            return;
        }
        // 旧版按功能代码来检测
        if (productVer == ProductVerEnum.PRODUCT_VER_1_0) {
            // First-match chain as in the other init method, but each branch adds heat and kegel
            // entries conditionally and appends to a list that already holds the stop-scale entry.
            if (productCode == 0xf1 && hasSuck && hasBeat) {
                svakomProductType = SVAKOMProductType.HA252A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (hasBeat) {
                svakomProductType = SVAKOMProductType.AU11;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0x0c) {
                svakomProductType = SVAKOMProductType.S70B;
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfe && hasSuck) {
                svakomProductType = SVAKOMProductType.ZWSUCK;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfd) {
                svakomProductType = SVAKOMProductType.SYF05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfc && hasStretch) {
                svakomProductType = SVAKOMProductType.SP05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfb && hasSuck) {
                svakomProductType = SVAKOMProductType.TW05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf8 && hasStretch) {
                svakomProductType = SVAKOMProductType.ALEX_NEO_2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf9 && hasStretch && hasHeat) {
                svakomProductType = SVAKOMProductType.HANNES_NEO;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf7 && hasSuck) {
                svakomProductType = SVAKOMProductType.ZW156;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf4) {
                svakomProductType = SVAKOMProductType.SC015A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                // Inserting at index 0 places this entry ahead of the stop-scale entry added
                // before the version checks, so with heat the list has four entries and without it
                // three.
                if (hasHeat) {
                    stopAllByteList.add(0, new byte[]{});
                }
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfa && hasStretch) {
                svakomProductType = SVAKOMProductType.SP05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xee) {
                svakomProductType = SVAKOMProductType.SA296A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xed && hasStretch) {
                svakomProductType = SVAKOMProductType.MoraNeo;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xec && hasStretch) {
                svakomProductType = SVAKOMProductType.TrystaNeo;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf0 && hasStretch && hasSuck) {
                svakomProductType = SVAKOMProductType.TL278B;
                // The stop-scale entry was already added from the previous array, so after this
                // assignment the list's first entry and getStopScaleBytes refer to different
                // arrays; here the heat entry also follows music instead of preceding it.
                stopScaleBytes = new byte[]{};
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else {
                // 1.0 fallback for devices that match no test above; the stop list ends with two
                // entries.
                svakomProductType = SVAKOMProductType.AUTO;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            }
        } else if (productVer == ProductVerEnum.PRODUCT_VER_2_0) {
            // Under 2.0 flags do not select the branch and only decide optional heat and kegel
            // entries; an unrecognised code assigns no type, leaving the previous one, with no
            // play entries and just the stop-scale stop entry.
            if (productCode == 1 || productCode == 2) {
                svakomProductType = SVAKOMProductType.SamNeo2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 3) {
                svakomProductType = SVAKOMProductType.S70BV2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 5) {
                svakomProductType = SVAKOMProductType.SA512A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                // SA512A places the kegel entry before music and sound, unlike most branches where
                // it follows sound.
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 9) {
                svakomProductType = SVAKOMProductType.SA373B;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                // SA373B also puts kegel before music and offers no heat entry even when hasHeat
                // is set.
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 16) {
                svakomProductType = SVAKOMProductType.SA297A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 17) {
                svakomProductType = SVAKOMProductType.SG574A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 18) {
                svakomProductType = SVAKOMProductType.SCB02A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 10) {
                svakomProductType = SVAKOMProductType.HX126A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 7) {
                svakomProductType = SVAKOMProductType.SA299AV2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 11) {
                svakomProductType = SVAKOMProductType.SPM03EV2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 8) {
                svakomProductType = SVAKOMProductType.S94P;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 14) {
                svakomProductType = SVAKOMProductType.S63G;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 21) {
                svakomProductType = SVAKOMProductType.SX618A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                // SX618A appends three stop entries, so its stop list ends with four counting the
                // stop-scale one.
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 22) {
                svakomProductType = SVAKOMProductType.SC511B;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 24) {
                svakomProductType = SVAKOMProductType.ST418A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 25) {
                svakomProductType = SVAKOMProductType.SA299C;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 29) {
                svakomProductType = SVAKOMProductType.SX626A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 28) {
                svakomProductType = SVAKOMProductType.SX571A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 19) {
                svakomProductType = SVAKOMProductType.SCB02P;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 27) {
                // HA252AV2 has no custom entry and appends three stop entries, mirroring the 1.0
                // HA252A branch.
                svakomProductType = SVAKOMProductType.HA252AV2;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            }
        } else {
            // Taken for any version other than 1.0 and 2.0, such as 0.6 or 0.3; product code and
            // flags other than hasHeat play no part, and the stop list ends with three entries.
            svakomProductType = SVAKOMProductType.AUTO;
            playBeans.add(PlayBean.getFreeBean());
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getCustomBean());
            if (hasHeat) {
                playBeans.add(PlayBean.getHeatBean());
            }
            playBeans.add(PlayBean.getMusicBean());
            playBeans.add(PlayBean.getSoundBean());
            if (SystemTools.isZh(BaseApplication.getInstance())) {
                playBeans.add(PlayBean.getKegelBean());
            }
            playBeans.add(PlayBean.getRemoteBean());
            stopAllByteList.add(new byte[]{});
            stopAllByteList.add(new byte[]{});
        }
    }
}
