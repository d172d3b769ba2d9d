/*
 * Single-method callback that hands its implementer one boolean state value.
 */
package esso.Core.wifiDoctor_methods;

public interface Typing {
    public void TypeState(boolean state);

}
