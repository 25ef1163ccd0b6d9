/*
 * Drives a smart SD card through SmartSDLib. The constructor finds a card and stores its serial
 * number, selectApplet initializes and resets the card and then selects the applet, transceive and
 * sendCommand exchange APDUs, and endTransmission closes the session. The library reports errors
 * as chars, with '\0' meaning success. Each method that talks to the card turns CPU sleep off
 * first and back on in a finally block, even when an exception is thrown. The static network check
 * is independent of the card state.
 */
package app.core;

import OT.Library.SmartSDLib;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renviro.ontalk.application.OnTalk;

public final class SmartCardReader {
	/**
	 * Kept only to pass to the library's CPU-sleep calls.
	 */
	private Application app;
	private SmartSDLib sdLib;

	/**
	 * Set by the constructor and required by OT_SmartSDCard_Initialization in selectApplet.
	 */
	public String serialNumber;
	/**
	 * True only after a successful applet select; cleared by endTransmission and by the 'p' and
	 * unknown error codes in transceive.
	 */
	public boolean authenticated;
	
	public SmartCardReader() {
		
	}
	
	/**
	 * Either argument being null, or a non-zero search result, throws ParseException2, so no
	 * reader is built without a detected card.
	 */
	public SmartCardReader(OnTalk context, SmartSDLib sdLib) throws ParseException2 {
		if (context == null) {
			throw new ParseException2("missing context");
		}
		if (sdLib == null) {
			throw new ParseException2("missing sd lib");
		}
		this.app = context;
		this.sdLib = sdLib;
		
		// start searching for smart card
		int [] p_iSerialNumSize = new int [1];
		char[] p_sSerialNum = new char[8192];
		char err = sdLib.OT_SmartSDCard_SearchCard(context, p_sSerialNum, p_iSerialNumSize);
		switch (err) {
			case '\0': {
				// The library writes the serial length into element 0, and only that many chars of
				// the 8192-char buffer are used.
				this.serialNumber  = new String(p_sSerialNum, 0, p_iSerialNumSize[0]);
				break;
			}
			default: throw new ParseException2("cannot detect smartcard");
		}
	}

	
	
	/** Initializes and resets the smart card, then selects the applet */
	public final void selectApplet() throws ParseException2 {
		try {
			sdLib.OT_SmartSDCard_EnableCPUSleep(false, app);
			
			char[] atr = new char[32];
			int [] p_iATRLen = new int [1];
			// Initialization, reset and select must run in this order; if any step fails, an
			// exception is thrown before authenticated is set.
			char err = sdLib.OT_SmartSDCard_Initialization(serialNumber);
			if (err != '\0') {
				throw new ParseException2("Failed to initialize smart card");
			}
			
			// try to restart smart card
			err = sdLib.OT_SmartSDCard_Reset(p_iATRLen, atr);
			if (err != '\0') {
				throw new ParseException2("Failed to restart smart card");
			}
			
			// try to select expected applet
			byte[] selectApplet = ApduBuilder.Apdu.build((byte) 0, (byte) -92, (byte) 4, (byte) 0, Signature2.SIGNATURE);
			// The select exchange gets a fixed 3000 ms timeout.
			byte[] response = transceive(selectApplet, selectApplet.length, 3000);
			// The status word is the last two response bytes read as unsigned big-endian, for
			// example 0x90 and 0x00 give (0x90 << 8) + 0x00 = 0x9000.
			int status = ((response[response.length - 2] & 0xff) << 8) + (response[response.length - 1] & 0xff);

			// status word 0x9000 means success
			if (0x9000 != status) {
				throw new ParseException2("Failed to select applet AID");
			}
			
			this.authenticated = true;
		} finally {
			sdLib.OT_SmartSDCard_EnableCPUSleep(true, app);
		}
	}
	
	public final void endTransmission() throws ParseException2 {
		try {
			sdLib.OT_SmartSDCard_EnableCPUSleep(false, app);
			// Cleared before the library call, so the flag is false even if ending the
			// transmission fails.
			this.authenticated = false;
			if (sdLib.OT_SmartSDCard_Endtransmission() != '\0') {
				throw new ParseException2("unable to end transmission");
			}
		} finally {
			sdLib.OT_SmartSDCard_EnableCPUSleep(true, app);
		}
	}
	
	/**
	 * Sends the first requestLen bytes of request and returns the card's response bytes, or throws
	 * ParseException2 named after the library's error code.
	 */
	public final byte[] transceive(byte[] request, int requestLen, int timeoutMillis) throws ParseException2 {
		try {
			sdLib.OT_SmartSDCard_EnableCPUSleep(false, app);

			// Zero or a negative value means the 60000 ms default.
			if (timeoutMillis <= 0) {
				timeoutMillis = 60000;
			}

			int[] iResponseSize = new int[1];
			char[] cResponse = new char[8192];
			char[] cRequest = new char[requestLen];

			for (int i = 0; i < requestLen; i++) {
				// Masking with 0xFF gives each byte an unsigned 0 to 255 char, so byte -1 becomes
				// char 255, not 65535.
				cRequest[i] = (char) (request[i] & 0xFF);
			}

			char ErrCode = sdLib.OT_SmartSDCard_AccessAPDUCommand(requestLen, cRequest, iResponseSize, cResponse, timeoutMillis);

			switch (ErrCode) {
				case '\0':
					byte[] response = new byte[iResponseSize[0]];
					for (int i = 0; i < iResponseSize[0]; i++) {
						// Casting back to byte keeps the low 8 bits of each response char.
						response[i] = (byte) cResponse[i];
					}
					return response;
				case 'P':
					throw new ParseException2("SD_ERR_FILE_IDX");
				case 'Q':
					throw new ParseException2("SD_ERR_ITRUST");
				case 'R':
					throw new ParseException2("SD_ERR_BLOCK_MODE");
				case 'S':
					throw new ParseException2("SD_ERR_LEN_CHECK");
				case 'T':
					throw new ParseException2("SD_ERR_CHECK_TOKEN");
				case 'U':
					throw new ParseException2("SD_ERR_CREATEFILE");
				case 'V':
					throw new ParseException2("SD_ERR_CLOSEFILE");
				case 'p':
					// Only this code and the default case also drop the authenticated state.
					authenticated = false;
					throw new ParseException2("SD_ERR_SmartSD_NOT_INIT");
				case 'q':
					throw new ParseException2("SD_ERR_WRITE");
				case 'r':
					throw new ParseException2("SD_ERR_READ");
				case 's':
					throw new ParseException2("SD_ERR_SET_PPS_INDEX");
				case 't':
					throw new ParseException2("SD_ERR_TIME_OUT");
				case 'u':
					throw new ParseException2("SD_ERR_Pcode_TIME_OUT");
				case 'v':
					throw new ParseException2("SD_WARMING_RESPONSE_LEN");
				case 'w':
					throw new ParseException2("SD_ERR_SPI_No_PPS");
				case 'x':
					throw new ParseException2("SD_ERR_SET_CLK_INDEX");
				case 'y':
					throw new ParseException2("SD_ERR_Fixed_DATA_Leng");
				default:
					authenticated = false;
					throw new ParseException2("SD_ERR_DLL");
			}
		} finally {
			sdLib.OT_SmartSDCard_EnableCPUSleep(true, app);
		}
	}

	/**
	 * Builds a 5-byte command with class byte 0x80 followed by the four arguments, each cut to its
	 * low 8 bits, so 0x1A5 becomes 0xA5.
	 */
	public final byte[] sendCommand(int command1, int command2, int data1, int data2, int timeout) throws ParseException2 {
		if(timeout<=0) {
			timeout = 60000;
		}
		byte[] request = new byte[5];
		request[0] = (byte)0x80;
		request[1] = (byte)command1;
		request[2] = (byte)command2;
		request[3] = (byte)data1;
		request[4] = (byte)data2;
		return transceive(request, request.length, timeout);
	}


	public static boolean isNetworkAvailable(Context context) {
		// the connection state is queried twice
		return isConnected(context) && isConnected(context);
	}

	/**
	 * Returns true whenever the active network's state is CONNECTED, whatever its type or subtype;
	 * it returns false when there is no active network.
	 */
	private static boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = false;
		if (activeNetworkInfo != null) {
			int netType = activeNetworkInfo.getType();
			int netSubtype = activeNetworkInfo.getSubtype();
			NetworkInfo.State state = activeNetworkInfo.getState();
			if (state == NetworkInfo.State.CONNECTED && (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_ETHERNET)) {
				isConnected = true;
			}
			else if (state == NetworkInfo.State.CONNECTED && (netType == ConnectivityManager.TYPE_MOBILE || (netType >= ConnectivityManager.TYPE_MOBILE_SUPL && netType <= ConnectivityManager.TYPE_MOBILE_HIPRI)) ) { // its a mobile network
				if(netSubtype >= TelephonyManager.NETWORK_TYPE_UMTS) {
					isConnected = true;
				}
				else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS || netSubtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					isConnected = true;
				}
				else if (netSubtype == TelephonyManager.NETWORK_TYPE_EDGE) {
					isConnected = true;
				}
			}
			if (state == NetworkInfo.State.CONNECTED ) {
				isConnected = true;
			}
		}
		return isConnected;
	}

}
