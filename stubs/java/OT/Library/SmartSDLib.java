package OT.Library;

import android.content.Context;

/**
 * Stand-in for the OT SmartSD card reader SDK (a native library for a microSD secure element).
 * No such card is present here, so every card call answers with the SDK's "SmartSD not
 * initialised" error; setting the CPU sleep mode, which needs no card, succeeds.
 */
public class SmartSDLib {
    /**
     * The call succeeded.
     */
    public static final char SD_OK = '\0';
    /**
     * No SmartSD card has been found and initialised.
     */
    public static final char SD_ERR_SMARTSD_NOT_INIT = 'p';

    public SmartSDLib() {
    }

    /**
     * Looks for a card and writes its serial number and length; there is none.
     */
    public char OT_SmartSDCard_SearchCard(Context context, char[] serialNumber, int[] serialNumberSize) {
        serialNumberSize[0] = 0;
        return SD_ERR_SMARTSD_NOT_INIT;
    }

    public char OT_SmartSDCard_EnableCPUSleep(boolean enable, Context context) {
        return SD_OK;
    }

    public char OT_SmartSDCard_Initialization(String serialNumber) {
        return SD_ERR_SMARTSD_NOT_INIT;
    }

    public char OT_SmartSDCard_Reset(int[] atrLength, char[] atr) {
        atrLength[0] = 0;
        return SD_ERR_SMARTSD_NOT_INIT;
    }

    public char OT_SmartSDCard_Endtransmission() {
        return SD_ERR_SMARTSD_NOT_INIT;
    }

    public char OT_SmartSDCard_AccessAPDUCommand(int requestLength, char[] request, int[] responseSize, char[] response,
                                                 int timeoutMillis) {
        responseSize[0] = 0;
        return SD_ERR_SMARTSD_NOT_INIT;
    }
}
