/*
 * RGB values for each kind of token. ScriptConfiguration paints unmatched text in DEFAULT, and the
 * tests compare style colours against these constants.
 */
package script.editor;

import org.eclipse.swt.graphics.RGB;

/**
 * Colours of the script editors' highlighting.
 */
public interface ColorConstants {
	RGB DEFAULT = new RGB(0, 0, 0);
	RGB STRING = new RGB(42, 0, 255);
	RGB KEYWORD = new RGB(127, 0, 85);
	RGB FUNCTION = new RGB(0, 0, 192);
	RGB SCRIPT_ID = new RGB(0, 128, 128);
	RGB SPECIAL_CHAR = new RGB(192, 0, 0);
	RGB VARIABLE = new RGB(128, 64, 0);
	RGB FIELD = new RGB(0, 0, 128);
	RGB TYPE = new RGB(64, 0, 128);
}
