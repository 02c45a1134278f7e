/*
 * Checks whether the device's current cell area code, paired with a caller-supplied operator
 * index, appears in a packed table read from an app asset. It returns 1 when the pair is listed, 0
 * when it is not, and -1 when no location or code is available or any Throwable occurs. The table
 * is read on the first call that reaches it and kept in a static array for later calls.
 */
package com.PRILEVO;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.io.InputStream;

public class CheckLacTool {
	
	/**
	 * Cached table contents, shared by every later call once filled.
	 */
	private static byte[] readByte = null;
	
	public static int isGoodLac(Activity act, int operator){
		int result = 1;
		TelephonyManager mTelephonyManager;
		mTelephonyManager = ((TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE));
		try {
			int lac = 0;
			CellLocation cellLoc = mTelephonyManager.getCellLocation();
			if (cellLoc instanceof GsmCellLocation) {
				GsmCellLocation location = (GsmCellLocation) mTelephonyManager
						.getCellLocation();
				if (location == null) {
					Log.d("CellLac", "location null ");
					return -1;
				}
				lac = location.getLac();

			} else if (cellLoc instanceof CdmaCellLocation) {
				CdmaCellLocation location = (CdmaCellLocation) mTelephonyManager
						.getCellLocation();
				// For CDMA the system id is used in place of the GSM area code.
				lac = location.getSystemId();

			}

			if (lac < 1) {
				Log.d("CellLac", "lac not  found ");
				return -1;
			}

			if (readByte == null) {
				// Fixed-size buffer. A shorter asset leaves trailing zero bytes, which decode as
				// code 0 and can never match, because codes below 1 return -1 above. A longer
				// asset is cut off at the buffer's size.
				byte[] buffer = new byte[29580];
				try (InputStream isds = act.getResources().getAssets()
						.open("d_cell.png")) {
					int len = 0;
					while (true) {
						int nbyte = isds.read(buffer, len, buffer.length - len);
						if (nbyte <= 0) {
							break;
						}
						len += nbyte;
					}
				}
				readByte = buffer;
			}
			boolean found = false;
			// operator is treated as 1-based and compared with the record's top two bits, so only
			// operators 1 to 4 can match.
			int mnc = operator - 1;
			// 每条记录3字节：高2位为mnc，其余22位为lac
			for (int i = 0; i < readByte.length / 3; i++) {
				int v0 = 0x3f & readByte[i * 3];
				int v1 = 0xff & readByte[i * 3 + 1];
				int v2 = 0xff & readByte[i * 3 + 2];
				// Example: record bytes 0x41, 0x02, 0x03 give v0 = 0x01, nlac = 65536 + 512 + 3 =
				// 66051, and mnc_n = 0x41 >> 6 = 1.
				int nlac = v0 * 256 * 256 + v1 * 256 + v2;
				int mnc_n = (0xff & readByte[i * 3]) >> 6;
				if (nlac == lac && mnc_n == mnc) {
					found = true;
					Log.d("CellLac", "found " + lac + " mnc " + mnc);
					break;
				}

			}
			if (found) {
				return 1;

			} else {
				Log.d("CellLac", "not found lac " + lac);
				return 0;

			}

		} catch (Throwable e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
}
