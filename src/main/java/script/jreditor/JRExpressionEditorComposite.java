/*
 * Script editor composite that also stores an expressionMode flag given when it is built.
 */
package script.jreditor;

import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptEditorComposite;

public class JRExpressionEditorComposite extends ScriptEditorComposite
{
	private boolean expressionMode;

	public JRExpressionEditorComposite(Composite parent, int style, boolean expressionMode)
	{
		super(parent, style);
		this.expressionMode = expressionMode;
	}
}
