/*
 * Supplies hover text for a script expression editor backed by a ScriptModel. getHoverRegion finds
 * the parser token under the mouse. getHoverInfo2 turns the text of that region into a
 * description. For $X{name} references it looks the name up as a variable, parameter or field of
 * the model and renders its label and type. For any other word it parses the whole document and
 * reports the Java type of the matching symbol.
 */
package script.jreditor;

import com.quaneria.base.string.StringUtil;
import com.quaneria.common.ScriptModel;
import com.quaneria.common.ScriptNode;
import com.quaneria.common.MemberDescriptor;
import com.quaneria.common.TypeDescriptor;
import com.quaneria.common.TypeNameFormatter;
import com.quaneria.scripting.ScriptParser;
import com.quaneria.textedit.common.TextWidgetUtil;

import java.util.Map;

import org.antlr.runtime.CommonToken;
import org.eclipse.jface.text.DefaultTextHover;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHoverExtension;
import org.eclipse.jface.text.ITextHoverExtension2;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.swt.graphics.Point;
import org.slf4j.LoggerFactory;

public class JRExpressionHover extends DefaultTextHover implements ITextHoverExtension, ITextHoverExtension2 {

	/**
	 * Model searched for references and handed to the parser; while it is null, getHoverInfo2
	 * returns null for every region.
	 */
	private ScriptModel context;

	private JRExpressionViewer viewer;

	public JRExpressionHover(JRExpressionViewer viewer, ScriptModel context) {
		super(viewer);
		this.viewer = viewer;
		this.context = context;
	}

	/**
	 * Only String results are passed on; anything else that getHoverInfo2 returns becomes null.
	 */
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		Object result = getHoverInfo2(textViewer, hoverRegion);
		return (result instanceof String) ? (String) result : null;
	}

	/**
	 * Returns the label and type of the named parameter, or null when the model has no parameter
	 * of that name; describeInVariable and describeInField below do the same for variables and
	 * fields.
	 */
	private String describeInParameter(ScriptModel model, String word) {
		MemberDescriptor member = model.findParameter(word);
		if (member != null) {
			return describeSymbol(member);
		} else
			return null;
	}

	private String describeInVariable(ScriptModel model, String word) {
		MemberDescriptor member = model.findVariable(word);
		if (member != null) {
			return describeSymbol(member);
		} else
			return null;
	}

	private String describeInField(ScriptModel model, String word) {
		MemberDescriptor member = model.findField(word);
		if (member != null) {
			return describeSymbol(member);
		} else
			return null;
	}

	/**
	 * Maps the offset to a widget point (x is the column, y is the line) and asks the parser for
	 * the token there, so the hover covers that token's text.
	 */
	@Override
	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		try {
			Point loc = TextWidgetUtil.getLocation(textViewer.getTextWidget(), offset);
			String text = textViewer.getDocument().get();
			// tokenAt receives the line and column each shifted up by one; the token's line is
			// shifted back down by one for the widget, while its column is used as is.
			CommonToken tok = ScriptParser.tokenAt(text, loc.y + 1, loc.x + 1);
			if (tok != null) {
				int tokenOffset = TextWidgetUtil.getOffset(textViewer.getTextWidget(), tok.getLine() - 1,
						tok.getCharPositionInLine());
				return new Region(tokenOffset, tok.getText().length());
			}
		} catch (Exception e) {
		}
		// With no token found, or on any exception during the lookup, the superclass decides the
		// region.
		return super.getHoverRegion(textViewer, offset);
	}

	public IInformationControlCreator getHoverControlCreator() {
		// The hover popup uses the same information-control creator as the viewer's configuration.
		return viewer.getViewerConfiguration().getInformationControlCreator(viewer);
	}

	public Object getHoverInfo2(ITextViewer hoverViewer, IRegion hoverRegion) {
		if (context != null) {
			try {
				String hoverWord = hoverViewer.getDocument().get(hoverRegion.getOffset(),
						hoverRegion.getLength());
				// Reference form is '$', one prefix letter, '{' and at least one more character;
				// for example "$P{Amount}" gives prefix 'P' and, once the closing brace is cut,
				// the word "Amount".
				if (hoverWord.startsWith("$") && hoverWord.length() > 3 && hoverWord.charAt(2) == '{') {
					char prefix = hoverWord.charAt(1);
					String word = hoverWord.substring(3);
					if (word.endsWith("}"))
						word = word.substring(0, word.length() - 1);
					// Only upper-case prefixes are matched here: V and D look up variables, P
					// looks up parameters, F and A look up fields, and any other letter yields
					// null.
					switch (prefix) {
					case 'V':
					case 'D':
						return describeInVariable(context, word);
					case 'P':
						return describeInParameter(context, word);
					case 'F':
					case 'A':
						return describeInField(context, word);
					}
					return null;
				} else {
					// Any other word is resolved by tokenizing and parsing the whole document
					// against the model, then looking up the exact hovered text among the symbols
					// collected from the parse tree root; each missing step returns null.
					CommonToken[] tokens = ScriptParser.tokenize(hoverViewer.getDocument().get());
					ScriptNode node = ScriptParser.parse(null, context, tokens,
							false);
					if (node == null)
						return null;
					Map symbols = ScriptParser.collectSymbols(node.getRoot(), null);
					if (symbols == null || symbols.size() <= 0)
						return null;
					TypeDescriptor symbol = (TypeDescriptor) symbols.get(hoverWord);
					if (symbol == null)
						return null;
					Class c = symbol.getJavaClass();
					if (c == null)
						return null;
					return TypeNameFormatter.format(c, true);
				}

			} catch (Exception ex) {
				// Any failure while reading the region, parsing or looking up is logged at debug
				// level and shows no hover.
				LoggerFactory.getLogger(getClass()).debug("hover:", ex);
				return null;
			}
		} else
			return null;
	}

	/**
	 * Builds "key : type", where key is the member's label, or its name when the label is empty;
	 * the type part is added only when the member has a type with a Java class.
	 */
	private String describeSymbol(MemberDescriptor member) {
		StringBuilder b = new StringBuilder();
		String key = member.getLabel();
		if (StringUtil.isEmpty(key))
			key = member.getName();
		b.append(StringUtil.nonNull(key));
		TypeDescriptor type = member.getType();
		if (type != null) {
			Class javaClass = type.getJavaClass();
			if (javaClass != null) {
				b.append(" : ").append(TypeNameFormatter.format(javaClass, true));
			}
		}
		return b.toString();
	}
}
