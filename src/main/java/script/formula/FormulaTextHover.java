/*
 * Gives hover text for identifiers in a formula. getHoverRegion finds the run of Java identifier
 * characters around the offset. getHoverInfo looks that text up first through interpreter.a, then
 * through interpreter.b. findPosition returns null here, and a subclass may return a position that
 * replaces the computed bounds.
 */
package script.formula;

import com.quaneria.base.reflection.ReflectionModifiers;
import com.quaneria.base.string.StringUtil;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;

public class FormulaTextHover implements ITextHover {

	private bsh.c interpreter;

	public FormulaTextHover(FormulaSourceViewer viewer, bsh.c interpreter) {
		this.interpreter = interpreter;
	}

	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		try {
			String name = textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength());
			bsh.f variableInfo = interpreter.a(name);
			if (variableInfo != null) {
				StringBuilder info = new StringBuilder();
				info.append(variableInfo.d());
				// A non-empty info.e() takes priority: the hover is the name, a newline, then that
				// text. Otherwise it is the name, ":" and the type display name, or null when
				// there is no type.
				if (!StringUtil.isEmpty(variableInfo.e())) {
					return info.append("\n").append(variableInfo.e()).toString();
				} else {
					Class c = variableInfo.a();
					if (c != null) {
						info.append(":").append(ReflectionModifiers.getDisplayName(c));
						return info.toString();
					} else {
						return null;
					}
				}
			} else {
				bsh.d functionInfo = interpreter.b(name);
				if (functionInfo != null) {
					// For functions only info.b() is shown.
					return functionInfo.b();
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			// no hover information when the region can't be read or resolved
		}
		return null;
	}

	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		IDocument document = textViewer.getDocument();
		try {
			int start = offset;
			// start ends one before the identifier, possibly at -1, and end, after the decrement,
			// is its last character. With "a+foo" and offset 3, start stops at 1 and end at 4,
			// giving Region(2, 3), which is "foo". On a non-identifier character end falls below
			// start and null is returned.
			while (start >= 0 && Character.isJavaIdentifierPart(document.getChar(start))) {
				--start;
			}

			int end = offset;
			int max = document.getLength();
			while (end < max && Character.isJavaIdentifierPart(document.getChar(end))) {
				++end;
			}
			end = end - 1;
			end = Math.min(end, max - 1);

			// Find the position...
			Position pos = findPosition(start, end);
			// A found position sets end to pos.offset + pos.length, so the returned region starts
			// at pos.offset + 1 with length pos.length.
			if (pos != null) {
				start = pos.offset;
				end = start + pos.length;
			}
			if (start < end) {
				return new Region(start + 1, end - start);
			}
		} catch (BadLocationException e) {
			// no hover region for an invalid offset
		}
		return null;
	}

	protected Position findPosition(int start, int end) {
		return null;
	}

}
