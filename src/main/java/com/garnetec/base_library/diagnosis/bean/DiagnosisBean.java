/*
 * Mutable report object that callers fill through setters before it is turned into JSON. The top
 * level carries product, contact, issue and order details, one nested DeviceBean describing the
 * phone, and a list with one ToyBean per toy. None of the three classes has getters, so nothing in
 * Java code reads the fields back.
 */
package com.garnetec.base_library.diagnosis.bean;

import java.util.ArrayList;

/**
 * Fault report posted as JSON to NetworkManager.Diagnosis_URL. The field names are the JSON keys.
 */
public class DiagnosisBean {

    private String product;
    private String email;
    private String issue;
    private int issueType;
    private String version;
    /**
     * Boxed Integer, so it stays null until setSalesChannel is called, unlike issueType and the
     * other int fields, which start at 0.
     */
    private Integer salesChannel;
    private String orderNumber;
    private DeviceBean device;
    private ArrayList<ToyBean> toys;

    public void setProduct(String product) {
        this.product = product;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Takes an int and autoboxes it into the Integer field, so once set through this method the
     * value is never null again.
     */
    public void setSalesChannel(int salesChannel) {
        this.salesChannel = salesChannel;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up in the
     * report.
     */
    public void setToys(ArrayList<ToyBean> toys) {
        this.toys = toys;
    }

    /**
     * The phone that sends the report.
     */
    public static class DeviceBean {
        private String brand;
        private String model;
        /**
         * osType, bluetoothStatus, bluetoothAuth and locationAuth are int codes chosen by the
         * caller; each stays 0 if never set, which cannot be told apart from a set 0.
         */
        private int osType;
        private String osVersion;
        private int bluetoothStatus;
        private int bluetoothAuth;
        private int locationAuth;
        private String deviceMac;

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setBluetoothStatus(int bluetoothStatus) {
            this.bluetoothStatus = bluetoothStatus;
        }

        public void setBluetoothAuth(int bluetoothAuth) {
            this.bluetoothAuth = bluetoothAuth;
        }

        public void setLocationAuth(int locationAuth) {
            this.locationAuth = locationAuth;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }
    }

    /**
     * One scanned toy.
     */
    public static class ToyBean {
        private String model;
        /**
         * linkStatus and electricQuantity default to 0 when unset, just as a reported 0 would.
         */
        private int linkStatus;
        private int electricQuantity;
        private String firmwareVersion;
        private String serialNumber;

        public void setModel(String model) {
            this.model = model;
        }

        public void setLinkStatus(int linkStatus) {
            this.linkStatus = linkStatus;
        }

        public void setElectricQuantity(int electricQuantity) {
            this.electricQuantity = electricQuantity;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }
}
