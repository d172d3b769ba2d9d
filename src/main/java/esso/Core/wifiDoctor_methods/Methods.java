/*
 * Callbacks that take an integer state and a boxed connection flag.
 */
package esso.Core.wifiDoctor_methods;

public interface Methods {
    public void co(int state);
    public void Conw_state(Boolean is_connecred);
}
