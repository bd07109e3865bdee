/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.quaneria.designer;

public class ToolbarModel {

}
