/* Stand-in for the maker's library: what a theme update passes to a ControlUpdater. */
package com.quaneria.orkestra.swt.theme;

public class UpdateContext {
}
