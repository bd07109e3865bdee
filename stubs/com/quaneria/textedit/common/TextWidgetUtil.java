/* Stand-in for the maker's library: positions in a StyledText. */
package com.quaneria.textedit.common;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;

public final class TextWidgetUtil {
	private TextWidgetUtil() {
	}

	/** The offset's place: x the 0-based column, y the 0-based line. */
	public static Point getLocation(StyledText text, int offset) {
		int line = text.getLineAtOffset(offset);
		return new Point(offset - text.getOffsetAtLine(line), line);
	}

	/** The offset of the 1-based column col1 of the 0-based line line0 (a token's start). */
	public static int getOffset(StyledText text, int line0, int col1) {
		return text.getOffsetAtLine(line0) + col1 - 1;
	}
}
