/* Stand-in for the maker's library: a text field with a button beside it. */
package com.quaneria.controls.combo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

/**
 * A text and a "..." button. Pressing the button notifies this composite's listeners of event type
 * 65541 with index 0. A read-only field's text cannot be edited; its button still works.
 */
public class ComboEdit extends Composite {
	protected Text textControl;
	private final Button button;

	/** multiLine: a multi-line text instead of a single line. */
	public ComboEdit(Composite parent, boolean readOnly, boolean multiLine) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 2;
		setLayout(layout);
		textControl = new Text(this, SWT.BORDER | (multiLine ? SWT.MULTI | SWT.WRAP : SWT.SINGLE));
		textControl.setEditable(!readOnly);
		textControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		button = new Button(this, SWT.PUSH);
		button.setText("...");
		button.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));
		button.addListener(SWT.Selection, e -> {
			Event event = new Event();
			event.index = 0;
			notifyListeners(65541, event);
		});
	}

	public Text getTextControl() {
		return textControl;
	}

	public Button getButton() {
		return button;
	}

	/** Shows the image on the button in place of its "..." text (null brings the text back). */
	public void setButtonImage(Image image, Button target) {
		target.setText(image == null ? "..." : "");
		target.setImage(image);
		layout();
	}

	/** The image made ready for a button; the placeholder images need nothing, so it is returned as is. */
	public Image prepareImage(Image image) {
		return image;
	}
}
