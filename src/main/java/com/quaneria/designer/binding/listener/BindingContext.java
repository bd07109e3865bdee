/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.quaneria.designer.binding.listener;

public interface BindingContext {

}
