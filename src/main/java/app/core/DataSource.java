/*
 * Supplies bytes on demand; a CryptoToken accepts one through setDataSource.
 */
package app.core;

public interface DataSource {

    byte[] getData();
}
