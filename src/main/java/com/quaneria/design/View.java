/*
 * Declares an empty public class, so its instances carry no state or behavior.
 */
package com.quaneria.design;

public class View {

}
