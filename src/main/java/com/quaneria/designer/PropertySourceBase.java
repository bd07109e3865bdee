/*
 * Abstract property source provider that adds no method of its own, so a concrete subclass must
 * implement getPropertySource. Its eleven nested classes are empty and static, so each can be
 * created without a PropertySourceBase instance.
 */
package com.quaneria.designer;

import org.eclipse.ui.views.properties.IPropertySourceProvider;

public abstract class PropertySourceBase implements
		IPropertySourceProvider {
	public static class PropertyColorEditor {

	}
	public static class PropertyResetter {

	}
	public static class PropertyCategory {

	}
	public static class PropertyValidator {
		
	}
	public static class PropertyRangeEditor {
		
	}
	public static class PropertyChoiceList {
		
	}

	public static class PropertyValueEditor {
		
	}
	public static class PropertyFontEditor {
		
	}
	public static class PropertyImageEditor {
		
	}
	public static class PropertyDescriptorFactory {
		
	}
	public static class PropertyTextEditor {
		
	}
}
