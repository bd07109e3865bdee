package script.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * Base of the composites that hold a script editor.
 */
public class ScriptEditorComposite extends Composite {

	public ScriptEditorComposite(Composite parent, int style) {
		super(parent, style);
	}
}
