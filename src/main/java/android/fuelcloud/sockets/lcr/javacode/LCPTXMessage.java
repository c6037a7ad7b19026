package android.fuelcloud.sockets.lcr.javacode;

import static android.fuelcloud.lcrandroidlib.command.LCRToolsKt.setMessageArray;
import static android.fuelcloud.lcrandroidlib.command.LCRToolsKt.updateCRC;

/**
 * One LCP frame to a register, as unsigned byte values in {@link #msg}:
 * <pre>
 * 0x7E | to | from | status | length | data[length] | CRC high | CRC low
 * </pre>
 * "to" is the register's node, "from" the node of this phone, "status" the send type (the
 * request/sync bits LCRCommand chooses), and data at most 255 values. The CRC is CRC-16 with
 * polynomial 0x1021 over to..data, fed through {@code updateCRC} and closed with two zero bytes,
 * so running the same CRC over to..CRC low gives 0 at the receiver.
 */
public class LCPTXMessage {
    public static final int FLAG = 0x7E;

    public int[] msg;

    public LCPTXMessage(int deviceAddress, int node, int sendType, int[] data) {
        int[] body = setMessageArray(data);
        msg = new int[7 + body.length];
        int i = 0;
        msg[i++] = FLAG;
        msg[i++] = deviceAddress & 0xFF;
        msg[i++] = node & 0xFF;
        msg[i++] = sendType & 0xFF;
        msg[i++] = body.length;
        for (int value : body) {
            msg[i++] = value & 0xFF;
        }
        Integer crc = 0;
        for (int k = 1; k < i; k++) {
            crc = updateCRC(crc, msg[k]);
        }
        crc = updateCRC(crc, 0);
        crc = updateCRC(crc, 0);
        msg[i++] = (crc >> 8) & 0xFF;
        msg[i] = crc & 0xFF;
    }
}
