/*
 * Gives a raw buffer's address and capacity, and a used length that can be changed.
 */
package co.prisator.hbmx;

public interface RawBufferIntf {
    long getBufferAddress();
    int getCapacity();
    int getLength();
    void setLength(int length);
}
