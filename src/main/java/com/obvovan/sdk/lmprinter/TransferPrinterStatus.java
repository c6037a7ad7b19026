/*
 * Translates the PrinterInfo error codes reported by the printing layer into the two error enums
 * used here, one for print results and one for status queries. Both methods are static, stateless
 * switches that can be called in any order, and any code without its own case falls to a default:
 * UnknownError for printing and Timeout for status. The same input can map differently in each:
 * ERROR_NOT_SAME_MODEL becomes PrinterModelError for printing but NoError for status.
 */
package com.obvovan.sdk.lmprinter;

import com.obvovan.ptouch.sdk.PrinterInfo;

class TransferPrinterStatus {

    /**
     * Several inputs share an output here; for example, both ERROR_NO_CASSETTE and
     * ERROR_PAPER_EMPTY yield PrinterStatusErrorPaperEmpty.
     */
    public static PrintError.ErrorCode parsePrintErrorCode ( PrinterInfo.ErrorCode printerInfoErrorCode ) {
        // Switching on a null code throws NullPointerException, so callers must pass a non-null
        // value.
        switch ( printerInfoErrorCode ) {
            case ERROR_BATTERY_EMPTY:
                return PrintError.ErrorCode.PrinterStatusErrorBatteryWeak;
            case ERROR_BUFFER_FULL:
                return PrintError.ErrorCode.PrinterStatusErrorExpansionBufferFull;
            case ERROR_BUSY:
                return PrintError.ErrorCode.PrinterStatusErrorBusy;
            case ERROR_CANCEL:
                return PrintError.ErrorCode.Canceled;
            case ERROR_COMMUNICATION_ERROR:
                return PrintError.ErrorCode.PrinterStatusErrorCommunicationError;
            case ERROR_COVER_OPEN:
                return PrintError.ErrorCode.PrinterStatusErrorCoverOpen;
            case ERROR_FEED_OR_CASSETTE_EMPTY:
                return PrintError.ErrorCode.PrinterStatusErrorMediaCannotBeFed;
            case ERROR_FILE_NOT_FOUND:
                return PrintError.ErrorCode.FilepathURLError;
            case ERROR_FILE_NOT_SUPPORTED:
                return PrintError.ErrorCode.UnsupportedFile;
            case ERROR_HIGH_VOLTAGE_ADAPTER:
                return PrintError.ErrorCode.PrinterStatusErrorHighVoltageAdapter;
            case ERROR_INVALID_PARAMETER:
                return PrintError.ErrorCode.PrintSettingsError;
            case ERROR_MINIMUM_LENGTH_LIMIT:
                return PrintError.ErrorCode.SetLengthError;
            case ERROR_MOTOR_SLOW:
                return PrintError.ErrorCode.PrinterStatusErrorMotorSlow;
            case ERROR_NO_CASSETTE:
                return PrintError.ErrorCode.PrinterStatusErrorPaperEmpty;
            case ERROR_NONE:
                return PrintError.ErrorCode.NoError;
            case ERROR_NOT_SAME_MODEL:
                return PrintError.ErrorCode.PrinterModelError;
            case ERROR_OVERHEAT:
                return PrintError.ErrorCode.PrinterStatusErrorOverHeat;
            case ERROR_PAPER_EMPTY:
                return PrintError.ErrorCode.PrinterStatusErrorPaperEmpty;
            case ERROR_PAPER_JAM:
                return PrintError.ErrorCode.PrinterStatusErrorPaperJam;
            case ERROR_PORT_NOT_SUPPORTED:
                return PrintError.ErrorCode.ChannelErrorUnsupportedChannel;
            case ERROR_PRINTER_SETTING_NOT_SUPPORTED:
                return PrintError.ErrorCode.PrintSettingsNotSupportError;
            case ERROR_SET_OVER_MARGIN:
                return PrintError.ErrorCode.SetMarginError;
            // ERROR_SYSTEM_ERROR gives the same UnknownError as the default branch, so callers
            // cannot tell the two apart.
            case ERROR_SYSTEM_ERROR:
                return PrintError.ErrorCode.UnknownError;
            case ERROR_TUBE_EMPTY:
                return PrintError.ErrorCode.TubeSettingError;
            case ERROR_UNSUPPORTED_USB_CHARGER:
                return PrintError.ErrorCode.PrinterStatusErrorUnsupportedCharger;
            case ERROR_WORKPATH_NOT_SET:
                return PrintError.ErrorCode.WorkPathError;
            case ERROR_WRONG_CUSTOM_INFO:
                return PrintError.ErrorCode.CustomPaperSizeError;
            case ERROR_WRONG_LABEL:
                return PrintError.ErrorCode.SetLabelSizeError;
            default:
                return PrintError.ErrorCode.UnknownError;
        }
    }

    /**
     * Reduces a status result to three outcomes: PrinterNotFound, NoError, or Timeout for
     * everything else, including codes such as ERROR_COVER_OPEN that the print mapping reports
     * separately.
     */
    public static GetStatusError.ErrorCode parseGetStatusErrorCode ( PrinterInfo.ErrorCode printerInfoErrorCode ) {
        switch ( printerInfoErrorCode ) {
            case ERROR_BROTHER_PRINTER_NOT_FOUND:
                return GetStatusError.ErrorCode.PrinterNotFound;
            case ERROR_NONE:
            // ERROR_NOT_SAME_MODEL falls through to the ERROR_NONE return, so a model mismatch is
            // not reported as a failure when fetching status.
            case ERROR_NOT_SAME_MODEL:
                return GetStatusError.ErrorCode.NoError;
            default:
                return GetStatusError.ErrorCode.Timeout;
        }
    }

    public TransferPrinterStatus() {}
}
