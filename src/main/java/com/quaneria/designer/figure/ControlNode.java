/*
 * Declares an empty interface that ButtonNode, LabelNode and TextNode implement.
 */
package com.quaneria.designer.figure;

public interface ControlNode {

}
