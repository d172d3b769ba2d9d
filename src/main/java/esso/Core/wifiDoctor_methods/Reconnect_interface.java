/*
 * Single-method callback that hands its implementer an integer method id.
 */
package esso.Core.wifiDoctor_methods;

public interface Reconnect_interface {
    public void done(int methodId);
}
