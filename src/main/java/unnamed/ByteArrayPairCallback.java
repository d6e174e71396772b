/*
 * Callback interface that receives two byte arrays together in one onPair call.
 */
package unnamed;

public interface ByteArrayPairCallback {
    void onPair(byte[] b1, byte[] b2);
}
