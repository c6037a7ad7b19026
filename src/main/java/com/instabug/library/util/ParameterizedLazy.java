/*
 * Lazily yields a value computed from the argument passed to get.
 */
package com.instabug.library.util;

public interface ParameterizedLazy {

    Object get(Object input);
}
