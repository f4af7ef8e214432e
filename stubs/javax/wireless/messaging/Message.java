// Stand-in for the device's SMS API (JSR 120, javax.wireless.messaging), which no registry serves:
// only the members the client calls. A phone supplies the real one.
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
