package android.fuelcloud.com.data
