/*
 * Stand-in for net.base's form control interface: a view whose value can be read and set.
 */
package net.base.components;

public interface IExiuControl<T> {
    T getInputValue();

    void setInputValue(T value);
}
