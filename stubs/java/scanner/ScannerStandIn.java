// Plain stand-in for a barcode / QR scanner (the camera is a device, not rebuilt here): a scan
// reads the code named by the system property "scanner.code", as if the camera had just decoded
// it. When that property is unset or empty the scan reads nothing.
package scanner;

public class ScannerStandIn {

    /**
     * The code read, or null when nothing was read.
     */
    public static String scan() {
        String code = System.getProperty("scanner.code");
        return code == null || code.isEmpty() ? null : code;
    }
}
